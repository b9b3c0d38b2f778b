/*
 * Paging calls for one genre's list: onRefreshStart and refresh deal with the first page,
 * onLoadMore with the next one.
 */
package com.app.ui.contract.genres.mvp;

import app.mvp.DisposableMvpView;

/**
 * One genre's book list presenter: a first page, then the next pages.
 */
public interface IGenresIndexPresenter extends DisposableMvpView {
    void onRefreshStart();

    void onLoadMore();

    void refresh();
}
