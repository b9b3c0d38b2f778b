/*
 * Inflated into itself as a horizontal row. Callers set only the title; the back button needs no
 * wiring.
 */
package com.teltavik.manga.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;

/**
 * A screen's title bar: a back button that closes the screen, and the title.
 */
public class SimpleTitleView extends LinearLayout {

    private final TextView tvTitle;

    public SimpleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_simple_title, this, true);
        tvTitle = findViewById(R.id.tv_title_name);
        findViewById(R.id.iv_title_back).setOnClickListener(view -> {
            // Only finishes when the context is itself an Activity; with a wrapped context the
            // button does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
