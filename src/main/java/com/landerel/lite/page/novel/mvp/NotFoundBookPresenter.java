/*
 * Fetches recommendations for a book id and hands them to the view. loadRecommend builds the
 * request, applies the scheduler and result transformers, and adds the subscription to
 * mDisposables. A result goes through handleRecommend to mView.loadRecommendSuccess. An error is
 * only logged, so the view gets no callback when the request fails.
 */
package com.landerel.lite.page.novel.mvp;

import io.reactivex.disposables.Disposable;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import common.ui.mvp.page.novel.contract.INotFoundBookPresenter;
import common.ui.mvp.page.novel.contract.INotFoundBookView;
import com.blankj.utilcode.util.LogUtils;

import app.network.ApiManager;
import app.network.io.IoScheduler;
import app.network.transformer.ResponseTransformer;

public class NotFoundBookPresenter extends BasePresenterImp<INotFoundBookView> implements INotFoundBookPresenter {

    public NotFoundBookPresenter(INotFoundBookView iView) {
        super(iView);
    }

    @Override
    public void loadRecommend(String bookId) {
        Disposable disposable = ApiManager.getInstance().getApi().getNotFoundRecommend(bookId)
                .compose(IoScheduler.getInstance().applySchedulers()).compose(ResponseTransformer.handleResult())
                .subscribe(t -> handleRecommend(t), throwable -> LogUtils.d("getRecommend::" + throwable.getMessage()));
        mDisposables.add(disposable);
    }

    //<editor-fold desc="Handle">
    private void handleRecommend(LastReadRecommend data) throws Exception {
        // Only the item list of the response is passed on.
        mView.loadRecommendSuccess(data.getItems());
    }

    //</editor-fold>
}
