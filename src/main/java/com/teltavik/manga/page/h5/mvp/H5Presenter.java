/*
 * Serves an in-app web page: page actions become backend task calls, JSON from the page starts
 * Google Play purchases, picked images are uploaded, and login and device data are written as
 * cookies for the web base URL. Each request is built from ApiManager, moved onto the IO scheduler
 * (some also through MainScheduler), and its Disposable is kept in mDisposables from
 * BasePresenterImp. Results reach the page through the H5View held in mView. onCreate binds
 * GooglePayManager to the lifecycle, and purchase results from startGooglePay and startOrderPay
 * reach the view only through that callback.
 */
package com.teltavik.manga.page.h5.mvp;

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
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.h5.bean.FilePathBean;
import com.teltavik.manga.page.h5.bean.H5OrderInfoBean;
import com.teltavik.manga.base.network.response.HttpResponse;
import app.account.ApiClient;
import com.teltavik.manga.page.h5.bean.ProductInfoBean;

import com.teltavik.manga.base.billing.GooglePayManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import io.reactivex.disposables.Disposable;

import app.network.ApiManager;
import app.network.io.IoScheduler;

import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.util.SpUtils;
import app.util.ToastUtils;
import app.util.DeviceUtils;

import app.config.ApiConstants;
import app.mvp.DisposableMvpView;
import app.shared.core.ui.web.mvp.H5View;
import com.google.gson.JsonObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;

import app.network.main.MainScheduler;

public class H5Presenter extends BasePresenterImp<H5View> implements DisposableMvpView, ApiClient {

    public H5Presenter(H5View view) {
        super(view);
    }

    /**
     * Reports the join-Facebook task as done. The response is discarded and failures are only
     * printed, so the page gets no feedback either way.
     */
    public void onJoinFacebook() {
        Disposable disposable = ApiManager.getInstance().getApi().completeJoinFcbTask()
                .compose(IoScheduler.getInstance().getIoScheduler())
                .subscribe(response -> {
                }, Throwable::printStackTrace);
        // Every request in this class stores its Disposable in the same mDisposables set inherited
        // from BasePresenterImp.
        mDisposables.add(disposable);
    }

    /**
     * Parses the page's JSON straight into ProductInfoBean. Empty JSON or a null parse result does
     * nothing, and nothing is reported back to the page.
     */
    public void startGooglePay(Activity activity, String json) {
        if (!TextUtils.isEmpty(json)) {
            ProductInfoBean value = GsonUtils.fromJson(json, ProductInfoBean.class);
            if (value == null) {
                return;
            }
            GooglePayManager.getInstance().purchase(activity, value.getType(), value.getProductId(), value.getPrice());
        }
    }

    public void startOrderPay(Activity activity, String json) {
        if (!TextUtils.isEmpty(json)) {
            // Unlike startGooglePay, the product sits under the bean's value member. getValue() is
            // called on the parse result directly, so only a null value is skipped here.
            H5OrderInfoBean.ValueBean value = GsonUtils.fromJson(json, H5OrderInfoBean.class).getValue();
            if (value == null) {
                return;
            }
            GooglePayManager.getInstance().purchase(activity, value.getType(), value.getProductId(), value.getPrice());
        }
    }

    /**
     * Joins twelve name=value cookies with "; " and writes them for ApiConstants.WEB_BASE_URL.
     * gpType picks the channel inside X-App-Info, so true gives "X-App-Info=2.8.0/google/android"
     * and false gives "X-App-Info=2.8.0/whitedove/android".
     */
    public void recordUrl(Context context, String cookieDomain, boolean gpType) {
        // With no saved login, the defaults produce the cookies "userId=-1" and "token=".
        int userId = SpUtils.getInt(context, "user_id", -1);
        String token = SpUtils.getString(context, "user_token", "");

        String cookiesUserId = String.format("userId=%d", userId);
        String cookiesToken = String.format("token=%s", token);
        String cookiesDevice = String.format("device=%s", DeviceUtils.getInstance().getDeviceId());
        String cookiesXAppInfo = String.format("X-App-Info=%s", "2.8.0" + "/" + (gpType ? "google" : "whitedove") + "/android");
        String cookiesVersion = String.format("version=%s", "2.8.0");
        String cookiesDeviceInfo = String.format("device-info=%s", DeviceUtils.getDeviceName());
        String cookiesPhone = String.format("phone=%s", SpUtils.getString(context, "phone_number", ""));
        String cookiesCarrierFilter = String.format("carrier-filter=%s", DeviceUtils.getCarrierName());
        String cookiesLanguageFilter = String.format("language-filter=%s", Locale.getDefault().getLanguage());
        String cookiesCountryFilter = String.format("country-filter=%s", Locale.getDefault().getCountry());
        String cookiesTimeZone = String.format("tz-filter=%s", TimeZone.getDefault().getID());
        // Reads the platform status bar height in pixels, so the page can lay itself out below the
        // bar.
        String cookiesStatusBarHeight = String.format("status-bar-height=%d", getStatusBarHeight());

        // The list order decides the joined string compared below: X-App-Info comes before device,
        // unlike the order the strings were built in.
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
        String cookieString = TextUtils.join("; ", cookies);
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieUrl = ApiConstants.WEB_BASE_URL;
        // If the stored cookie string equals the newly joined one, for example "userId=5;
        // token=abc; ...", nothing is removed or rewritten. Any changed value, or a different
        // order in the stored string, leads to a full rewrite.
        String oldCookieString = cookieManager.getCookie(cookieUrl);
        if (TextUtils.equals(oldCookieString, cookieString)) {
            return;
        }
        cookieManager.setAcceptCookie(true);

        // Before API 21, removal is synchronous, so the writes that follow are not lost.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookie();
        } else {
            // On API 21 and up, removeAllCookies runs asynchronously; once it is done the cookies
            // are written again, in case it ran after the writes below.
            cookieManager.removeAllCookies(removed -> {
                for (String cookie : cookies) {
                    cookieManager.setCookie(cookieUrl, cookie);
                }
                cookieManager.flush();
            });
        }
        // userId is set here and again in the loop with the same value, so the later write simply
        // replaces this one.
        cookieManager.setCookie(cookieUrl, cookiesUserId);
        for (String cookie : cookies) {
            cookieManager.setCookie(cookieUrl, cookie);
        }

