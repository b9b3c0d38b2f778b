/*
 * Pages through read-history records from the API service and also deletes one record, a set of
 * records or the whole history. The field currentOffset is the shared state: refresh resets it to
 * zero, while loadMore reuses it, so the same request method either replaces or appends the list.
 * After each page arrives, the offset grows by the number of items received. Every subscription
 * goes into mDisposables, so a pending request can be disposed together with the presenter.
 */
package com.landerel.lite.page.mine.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;

import java.util.HashSet;

import app.network.ApiManager;

import io.reactivex.disposables.Disposable;

import app.mvp.DisposableMvpView;
import common.ui.mvp.page.mine.contract.IReadHistoryView;
import app.network.io.IoScheduler;
import app.network.transformer.ResponseTransformer;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.blankj.utilcode.util.LogUtils;

public class ReadHistoryPresenter extends BasePresenterImp<IReadHistoryView> implements DisposableMvpView {

    /**
     * Position of the next page, counted in items. Only refresh resets it, and only a successful
     * page advances it.
     */
    public int currentOffset = 0;
    public int pageSize = 20;

    public ReadHistoryPresenter(IReadHistoryView view) {
        super(view);
    }

    public void loadMore() {
        requestHistoryPage();
    }

    public void requestHistoryPage() {
        Disposable disposable = ApiManager.getInstance().getService()
                .getReadHistory(currentOffset, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(commonBeanWrapper -> {
                    // An offset of zero means the first page, so the view replaces its list
                    // instead of appending. The boolean is "more may follow": with pageSize 20, a
                    // page of 20 items gives true and a page of 7 gives false.
                    if (currentOffset == 0) {
                        mView.onRefreshSuccess(commonBeanWrapper.items,
                                (commonBeanWrapper.items.size() < pageSize ? false : true));
                    } else {
                        mView.onLoadMoreSuccess(commonBeanWrapper.items,
                                (commonBeanWrapper.items.size() < pageSize ? false : true));
                    }
                    // This runs after the view callback, so the routing check above sees the
                    // offset the request was made with. For example, pages of 20 and then 7 move
                    // the offset from 0 to 20 and then to 27.
                    currentOffset += commonBeanWrapper.items.size();
                }, throwable -> {
                    // A failure on any page, not only the first, shows the empty or error view.
                    mView.showEmptyErrorView("", "1");
                    LogUtils.e(throwable.getCause());
                });
        mDisposables.add(disposable);
    }

    public void refresh() {
        // Setting the offset to zero before the request is what sends the result to
        // onRefreshSuccess rather than onLoadMoreSuccess.
        currentOffset = 0;
        requestHistoryPage();
    }

    public void deleteHistory(int id) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        // This stream has no ResponseTransformer, so the raw response code is checked below. Only
        // code 0 tells the view; any other code is dropped without a message.
        Disposable disposable = ApiManager.getInstance().getService().deleteHistory(params)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(httpResponse -> {
                    if (httpResponse.getCode() == 0) {
                        mView.onDelReadHistorySuccess(id);
                    }
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                    mView.showMessage(throwable.getMessage());
                });
        mDisposables.add(disposable);
    }

    public void batchDeleteHistory(HashSet<Integer> ids) {
        JsonObject params = new JsonObject();
        Gson gsonHelper = new Gson();
        // The set is serialized to a JSON array string and sent as a string property on the same
        // endpoint as the single delete. An empty set is sent as "[]".
        String idsJson = gsonHelper.toJson(ids);
        params.addProperty("idList", idsJson);
        Disposable disposable = ApiManager.getInstance().getService().deleteHistory(params)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(httpResponse -> {
                    if (httpResponse.getCode() == 0) {
                        mView.onBatchDelReadHistorySuccess();
                    }
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                    mView.showMessage(throwable.getMessage());
                });
        mDisposables.add(disposable);
    }

    public void clearHistory() {
        Disposable disposable = ApiManager.getInstance().getService().clearReadHistory()
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(httpResponse -> {
                    // As with the deletes, a non-zero code gives no feedback to the view.
                    if (httpResponse.getCode() == 0) {
                        mView.onClearReadHistorySuccess();
                    }
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                    mView.showMessage(throwable.getMessage());
                });
        mDisposables.add(disposable);
    }
}
