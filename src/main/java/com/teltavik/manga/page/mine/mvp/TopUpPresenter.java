/*
 * Handles the top-up page: it loads the product list, sends feedback and creates purchase orders,
 * and it forwards Google Play billing results to the view. bindLifecycle must be called first; the
 * presenter then receives onCreate, which registers the billing callback on the same lifecycle
 * owner. The purchase runs in two steps: payProduct asks the server for an order and hands its id
 * to the view through onOrderId, and billing success or cancel later arrives through the callback.
 */
package com.teltavik.manga.page.mine.mvp;

import app.analytics.EventTracker;

import io.reactivex.disposables.Disposable;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import app.account.ApiClient;
import com.teltavik.manga.page.mine.bean.ProductData;

import com.teltavik.manga.base.billing.GooglePayManager;

import app.network.ApiManager;
import app.network.io.IoScheduler;
import app.network.transformer.ResponseTransformer;

import com.blankj.utilcode.util.LogUtils;
import app.util.ToastUtils;

import common.ui.mvp.page.mine.contract.ITopUpPresenter;
import common.ui.mvp.page.mine.contract.ITopUpView;
import com.google.gson.JsonObject;
import com.blankj.utilcode.util.GsonUtils;

public class TopUpPresenter extends BasePresenterImp<ITopUpView> implements ITopUpPresenter, ApiClient {

    public TopUpPresenter(ITopUpView view) {
        super(view);
    }

    @Override
    public void loadProducts(int pid) {
        // The response is unwrapped by ResponseTransformer into ProductData. On success the error
        // view is hidden after the data is set. Any failure shows a fixed string resource in the
        // error view.
        Disposable disposable = ApiManager.getInstance().getApi().getProductList(pid)
                .compose(IoScheduler.getInstance().getScheduler())
                .compose(ResponseTransformer.handleResult())
                .subscribe(productData -> {
                    LogUtils.d("productData ::" + GsonUtils.toJson(productData));
                    mView.setProductData(productData);
                    mView.hideEmptyErrorView();
                }, throwable -> {
                    LogUtils.e("getProductList::" + throwable.getMessage());
                    mView.showEmptyErrorView(Utils.getApp().getString(R.string.KEdhpsYBgi), "1");
                });
        mDisposables.add(disposable);
    }

    /**
     * Makes the presenter follow the owner's lifecycle; its onCreate then binds the billing
     * callbacks.
     */
    public void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // The interface's default onCreate runs first, then the billing manager is bound to the
        // same owner.
        ITopUpPresenter.super.onCreate(owner);
        GooglePayManager.getInstance().bindLifecycle(owner, new GooglePayManager.Callback() {
            @Override
            public void onGooglePaySuccess(String orderId, String originPrice) {
                EventTracker.logEvent("me_click", "TopUpPagePay");
                // mView is copied to a local variable and null-checked because these callbacks may
                // come after the view has been detached.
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

            // State changes are ignored.
            @Override
            public void onGooglePayStateChanged(boolean show) {
            }
        });
    }

    @Override
    public void submitFeedback(int type, String desc) {
        JsonObject params = new JsonObject();
        params.addProperty("type", type);
        params.addProperty("desc", desc);
        Disposable disposable = ApiManager.getInstance().getApi().submitFeedback(params)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(httpResponse -> {
                    // The same fixed message is shown for any response; the response code is not
                    // checked.
                    handlePayResponse(httpResponse);
                }, throwable -> {
                    handlePayError(throwable);
                });
        mDisposables.add(disposable);
    }

    private void handlePayError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        mView.showMessage(throwable.getMessage());
    }

    private void handlePayResponse(HttpResponse httpResponse) throws Exception {
        mView.showMessage(R.string.drmkOnlaQi);
    }


    @Override
    public void payProduct(ProductData.ItemsBean item, int amount) {
        // The first and fourth arguments are passed as constants for every product. Errors are
        // only printed, so the view gets no notice when the order request fails.
        Disposable disposable = ApiManager.getInstance().getApi()
                .payProduct(0, item.getType(), item.getProductId(), 2, amount)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(httpResponse -> {
                    handleOrderResponse(httpResponse);
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    private void handleOrderResponse(HttpResponse httpResponse) throws Exception {
        if (httpResponse.getCode() == 0) {
            // The order id is whatever getData returns, converted with String.valueOf; null data
            // would be passed on as the text "null".
            String body = String.valueOf(httpResponse.getData());
            mView.onOrderId(body);
        } else {
            // A non-zero code shows the server's message in an error toast and does not call the
            // view.
            ToastUtils.showError(httpResponse.getMsg());
        }
    }

}