        // Persists the cookies: CookieSyncManager.sync() before API 21, CookieManager.flush() on
        // newer versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    /**
     * Reports that notifications were enabled. On success the view is told through
     * reportNotifySettingSuccess, and the response body is ignored.
     */
    public void onNotifyEnabled() {
        Disposable disposable = ApiManager.getInstance().getApi().completeNotifyTask()
                .compose(IoScheduler.getInstance().getIoScheduler())
                .subscribe(this::onNotifySettingResult, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * Refreshes the account, for example after rewards change. User info is saved only when the
     * code is 0 and the data is non-null. The view is not told, so the page must read the new
     * values itself.
     */
    public void refreshRewards() {
        Disposable disposable = ApiManager.getInstance().getApi().getAccountInfo()
                .compose(IoScheduler.getInstance().getIoScheduler())
                .subscribe(response -> {
                    if (response.getCode() == 0 && response.getData() != null) {
                        SpUtils.saveUserInfo(response.getData());
                    }
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    public void onFocusFacebook() {
        Disposable disposable = ApiManager.getInstance().getApi().completeFcbTask()
                .compose(IoScheduler.getInstance().getIoScheduler())
                .subscribe(response -> {
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * Sends {"type": type, "desc": desc}. Success shows a fixed string resource; failure logs the
     * error message and shows it through onError.
     */
    public void submitFeedback(int type, String desc) {
        JsonObject paramMap = new JsonObject();
        paramMap.addProperty("type", type);
        paramMap.addProperty("desc", desc);

        Disposable disposable = ApiManager.getInstance().getApi().submitFeedback(paramMap)
                .compose(IoScheduler.getInstance().getIoScheduler())
                .subscribe(this::onReportSuccess, this::onError);
        mDisposables.add(disposable);
    }

    /**
     * Reports the five-star rating task. The result is typed AddBookshelf and goes to
     * onAddBookshelfSuccess, which reports rate success to the view on the main scheduler.
     */
    public void onRateReturned() {
        Disposable disposable = ApiManager.getInstance().getApi().completeFiveStarTask()
                .compose(IoScheduler.getInstance().getIoScheduler())
                .compose(MainScheduler.getScheduler())
                .subscribe(this::onAddBookshelfSuccess, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * Tells the backend that a rewarded video of this task type starts.
     */
    public void onWatchVideo(int type) {
        // The response is discarded; only failures are printed.
        Disposable disposable = ApiManager.getInstance().getApi().startAdVideo(0, 0, type)
                .compose(IoScheduler.getInstance().getIoScheduler())
                .subscribe(response -> {
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * Claims the reward of a watched video of this task type; the view then tells the page.
     */
    public void rewardVideo(int type) {
        Disposable disposable = ApiManager.getInstance().getApi().requestVideoReward(0, 0, type)
                .compose(IoScheduler.getInstance().getIoScheduler())
                .compose(MainScheduler.getScheduler())
                .subscribe(reward -> mView.onVideoReward(), Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    public void uploadImage(File file) {
        // Sends the file as a multipart form part named "image" that carries the file's own name.
        // Success passes the returned full path to refreshImage; failure shows a fixed toast.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        Disposable disposable = ApiManager.getInstance().getApi().uploadImage(part)
                .compose(IoScheduler.getInstance().getIoScheduler())
                .compose(MainScheduler.getScheduler())
                .subscribe(this::onImageUploaded, this::onImageUploadError);
        mDisposables.add(disposable);
    }

    private void onNotifySettingResult(HttpResponse data) throws Exception {
        // The response body is not inspected; any successful emission counts as success.
        mView.reportNotifySettingSuccess();
    }

    private void onError(Throwable data) throws Exception {
        // The same message is logged and shown, so a throwable without a message shows a null
        // message.
        LogUtils.e(data.getMessage());
        mView.showMessage(data.getMessage());
    }

    private void onAddBookshelfSuccess(AddBookshelf data) throws Exception {
        mView.reportGoogleRateSuccess();
    }

    private void onReportSuccess(HttpResponse data) throws Exception {
        mView.showMessage(R.string.drmkOnlaQi);
    }

    private void onImageUploaded(FilePathBean value) throws Exception {
        mView.refreshImage(value.getFullPath());
    }

    private void onImageUploadError(Throwable value) throws Exception {
        ToastUtils.showToast(R.string.PELScOvgrQ);
    }

    /**
     * 获取状态栏高度
     */
    public final int getStatusBarHeight() {
        // Looks up the platform dimen "status_bar_height" by name through the application's
        // resources, not an activity's. recordUrl sends the result as a cookie.
        Resources resources = Utils.getApp().getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int result = resources.getDimensionPixelSize(resId);
        return result;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // The binding is tied to the owner's lifecycle. State changes are ignored, while success
        // and cancel are forwarded to the view.
        GooglePayManager.getInstance().bindLifecycle(owner, new GooglePayManager.Callback() {
            @Override
            public void onGooglePayStateChanged(boolean isProcessing) {
            }

            @Override
            public void onGooglePaySuccess(String orderId, String link) {
                // A purchase result that arrives while mView is null is dropped instead of
                // forwarded.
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
