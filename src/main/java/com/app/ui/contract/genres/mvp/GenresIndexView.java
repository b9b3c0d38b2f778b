/*
 * Results for one genre's book list: a refreshed first page and each next page, both with hasMore
 * telling the screen whether paging can go on.
 */
package com.app.ui.contract.genres.mvp;

import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * What GenresIndexPresenter calls on one genre's book list page.
 */
public interface GenresIndexView extends ErrorMvpView {
    void onRefreshSuccess(List<DiscoverItemBean> books, boolean hasMore);

    void onLoadMoreSuccess(List<DiscoverItemBean> books, boolean hasMore);
}
