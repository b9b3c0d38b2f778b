/*
 * Requests payment info once per loadBikiniBottom call and hands the result to the view's
 * showPaymentInfo. The request passes through the shared IO scheduler transformer, then
 * ResponseTransformer.common(), and only then reaches onPaymentQueried.
 */
package com.teltavik.manga.page.mine.mvp;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;

import app.mvp.DisposableMvpView;
import core.ui.mvp.page.mine.contract.BikiniBottomView;
import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.disposables.Disposable;

import app.network.ApiManager;
import app.network.io.IoScheduler;

import app.network.transformer.ResponseTransformer;

/**
 * Loads payment info for the view. An error from queryPayment leaves the view unchanged.
 */
public class BikiniBottomPresenter extends BasePresenterImp<BikiniBottomView> implements DisposableMvpView {
    public BikiniBottomPresenter(BikiniBottomView view) {
        super(view);
    }


    /**
     * RxJava 2 does not emit null values, so bean is non-null here and goes to the view as
     * received.
     */
    private void onPaymentQueried(BikiniBottomBean bean) throws Exception {
        String msg = "queryPayment: " + GsonUtils.toJson(bean);
        mView.showPaymentInfo(bean);
    }

    /**
     * The subscription goes into mDisposables, like in the other presenters.
     */
    public void loadBikiniBottom() {
        // Each call starts a new request, so repeated calls can update the view more than once.
        Disposable d1 = ApiManager.getInstance().getApiService().queryPayment()
                .compose(IoScheduler.getInstance().transformer())
                .compose(ResponseTransformer.common())
                .subscribe(bean -> onPaymentQueried(bean), error -> {
                });
        mDisposables.add(d1);
    }

}
