package com.landerel.lite.page.novel.mvp;

import Ou30070880.u3007Ooo.o8o0.u3007Ooo;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import common.net.params.RequestParams;
import app.mvp.DisposableMvpView;
import common.ui.mvp.page.novel.contract.IReadLastView;
import com.blankj.utilcode.util.LogUtils;

import app.network.ApiManager;

public class ReadLastPresenter extends BasePresenterImp<IReadLastView> implements DisposableMvpView {

    public u3007Ooo addBookshelfDisposable, recommendDisposable;

    public ReadLastPresenter(IReadLastView iView) {
        super(iView);
    }

    /**
     * Cancels a pending add-to-bookshelf request when the page is hidden; requests held in
     * mDisposables are not touched here.
     */
    @Override
    public void onInvisible() {
        dispose(addBookshelfDisposable);
        dispose(recommendDisposable);
    }

    public void addBookshelf(int bookId) {
        RequestParams map = new RequestParams();
        map.putInt("bookId", bookId);
        // Kept in a field rather than mDisposables so onInvisible can cancel it. There is no
        // handleResult transformer, so the raw HttpResponse reaches the handler and its code is
        // checked there.
        addBookshelfDisposable = HttpManager.getInstance().getApi().addBookshelf(map)
                .Oo0(http.rx.RxSchedulers.getInstance().applySchedulers())
                .O〇8O08OOo(bookshelf -> handleAddBookshelfResponse(bookshelf), throwable -> Logger.d(throwable.getMessage()));
    }

    public void loadLastReadRecommend(int id) {
        u3007Ooo disposable = HttpManager.getInstance().getApi().getLastReadRecommend(id)
                .Oo0(http.rx.RxSchedulers.getInstance().applySchedulers()).Oo0(transformer.ResponseTransformer.handleResult())
                .O〇8O08OOo(t -> handleLastReadRecommend(t), throwable -> Logger.d("getRecommend::" + throwable.getMessage()));
        mDisposables.〇Ooo(disposable);
    }

    //<editor-fold desc="Handle">
    private void handleAddBookshelfResponse(HttpResponse response) throws Exception {
        Logger.d(response.toString());
        // Both 0 and 200 count as success; any other code shows the server message instead.
        if (response.getCode() == 0 || response.getCode() == 200) {
            // The data is cast to AddBookshelf, so a successful reply must carry that type.
            mView.addSelfSuccess((AddBookshelf) response.getData());
        } else {
            mView.showMessage(response.getMsg());
        }
    }

    private void handleLastReadRecommend(LastReadRecommend response) throws Exception {
        mView.loadLastReadRecommendSuccess(response.getItems());
    }
    //</editor-fold>
}
