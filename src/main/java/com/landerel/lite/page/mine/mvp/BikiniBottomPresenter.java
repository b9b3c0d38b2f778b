package com.landerel.lite.page.mine.mvp;

import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.BikiniBottomBean;

import core.ui.mvp.base.presenter.IPaymentCallback;
import core.ui.mvp.page.mine.contract.BikiniBottomView;
import core.util.common.helper.GsonUtils;

import io.reactivex.disposables.Disposable;

import network.ApiManager;
import network.transformer.ApiTransformer;

import rx.RxTransformers;

/**
 * Loads payment info for the view. An error from queryPayment leaves the view unchanged.
 */
public class BikiniBottomPresenter extends BasePresenterImp<BikiniBottomView> implements IPaymentCallback {
    public BikiniBottomPresenter(BikiniBottomView view) {
        super(view);
    }


    private void onPaymentQueried(BikiniBottomBean bean) throws Exception {
        String msg = "queryPayment: " + GsonUtils.toJson(bean);
        mView.showPaymentInfo(bean);
    }

    /**
     * The subscription goes into mDisposables, like in the other presenters.
     */
    public void loadPayment() {
        Disposable d1 = ApiManager.getInstance().getApiService().queryPayment()
                .compose(ApiTransformer.getInstance().transformer())
                .compose(RxTransformers.common())
                .subscribe(bean -> onPaymentQueried(bean), error -> {
                });
        mDisposables.add(d1);
    }

}
