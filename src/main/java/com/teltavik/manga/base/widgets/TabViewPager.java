/*
 * Changes pages only through setCurrentItem calls; touches never move it.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the main tabs. Pages change only through the tab bar, so swiping is off, and a tab
 * shows at once rather than scrolling past the tabs between.
 */
public class TabViewPager extends ViewPager {

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false in both touch methods lets every touch pass to the page's own views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // The two-argument setCurrentItem is not overridden, so calling it with true still
        // animates.
        super.setCurrentItem(item, false);
    }
}
