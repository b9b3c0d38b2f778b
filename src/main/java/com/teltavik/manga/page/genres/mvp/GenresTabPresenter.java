/*
 * Loads the genre tab list when the screen is created and submits user feedback, passing each
 * outcome to the view. Both requests are held in mDisposables from the base presenter. Tab loading
 * unwraps the response with ResponseTransformer. Feedback receives the raw HttpResponse and checks
 * its code itself.
 */
package com.teltavik.manga.page.genres.mvp;

import io.reactivex.disposables.Disposable;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.network.response.HttpResponse;

import app.network.ApiManager;
import app.network.io.IoScheduler;
import app.network.transformer.ResponseTransformer;

import com.app.ui.contract.genres.mvp.GenresTabView;
import com.app.ui.contract.genres.mvp.IGenresTabPresenter;
import com.google.gson.JsonObject;
import com.blankj.utilcode.util.LogUtils;

public class GenresTabPresenter extends BasePresenterImp<GenresTabView> implements IGenresTabPresenter {
    public GenresTabPresenter(GenresTabView iView) {
        super(iView);
    }

    /**
     * Hands the unwrapped items to the view and clears any error state.
     */
    private void onTabLoaded(CommonBeanWrapper b) throws Exception {
        mView.onLoadSuccess(b.items);
        mView.hideEmptyErrorView();
    }

    private void onTabLoadFailed(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        mView.showEmptyErrorView(Utils.getApp().getString(R.string.load_failed), "1");
    }

    /**
     * Shows the raw error text to the user rather than a localized string.
     */
    private void onFeedbackError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        mView.showMessage(throwable.getMessage());
    }

    /**
     * Only code 0 counts as success and triggers onFeedbackSuccess; the server's message is shown
     * in every case, so a code of 3 shows the message without the success callback.
     */
    private void onFeedbackResult(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            mView.onFeedbackSuccess();
        }
        mView.showMessage(response.getMsg());
    }

    @Override
    public void sendFeedback(String text) {
        // The body carries the text under "desc" and a fixed type value of 5.
        JsonObject params = new JsonObject();
        params.addProperty("desc", text);
        params.addProperty("type", 5);
        Disposable disposable = ApiManager.getInstance().getApi().submitFeedback(params)
                .compose(IoScheduler.applySchedulers())
                .subscribe(this::onFeedbackResult, this::onFeedbackError);
        mDisposables.add(disposable);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        mView.showLoadingDialog();
        loadTabs();
    }

    @Override
    public void loadTabs() {
        // handleResult unwraps the response before the schedulers are applied; results go to
        // onTabLoaded and failures to onTabLoadFailed.
        Disposable disposable = ApiManager.getInstance().getApi().getGenreTabs()
                .compose(ResponseTransformer.handleResult())
                .compose(IoScheduler.applySchedulers())
                .subscribe(this::onTabLoaded, this::onTabLoadFailed);
        mDisposables.add(disposable);
    }
}
