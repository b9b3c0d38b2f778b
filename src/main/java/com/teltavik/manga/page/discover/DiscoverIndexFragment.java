/*
 * Shows one discover home page as a list of columns under an optional banner header, for the
 * homepage code passed in its arguments. createPresenter reads that code and builds the presenter.
 * lazyLoad, a pull to refresh, the retry button and a pause with no columns loaded all lead to
 * presenter.refreshData, and the results come back through showBanners, showColumns, updateColumn,
 * finishLoading and the empty/error methods. A scroll listener redraws the last visible row once
 * per column list when that row's column has layout type 3; showColumns resets the notified flag
 * that limits this. For homepage code 200, the first finished load posts a DiscoverReadyEvent on
 * EventBus.
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;
import com.teltavik.manga.page.discover.mvp.BaseDiscoverPresenter;
import com.teltavik.manga.page.discover.widget.DiscoverIndexBannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.mvp.ErrorViewHelper;
import app.main.core.page.discover.adapter.DiscoverIndexAdapter;
import app.main.core.page.discover.contract.DiscoverIndexPresenter;
import app.main.core.page.discover.contract.DiscoverIndexView;
import app.main.core.page.home.event.DiscoverReadyEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiscoverIndexFragment extends BaseMvpFragment<DiscoverIndexPresenter> implements DiscoverIndexView, OnRefreshListener {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * banner 的 view
     */
    public DiscoverIndexBannerView bannerView;

    /**
     * 发现页列表 adapter
     */
    public DiscoverIndexAdapter adapter;

    /**
     * 首页编码
     */
    public int homepageCode;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.layout_empty_error)
    public EmptyErrorView emptyErrorView;

    @BindView(R.id.ll_content)
    public FrameLayout llContent;

    /**
     * 是否已发送过加载完成的通知
     */
    public boolean eventSent = false;
    /**
     * 是否通知过刷新
     */
    public boolean notified = false;

    /**
     * Passes the homepage code through the fragment arguments under "homepageCode", where
     * createPresenter reads it back, so the code is kept when the fragment is recreated from its
     * arguments.
     */
    public static DiscoverIndexFragment newInstance(int homepageCode) {
        DiscoverIndexFragment fragment = new DiscoverIndexFragment();
        Bundle args = new Bundle();
        args.putInt("homepageCode", homepageCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View v) {
        // 注册 eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps a repeated initView from registering the same instance
            // twice; onDestroy undoes this registration with the same check.
            EventBus.getDefault().register(this);
        }
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull to refresh is used here; the column list has no load-more paging.
        mRefreshLayout.setEnableLoadMore(false);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DiscoverIndexAdapter();

        // 添加 banner view
        bannerView = new DiscoverIndexBannerView(requireContext());
        // The banner header starts hidden and becomes visible only when showBanners receives a
        // non-empty list.
        bannerView.setVisibility(View.GONE);
        // The banner sits at adapter position 0 as the header, which shifts every column's adapter
        // position up by one; updateColumn and the scroll listener both rely on that offset.
        adapter.addHeaderView(bannerView);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // 滑动时重新计算当前可见的位置
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    // lastVisibleItemPosition counts the header, so data index
                    // lastVisibleItemPosition - 1 is the column in that same row. For example,
                    // with lastVisibleItemPosition 5, column 4 is checked (the list must hold more
                    // than 4 columns) and adapter position 5 is redrawn. When only the header is
                    // visible the index is -1, and the >= 0 test stops the check before getItem is
                    // called.
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // 倒数第二个可见 item 的布局类型为 3 时，只通知一次刷新最后一个可见 item
                    if (getAdapter(DiscoverIndexFragment.this).getData().size() > (lastVisibleItemPosition - 1) && (lastVisibleItemPosition - 1) >= 0 &&
                            getAdapter(DiscoverIndexFragment.this).getItem(lastVisibleItemPosition - 1)
                                    .getColumnDetails().getLayoutType() == 3) {
                        // notified stays true until showColumns loads a new list, so the redraw
                        // happens at most once per list however often scrolling stops.
                        if (!isNotified(DiscoverIndexFragment.this)) {
                            getAdapter(DiscoverIndexFragment.this).notifyItemChanged(lastVisibleItemPosition);
                            setNotified(DiscoverIndexFragment.this, true);
                        }
                    } else {
                        String msg = "onScrollStateChanged: " + firstVisibleItemPosition + " " +
                                lastVisibleItemPosition;
                    }
                } catch (Exception e) {
                    // Any exception while reading positions or column data is printed, and
                    // scrolling goes on unaffected.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The first time the page is shown, its columns are loaded.
     */
    @Override
    public void lazyLoad() {
        // The loading state is the empty/error view in state "2", which stays over the list until
        // it is hidden again.
        showLoadingDialog();
        presenter.refreshData();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // A pause with no columns loaded queues an auto refresh, which calls onRefresh and so
        // presenter.refreshData, so an empty page tries to load again.
        if (adapter.getData().size() <= 0) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_index;
    }

    @Override
    public DiscoverIndexPresenter createPresenter() {
        // Without arguments homepageCode keeps its default 0, and the presenter is built with that
        // code.
        if (getArguments() != null) {
            homepageCode = getArguments().getInt("homepageCode");
        }
        return new BaseDiscoverPresenter(this, homepageCode);
    }

    @Override
    public void showEmptyErrorView(String content, String type) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView(content, type);
            // The action button retries through retryLoad, which shows the loading state again and
            // reloads.
            emptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);
        }
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViewHelper.hideErrorView(this);
    }

    @Override
    public void showMessage(String message) {
        ErrorViewHelper.showToast(this, message);
    }

    @Override
    public void showMessage(int msgResId) {
        ErrorViewHelper.showToastCode(this, msgResId);
    }

    @Override
    public void showMessage(String message, int msgResId) {
        ErrorViewHelper.showErrorToast(this, message, msgResId);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView("", "2");
        }
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViewHelper.setErrorViewGone(this);
    }

    @Override
    public void showNetworkError() {
        // Network errors use state "1" with the network error text, and finishRefresh ends any
        // pull-to-refresh that is still in progress.
        showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error),
                "1");
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    private void retryLoad(View view) {
        showLoadingDialog();
        presenter.refreshData();
    }

    @Override
    public void showBanners(List<DiscoverBannerBean> banners) {
        // A null or empty list hides the banner header, so a refresh that returns no banners
        // removes a banner shown earlier.
        if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(banners)) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setData(banners);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        presenter.refreshData();
    }

    @Override
    public void finishLoading() {
        mRefreshLayout.finishRefresh();

        // 如果没有发送过通知，发送通知
        if (!eventSent) {
            // The event is posted only for homepage code 200, and only while the fragment is
            // attached with its views bound. If these conditions fail, eventSent stays false and a
            // later finishLoading tries again.
            if (homepageCode == 200 && getActivity() != null && llContent != null) {
                EventBus.getDefault().post(new DiscoverReadyEvent());
                eventSent = true;
            }
        }
    }

    @Override
    public void updateColumn(DiscoverColumnBean.ColumnDetails columnDetails) {
        // A call that arrives before initView has built the adapter is dropped.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            DiscoverColumnBean.Column item = adapter.getItem(i);
            DiscoverColumnBean.ColumnDetails item2 = item.getColumnDetails();
            // Columns match on both place code and name. Every matching column is updated in
            // place, so duplicates each receive the new offset, books, topics, genres and banners.
            if (item2.getPlaceCode().equals(columnDetails.getPlaceCode()) &&
                    item2.getName().equals(columnDetails.getName())) {
                item2.setOffset(columnDetails.getOffset());
                item2.setBookInfoItems(columnDetails.getBookInfoItems());
                item2.setTopicList(columnDetails.getTopicList());
                item2.setGenresList(columnDetails.getGenresList());
                item2.setBannerBeans(columnDetails.getBannerBeans());
                // i + 1 skips the banner header at adapter position 0; for example, data index 2
                // redraws the row at adapter position 3.
                adapter.notifyItemChanged(i + 1);
            }
        }
    }

    @Override
    public void showColumns(List<DiscoverColumnBean.Column> columns) {
        hideEmptyErrorView();

        // A new column list allows the scroll listener one more redraw.
        notified = false;
        if (adapter != null) {
            adapter.setColumns(columns);
        }
    }

    /**
     * The anonymous scroll listener uses these static accessors to read and set the fragment's
     * adapter and notified flag.
     */
    public static DiscoverIndexAdapter getAdapter(DiscoverIndexFragment discoverIndexFragment) {
        return discoverIndexFragment.adapter;
    }

    public static boolean isNotified(DiscoverIndexFragment discoverIndexFragment) {
        return discoverIndexFragment.notified;
    }

    /**
     * Stores the flag and returns the value just stored.
     */
    public static boolean setNotified(DiscoverIndexFragment discoverIndexFragment, boolean notified) {
        discoverIndexFragment.notified = notified;
        return notified;
    }
}
