/*
 * Shows one genre's books through a GenresIndexPresenter built with the category id and genre type
 * taken from the arguments. The presenter answers through onRefreshSuccess, which replaces the
 * list, and onLoadMoreSuccess, which appends to it; each of them switches load-more on or off by
 * hasMore. Failures come through showEmptyErrorView, whose button starts the first load over.
 */
package com.teltavik.manga.page.genres;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.genres.adapter.GenresBookAdapter;
import com.teltavik.manga.page.genres.mvp.GenresIndexPresenter;

import com.app.ui.contract.genres.mvp.GenresIndexView;
import com.app.ui.contract.genres.mvp.IGenresIndexPresenter;

import java.util.List;

/**
 * One genre's books, 30 to a page: the first page loads when the page is first shown, the next
 * ones on scrolling to the end.
 */
public class GenresIndexFragment extends BaseMvpFragment<IGenresIndexPresenter> implements GenresIndexView {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView rvBooks;
    public EmptyErrorView emptyErrorView;
    public GenresBookAdapter bookAdapter;

    /**
     * Stores the two values under the keys that createPresenter reads back, so the fragment should
     * be built here for them to be present.
     */
    public static GenresIndexFragment newInstance(int categoryId, int genreType) {
        GenresIndexFragment fragment = new GenresIndexFragment();
        Bundle args = new Bundle();
        args.putInt("category_id", categoryId);
        args.putInt("genre_type", genreType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public IGenresIndexPresenter createPresenter() {
        return new GenresIndexPresenter(this, getArguments().getInt("category_id"), getArguments().getInt("genre_type"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_genres_index;
    }

    @Override
    public void initView(View root) {
        refreshLayout = root.findViewById(R.id.refresh_layout);
        rvBooks = root.findViewById(R.id.rv_books);
        emptyErrorView = root.findViewById(R.id.empty_error_view);

        bookAdapter = new GenresBookAdapter();
        rvBooks.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBooks.setAdapter(bookAdapter);
        // A pull calls refresh, while the first load and the retry button call onRefreshStart.
        refreshLayout.setOnRefreshListener(layout -> presenter.refresh());
        refreshLayout.setOnLoadMoreListener(layout -> presenter.onLoadMore());
    }

    @Override
    public void lazyLoad() {
        presenter.onRefreshStart();
    }

    @Override
    public void onRefreshSuccess(List<DiscoverItemBean> books, boolean hasMore) {
        // Closes both the loading dialog and the pull spinner, whichever one started the load.
        // When hasMore is false, further pages stay off until a later result turns them back on.
        hideLoadingDialog();
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(hasMore);
        bookAdapter.setList(books);
    }

    @Override
    public void onLoadMoreSuccess(List<DiscoverItemBean> books, boolean hasMore) {
        // Appends to the books already shown, where setList would drop them.
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasMore);
        bookAdapter.addData(books);
    }

    @Override
    public void showEmptyErrorView(String content, String type) {
        // Both spinners are stopped, because the error may end either a refresh or a page load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(content, type);
        // The listener is set again on every error, and the retry goes through onRefreshStart,
        // like the first load.
        emptyErrorView.getBtnAction().setOnClickListener(view -> presenter.onRefreshStart());
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }
}
