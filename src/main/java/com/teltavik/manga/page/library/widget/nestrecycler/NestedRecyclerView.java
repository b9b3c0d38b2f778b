/*
 * Adds nothing to RecyclerView; it declares only the two-argument constructor that layout
 * inflation calls, so it can be created from XML but has no context-only constructor for code.
 */
package com.teltavik.manga.page.library.widget.nestrecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The library's shelf list (rv_list in fragment_library), inside the pull-to-refresh layout.
 */
public class NestedRecyclerView extends RecyclerView {

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
