/*
 * Shows the books of one discover column as a paged list with pull to refresh and load more.
 * createPresenter reads the title, scan flag, home page code and column place code from the
 * launching intent's extras. initView then builds the adapter from the scan flag and asks the
 * presenter for the first page. Results arrive in onRefreshSuccess, which replaces the list or
 * shows the empty view, and in onLoadMoreSuccess, which appends books. Both close the refresh
 * layout's pending state and mark when no more pages remain, and tapping a book opens its detail
 * page.
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.discover.bean.ColumnBookInfo;
import com.teltavik.manga.page.discover.mvp.DiscoverListPresenter;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util.ActivityJumper;
import app.mvp.ErrorViewHelper;
import app.main.core.page.discover.adapter.BookListAdapter;
import common.ui.core.discover.mvp.contract.IDiscoverListPresenter;
import common.ui.core.discover.mvp.contract.IDiscoverListView;

import java.util.List;

public class DiscoverListActivity extends BaseMvpActivity<IDiscoverListPresenter> implements IDiscoverListView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.title_view)
    public SimpleTitleView mTitleView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    public RecyclerView rvList;

    @BindView(R.id.layout_empty_error)
    public EmptyErrorView emptyErrorView;

    /**
     * 页面标题
     */
    public String title;
    public boolean showScan;
    /**
     * 书籍列表适配器
     */
    public BookListAdapter bookAdapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_discover_list);
    }

    @Override
    public DiscoverListPresenter createPresenter() {
        // The intent must carry extras, because the bundle is used without a null check; keys that
        // are missing give null, false or 0.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        showScan = bundle.getBoolean("is_show_scan");
        int homePageCode = bundle.getInt("home_page_code");
        int columnPlaceCode = bundle.getInt("column_place_code");
        return new DiscoverListPresenter(this, homePageCode, columnPlaceCode);
    }

    @Override
    public void initView() {
        super.initView();
        // title and showScan are the values createPresenter stored, so this method relies on
        // createPresenter having run first.
        mTitleView.setTitle(title);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        bookAdapter = new BookListAdapter(showScan);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(bookAdapter);
        bookAdapter.setOnBookClickListener(this::openBookDetail);

        // The loading state covers the list until onRefreshSuccess hides it or replaces it with
        // the empty view.
        showLoadingDialog();
        mPresenter.refreshData();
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
    public EmptyErrorView getErrorView() {
        // Unlike the hide and show methods, which use the bound emptyErrorView field, this returns
        // the view that ErrorViewHelper provides.
        return ErrorViewHelper.getErrorView(this);
    }

    public void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showEmptyErrorView(String content, String type) {
        if (emptyErrorView == null) {
            return;
        }
        // State "0" is the empty-list state that onRefreshSuccess passes, and it also sets the
        // empty image before the view is shown.
        if (type == "0") {
            emptyErrorView.setEmptyImageResource(R.drawable.ic_history_empty);
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(content, type);
        emptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);
    }

    @Override
    public void hideEmptyErrorView() {
        if (emptyErrorView == null) {
            return;
        }

        emptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView("", "2");
    }

    @Override
    public void hideLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibilityGone();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        mPresenter.loadMoreData();
    }

    @Override
    public void onLoadMoreSuccess(List<ColumnBookInfo.ColumnBookItem> books,
                                  boolean hasMore) {
        // Results that arrive after the refresh layout or adapter are gone are dropped, and the
        // refresh layout's state is left as it is.
        if (mRefreshLayout == null || bookAdapter == null) {
            return;
        }
        // A null page leaves the list unchanged but still ends the load-more state below.
        if (books != null) {
            bookAdapter.appendBooks(books, hasMore);
        }
        if (hasMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        mPresenter.refreshData();
    }

    @Override
    public void onRefreshSuccess(List<ColumnBookInfo.ColumnBookItem> books, boolean hasMore) {
        if (mRefreshLayout == null || bookAdapter == null) {
            return;
        }
        // When the first page is null or empty, the empty view in state "0" is shown and setBooks
        // is not called, so the adapter keeps whatever books it already held.
        if (books != null && books.size() > 0) {
            hideEmptyErrorView();
            bookAdapter.setBooks(books, hasMore);
        } else {
            showEmptyErrorView("", "0");
        }
        mRefreshLayout.finishRefresh();
        // hasMore false also ends load more, so a first page without more data offers no further
        // paging.
        if (!hasMore) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void retryLoad(View view) {
        showLoadingDialog();
        mPresenter.refreshData();
    }

    private void openBookDetail(int position, ColumnBookInfo.ColumnBookItem bookItem) {
        Bundle bundle = new Bundle();
        // The book id is cast to int and passed under "book_id", opened with the application
        // context.
        bundle.putInt("book_id", (int) bookItem.getBookId());
        ActivityJumper.openWithBundle(getApplicationContext(), BookDetailActivity.class, bundle);
    }
}
