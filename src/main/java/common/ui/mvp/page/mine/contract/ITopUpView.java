/*
 * Receives the product list, the order id, and the Google Pay outcome: success with a type and
 * order id, or a cancel.
 */
package common.ui.mvp.page.mine.contract;

import com.teltavik.manga.page.mine.bean.ProductData;

import app.mvp.ErrorMvpView;

/**
 * What TopUpPresenter calls on a coin top-up screen.
 */
public interface ITopUpView extends ErrorMvpView {
    void setProductData(ProductData data);

    void onOrderId(String oid);

    void onGooglePaySuccess(String type, String orderId);

    void onGooglePayCancel();
}
