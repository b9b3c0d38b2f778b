/*
 * Backs a last-read screen: adding a book to the bookshelf and loading recommendations for an id.
 * The bookshelf request is stored in its own field and disposed by onInvisible together with
 * recommendDisposable. The recommendation request is added to mDisposables instead. Responses are
 * routed to private handlers that call the view.
 */
package com.teltavik.manga.page.novel.mvp;

import io.reactivex.disposables.Disposable;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import com.google.gson.JsonObject;
import app.mvp.DisposableMvpView;
import common.ui.mvp.page.novel.contract.IReadLastView;
import com.blankj.utilcode.util.LogUtils;

import app.network.ApiManager;
import app.network.io.IoScheduler;
import app.network.transformer.ResponseTransformer;

public class ReadLastPresenter extends BasePresenterImp<IReadLastView> implements DisposableMvpView {

    public Disposable addBookshelfDisposable, recommendDisposable;

    public ReadLastPresenter(IReadLastView iView) {
        super(iView);
    }

    @Override
    public void onInvisible() {
        dispose(addBookshelfDisposable);
        dispose(recommendDisposable);
    }

    public void addBookshelf(int bookId) {
        JsonObject map = new JsonObject();
        map.addProperty("bookId", bookId);
        // Each call overwrites the field, so onInvisible disposes only the latest bookshelf
        // request. The response is not passed through the result transformer, and its code is
        // checked in the handler.
        addBookshelfDisposable = ApiManager.getInstance().getApi().addBookshelf(map)
                .compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(bookshelf -> handleAddBookshelfResponse(bookshelf), throwable -> LogUtils.d(throwable.getMessage()));
    }

    public void loadLastReadRecommend(int id) {
        Disposable disposable = ApiManager.getInstance().getApi().getLastReadRecommend(id)
                .compose(IoScheduler.getInstance().applySchedulers()).compose(ResponseTransformer.handleResult())
                .subscribe(t -> handleLastReadRecommend(t), throwable -> LogUtils.d("getRecommend::" + throwable.getMessage()));
        mDisposables.add(disposable);
    }

    //<editor-fold desc="Handle">
    private void handleAddBookshelfResponse(HttpResponse response) throws Exception {
        LogUtils.d(response.toString());
        // Both 0 and 200 count as success. In that case the data is cast to AddBookshelf, and any
        // other code shows the server message.
        if (response.getCode() == 0 || response.getCode() == 200) {
            mView.addBookshelfSuccess((AddBookshelf) response.getData());
        } else {
            mView.showMessage(response.getMsg());
        }
    }

    private void handleLastReadRecommend(LastReadRecommend response) throws Exception {
        // Only the item list of the response is passed on.
        mView.loadLastReadRecommendSuccess(response.getItems());
    }
    //</editor-fold>
}
