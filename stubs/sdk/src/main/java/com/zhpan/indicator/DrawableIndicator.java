// Stands in for the indicator library's com.zhpan.indicator.DrawableIndicator: a row of one
// drawable per page, the current page drawn with the checked drawable.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.zhpan.indicator.base.IIndicator;

public class DrawableIndicator extends View implements IIndicator {
    private Drawable mNormalDrawable;
    private Drawable mCheckedDrawable;
    private int mPageSize;
    private int mCurrentPosition;
    private int mIndicatorSize;
    private int mIndicatorGap;

    public DrawableIndicator(Context context) {
        this(context, null);
    }

    public DrawableIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicatorSize = (int) (6 * getResources().getDisplayMetrics().density);
        mIndicatorGap = mIndicatorSize;
    }

    public DrawableIndicator setIndicatorDrawable(@DrawableRes int normalDrawable, @DrawableRes int checkedDrawable) {
        mNormalDrawable = ContextCompat.getDrawable(getContext(), normalDrawable);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
        invalidate();
        return this;
    }

    @Override
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mPageSize * mIndicatorSize + Math.max(0, mPageSize - 1) * mIndicatorGap;
        setMeasuredDimension(width, mIndicatorSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mPageSize; i++) {
            Drawable drawable = i == mCurrentPosition ? mCheckedDrawable : mNormalDrawable;
            if (drawable == null) {
                continue;
            }
            int left = i * (mIndicatorSize + mIndicatorGap);
            drawable.setBounds(left, 0, left + mIndicatorSize, mIndicatorSize);
            drawable.draw(canvas);
        }
    }
}
