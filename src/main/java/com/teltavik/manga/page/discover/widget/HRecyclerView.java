/*
 * The one-argument constructor chains to the two-argument one, so views made in code and views
 * made from XML both get the layout manager.
 */
package com.teltavik.manga.page.discover.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The horizontal list of a discover row. It starts with a horizontal LinearLayoutManager.
 */
public class HRecyclerView extends RecyclerView {

    public HRecyclerView(Context context) {
        this(context, null);
    }

    public HRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // reverseLayout is false, so items run from the start edge; a later setLayoutManager call
        // replaces this manager.
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }
}
