/*
 * Loads one classification's items page by page, sending classifyId, subType, pageSize and the
 * running loadedCount as the offset. start shows the loading dialog and calls refresh. refresh
 * zeroes loadedCount, so the next result goes to the view as a refresh. loadMore keeps the current
 * count, so its result is appended.
 */
package com.landerel.lite.page.discover.mvp;

import com.landerel.lite.model.CommonBeanWrapper;

import io.reactivex.disposables.Disposable;

import http.ResponseTransformer;
import network.ApiClient;
import network.rx.RxSchedulers;

import common.ui.core.discover.mvp.contract.IClassifyDetailPresenter;
import common.ui.core.discover.mvp.contract.IClassifyDetailView;

/**
 * 分类ID下搭配分页数据列表加载
 */
public class ClassifyDetailPresenter implements IClassifyDetailPresenter {

    public IClassifyDetailView view;

    public int classifyId;
    public int subType;
    // 已经加载的列表总数
    public int loadedCount = 0;
    // 每页条数
    public int pageSize = 30;
    public Disposable disposable;

    public ClassifyDetailPresenter(IClassifyDetailView view, int classifyId, int subType) {
        this.view = view;
        this.classifyId = classifyId;
        this.subType = subType;
    }

    @Override
    public void start() {
        view.showLoadingDialog();
        refresh();
    }

    @Override
    public void refresh() {
        loadedCount = 0;
        loadPage();
    }

    @Override
    public void loadMore() {
        loadPage();
    }

    public void loadPage() {
        disposable = ApiClient.getInstance().getService()
            .getClassifyDetail(classifyId, subType, pageSize, loadedCount)
            .compose(ResponseTransformer.handleResult())
            .compose(RxSchedulers.getInstance().applySchedulers())
            .subscribe(wrapper -> onItemsLoaded(wrapper), e -> onLoadError(e));
    }

    private void onItemsLoaded(CommonBeanWrapper wrapper) throws Exception {
        // loadedCount is zero only for the first page after a refresh, so it chooses between
        // refresh and append. A full page, such as 30 items of 30, tells the view more may follow,
        // while 29 does not.
        if ( loadedCount == 0 ) {
            view.onRefreshSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        } else {
            view.onLoadMoreSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        }

        // Advanced after the view is notified, so the next loadPage asks for offset 30, then 60,
        // and so on.
        loadedCount += wrapper.items.size();
    }

    private void onLoadError(Throwable e) throws Exception {
        String emptyInfo = "";

        view.showEmptyErrorView(emptyInfo, "1");
    }
}
