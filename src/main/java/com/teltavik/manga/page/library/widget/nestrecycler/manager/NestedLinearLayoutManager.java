/*
 * A LinearLayoutManager whose scrolling on either axis can be turned off at runtime through
 * ScrollControl's setScrollEnabled.
 */
package com.teltavik.manga.page.library.widget.nestrecycler.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.page.library.widget.nestrecycler.manager.ScrollControl;

public class NestedLinearLayoutManager extends LinearLayoutManager implements ScrollControl {

    /**
     * Defaults to true. When false, both canScroll methods report false, and RecyclerView then
     * ignores scroll gestures.
     */
    public boolean scrollEnabled = true;

    public NestedLinearLayoutManager(Context context) {
        // Uses LinearLayoutManager's defaults: vertical orientation, not reversed.
        super(context);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Example for a vertical manager: when enabled, horizontal is false and vertical is true;
        // when disabled, both are false.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    public NestedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
