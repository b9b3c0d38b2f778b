/*
 * A GridLayoutManager whose scrolling can be switched off through ScrollControl, and which asks
 * RecyclerView to lay out a very large extra area beyond the visible one.
 */
package com.teltavik.manga.page.library.widget.nestrecycler.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.page.library.widget.nestrecycler.manager.ScrollControl;

public class NestedGridLayoutManager extends GridLayoutManager implements ScrollControl {

    /**
     * Starts true, so the grid scrolls normally until setScrollEnabled(false) is called. The field
     * is public and can also be set directly.
     */
    public boolean scrollEnabled = true;

    public NestedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Returns false for both axes while disabled. While enabled, super decides, and it returns
        // true only for the configured orientation.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public int getExtraLayoutSpace(@NonNull RecyclerView.State state) {
        // Extra pixels RecyclerView lays out past the visible area on every layout pass, so items
        // far off screen are laid out and bound as well.
        return 200000;
    }
}
