/*
 * A single callback, showPaymentInfo, gives the screen the loaded BikiniBottomBean to display.
 */
package core.ui.mvp.page.mine.contract;

import com.teltavik.manga.page.mine.bean.BikiniBottomBean;

import app.mvp.ErrorMvpView;

/**
 * What BikiniBottomPresenter calls: the quick-pay offer (pay/showBikiniBottom) has arrived.
 */
public interface BikiniBottomView extends ErrorMvpView {
    void showPaymentInfo(BikiniBottomBean bean);
}
