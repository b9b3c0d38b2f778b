/*
 * A StaggeredGridLayoutManager with a switch that blocks scrolling. Both canScroll checks fail
 * while scrollEnabled is false; otherwise they defer to the parent's orientation-based answer. It
 * has only the XML-attribute constructor, so span count and orientation come from the layout
 * attributes.
 */
package com.teltavik.manga.page.library.widget.nestrecycler.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.ui.page.library.widget.nestrecycler.manager.ScrollControl;

public class NestedStaggeredGridLayoutManager extends StaggeredGridLayoutManager
        implements ScrollControl {

    /**
     * 是否可以滚动
     */
    public boolean scrollEnabled = true;

    /**
     * 构造
     *
     * @param context       环境上下文
     * @param attrs         属性集合
     * @param defStyleAttr  默认样式属性
     * @param defStyleRes   默认自定义样式
     */
    public NestedStaggeredGridLayoutManager(Context context, AttributeSet attrs,
                                            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Returns false when disabled regardless of orientation; because of the && order, super is
        // not consulted in that case.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    /**
     * 设置是否可以滚动
     *
     * @param scrollEnabled  是否可以滚动
     */
    @Override
    public void setScrollEnabled(boolean scrollEnabled) {
        // Takes effect at the next canScroll query; nothing here stops a scroll that is already in
        // progress.
        this.scrollEnabled = scrollEnabled;
    }
}
