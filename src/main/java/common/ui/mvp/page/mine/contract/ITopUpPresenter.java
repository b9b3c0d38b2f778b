/*
 * Loads products by pid, sends typed feedback, and starts a payment for one product item and
 * amount.
 */
package common.ui.mvp.page.mine.contract;

import com.teltavik.manga.page.mine.bean.ProductData;

import app.mvp.DisposableMvpView;

/**
 * The coin top-up presenter.
 */
public interface ITopUpPresenter extends DisposableMvpView {
    void loadProducts(int pid);

    void submitFeedback(int type, String desc);

    void payProduct(ProductData.ItemsBean item, int amount);
}
