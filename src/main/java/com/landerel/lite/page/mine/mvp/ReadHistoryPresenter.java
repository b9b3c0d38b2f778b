package com.landerel.lite.page.mine.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;

import java.util.HashSet;

import app.network.ApiManager;

import reactive.core.disposables.Disposable;

import app.mvp.DisposableMvpView;
import common.ui.mvp.page.mine.contract.IReadHistoryView;
import common.json.helper.JsonUtils;
import common.json.helper.RequestParams;
import common.json.helper.GsonHelper;
import com.blankj.utilcode.util.LogUtils;

/**
 * Pages through reading history by offset and forwards each page, or delete and clear results, to
 * the view.
 */
public class ReadHistoryPresenter extends BasePresenterImp<IReadHistoryView> implements DisposableMvpView {

    /**
     * Number of history items received so far; zero means the next response starts the list again.
     */
    public int currentOffset = 0;
    public int pageSize = 20;

    public ReadHistoryPresenter(IReadHistoryView view) {
        super(view);
    }

    /**
     * Keeps the current offset, so the request continues after the items already shown.
     */
    public void loadMore() {
        requestHistoryPage();
    }

    public void requestHistoryPage() {
        Disposable disposable = ApiClient.getInstance().getService()
                .getReadHistory(currentOffset, pageSize)
                .schedule(rxutil.RxSchedulers.getScheduler())
                .schedule(network.scheduler.SchedulerProvider.getInstance().getScheduler())
                .subscribe(commonBeanWrapper -> {
                    // Offset 0 means the first page, so the view replaces its list; otherwise the
                    // page is appended. More pages are reported only for a full page: with
                    // pageSize 20, 20 items gives true and 13 gives false.
                    if (currentOffset == 0) {
                        mView.onRefreshSuccess(commonBeanWrapper.items,
                                (commonBeanWrapper.items.size() < pageSize ? false : true));
                    } else {
                        mView.onLoadMoreSuccess(commonBeanWrapper.items,
                                (commonBeanWrapper.items.size() < pageSize ? false : true));
                    }
                    // Advances by the actual item count after the view callback, so the branch
                    // above sees the old offset. For example, 20 plus a short page of 13 gives 33.
                    currentOffset += commonBeanWrapper.items.size();
                }, throwable -> {
                    mView.showEmptyErrorView("", "1");
                    ErrorLog.log(throwable.getCause());
                });
        mDisposables.add(disposable);
    }

    public void refresh() {
        // Reset before the request so its response goes to onRefreshSuccess.
        currentOffset = 0;
        requestHistoryPage();
    }

    public void deleteHistory(int id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        Disposable disposable = ApiClient.getInstance().getService().deleteHistory(params)
                .schedule(network.scheduler.SchedulerProvider.getInstance().getScheduler())
                .subscribe(httpResponse -> {
                    // The view hears only of code 0; other codes give no callback and no message.
                    if (httpResponse.getCode() == 0) {
                        mView.onDelReadHistorySuccess(id);
                    }
                }, throwable -> {
                    ErrorLog.log(throwable.getMessage());
                    mView.showMessage(throwable.getMessage());
                });
        mDisposables.add(disposable);
    }

    public void batchDeleteHistory(HashSet<Integer> ids) {
        RequestParams params = new RequestParams();
        GsonHelper gsonHelper = new GsonHelper();
        String idsJson = gsonHelper.toJson(ids);
        // The id set is sent as one JSON-encoded idList value to the same endpoint that single
        // delete uses with an id.
        params.putElement("idList", JsonUtils.encode(idsJson).getString());
        Disposable disposable = ApiClient.getInstance().getService().deleteHistory(params)
                .schedule(network.scheduler.SchedulerProvider.getInstance().getScheduler())
                .subscribe(httpResponse -> {
                    if (httpResponse.getCode() == 0) {
                        mView.onBatchDelReadHistorySuccess();
                    }
                }, throwable -> {
                    ErrorLog.log(throwable.getMessage());
                    mView.showMessage(throwable.getMessage());
                });
        mDisposables.add(disposable);
    }

    public void clearHistory() {
        Disposable disposable = ApiClient.getInstance().getService().clearReadHistory()
                .schedule(network.scheduler.SchedulerProvider.getInstance().getScheduler())
                .subscribe(httpResponse -> {
                    if (httpResponse.getCode() == 0) {
                        mView.onClearReadHistorySuccess();
                    }
                }, throwable -> {
                    ErrorLog.log(throwable.getMessage());
                    mView.showMessage(throwable.getMessage());
                });
        mDisposables.add(disposable);
    }
}
