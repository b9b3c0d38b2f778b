/*
 * Shows the rewards web page in a WebView and links that page's JavaScript with native features
 * such as ads, games, login, notifications and store rating. initView sets up the WebView settings
 * and clients and registers for EventBus events. onFragmentResume then does a full loadPage until
 * a load finishes without error; after that it only asks the page to run its getData function.
 * Page requests arrive as WebJsEvent objects whose name, data and callback are kept in shared
 * fields, because later results (an ad reward, a login check) call back into the page with them.
 * The WebViewClient callbacks set loadSuccess, and that decides initSuccess when each page
 * finishes.
 */
package com.teltavik.manga.page.rewards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.anythink.core.api.ATAdInfo;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.h5.mvp.H5Presenter;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.mine.ProfileActivity;
import com.teltavik.manga.page.mine.bean.ProfileBean;
import com.teltavik.manga.page.rewards.dialog.H5GameFullScreenDialog;
import com.teltavik.manga.page.topon.TopOnAdManager;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import app.config.ApiConstants;
import app.network.ApiManager;
import app.network.io.IoScheduler;
import app.network.main.MainScheduler;
import app.analytics.EventTracker;
import app.analytics.TrackingConstants;
import app.util.ActivityJumper;
import com.blankj.utilcode.util.NetworkUtils;
import app.novel.manga.base.utils.NotificationUtils;
import app.util.AppUtils;
import app.util.SpUtils;
import com.teltavik.manga.base.utils.rx.RxUtils;
import app.util.ToastUtils;
import app.novel.manga.base.web.UrlUtils;
import app.novel.manga.base.web.event.WebJsEvent;
import com.teltavik.manga.page.ads.RewardAdListener;
import app.novel.manga.page.common.widget.dialog.CommonDialog;
import app.novel.manga.page.home.event.ChangeActiveTabEvent;
import app.novel.manga.page.web.event.ForceLoginEvent;
import app.novel.manga.page.web.event.GameEvent;
import app.shared.core.ui.web.mvp.H5View;
import com.gyf.immersionbar.ImmersionBar;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardsFragment extends BaseMvpFragment<H5Presenter> implements H5View {

    @BindView(R.id.wvView)
    public WebView mWvView;
    @BindView(R.id.progressBar)
    public ProgressBar loadingBar;

    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    /**
     * Copied from loadSuccess when a page finishes. While it is false, every resume reloads the
     * whole page instead of refreshing its data.
     */
    public boolean initSuccess = false;

    /**
     * Set to true when each page starts and cleared by a main-frame HTTP error or any SSL error,
     * so onPageFinished can tell whether that load failed.
     */
    public boolean loadSuccess = true;

    /**
     * Created on the first ad request and reused for every later ad.
     */
    public RewardAdListener rewardListener;

    /**
     * Details of the most recent page event. callbackName and eventData are read again when an ad
     * reward arrives, so they always refer to the latest event received, not to the one that
     * started the ad.
     */
    public String eventName, eventData, callbackName;

    /**
     * Address the page asked to open after login. It is cleared on every checkForcedLogin event
     * and loaded by reloadForceLogin once a ForceLoginEvent arrives.
     */
    public String pendingUrl ="";

    /**
     * When non-empty, this replaces the default rewards address completely in loadPage.
     */
    public String customUrl ="";

    /**
     * True from a ForceLoginEvent until the delayed reload runs. While it is set, onFragmentResume
     * skips its getData refresh.
     */
    public boolean needReload = false;

    /**
     * Set whenever the store is opened. The next resume tells the presenter the user came back,
     * and reportGoogleRateSuccess clears it again.
     */
    public boolean needRateRefresh = false;

    /**
     * Built the first time it is needed and reused after that.
     */
    public CommonDialog verifyDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rewards;
    }

    @Override
    public void initView(View view) {
        // The settings and clients must be in place before any loadPage call, which happens later
        // on resume.
        ImmersionBar.with(requireActivity()).transparentStatusBar().init();
        initWebSettings();
        initWebClients();
        registerEventBus();
    }


    /**
     * The default address is the rewards route on the H5 base URL, and "&isHome=true" is added
     * when MainActivity is the top activity. For example, it becomes base +
     * "#/welfarePage?hideNav=1&isHome=true". A non-empty customUrl replaces either form.
     * Exceptions are only printed, so initSuccess stays as it was and the next resume tries again.
     */
    public final void loadPage() {
        try {
            String url = ApiConstants.H5_BASE_URL + "#/welfarePage?hideNav=1";
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity instanceof MainActivity) {
                url = url + "&isHome=true";
            }
            if (!TextUtils.isEmpty(customUrl)) {
                url = customUrl;
            }
            String log = "loadUrl: " + url;
            Map<String, String> extraHeaders = new HashMap<>(2);
            extraHeaders.put("Pragma", "public");
            // The max-age is 60*60*24*365 = 31,536,000 seconds, which is one year.
            extraHeaders.put("Cache-Control", "public, max-age=" + (60 * 60 * 24 * 365));
            // History and cache are cleared first, so going back cannot return to an earlier page
            // and the cache-first mode set in initWebSettings cannot serve a stale copy.
            mWvView.clearHistory();
            mWvView.clearCache(true);
            presenter.recordUrl(requireContext(),url, false);
            mWvView.loadUrl(url, extraHeaders);
            // A second full reload runs 500 ms after the first load starts. reloadWebView skips it
            // if the view binding has been cleared by then.
            mWvView.postDelayed(() -> {
                reloadWebView();
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reloadWebView() {
        if (mWvView != null) {
            mWvView.reload();
        }
    }

    private void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so a repeated initView must not
        // register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMethod(WebJsEvent event) {
        if (!isAlive()) {
            return;
        }
        eventName = event.eventName;
        eventData = event.data;
        callbackName = event.callback;
        if ("turnOnNotify".equalsIgnoreCase(eventName)) {
            // If notifications are already on, the presenter is told straight away; otherwise the
            // user is sent to the system notification settings.
            if (!NotificationUtils.isEnabled(requireContext())) {
                AppUtils.openNotificationSettings(requireContext(), Utils.getApp().getApplicationInfo());
            }else {
                showMessage("Notification turn on already");
                presenter.onNotifyEnabled();
            }
        } else if ("joinFacebook".equalsIgnoreCase(eventName)) {
            presenter.onJoinFacebook();
            Intent intent = UrlUtils.buildFacebookIntent(eventData);
            // The intent is started only when some installed app can handle it, so no
            // ActivityNotFoundException is thrown when none exists.
            if (intent.resolveActivity(Utils.getApp().getPackageManager()) != null) {
                startActivity(intent);
            }
        } else if ("focusFacebook".equalsIgnoreCase(eventName)) {
            presenter.onFocusFacebook();
            Intent intent = UrlUtils.buildFacebookIntent(eventData);
            if (intent.resolveActivity(Utils.getApp().getPackageManager()) != null) {
                startActivity(intent);
            }
        } else if ("fruitSort".equalsIgnoreCase(eventName)) {
            // A true result from requireLogin ends handling here, and the game is not opened.
            boolean b = ActivityJumper.requireLogin(true);
            if (b) {
                return;
            }
            String liberty_bell2 = ApiConstants.WEB_BASE_URL + "games/liberty_bell2/index.html?istory=true";
            H5GameFullScreenDialog dialog = H5GameFullScreenDialog.newInstanceFromUrl(liberty_bell2);
            dialog.show(getChildFragmentManager(), "H5GameFullScreenDialog");
            // Closing the game dialog calls onGameClosed, which refreshes the rewards through the
            // presenter and the page through getData.
            dialog.setDismissListener(this::onGameClosed);
        } else if ("lucky77".equalsIgnoreCase(eventName)) {
            boolean b = ActivityJumper.requireLogin(true);
            if (b) {
                return;
            }
            String luck77 = ApiConstants.WEB_BASE_URL + "games/luck77/index.html?istory=true";
            H5GameFullScreenDialog dialog1 = H5GameFullScreenDialog.newInstanceFromUrl(luck77);
            dialog1.show(getChildFragmentManager(), "H5GameFullScreenDialog");
            dialog1.setDismissListener(this::onGameClosed);
        } else if ("unlockNovelChapters".equalsIgnoreCase(eventName)) {
            // 解锁指定小说章节解锁
            MainActivity.start(requireContext(), 1);
        } else if ("unlock15Chapters".equalsIgnoreCase(eventName)) {
            // Three different page events all lead to the same MainActivity start with argument 1.
            MainActivity.start(requireContext(), 1);
        } else if ("shareBook".equalsIgnoreCase(eventName)) {
            MainActivity.start(requireContext(), 1);
        } else if ("setting".equals(eventName)) {
            // fetchProfile decides whether to show the welcome screen, the profile screen or the
            // verify-email dialog.
            fetchProfile();
        } else if ("fiveStarReviews".equalsIgnoreCase(eventName)) {
            openMarket();
        } else if ("checkForcedLogin".equals(eventName)) {
            // Clearing first means a leftover address is never loaded for a request that turns out
            // not to need login.
            pendingUrl = "";
            boolean isOpenForceLogin = SpUtils.getBoolean("is_open_force_login", false);
            boolean isVisitLogin = SpUtils.getBoolean("is_visitor_login", false);
            // Worked through the two flags: forced login on and not a visitor gives
            // callback('true'); forced login off gives callback('true'); forced login on for a
            // visitor gives no callback. With callbackName "cb", the script is
            // javascript:cb('true');.
            if (isOpenForceLogin && !isVisitLogin) {
                try {
                    String call = String.format("javascript:" + callbackName + "('%b');", true);
                    ThreadUtils.runOnUiThread(() -> loadScript(call));
                } catch (Exception ignore) {
                }
            }

            if (!isOpenForceLogin) {
                try {
                    String call = String.format("javascript:" + callbackName + "('%b');", true);
                    String log = "onEventMethod: " + call;
                    ThreadUtils.runOnUiThread(() -> loadScriptSafe(call));
                } catch (Exception ignore) {
                }
            }
            // When login is still needed, the page's address is kept so reloadForceLogin can open
            // it after the ForceLoginEvent.
            boolean requireLogin = ActivityJumper.requireLogin(true);
            if (requireLogin) {
                pendingUrl = eventData;
            }

        } else if (eventName.equalsIgnoreCase("watchVideo")) {
            //观看广告
            presenter.onWatchVideo(Integer.parseInt(eventData));
            // showRewardAd returns false when no ad can be shown, and the toast then tells the
            // user one is still loading. The reward itself is handled by the listener in
            // showRewardAd.
            if (!showRewardAd()) {
                ToastUtils.showShortRes(R.string.ad_is_loading);
            }
        } else if (eventName.equalsIgnoreCase("updateInfo")) {
            presenter.refreshRewards();
        }
    }

    /**
     * Runs 500 ms after a ForceLoginEvent. It loads the saved address with the same headers and
     * cache clearing as loadPage. It always clears needReload, so later resumes go back to
     * refreshing even when nothing was pending.
     */
    private void reloadForceLogin() {
        if (!isAlive()) {
            return;
        }
        if (!TextUtils.isEmpty(pendingUrl)) {
            Map<String, String> extraHeaders = new HashMap<>(2);
            extraHeaders.put("Pragma", "public");
            extraHeaders.put("Cache-Control", "public, max-age=" + (60 * 60 * 24 * 365));
            mWvView.clearHistory();
            mWvView.clearCache(true);
            presenter.recordUrl(requireContext(),pendingUrl, false);
            mWvView.loadUrl(pendingUrl, extraHeaders);
        }
        needReload = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceLogin(ForceLoginEvent event) {
        // Set before the delay, so a resume during those 500 ms skips its getData refresh.
        needReload = true;
        mWvView.postDelayed(() -> {
            reloadForceLogin();
        }, 500);
    }

    private void loadUrlSafe(String call) {
        // The null check covers keyboard callbacks, which are registered on the activity and can
        // arrive after the view binding is cleared.
        if (mWvView != null) {
            mWvView.loadUrl(call);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameEventMethod(GameEvent event) {
        if (!isAlive()) {
            return;
        }
        H5GameFullScreenDialog dialog = H5GameFullScreenDialog.newInstance(event);
        dialog.show(getChildFragmentManager(), "H5GameFullScreenDialog");
        dialog.setDismissListener(this::onGameClosed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardsChangeActiveTabEvent(ChangeActiveTabEvent event) {
        if (!isAlive()) {
            return;
        }
        try {
            ThreadUtils.runOnUiThread(() -> {
                callChangeActiveTab();
            });
        } catch (Exception ignore) {
        }
    }

    private void callChangeActiveTab() {
        // Asks the loaded page to run its global window.changeActiveTab function.
        mWvView.loadUrl("javascript:window.changeActiveTab()");
    }

    @Override
    public void onVideoReward() {
        if (!isAlive()) {
            return;
        }
        EventTracker.trackEvent("EarnBonus_Click", "WatchVideo_Action");
        String call = String.format("javascript:" + callbackName + "('%s');", eventData);
        System.out.println("-------->" + call);
        ThreadUtils.runOnUiThread(() -> {
            loadVideoScript(call);
        });
    }

    public final void onGameClosed() {
        // The rewards are refreshed on the presenter side and the page reloads its data, without a
        // full page load.
        presenter.refreshRewards();
        refreshPage();
    }

    public final void refreshPage() {
        // Used after a resume, a closed game, a successful notification check and a successful
        // rating. It calls the page's global getData function instead of reloading the page.
        try {
            ThreadUtils.runOnUiThread(() -> {
                callGetData();
            });
        } catch (Exception ignore) {
        }
    }

    private void callGetData() {
        mWvView.loadUrl("javascript:getData()");
    }

    private void loadScript(String call) {
        mWvView.loadUrl(call);
    }

    private void loadScriptSafe(String call) {
        mWvView.loadUrl(call);
    }

    public void setCustomUrl(String customUrl) {
        // Only the next loadPage uses it. A null or empty value keeps the default address because
        // loadPage checks it with TextUtils.isEmpty.
        this.customUrl = customUrl;
    }

    private void loadVideoScript(String call) {
        mWvView.loadUrl(call);
    }

    public WebView getWebView() {
        return this.mWvView;
    }

    @Override
    public H5Presenter createPresenter() {
        return new H5Presenter(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "ResourceAsColor"})
    public final void initWebSettings() {
        WebSettings webSettings = mWvView.getSettings();
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        //增加屏幕适配支持
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //禁止或允许使用网页图片
        webSettings.setBlockNetworkImage(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setTextZoom(100);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Every soft-input height change is passed to the page through hideKeyboardJs.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity(), this::hideKeyboardJs);
    }

    public final boolean showRewardAd() {
        // The listener reads eventData only when the reward arrives, parses it as an integer and
        // passes it to presenter.rewardVideo. The return value comes straight from TopOnAdManager.
        boolean success;
        if (rewardListener == null) {
            rewardListener = new RewardAdListener() {
                @Override
                public void onReward(ATAdInfo adInfo) {
                    if (null != presenter) {
                        presenter.rewardVideo(Integer.parseInt(eventData));
                        EventTracker.trackEvent("EarnBonus_Click", "WatchVideos_task");
                    }
                }
            };
        }
        success = TopOnAdManager.getInstance().showRewardVideo(requireActivity(), rewardListener);
        return success;
    }

    private void hideKeyboardJs(int height) {
        // For example, a height of 0 becomes javascript:keyboardHide('0');. It is sent for every
        // change reported by the keyboard listener, not only when the keyboard hides.
        String call = String.format("javascript:keyboardHide('%d');", height);
        System.out.println("-------->" + call);
        ThreadUtils.runOnUiThread(() -> {
            loadUrlSafe(call);
        });
    }

    public final void initWebClients() {
        // The client keeps the load-state flags and the tracking flags in step with each page
        // load.
        mWvView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                try {
                    mWvView.getOriginalUrl();
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isAlive()) {
                    return;
                }
                String log = "onPageFinished loadSuccess = " + loadSuccess;
                if (loadSuccess) {
                    initSuccess = true;
                } else {
                    initSuccess = false;
                }

                if (TrackingConstants.getWelfareEnabled()) {
                    EventTracker.trackWelfare("success");
                }
                if (TrackingConstants.getLotteryEnabled()) {
                    EventTracker.trackLottery("success");
                }
                if (TrackingConstants.getInviteEnabled()) {
                    EventTracker.trackInvite("success");
                }
                if (!NetworkUtils.isConnected()) {
                    //加载网页成功，但无法访问网络时显示加载获取数据失败页面
                    showErrorView();
                } else {
                    hideEmptyErrorView();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!isAlive()) {
                    return;
                }
                //在onPageStart的时候设置为true，在http或ssl报错的时候，再改为false
                loadSuccess = true;

                //标记这个Url是否需要打点
                TrackingConstants.updateWelfareFlag(url);
                TrackingConstants.updateLotteryFlag(url);
                TrackingConstants.updateInviteFlag(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any resource error, not just the main page, reports failure and resets all three
                // tracking flags, so onPageFinished sends no success event for this load.
                // loadSuccess is not changed here.
                super.onReceivedError(view, request, error);
                if (!isAlive()) {
                    return;
                }
                EventTracker.trackWelfare("fail");
                EventTracker.trackLottery("failed");
                EventTracker.trackInvite("failed");
                //重置flag
                TrackingConstants.setWelfareEnabled(false);
                TrackingConstants.setLotteryEnabled(false);
                TrackingConstants.setInviteEnabled(false);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only the page itself failing marks the load failed, not one of its resources.
                if (request.isForMainFrame()) {
                    loadSuccess = false;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default super implementation cancels the request. The failure is then
                // recorded in loadSuccess.
                super.onReceivedSslError(view, handler, error);
                loadSuccess = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Once the fragment is detached, every navigation is blocked.
                if (getContext() == null) {
                    return true;
                }
                String url = null;
                // Below Lollipop the URL stays null and goes to UrlUtils as null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    url = request.getUrl().toString();
                }
                String log = "shouldOverrideUrlLoading: " + url;

                // URLs that UrlUtils handles are kept out of the WebView. Everything else falls
                // through to the default behaviour.
                boolean handled = UrlUtils.handleUrlScheme(requireContext(), url, false, "");
                if (handled) {
                    TextUtils.isEmpty(requireActivity().getIntent().getStringExtra("title"));
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        mWvView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (loadingBar == null) {
                    return;
                }
                if (newProgress == 100) {
                    loadingBar.setVisibility(View.GONE);
                    mWvView.postDelayed(() -> {
                        showWebView();
                    }, 100);
                } else {
                    loadingBar.setVisibility(View.VISIBLE);
                    loadingBar.setProgress(newProgress);
                    if (mWvView != null) {
                        mWvView.setVisibility(View.INVISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            private void showWebView() {
                if (mWvView != null) {
                    mWvView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // 是否允许调试WebView
        WebView.setWebContentsDebuggingEnabled(true);
    }

    @Override
    public void reportNotifySettingSuccess() {
        refreshPage();
    }

    private void onVerifyClick(View view) {
        // The request is sent before the dialog closes; its result is shown later by
        // handleSendEmailResponse.
        sendVerifyEmail();
        verifyDialog.dismiss();
    }

    private void onLaterClick(View view) {
        verifyDialog.dismiss();
    }

    public final void showVerifyDialog() {
        // The dialog is built only once, so its buttons keep the same handlers for the fragment's
        // life.
        if (verifyDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(requireContext());
            builder.setTitle("Verify Email Address");
            builder.setMessage("After verifying the email,you can get new \nbenefits and for password recovery");
            builder.setNegativeButton("Not now", this::onLaterClick);
            builder.setPositiveButton("Verify", this::onVerifyClick);
            verifyDialog = builder.build();
        }
        verifyDialog.show();
    }

    public final void sendVerifyEmail() {
        // Bound to the fragment's lifecycle. Any error shows the network error toast.
        ApiManager.getInstance().getApi().requestEmailVerify()
                .compose(RxUtils.ioToMain())
                .as(RxUtils.bindLifecycle(this))
                .subscribe(this::handleSendEmailResponse
                        , throwable -> ToastUtils.showShortRes(R.string.network_error)
                );
    }

    private void handleSendEmailResponse(HttpResponse response) throws Exception {
        // Code 0 confirms the email was sent and code 1008009 opens the profile screen. Any other
        // code is ignored.
        if (response.getCode() == 0) {
            ToastUtils.showShort("Email sent successfully,please go to confirm");
        } else if (response.getCode() == 1008009) {
            ActivityJumper.startActivity(requireContext(), ProfileActivity.class);
        }
    }


    public final void fetchProfile() {
        if (!isAlive()) {
            return;
        }
        // Bound to the fragment's lifecycle. Errors only hide the loading dialog.
        ApiManager.getInstance().getApi().getProfile()
                .compose(IoScheduler.getInstance().getScheduler())
                .compose(MainScheduler.getScheduler())
                .as(RxUtils.bindLifecycle(this))
                .subscribe(this::handleProfile, this::onProfileError);
    }

    private void handleProfile(ProfileBean bean) throws Exception {
        // A visitor is sent to the welcome screen with login_start_type 2. A user with no email
        // goes to the profile screen flagged H5_TO_PROFILE. A user who has an email gets the
        // verify-email dialog.
        boolean visitorLogin = SpUtils.getBoolean("is_visitor_login", false);
        if (visitorLogin) {
            Bundle bundle = new Bundle();
            bundle.putInt("login_start_type", 2);
            FragmentActivity activity = requireActivity();
            Objects.requireNonNull(activity);
            ActivityJumper.startActivityWithExtras(activity, WelcomeActivity.class, bundle);
        } else {
            if (TextUtils.isEmpty(bean.getEmail())) {
                //说明没有绑定邮箱
                Bundle bundle = new Bundle();
                bundle.putInt("H5_TO_PROFILE", 1);
                ActivityJumper.startActivityWithExtras(requireContext(), ProfileActivity.class, bundle);
            } else {
                //说明只是未验证
                showVerifyDialog();
            }
        }
    }

    private void onProfileError(Throwable throwable) throws Exception {
        hideLoadingDialog();
    }

    public final void openMarket() {
        Context context = requireContext();
        String packageName = context.getPackageName();
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } finally {
            needRateRefresh = true;
        }
    }

    @Override
    public void reportGoogleRateSuccess() {
        // Clearing the flag stops later resumes from telling the presenter about the rating again.
        needRateRefresh = false;
        refreshPage();
    }

    @Override
    public void onGooglePayCancel() {

    }

    @Override
    public void onGooglePaySuccess(String data, String signature) {

    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        String log = "onFragmentResume initSuccess = " + initSuccess;
        if (!initSuccess) {
            loadPage();
        } else {
            if (!needReload) {
                refreshPage();
            }
            if (needRateRefresh) {
                presenter.onRateReturned();
            }
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void refreshImage(String url) {

    }

    public void showErrorView() {
        // The view may already be unbound, so it is checked for null. Retry runs a full loadPage.
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView("", "1");
        emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        loadPage();
    }
}
