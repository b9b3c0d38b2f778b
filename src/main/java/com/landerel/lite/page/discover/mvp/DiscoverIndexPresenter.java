package com.landerel.lite.page.discover.mvp;

import com.teltavik.manga.page.discover.bean.DiscoverModel;

import io.reactivex.disposables.Disposable;

import app.network.transformer.ResponseTransformer;
import app.network.ApiManager;
import app.network.io.IoScheduler;

import app.mvp.DisposableMvpView;
import common.ui.core.discover.mvp.contract.IDiscoverIndexView;
import com.blankj.utilcode.util.LogUtils;

/**
 * 发现主页布局数据加载
 */
public class DiscoverIndexPresenter implements DisposableMvpView {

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
