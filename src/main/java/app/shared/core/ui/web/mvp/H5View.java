/*
 * Callbacks from the H5 presenter to its screen: an image URL to show, completed rating and
 * notification steps, a video reward, and the outcome of a Google payment.
 */
package app.shared.core.ui.web.mvp;

import app.mvp.ErrorMvpView;

/**
 * What H5Presenter calls on a screen that shows the app's H5 pages (the rewards tab, the H5 game
 * dialog).
 */
public interface H5View extends ErrorMvpView {
    void refreshImage(String url);

    void reportGoogleRateSuccess();

    void reportNotifySettingSuccess();

    void onVideoReward();

    void onGooglePaySuccess(String type, String orderId);

    void onGooglePayCancel();
}
