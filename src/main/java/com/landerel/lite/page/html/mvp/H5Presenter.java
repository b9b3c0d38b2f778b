package com.landerel.lite.page.html.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.AddBookshelf;
import com.landerel.lite.model.FilePathBean;
import com.landerel.lite.model.H5OrderInfoBean;
import com.landerel.lite.model.HttpResponse;
import com.landerel.lite.model.IAccountState;
import com.landerel.lite.model.ProductInfoBean;

import fosm.PaymentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import io.reactivex.disposables.Disposable;

import api.ApiFactory;
import api.rx.RxSchedulers;

import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import util.SpUtils;
import util.StringUtils;
import util.ToastUtils;
import util.DeviceInfo;

import loading.LoadingManager;

import notification.NotificationSettings;

import common.ui.mvp.payment.contract.IPaymentView;
import common.ui.mvp.web.h5.contract.IH5View;
import common.net.json.ParamMap;
import common.net.json.JsonParser;
import common.log.core.util.LogUtils;

import device.DeviceUtils;

import scheduler.MainScheduler;

public class H5Presenter extends BasePresenterImp<IH5View> implements IPaymentView, IAccountState {

    public H5Presenter(IH5View view) {
        super(view);
    }

    public void loadProductList() {
        Disposable disposable = ApiFactory.getInstance().getApi().getProductList()
                .compose(RxSchedulers.getInstance().getIoScheduler())
                .subscribe();
        // Every subscription is tracked in mDisposables so it can be disposed along with the
        // presenter.
        mDisposables.add(disposable);
    }

    public void startGooglePay(Activity activity, String json) {
        // Empty or null JSON starts no payment, and neither does an unparsable product.
        if (!TextUtils.isEmpty(json)) {
            ProductInfoBean value = new JsonParser().fromJson(json, ProductInfoBean.class);
            if (value == null) {
                return;
            }
            PaymentManager.getInstance().pay(activity, value.getChargeType(),
                    value.getType(), value.getTypeName(), value.getProductId(), value.getPrice());
        }
    }

    public void startOrderPay(Activity activity, String json) {
        if (!TextUtils.isEmpty(json)) {
            // The order JSON carries the fields inside a "value" wrapper, unlike startGooglePay,
            // which parses ProductInfoBean directly. A null value ends the call without paying.
            H5OrderInfoBean.ValueBean value = new JsonParser().fromJson(json, H5OrderInfoBean.class).getValue();
            if (value == null) {
                return;
            }
            PaymentManager.getInstance().payOrder(activity, value.getType(), value.getTypeName(), value.getProductId(), value.getPrice());
        }
    }

