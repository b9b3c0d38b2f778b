/*
 * One view serves as both header and footer. The layout reports its state changes to it, and
 * setNoMoreData locks the text to the no-more message until the flag is cleared.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.teltavik.manga.R;

/**
 * The header or footer of a SmartRefreshLayout (pull to refresh, load more): one line that says
 * when a list is loading and when it has no more.
 */
public class RefreshStateView extends SimpleComponent implements RefreshHeader, RefreshFooter {

    private final TextView tvState;
    /**
     * While true, state changes leave the text alone.
     */
    private boolean noMoreData;

    public RefreshStateView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        tvState = new TextView(context);
        tvState.setTextColor(getResources().getColor(R.color.discover_tab_normal));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT is a RelativeLayout rule; SimpleComponent is a RelativeLayout.
        params.addRule(CENTER_IN_PARENT);
        addView(tvState, params);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (!noMoreData) {
            // Refreshing is the header's loading state and Loading is the footer's; every other
            // state clears the text.
            boolean loading = newState == RefreshState.Refreshing || newState == RefreshState.Loading;
            tvState.setText(loading ? getContext().getString(R.string.refresh_loading) : "");
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Turning the flag off also clears the text, so a later state change can write again.
        tvState.setText(noMoreData ? getContext().getString(R.string.refresh_no_more) : "");
        return true;
    }
}
