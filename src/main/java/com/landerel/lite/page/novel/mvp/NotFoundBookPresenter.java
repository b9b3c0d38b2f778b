package com.landerel.lite.page.novel.mvp;

import Ou30070880.u3007Ooo.o8o0.u3007Ooo;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import common.ui.mvp.page.novel.contract.INotFoundBookPresenter;
import common.ui.mvp.page.novel.contract.INotFoundBookView;
import com.blankj.utilcode.util.LogUtils;

import app.network.ApiManager;

public class NotFoundBookPresenter extends BasePresenterImp<INotFoundBookView> implements INotFoundBookPresenter {

    public NotFoundBookPresenter(INotFoundBookView iView) {
        super(iView);
    }

    @Override
    public void loadRecommend(String bookId) {
        // Failures are only logged; the view gets no callback and keeps whatever it showed before.
        u3007Ooo disposable = HttpManager.getInstance().getApi().getNotFoundRecommend(bookId)
                .Oo0(http.rx.RxSchedulers.getInstance().applySchedulers()).Oo0(transformer.ResponseTransformer.handleResult())
                .O〇8O08OOo(t -> handleRecommend(t), throwable -> Logger.d("getRecommend::" + throwable.getMessage()));
        // Tracked in mDisposables like every other request of this presenter.
        mDisposables.〇Ooo(disposable);
    }

    //<editor-fold desc="Handle">
    private void handleRecommend(LastReadRecommend data) throws Exception {
        // Only the items list reaches the view; other fields of the response are dropped.
        mView.loadRecommendSuccess(data.getItems());
    }

    //</editor-fold>
}