    public void syncCookies(Context context, String cookieDomain, boolean gpType) {
        int CURRENT_SDK_VERSION = Build.VERSION.SDK_INT;
        // A missing login gives "userId=-1" and "token=", so the cookies are still written for a
        // logged-out user.
        int userId = SpUtils.getInt(context, "user_id", -1);
        String token = SpUtils.getString(context, "user_token", "");

        String cookiesUserId = String.format("userId=%d", userId);
        String cookiesToken = String.format("token=%s", token);
        String cookiesDevice = String.format("device=%s", DeviceUtils.getInstance().getDeviceId());
        // For example, this gives "X-App-Info=2.8.0/google/android" when gpType is true and
        // "X-App-Info=2.8.0/whitedove/android" otherwise.
        String cookiesXAppInfo = String.format("X-App-Info=%s", "2.8.0" + "/" + (gpType ? "google" : "whitedove") + "/android");
        String cookiesVersion = String.format("version=%s", "2.8.0");
        String cookiesDeviceInfo = String.format("device-info=%s", DeviceInfo.getDeviceInfo());
        String cookiesPhone = String.format("phone=%s", SpUtils.getString(context, "phone_number", ""));
        String cookiesCarrierFilter = String.format("carrier-filter=%s", DeviceInfo.getCarrier());
        String cookiesLanguageFilter = String.format("language-filter=%s", Locale.getDefault().getLanguage());
        String cookiesCountryFilter = String.format("country-filter=%s", Locale.getDefault().getCountry());
        String cookiesTimeZone = String.format("tz-filter=%s", TimeZone.getDefault().getID());
        String cookiesStatusBarHeight = String.format("status-bar-height=%d", getStatusBarHeight());

        List<String> cookies = new ArrayList<>();
        cookies.add(cookiesUserId);
        cookies.add(cookiesToken);
        cookies.add(cookiesXAppInfo);
        cookies.add(cookiesDevice);
        cookies.add(cookiesVersion);
        cookies.add(cookiesDeviceInfo);
        cookies.add(cookiesPhone);
        cookies.add(cookiesCarrierFilter);
        cookies.add(cookiesLanguageFilter);
        cookies.add(cookiesCountryFilter);
        cookies.add(cookiesTimeZone);
        cookies.add(cookiesStatusBarHeight);

        // 设置登录用户信息
        String cookieString = StringUtils.join(cookies, "; ");
        // On pre-21 devices, CookieSyncManager must exist before CookieManager is used.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieUrl = Constants.Web.COOKIE_DOMAIN;
        String oldCookieString = cookieManager.getCookie(cookieUrl);
        // The early return fires only when the stored cookie string matches the joined list
        // exactly, so the list order and the "; " separator must stay in step with each other.
        if (TextUtils.equals(oldCookieString, cookieString)) {
            return;
        }
        cookieManager.setAcceptCookie(true);

        // This clears cookies for every domain in the WebView, not just cookieUrl, before the list
        // is written again.
        if (CURRENT_SDK_VERSION < 21) {
            cookieManager.removeAllCookie();
        } else {
            // On API 21 and up, removeAllCookies runs asynchronously; the null callback means no
            // completion is waited for.
            cookieManager.removeAllCookies(null);
        }
        cookieManager.setCookie(cookieUrl, cookiesUserId);
        for (String cookie : cookies) {
            cookieManager.setCookie(cookieUrl, cookie);
        }

        // Pre-21 WebViews persist cookies through CookieSyncManager; API 21 and up use
        // CookieManager.flush instead.
        if (CURRENT_SDK_VERSION < 21) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    public void loadUserInfo() {
        Disposable disposable = ApiFactory.getInstance().getApi().getUserInfo()
                .compose(RxSchedulers.getInstance().getIoScheduler())
                .subscribe(this::onNotifySettingResult, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    public void loadAccountInfo() {
        Disposable disposable = ApiFactory.getInstance().getApi().getAccountInfo()
                .compose(RxSchedulers.getInstance().getIoScheduler())
                .subscribe(response -> {
                    // Only a zero code with data overwrites the stored user info; any other
                    // response leaves it unchanged.
                    if (response.getCode() == 0 && response.getData() != null) {
                        SpUtils.saveUserInfo(response.getData());
                    }
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    public void loadSettings() {
        Disposable disposable = ApiFactory.getInstance().getApi().getSettings()
                .compose(RxSchedulers.getInstance().getIoScheduler())
                .subscribe();
        mDisposables.add(disposable);
    }

    public void submitFeedback(int type, String desc) {
        ParamMap paramMap = new ParamMap();
        paramMap.putInt("type", type);
        paramMap.putString("desc", desc);

        Disposable disposable = ApiFactory.getInstance().getApi().submitFeedback(paramMap)
                .compose(RxSchedulers.getInstance().getIoScheduler())
                .subscribe(this::onReportSuccess, this::onError);
        mDisposables.add(disposable);
    }

    public void addToBookshelf() {
        Disposable disposable = ApiFactory.getInstance().getApi().getBookshelf()
                .compose(RxSchedulers.getInstance().getIoScheduler())
                .compose(MainScheduler.getScheduler())
                .subscribe(this::onAddBookshelfSuccess, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    public void uploadImage(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server receives the file under the form field "image" with its own file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        Disposable disposable = ApiFactory.getInstance().getApi().uploadAvatar(part)
                .compose(RxSchedulers.getInstance().getIoScheduler())
                .compose(MainScheduler.getScheduler())
                .subscribe(this::onImageUploaded, this::onImageUploadError);
        mDisposables.add(disposable);
    }

    private void onNotifySettingResult(HttpResponse data) throws Exception {
        mView.reportNotifySettingSuccess();
        NotificationSettings.INSTANCE.refresh();
    }

    private void onError(Throwable data) throws Exception {
        LogUtils.e(data.getMessage());
        // getMessage can be null, in which case no text is available for the message.
        mView.showMessage(data.getMessage());
    }

    private void onAddBookshelfSuccess(AddBookshelf data) throws Exception {
        // A successful bookshelf response is reported to the view as reportGoogleRateSuccess.
        mView.reportGoogleRateSuccess();
    }

    private void onReportSuccess(HttpResponse data) throws Exception {
        mView.showMessage(R.string.drmkOnlaQi);
    }

    private void onImageUploaded(FilePathBean value) throws Exception {
        mView.refreshImage(value.getFullPath());
        // Both the success and the error handler dismiss the loading indicator, so it closes on
        // either outcome.
        LoadingManager.getInstance().dismiss();
    }

    private void onImageUploadError(Throwable value) throws Exception {
        LoadingManager.getInstance().dismiss();
        ToastUtils.showToast(R.string.PELScOvgrQ);
    }

    /**
     * 获取状态栏高度
     */
    public final int getStatusBarHeight() {
        Resources resources = Utils.getApp().getResources();
        // getIdentifier returns 0 when the dimen is absent, and getDimensionPixelSize(0) throws
        // Resources.NotFoundException. Application resources are used, not an Activity's.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int result = resources.getDimensionPixelSize(resId);
        return result;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        IPaymentView.super.onCreate(owner);
        PaymentManager.getInstance().bindLifecycle(owner, new PaymentManager.PaymentListener() {
            @Override
            public void onPayStatusChanged(boolean isProcessing) {
            }

            @Override
            public void onGooglePaySuccess(String orderId, String link) {
                // Payment callbacks are dropped when no view is attached.
                if (mView != null) {
                    mView.onGooglePaySuccess(orderId, link);
                }
            }

            @Override
            public void onGooglePayCancel() {
                if (mView != null) {
                    mView.onGooglePayCancel();
                }
            }
        });
    }
}
