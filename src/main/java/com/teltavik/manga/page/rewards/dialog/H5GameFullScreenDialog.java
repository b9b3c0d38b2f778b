/*
 * Shows a web game in a full-screen dialog built around a WebView, and relays app events to the
 * page by loading "javascript:" URLs. onCreate resolves what to load: either an H5GameInfo parsed
 * from JSON, or a raw URL with the user id, token, device and channel appended. onCreateView then
 * configures the WebView settings and clients before loadGamePage sizes the view and starts the
 * load. The progress callback sets loaded and ready, which gate the one-time landscape switch and
 * the coin refresh on resume. EventBus events close the dialog or open an H5GameTopUpDialog;
 * registration happens in onCreate and is undone in onDestroy.
 */
package com.teltavik.manga.page.rewards.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.kotlin.ui.mine.dialog.BaseDialogFragment;
import com.teltavik.manga.page.h5.mvp.H5Presenter;

import app.mvp.ErrorViewHelper;
import app.novel.manga.base.web.UrlUtils;
import app.analytics.EventTracker;
import app.analytics.TrackingConstants;
import app.util.SpUtils;
import app.shared.core.common.setup.FragmentSetup;
import app.databinding.layout.DialogH5GameFullScreenBinding;
import app.shared.core.ui.rewards.game.H5GameCloseEvent;
import app.shared.core.ui.rewards.game.H5GameInfo;
import app.shared.core.ui.rewards.game.H5GameTopUpEvent;
import app.shared.core.ui.web.mvp.H5View;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class H5GameFullScreenDialog extends BaseDialogFragment
        implements H5View {

    /**
     * Filled from the game_url argument in onCreate, but loadGamePage overwrites it with game.url
     * whenever a game object exists, so the game object wins.
     */
    public String url = "";
    /**
     * Null when built with newInstanceFromUrl; several branches test it to choose between per-game
     * settings and fixed URL checks.
     */
    public H5GameInfo game;
    public H5Presenter presenter;
    public DialogH5GameFullScreenBinding binding;
    /**
     * Ensures the landscape switch runs at most once per dialog, even if progress reaches 100
     * again on a later load.
     */
    public boolean loaded = false;
    /**
     * Set each time progress reaches 100; onResume pushes updateCoin only after this, so the page
     * script has loaded.
     */
    public boolean ready = false;
    public DismissListener dismissListener = null;


    private void loadUrl(String url) {
        binding.webView.loadUrl(url);
    }

    // Tells the web game the keyboard height and keeps the WebView above the keyboard
    private void onKeyboardHeightChanged(int keyboardHeight) {
        // The height is formatted as a decimal inside quotes, so the page receives a string; for
        // example 840 gives javascript:keyboardHide('840');.
        String jsCode =
                String.format(Locale.getDefault(), "javascript:keyboardHide('%d');", keyboardHeight);
        System.out.println("-------->" + jsCode);
        // Posted to the UI thread because WebView calls must run there.
        ThreadUtils.runOnUiThread(() -> loadUrl(jsCode));


        // The bottom margin is set to the keyboard height, which shrinks the WebView from below so
        // its content sits above the keyboard; a height of 0 restores it. The cast requires the
        // WebView's parent to be a FrameLayout.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) binding.webView.getLayoutParams();
        params.bottomMargin = keyboardHeight;
        binding.webView.setLayoutParams(params);
    }



    /**
     * Bound to the root layout, so any tap that reaches the root rather than the WebView closes
     * the dialog.
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Runs the page's updateCoin after onGooglePaySuccess so the game shows the new balance.
     */
    private void refreshCoinsAfterPurchase() {
        binding.webView.loadUrl("javascript:updateCoin()");
    }

    /**
     * Same page call as the other refresh methods; reached through onTopUpDismissed after a top-up
     * dialog purchase.
     */
    private void refreshCoins() {
        binding.webView.loadUrl("javascript:updateCoin()");
    }

    /**
     * Handed to H5GameTopUpDialog as its PaySuccessListener; it hops to the UI thread before
     * touching the WebView.
     */
    private void onTopUpDismissed() {
        ThreadUtils.runOnUiThread(() -> {
            refreshCoins();
        });
    }

    /**
     * Used by onResume once the page is ready, so the coin display catches up with purchases made
     * elsewhere.
     */
    private void refreshCoinsOnResume() {
        binding.webView.loadUrl("javascript:updateCoin()");
    }


    /**
     * The game is stored as JSON under "h5Game" in the fragment arguments, and onCreate parses it
     * back.
     */
    public static H5GameFullScreenDialog newInstance(
                                                     H5GameInfo resp) {
        Bundle bundle = new Bundle();
        bundle.putString("h5Game", GsonUtils.toJson(resp));
        H5GameFullScreenDialog dialog = new H5GameFullScreenDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * onCreate appends user parameters with "&", so the given URL must already carry a query
     * string.
     */
    public static H5GameFullScreenDialog newInstanceFromUrl(
                                                     String url) {
        Bundle bundle = new Bundle();
        bundle.putString("game_url", url);
        H5GameFullScreenDialog dialog = new H5GameFullScreenDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    /**
     * Needs binding to be inflated; besides the settings it registers a keyboard listener on the
     * activity and a chrome client that drives the progress bar, visibility and orientation.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ResourceAsColor"})
    public final void initWebSettings() {
        WebSettings ws = binding.webView.getSettings();
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setJavaScriptEnabled(true);
        ws.setSupportMultipleWindows(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // Cache-first mode serves cached resources even when stale; loadGamePage clears the cache
        // before each load, so the first load still fetches fresh copies.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setBlockNetworkImage(false);
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setTextZoom(100);
        ws.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Registered against the activity; onDestroyView removes it through the activity window,
        // so the two calls must stay paired.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity(), height -> {
            onKeyboardHeightChanged(height);
        });


        binding.webView.setWebChromeClient(new WebChromeClient() {

            private void showWebView() {
                binding.webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the WebView stays INVISIBLE, so it keeps its layout while the progress
                // bar shows the percentage. At 100 the bar hides and the WebView appears 100 ms
                // later.
                if (newProgress == 100) {
                    // Loading completed
                    binding.progressBar.setVisibility(View.GONE);
                    binding.webView.postDelayed(this::showWebView, 100);

                    // Landscape games switch the screen to landscape once
                    if (game != null) {
                        // The landscape flag is compared as the string "1"; any other value, or
                        // null, keeps portrait.
                        if (!loaded && "1".equals(game.landscape)) {
                            loaded = true;
                            ScreenUtils.setLandscape(requireActivity());
                        }
                    } else {
                        // Without a game object, orientation depends only on whether url contains
                        // this fixed address.
                        String gameUrlLoaded = "https://cdn.example/games/liberty_bell2/index.html?istory=true";
                        String currentUrl = url;
                        if (!loaded && currentUrl.contains(gameUrlLoaded)) {
                            loaded = true;
                            ScreenUtils.setLandscape(requireActivity());
                        }
                    }

                    ready = true;
                } else {
                    // Loading in progress
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(newProgress);
                    binding.webView.setVisibility(View.INVISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }


    public final void initWebViewClient() {
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                try {
                    String originalResource = binding.webView.getOriginalUrl();
                } catch (Exception e) {
                    // Do nothing
                }
            }

            // Reports success only for the tracking flags that onPageStarted enabled from the URL.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (TrackingConstants.getWelfareEnabled()) {
                    EventTracker.reportWelfareLoad("success");
                }
                if (TrackingConstants.getLotteryEnabled()) {
                    EventTracker.reportLotteryLoad("success");
                }
                if (TrackingConstants.getInviteEnabled()) {
                    EventTracker.reportInviteLoad("success");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Flags are recomputed from every starting URL, so each load decides which load
                // reports apply.
                TrackingConstants.updateWelfareFlag(url);
                TrackingConstants.updateLotteryFlag(url);
                TrackingConstants.updateInviteFlag(url);
            }

            // Any reported error sends all three failure reports and clears the flags, so a later
            // onPageFinished reports no success for them.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                EventTracker.reportWelfareLoad("fail");
                EventTracker.reportLotteryLoad("failed");
                EventTracker.reportInviteLoad("failed");
                TrackingConstants.setWelfareEnabled(false);
                TrackingConstants.setLotteryEnabled(false);
                TrackingConstants.setInviteEnabled(false);
            }

            // If UrlUtils.handleUrlScheme handles the URL, returning true stops the WebView from
            // navigating; otherwise default handling applies.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String urlStr = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri url = request.getUrl();
                    urlStr = url.toString();
                }
                String logMessage = "shouldOverrideUrlLoading: " + urlStr;
                boolean isDeepLink = UrlUtils.handleUrlScheme(requireContext(), urlStr, false, "");

                if (isDeepLink) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }


        });
    }





    /**
     * A game's heightRatio is a string multiplier of the screen height, and "0" keeps the layout
     * height. For example, a 2000 px screen with "0.8" gives 1600 px. A non-numeric or null ratio
     * throws from Float.parseFloat. Without a game, the fixed URL gets 1.4 times the screen height
     * (2000 gives 2800), which is taller than the screen.
     */
    public final void loadGamePage() {
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) binding.webView.getLayoutParams();
        if (game != null) {
            url = game.url;
            String geValue = game.heightRatio;
            if (!"0".equals(geValue)) {
                layoutParams.height = (int) (ScreenUtils.getScreenHeight() * Float.parseFloat(geValue));
            }
        } else {
            String gameUrlLoaded = "https://cdn.example/games/luck77/index.html?istory=true";
            float ratio = 1.4f;
            if (url.contains(gameUrlLoaded)) {
                layoutParams.height = (int) (ScreenUtils.getScreenHeight() * ratio);
            }

        }
        Map<String, String> extraHeaders = new HashMap<>(2);
        extraHeaders.put("Pragma", "public");
        // 60*60*24*365 = 31,536,000 seconds, which is one year.
        extraHeaders.put("Cache-Control", "public, max-age=" + 60 * 60 * 24 * 365);
        // History and cached files, including disk files, are cleared before every load, so each
        // dialog starts from a fresh network fetch.
        binding.webView.clearHistory();
        binding.webView.clearCache(true);
        presenter.recordUrl(requireContext(), url, false);
        binding.webView.loadUrl(url, extraHeaders);
    }

    /**
     * The guard avoids registering twice, which EventBus rejects with an exception.
     */
    public final void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup, presenter and EventBus registration come before argument parsing; binding does
        // not exist yet, so nothing here touches views.
        FragmentSetup.apply(this);
        presenter = new H5Presenter(this);
        registerEventBus();
        Bundle arguments = getArguments();
        if (arguments != null) {
            String game = arguments.getString("h5Game","");
            if (!TextUtils.isEmpty(game)) {
                this.game = GsonUtils.fromJson(game, H5GameInfo.class);
            }
            String gameUrl = arguments.getString("game_url", "");
            if (!TextUtils.isEmpty(gameUrl)) {
                url = String.format(Locale.getDefault(), "%s&uid=%s&token=%s&device=%s&channel=%s", gameUrl,
                        SpUtils.getInt(Utils.getApp(), "user_id", 0), SpUtils.getString(Utils.getApp(), "user_token", ""), "android","LiteIStory");
            }
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The status bar is hidden and the dim amount is set to 0, so the activity behind is not
        // darkened.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);

        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        immersionBar.init();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0f);
        }
        binding = DialogH5GameFullScreenBinding.inflate(inflater, container, false);

        binding.rootLayout.setOnClickListener(this::onCloseClick);

        // Settings and clients must be in place before loadGamePage starts the load, or the first
        // page would miss JavaScript and the callbacks.
        initWebSettings();
        initWebViewClient();

        loadGamePage();


        return binding.getRoot();

    }

    /**
     * Unregisters the keyboard listener, destroys the WebView, then detaches it from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().getWindow());
        binding.webView.destroy();
        ViewGroup webViewParent = (ViewGroup) binding.webView.getParent();
        if (webViewParent != null) {
            webViewParent.removeView(binding.webView); // Ensure the WebView is removed from its parent
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration is tied to onCreate and onDestroy rather than to the view, so close and
        // top-up events still arrive while the view is absent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The listener runs before super. Orientation is reset whenever the screen is landscape,
     * whether or not this dialog switched it.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onDismiss(dialog);
        if (ScreenUtils.isLandscape()) {
            ScreenUtils.setPortrait(requireActivity());
        }

    }

    /**
     * Posts the coin refresh to the UI thread because this callback may arrive off it.
     */
    @Override
    public void onGooglePaySuccess(String type, String orderId) {
        System.out.println("-------->javascript:updateCoin()");
        ThreadUtils.runOnUiThread(() -> {
            refreshCoinsAfterPurchase();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onH5GameCloseEvent(H5GameCloseEvent event) {
        dismiss();
    }

    /**
     * Each event opens a new top-up dialog as a child fragment. Exceptions from show are
     * swallowed, in which case no dialog appears. The listener is attached after show; that is
     * enough because it is read only on purchase success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onH5GameTopUpEvent(H5GameTopUpEvent event) {
        String eventInfo = "onEventMethod() called with: event = [" + GsonUtils.toJson(event) + "]";
        try {
            H5GameTopUpDialog dialog = new H5GameTopUpDialog();
            dialog.show(getChildFragmentManager(), "H5GameTopUpDialog");
            dialog.setPaySuccessListener(this::onTopUpDismissed);
        } catch (Exception e) {
            String error = "onH5GameTopUpEvent: " +  e;
        }
    }

    /**
     * Skipped until the first load completes; any exception while posting is ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ready) {
            try {
                ThreadUtils.runOnUiThread(() -> {
                    refreshCoinsOnResume();
                });
            } catch (Exception e) {
                // Do nothing
            }

        }
    }

    /**
     * The H5View display methods all delegate to ErrorViewHelper with this fragment.
     */
    @Override
    public EmptyErrorView getErrorView() {
        return ErrorViewHelper.getErrorView(this);
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViewHelper.hideErrorView(this);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViewHelper.setErrorViewGone(this);
    }

    @Override
    public void showEmptyErrorView(String message, String code) {
        ErrorViewHelper.showEmptyError(this, message, code);
    }

    @Override
    public void showLoadingDialog() {
        ErrorViewHelper.showDefaultEmptyError(this);
    }

    @Override
    public void showMessage(String message, int code) {
        ErrorViewHelper.showErrorToast(this, message, code);
    }

    @Override
    public void showMessage(String message) {
        ErrorViewHelper.showToast(this, message);
    }

    @Override
    public void showMessage(int messageStringId) {
        ErrorViewHelper.showToastCode(this, messageStringId);
    }

    @Override
    public void refreshImage(String url) {
    }

    @Override
    public void reportGoogleRateSuccess() {
    }

    @Override
    public void reportNotifySettingSuccess() {
    }

    @Override
    public void onVideoReward() {
    }

    @Override
    public void onGooglePayCancel() {
    }

    /**
     * Called from onDismiss before the fragment's own dismissal handling.
     */
    public interface DismissListener {
        void onDismiss();
    }

}
