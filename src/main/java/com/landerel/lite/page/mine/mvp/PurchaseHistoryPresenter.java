/*
 * Pages purchase history from the server into an IPurchaseHistoryView; offset is the cursor that
 * refresh zeroes and appendHistory advances by the number of items received.
 */
package com.landerel.lite.page.mine.mvp;

import Ou30070880.u3007Ooo.o8o0.u3007Ooo;

import androidx.lifecycle.LifecycleOwner;

import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.CommonBeanWrapper;

import http.ApiClient;
import http.rx.RxSchedulers;

import transformer.ResultTransformer;

import app.module.main.page.mine.contract.IPurchaseHistoryView;
import app.module.main.page.mine.contract.IPurchaseHistoryPresenter;
import app.common.util.tools.LogUtils;

public class PurchaseHistoryPresenter extends BasePresenterImp<IPurchaseHistoryView> implements IPurchaseHistoryPresenter {

    public int offset = 0;
    /**
     * A reply with at least pageSize items tells the view that more pages may exist.
     */
    public int pageSize = 20;

    public PurchaseHistoryPresenter(IPurchaseHistoryView view) {
        super(view);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // Each resume shows the loading dialog and restarts from offset 0.
        mView.showLoadingDialog();
        refresh();
    }

    @Override
    public void refresh() {
        offset = 0;
        loadHistory();
    }

    @Override
    public void loadMore() {
        loadHistory();
    }

    public void loadHistory() {
        u3007Ooo disposable = ApiClient.getInstance().getApi()
                .getPurchaseHistory(offset, pageSize)
                .Oo0(ResultTransformer.handleResult())
                .Oo0(RxSchedulers.getInstance().ioToMain())
                .O〇8O08OOo(
                        wrapper -> appendHistory(wrapper),
                        error -> showHistoryError(error)
                );
        mDisposables.〇Ooo(disposable);
    }

    /**
     * wrapper.items must be non-null. Example: at offset 0, 20 items give onRefreshSuccess(items,
     * true) and offset 20; a next page of 3 gives onLoadMoreSuccess(items, false) and offset 23.
     */
    private void appendHistory(CommonBeanWrapper wrapper) throws Exception {
        if (offset == 0) {
            mView.onRefreshSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        } else {
            mView.onLoadMoreSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        }
        offset += wrapper.items.size();
    }

    /**
     * offset is left unchanged, so a later loadMore requests the same page again.
     */
    private void showHistoryError(Throwable error) throws Exception {
        mView.showEmptyErrorView("", "1");
        LogUtils.e(error.getCause());
    }
}
