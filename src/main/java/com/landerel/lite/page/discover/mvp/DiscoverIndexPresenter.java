/*
 * Fetches the discover index layout for indexId and hands the model to the view; on failure it
 * logs the error message and asks the view to show a load error. start and reload both go straight
 * to loadIndex. There is no constructor, so view and indexId must be assigned before start is
 * called.
 */
package com.landerel.lite.page.discover.mvp;

import com.landerel.lite.model.DiscoverModel;

import io.reactivex.disposables.Disposable;

import http.ResponseTransformer;
import network.ApiClient;
import network.rx.RxSchedulers;

import common.ui.core.base.presenter.IPresenter;
import common.ui.core.discover.mvp.contract.IDiscoverIndexView;
import common.tools.base.util.LogUtils;

/**
 * 发现主页布局数据加载
 */
public class DiscoverIndexPresenter implements IPresenter {

    public IDiscoverIndexView view;

    public Disposable disposable;

    public int indexId;

    @Override
    public void start() {
        reload();
    }


    public void loadIndex() {
        disposable = ApiClient.getInstance().getService()
            .getDiscoverIndex(String.valueOf(indexId))
            .compose(RxSchedulers.getInstance().applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(model -> onIndexLoaded(model), e -> onIndexError(e));
    }

    private void onIndexLoaded(DiscoverModel response) throws Exception {
        view.showDiscoverModel(response);
    }

    private void onIndexError(Throwable e) throws Exception {
        LogUtils.log(e.getMessage());
        view.showLoadError();
    }

    public void reload() {
        loadIndex();
    }
}
