package com.landerel.lite.page.genres.mvp;

import reactive.core.disposables.DisposableHandle;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.CommonBeanWrapper;
import com.landerel.lite.model.HttpResponse;

import network.ApiManager;

import com.app.ui.contract.genres.mvp.GenresTabView;
import com.app.ui.contract.genres.mvp.IGenresTabPresenter;
import com.json.params.JsonParams;
import com.tools.log.util.Logger;

public class GenresTabPresenter extends BasePresenterImp<GenresTabView> implements IGenresTabPresenter {
    public GenresTabPresenter(GenresTabView iView) {
        super(iView);
    }

    private void onTabLoaded(CommonBeanWrapper b) throws Exception {
        mView.onLoadSuccess(b.items);
        mView.hideEmptyErrorView();
    }

    private void onTabLoadFailed(Throwable throwable) throws Exception {
        Logger.error(throwable.getMessage());
        mView.showEmptyErrorView(Utils.getApp().getString(R.string.load_failed), "1");
    }

    private void onFeedbackError(Throwable throwable) throws Exception {
        Logger.error(throwable.getMessage());
        mView.showMessage(throwable.getMessage());
    }

    private void onFeedbackResult(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            mView.onFeedbackSuccess();
        }
        mView.showMessage(response.getMsg());
    }

    @Override
    public void sendFeedback(String text) {
        JsonParams params = new JsonParams();
        params.putString("desc", text);
        params.putInt("type", 5);
        DisposableHandle disposable = ApiManager.getInstance().getService().sendFeedback(params)
                .compose(network.transform.ResponseTransformer.getInstance().create())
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
        DisposableHandle disposable = ApiManager.getInstance().getService().getGenreTabs()
                .compose(network.transform.ResponseTransformer.getInstance().create())
                .compose(schedulers.SchedulerTransformer.applySchedulers())
                .subscribe(this::onTabLoaded, this::onTabLoadFailed);
        mDisposables.add(disposable);
    }
}
