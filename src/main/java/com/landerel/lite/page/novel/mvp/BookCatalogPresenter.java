/*
 * Fetches a book's catalogue from the API and hands either the result or a load-failed message to
 * the view. The request is composed with the scheduler pair from applySchedulers and is unwrapped
 * by ResponseTransformer. Lifecycle creation runs the empty init. Destruction runs unsubscribe,
 * which passes the stored subscription to the contract's default addDisposable.
 */
package com.landerel.lite.page.novel.mvp;

import reactive.base.disposables.Disposable;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.landerel.lite.model.BookDetailCataloguesBean;
import com.landerel.lite.model.IAccountState;

import api.ApiManager;
import api.scheduler.SchedulerProvider;

import transformer.ResponseTransformer;

import app.ui.reader.novel.mvp.contract.ICatalogPresenter;
import app.ui.reader.novel.mvp.contract.BookCatalogView;
import app.core.util.tools.Logger;

public class BookCatalogPresenter implements ICatalogPresenter, IAccountState {

    public final BookCatalogView view;
    /**
     * Holds only the latest loadCatalog subscription, so a second call replaces the reference to
     * the first.
     */
    public Disposable disposable;

    public BookCatalogPresenter(BookCatalogView view) {
        this.view = view;
    }

    @Override
    public void loadCatalog(int bookId) {
        disposable = ApiManager.getInstance().getApiService()
                .getBookCatalogues(bookId)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(bookDetailCataloguesBean -> onCatalogLoaded(bookDetailCataloguesBean), throwable -> onCatalogError(throwable));

    }

    private void onCatalogError(Throwable e) throws Exception {
        Logger.e(e.getMessage());
        // The view gets the localized load_failed text and the argument "1". The exception message
        // is only logged.
        view.showEmptyErrorView(Utils.getApp().getString(R.string.load_failed), "1");
    }


    private void onCatalogLoaded(BookDetailCataloguesBean bookDetailCataloguesBean) throws Exception {
        view.bookCatalogData(bookDetailCataloguesBean);
        // The catalogue reaches the view before the empty/error view is hidden.
        view.hideEmptyErrorView();
    }


    public void init() {
    }

    public void unsubscribe() {
        addDisposable(disposable);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        ICatalogPresenter.super.addDisposable(disposable);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        init();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        unsubscribe();
    }


}
