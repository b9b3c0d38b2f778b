/*
 * Overlay that stays hidden until showGuide picks its text and shows it, and that hides itself on
 * any tap.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltavik.manga.R;

/**
 * The reader's first-run guide over the page: how to turn pages in the page mode shown (2, the
 * vertical scroll, is swiped; the other modes are tapped left and right) and where the menu is.
 * A tap anywhere closes it.
 */
public class BookGuideView extends FrameLayout {
    private final TextView tvGuide;

    public BookGuideView(Context context) {
        this(context, null);
    }

    public BookGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_book_guide, this, true);
        tvGuide = findViewById(R.id.tv_guide);
        setVisibility(View.GONE);
        // Because the overlay is clickable it takes the tap, so the page underneath does not
        // receive it while the guide is shown.
        setOnClickListener(v -> setVisibility(View.GONE));
    }

    public void setTopPadding(int top) {
        // Only the top padding changes, so a caller can push the content down without losing the
        // layout's other padding.
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public void showGuide(int pageMode) {
        // Any mode other than 2, including 0 and 1, gets the tap text.
        tvGuide.setText(pageMode == 2 ? R.string.guide_scroll_mode : R.string.guide_tap_mode);
        setVisibility(View.VISIBLE);
    }
}
