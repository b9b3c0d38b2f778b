/*
 * Builds a centred white tip text in code and starts hidden; showBg turns on its background and
 * shows both it and its parent, and detach takes it out of the parent.
 */
package com.teltavik.manga.page.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teltavik.manga.R;

/**
 * One-time overlay for new users over the main screen. It lies in the touch-catching frame, which
 * it shows with itself; the first touch detaches it.
 */
public class RecommendView extends FrameLayout {

    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView tvTips = new TextView(context);
        tvTips.setText(R.string.recommend_tips);
        tvTips.setTextColor(Color.WHITE);
        tvTips.setTextSize(16);
        addView(tvTips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden from creation, so nothing covers the screen until showBg runs.
        setVisibility(View.GONE);
    }

    /**
     * Needs a parent; the parent is made visible too, since a hidden parent would keep this
     * overlay unseen.
     */
    public void showBg() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_recommend_bg));
        setVisibility(View.VISIBLE);
        ((View) getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * Needs a parent that is a ViewGroup; afterwards getParent is null, so a second detach or a
     * later showBg needs the view added again first.
     */
    public void detach() {
        ((ViewGroup) getParent()).removeView(this);
    }
}
