package com.landerel.lite.page.mine.mvp;

import analytics.Analytics;

import reactive.core.disposables.Disposable;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.HttpResponse;
import com.landerel.lite.model.IAccountState;
import com.landerel.lite.model.ProductData;

import billing.GooglePayManager;

import network.ApiClient;

import utils.DebugLog;
import utils.ToastUtil;

import common.ui.mvp.page.mine.contract.ITopUpPresenter;
import common.ui.mvp.page.mine.contract.ITopUpView;
import common.json.helper.RequestParams;
import common.json.helper.GsonHelper;
import common.logging.error.core.ErrorLog;

/**
 * Loads top-up products, creates and pays orders, and passes Google Pay results to the view.
 */
public class TopUpPresenter extends BasePresenterImp<ITopUpView> implements ITopUpPresenter, IAccountState {

    public TopUpPresenter(ITopUpView view) {
        super(view);
    }

    @Override
    public void loadProducts(int pid) {
        Disposable disposable = ApiClient.getInstance().getService().getProductList(pid)
                .schedule(network.scheduler.SchedulerProvider.getInstance().getScheduler())
                .schedule(rxutil.RxSchedulers.getScheduler())
                .subscribe(productData -> {
                    DebugLog.print("productData ::" + new GsonHelper().toJson(productData));
                    mView.showProductList(productData);
                    mView.hideEmptyErrorView();
                }, throwable -> {
                    ErrorLog.log("getProductList::" + throwable.getMessage());
                    mView.showEmptyErrorView(Utils.getApp().getString(R.string.KEdhpsYBgi), "1");
                });
        mDisposables.add(disposable);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        ITopUpPresenter.super.onCreate(owner);
        // The listener is bound to the lifecycle owner. Each callback copies mView to a local and
        // checks it, so a result that arrives while no view is attached is dropped.
        GooglePayManager.getInstance().setCallback(owner, new GooglePayManager.GooglePayListener() {
            @Override
            public void onGooglePaySuccess(String orderId, String originPrice) {
                // Logged before the view check, so the event is recorded even when no view is
                // attached.
                Analytics.logEvent("me_click", "TopUpPagePay");
                ITopUpView view = mView;
                if (view != null) {
                    view.onGooglePaySuccess(orderId, originPrice);
                }
            }

            @Override
            public void onGooglePayCancel() {
                ITopUpView view = mView;
                if (view != null) {
                    view.onGooglePayCancel();
                }
            }

            // Loading changes from billing are ignored here.
            @Override
            public void onLoadingChanged(boolean show) {
            }
        });
    }

    @Override
    public void createOrder(int type, String desc) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.putString("desc", desc);
        Disposable disposable = ApiClient.getInstance().getService().createOrder(params)
                .schedule(network.scheduler.SchedulerProvider.getInstance().getScheduler())
                .subscribe(httpResponse -> {
                    // Any response, whatever its code, is handled as a success.
                    handlePayResponse(httpResponse);
                }, throwable -> {
                    handlePayError(throwable);
                });
        mDisposables.add(disposable);
    }

    private void handlePayError(Throwable throwable) throws Exception {
        ErrorLog.log(throwable.getMessage());
        mView.showMessage(throwable.getMessage());
    }

    /**
     * Shows the same fixed message for every response; the response content is not read.
     */
    private void handlePayResponse(HttpResponse httpResponse) throws Exception {
        mView.showMessage(R.string.drmkOnlaQi);
    }


    @Override
    public void payProduct(ProductData.ItemsBean item, int amount) {
        Disposable disposable = ApiClient.getInstance().getService()
                .payProduct(0, item.getType(), item.getProductId(), 2, amount)
                .schedule(network.scheduler.SchedulerProvider.getInstance().getScheduler())
                .subscribe(httpResponse -> {
                    // Failures are only printed; the view gets no error callback.
                    handleOrderResponse(httpResponse);
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    private void handleOrderResponse(HttpResponse httpResponse) throws Exception {
        String orderLog = "getOrder: " + new GsonHelper().toJson(httpResponse);
        // With code 0 the data, converted to a string, goes to the view as the order. Any other
        // code shows the server message as an error toast.
        if (httpResponse.getCode() == 0) {
            String body = String.valueOf(httpResponse.getData());
            mView.onOrderCreated(body);
        } else {
            ToastUtil.showError(httpResponse.getMessage());
        }
    }

}
