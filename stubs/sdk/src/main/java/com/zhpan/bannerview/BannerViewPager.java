// Stands in for BannerViewPager's com.zhpan.bannerview.BannerViewPager (no registry serves the
// library): a frame around a ViewPager2 that shows the adapter's pages and moves its indicator.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.base.IIndicator;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    private final ViewPager2 mViewPager;
    private BaseBannerAdapter<T> mAdapter;
    private IIndicator mIndicator;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.onPageSelected(position);
                }
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setIndicatorView(IIndicator indicator) {
        mIndicator = indicator;
        return this;
    }

    /**
     * Shows the pages once, without the looping and automatic turning BannerViewPager does by
     * default.
     */
    public void create(List<T> data) {
        mAdapter.setData(data);
        mViewPager.setAdapter(mAdapter);
        if (mIndicator != null) {
            mIndicator.setPageSize(mAdapter.getItemCount());
            mIndicator.onPageSelected(mViewPager.getCurrentItem());
            ((View) mIndicator).setVisibility(mAdapter.getItemCount() > 1 ? VISIBLE : GONE);
        }
    }
}
