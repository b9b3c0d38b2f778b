/*
 * The app's main screen: it hosts five tab pages in a pager driven by a bottom tab bar, and it
 * shows promotional pops that the presenter hands to setPopWindow. onCreate builds the home ad
 * dialog and starts the presenter's loads, and initView sets up the tabs and opens any launch URL
 * 200 ms later. Pop items are sorted by style code. Code 0 is a once-a-day big dialog, code 1 is a
 * closeable cover, and other codes are a floating cover that slides aside while the user scrolls
 * and returns 500 ms after release. currentTab, styleCode, coverShown, coverOffset and hideTimer
 * are the shared state that ties tab switching, touch handling and the cover animations together.
 * Back presses try the rewards WebView first, then a library fragment, then a double press within
 * 2 s that exits the process.
 */
package com.teltavik.manga.page.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.DialogHomeAdvView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.base.widgets.TabViewPager;
import com.teltavik.manga.kotlin.widget.URLSVGAImageView;
import com.teltavik.manga.page.discover.DiscoverTabFragment;
import com.teltavik.manga.page.genres.GenresTabFragment;
import com.teltavik.manga.page.library.LibraryFragment;
import com.teltavik.manga.page.main.preferences.PreferenceFragment;
import com.teltavik.manga.page.main.datasource.PopBean;
import com.teltavik.manga.page.main.mvp.MainPresenter;
import com.teltavik.manga.page.main.widget.MainTabView;
import com.teltavik.manga.page.main.widget.RecommendView;
import com.teltavik.manga.page.mine.InboxActivity;
import com.teltavik.manga.page.mine.MineFragment;
import com.teltavik.manga.page.rewards.RewardsFragment;
import com.teltavik.manga.page.topon.TopOnAdManager;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import app.analytics.EventTracker;
import app.bootstrap.AdjustManager;
import app.bootstrap.AdjustManager.DeeplinkListener;
import app.bootstrap.UpdateManager;
import app.bootstrap.UpdateManager.VersionCallback;
import kotlin.Unit;
import app.config.ApiConstants;
import app.library.event.LibraryEditEvent;
import app.login.event.LoginOutEvent;
import app.main.dialog.WelcomeBackDialog;
import app.main.event.MainHomeAdEvent;
import app.main.event.MainSelectRewardTabEvent;
import app.main.event.MainTabEvent;
import app.main.mvp.MainBasePresenter;
import app.main.mvp.MainView;
import app.mvp.ErrorViewHelper;
import app.router.Router;
import app.statusbar.StatusBarHelper;
import app.ui.MainPagerAdapter;
import app.util.ActivityJumper;
import app.util.AppState;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.ScreenUtils;
import app.util.SpUtils;
import app.util.TimeUtils;
import app.util.ToastUtils;

import common.util.ClickHelper;
import common.util.UserHelper;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * Implements MainView so the presenter can deliver pop items, welcome-back values and loading or
 * error states here. The TabLayout callbacks run the same per-tab handling as selectTab.
 */
public class MainActivity extends BaseMvpActivity<MainBasePresenter> implements MainView, TabLayout.OnTabSelectedListener {
    public StatusBarHelper statusBar;

    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    @BindView(R.id.fm_container)
    public TabViewPager fgContainer;
    @BindView(R.id.tl_main_tab)
    public MainTabView tlMainTab;
    @BindView(R.id.frame_touch)
    public RelativeLayout frame_touch;
    @BindView(R.id.recommend_view)
    public RecommendView recommend_view;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.cl_close_cover)
    public ConstraintLayout clCloseCover;
    @BindView(R.id.iv_close_cover)
    public AppCompatImageView ivCloseCover;
    @BindView(R.id.iv_close_svg_cover)
    public URLSVGAImageView ivCloseSVGCover;
    @BindView(R.id.iv_suspension_cover)
    public AppCompatImageView ivSuspensionCover;

    /**
     * currentTab starts at 1, the discover page. Indices follow the fragment order in initTabs: 0
     * library, 1 discover, 2 rewards, 3 genres, 4 mine. coverOffset is the horizontal slide
     * distance measured in showSuspensionCover.
     */
    public int currentTab = 1, coverOffset;
    /**
     * Set to false by slideOutCover and to true by slideInCover, at the moment each animation
     * starts rather than when it ends.
     */
    public boolean coverShown = true;
    /**
     * Last Y seen by dispatchTouchEvent. It is updated on every move, so the 10 px threshold
     * applies to each step, not to the whole drag.
     */
    public float touchY;
    /**
     * Style code of the last non-zero pop item that setPopWindow processed. It stays 0 until then,
     * and showDiscoverTab reads it to restore the matching cover.
     */
    public int styleCode;
    /**
     * 0 until the first back press; isExitApp compares the current time against it.
     */
    public long lastBackPressTime;
    public PopBean.ItemsBean suspensionBean;

    /**
     * Created during field initialisation on the thread that constructs the activity. It delays
     * openIntentUrl, and onDestroy removes showAdRunnable from it.
     */
    public Handler handler = new Handler();
    public Runnable showAdRunnable;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_main);
    }

    {
        // Instance initializers run before onCreate, so showAdRunnable is already set when
        // onDestroy removes it from the handler.
        showAdRunnable = this::createHomeAdDialog;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the ad manager with this activity before the home ad dialog is built and any
        // pop data is requested.
        TopOnAdManager.getInstance().init(this);

        // Creates homeAdDialog now: setPopWindow and showStyleZeroPop depend on it existing by the
        // time pop data arrives.
        createHomeAdDialog();

        // Any touch on the overlay frame detaches the recommend view, and the event is consumed
        // there.
        frame_touch.setOnTouchListener(this::onFrameTouch);

        // Runs once per creation; onResume separately calls refresh each time the screen returns.
        mPresenter.loadMainData();
        // The inbox's messages since the last sync, which the discover tab's red dot counts.
        for (int pushType : InboxActivity.PUSH_TYPES) {
            mPresenter.loadNotifyMessages(pushType);
        }
        // Handles an email record id in the launch intent; onNewIntent does the same for later
        // intents.
        handleEmailRecord(getIntent());
    }

    /**
     * Returning true consumes the touch, so it does not reach the views beneath the overlay.
     */
    private boolean onFrameTouch(View v, MotionEvent event) {
        detachRecommendView();
        return true;
    }

    /**
     * Set just before System.exit in onBackPressed; onDestroy checks it again and exits as well.
     */
    public boolean exitRequested = false;

    @Override
    public void onBackPressed() {
        // Tab 2 holds the RewardsFragment. While its WebView has history, back steps through that
        // history instead of counting toward exit.
        if (currentTab == 2) {
            Fragment fragment = tabAdapter.getFragment(2);
            if (fragment != null && fragment instanceof RewardsFragment) {
                WebView webView = ((RewardsFragment) fragment).getWebView();
                if (webView != null) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return;
                    }
                }
            }
        }

        // The && short-circuits, so isExitApp, which shows the toast and records the press time,
        // runs only when no library fragment consumed the press.
        if (!isFragmentInterceptBackPressed() && isExitApp()) {
            exitRequested = true;
            System.exit(0);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling hideTimer stops a pending RestoreCoverTask from posting an animation after
        // the screen is gone.
        if (handler != null) {
            handler.removeCallbacks(showAdRunnable);
        }
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        super.onDestroy();
        // Dismisses the home ad dialog if it is still on screen when the activity is destroyed.
        if (homeAdDialog != null && homeAdDialog.isShowing()) {
            homeAdDialog.dismiss();
            homeAdDialog = null;
        }

        if (exitRequested) {
            System.exit(0);
        }
    }

    public MyCustomDialog msgDialog;

    /**
     * Shows the prompt only when isOpen is false and the "is_open_msg_dialog" flag is still true,
     * which it is by default. Both buttons clear the flag, so after one answer the prompt is not
     * shown again.
     */
    public void checkNotifySetting(boolean isOpen) {
        boolean b = SpUtils.getBoolean(this, "is_open_msg_dialog", true);
        if (!isOpen && b) {
            showMsgDialog();
        }
    }

    public final void showMsgDialog() {
        msgDialog = new MyCustomDialog.Builder(this, R.style.translate_no_tittle_dialog)
                .setContentResId(R.layout.dialog_custom_common_style_dialog)
                .setText(R.id.tv_title, getString(R.string.txt_msg_send, UserHelper.getAccount()))
                .setText(R.id.tv_content, getString(R.string.txt_msg_notify))
                .setText(R.id.tv_left, getString(R.string.txt_msg_no))
                .setText(R.id.tv_understand, getString(R.string.txt_msg_yes))
                .setViewClick(R.id.tv_left, this::onMsgDialogCancel)
                .setViewClick(R.id.tv_understand, this::onMsgDialogConfirm)
                .setWidth(300)
                .setHeight(0)
                .build();
        ToastUtils.showDialog(msgDialog);
    }

    private void onMsgDialogCancel(View v, View view) {
        SpUtils.putWithContext(this, "is_open_msg_dialog", false);
    }

    private void onMsgDialogConfirm(View v, View view) {
        SpUtils.putWithContext(this, "is_open_msg_dialog", false);
        // Confirm also opens the system notification settings for this app.
        AppUtils.openNotificationSettings(this, getApplicationInfo());
    }

    @SuppressLint("ClickableViewAccessibility")
    public void detachRecommendView() {
        try {
            recommend_view.detach();
            frame_touch.setOnTouchListener(null);//解除原有的触摸关联
            frame_touch.setVisibility(View.GONE);
            frame_touch = null;
            recommend_view = null;
        } catch (Exception ex) {
        }
    }

    /**
     * Example: a first press at t=10000 shows the toast, stores 10000 and returns false. A press
     * at 11500 is 1500 ms later, which is not over 2000, so it returns true. A press at 12500
     * would instead show the toast again and store a new time.
     */
    public boolean isExitApp() {
        long currentTimeMillis = System.currentTimeMillis();
        if (lastBackPressTime == 0 || currentTimeMillis - lastBackPressTime > 2000) {
            ToastUtils.showToast(R.string.click_again_to_exit_app);
            lastBackPressTime = currentTimeMillis;
            return false;
        }

        return true;
    }

    /**
     * Fragments are asked only while the AppState flag is set. The flag is cleared before asking,
     * so each time it is set allows one interception attempt. The first LibraryFragment whose
     * onBackPressed returns true consumes the press.
     */
    public boolean isFragmentInterceptBackPressed() {
        boolean intercept = false;
        if (AppState.isBackIntercepting()) {
            AppState.setBackIntercepting(false);
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof LibraryFragment) {
                    LibraryFragment libraryFragment = (LibraryFragment) fragment;
                    boolean result = libraryFragment.onBackPressed();
                    if (result) {
                        intercept = true;
                        break;
                    }
                }
            }
        }

        return intercept;
    }

    private void openIntentUrl() {
        // Reads the URL that start() stored under KEY_DATA_URL; initView runs this 200 ms after
        // setup.
        String url = getIntent().getStringExtra(KEY_DATA_URL);
        openDataUrl(url);
    }

    /**
     * The literal text "null" is treated the same as no URL. Without a URL, a cached Adjust
     * deeplink is opened if there is one. Otherwise a listener is registered so a deeplink that
     * arrives later opens through openUri. Any exception is swallowed.
     */
    public final void openDataUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                Router.openUrl(MainActivity.this, url, true);
            } else {
                // 没有缓存的deeplink时等待回调
                if (TextUtils.isEmpty(AdjustManager.getInstance().deeplinkUrl)) {
                    AdjustManager.getInstance().setDeeplinkListener(new DeeplinkListener() {
                        @Override
                        public void setDeeplink(Uri data) {
                            openUri(data);
                        }
                    });
                } else {
                    Router.openUrl(MainActivity.this, AdjustManager.getInstance().deeplinkUrl, true);
                }
            }
        } catch (Exception ex) {
        }
    }

    private void openUri(Uri data) {
        // Router takes a string, so the Uri is passed in its string form.
        Router.openUrl(MainActivity.this, String.valueOf(data), true);
    }

    /**
     * Placeholder until initTabs replaces it with a fixed-size list of the five pages.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public MainPagerAdapter tabAdapter;

    public final void initTabs() {
        // This order fixes the tab indices that selectTab, onTabSelected, onBackPressed and
        // onMainTabEvent all rely on.
        fragments = Arrays.asList(new LibraryFragment(),
                new DiscoverTabFragment(),
                new RewardsFragment(),
                new GenresTabFragment(),
                new MineFragment());
        tabAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        fgContainer.setAdapter(tabAdapter);
        // 必须配置缓存的页面个数,这里设置为总的个数
        fgContainer.setOffscreenPageLimit(fragments.size());
        tlMainTab.setOnTabClickListener(position -> selectTab(position));
        tlMainTab.init();
        // Highlights currentTab, which is 1 on first creation.
        tlMainTab.setTab(currentTab);
    }

    /**
     * currentTab is stored before the handler runs because the show methods and dispatchTouchEvent
     * read it. A position outside 0 to 4 moves the pager but runs no handler.
     */
    private void selectTab(int position) {
        currentTab = position;

        fgContainer.setCurrentItem(position);

        // 底部菜单监听
        switch (currentTab) {
            case 0:
                showLibraryTab();
                break;
            case 1:
                showDiscoverTab();
                break;
            case 2:
                showRewardsTab();
                break;
            case 3:
                showGenresTab();
                break;
            case 4:
                showMeTab();
                break;
        }
    }

    /**
     * Empty hook called first by the library, discover, genres and mine handlers.
     */
    public final void prepareTab() {
    }

    /**
     * Empty hook called first by showRewardsTab.
     */
    public final void prepareRewardsTab() {
    }

    /**
     * Leaving discover hides both cover kinds and cancels any pending restore, so a
     * RestoreCoverTask cannot slide the floating cover back on another page. The genres, mine and
     * rewards handlers repeat this.
     */
    public final void showLibraryTab() {
        prepareTab();
        EventTracker.track("library_click", "library_tabbar_click");
        // clearAnimation drops the fill-after slide, so the cover starts from its rest position
        // when discover shows it again.
        ivSuspensionCover.clearAnimation();
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (ivSuspensionCover != null) {
            ivSuspensionCover.invalidate();
            ivSuspensionCover.setVisibility(View.GONE);
        }
        ivClose.setVisibility(View.GONE);
        clCloseCover.setVisibility(View.GONE);
    }

    public final void showDiscoverTab() {
        prepareTab();
        EventTracker.track("discover_click", "discover_tabbar_click");
        // Style 1 brings back the closeable cover frame. The close icon appears only if one of the
        // cover images is visible, which means one of them has loaded.
        if (styleCode == 1) {
            clCloseCover.setVisibility(View.VISIBLE);
            if (ivCloseCover.getVisibility() == View.VISIBLE || ivCloseSVGCover.getVisibility() == View.VISIBLE) {
                ivClose.setVisibility(View.VISIBLE);
            }
        }
        // Style 2 makes the floating cover visible and reloads its image through
        // showSuspensionCover, which also re-measures coverOffset.
        if (styleCode == 2) {
            if (ivSuspensionCover != null) {
                ivSuspensionCover.clearAnimation();
                ivSuspensionCover.invalidate();
                ivSuspensionCover.setVisibility(View.VISIBLE);
            }
            showSuspensionCover();
        }
    }

    public final void showMeTab() {
        prepareTab();
        EventTracker.track("me_click", "me_tabbar_click");
        ivSuspensionCover.clearAnimation();
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (ivSuspensionCover != null) {
            ivSuspensionCover.invalidate();
            ivSuspensionCover.setVisibility(View.GONE);
        }
        ivClose.setVisibility(View.GONE);
        clCloseCover.setVisibility(View.GONE);
    }

    public final void showGenresTab() {
        prepareTab();
        EventTracker.track("genres_click", "genres_tabbar_click");
        ivSuspensionCover.clearAnimation();
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (ivSuspensionCover != null) {
            ivSuspensionCover.invalidate();
            ivSuspensionCover.setVisibility(View.GONE);
        }
        ivClose.setVisibility(View.GONE);
        clCloseCover.setVisibility(View.GONE);
    }

    public final void showRewardsTab() {
        prepareRewardsTab();
        EventTracker.track("me_click", "rewards_tabbar_click");
        ivSuspensionCover.clearAnimation();
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (ivSuspensionCover != null) {
            ivSuspensionCover.invalidate();
            ivSuspensionCover.setVisibility(View.GONE);
        }
        ivClose.setVisibility(View.GONE);
        clCloseCover.setVisibility(View.GONE);
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Runs on every resume, including the first one after onCreate.
            mPresenter.refresh();
        }
    }

    /**
     * Because the subscription is sticky, this receives the last posted LibraryEditEvent even if
     * it was posted before registration. Editing hides the tab bar and zeroes the content's bottom
     * margin; leaving edit mode restores a 49 dp margin.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLibraryEditEvent(LibraryEditEvent event) {
        if (tlMainTab != null) {
            tlMainTab.setVisibility(event.editing ? View.GONE : View.VISIBLE);
        }
        if (rlContent != null) {
            if (event.editing) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlContent.getLayoutParams();
                layoutParams.bottomMargin = 0;
                rlContent.setLayoutParams(layoutParams);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlContent.getLayoutParams();
                layoutParams.bottomMargin = DensityUtils.dp2px(this, 49.0F);
                rlContent.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * These extra keys are shared by the start() overloads and the intent readers below.
     */
    private static final String KEY_IS_REGISTER = "is_register";
    private static final String KEY_AWARD_BONUS = "award_bonus";
    private static final String KEY_DATA_URL = "key_data_url";
    /**
     * Built once by showRegisterDialog and reused afterwards.
     */
    public MyCustomDialog registerDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(MainTabEvent event) {
        // Position 3 is the genres page. event.data is forwarded to that fragment's own tab
        // selection before the pager moves; the cast holds because initTabs puts GenresTabFragment
        // at index 3.
        if (tabAdapter != null && event.position == 3) {
            GenresTabFragment fragment = (GenresTabFragment) tabAdapter.getFragment(event.position);
            fragment.selectTab(event.data);
        }
        fgContainer.setCurrentItem(event.position);
        tlMainTab.setTab(event.position);
    }

    /**
     * There are two paths here. A fresh registration shows the preference picker and the bonus
     * dialog, whose buttons request the pop window. Any other launch first runs the version check
     * and then loadHomeAdIfNeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMainHomeAdEvent(MainHomeAdEvent event) {
        // After registering, the bonus dialog comes first; its buttons then request the pop window.
        if (getIntent().getBooleanExtra(KEY_IS_REGISTER, false)) {
            // A new user picks reading preferences first; the bonus dialog waits beneath.
            new PreferenceFragment().show(getSupportFragmentManager(), "PreferenceFragment");
            showRegisterDialog(getIntent().getIntExtra(KEY_AWARD_BONUS, 0));
            return;
        }
        UpdateManager.getInstance().checkVersion(new VersionCallback() {
            @Override
            public void callback() {
                loadHomeAdIfNeeded();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabSelectRewardTabEvent(MainSelectRewardTabEvent event) {
        // Highlights the rewards tab, index 2.
        tlMainTab.setTab(2);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents with no extras are ignored entirely, including any email record id.
        if (intent.getExtras() == null) {
            return;
        }

        String url = intent.getStringExtra(KEY_DATA_URL);
        // A URL takes priority. Otherwise the page index, which start() wrote as decimal text, is
        // parsed back: start(ctx, 3) stores "3", which selects item 3, the genres page.
        if (TextUtils.isEmpty(url) || url.equals("null")) {
            String index = intent.getStringExtra("page_one_level_index");
            if (!TextUtils.isEmpty(index)) {
                fgContainer.setCurrentItem(Integer.parseInt(index));
                tlMainTab.setTab(Integer.parseInt(index));
            }
        } else {
            openDataUrl(url);
        }
        // Runs on both the URL path and the index path.
        handleEmailRecord(intent);
    }

    public final void loadHomeAdIfNeeded() {
        // The pop request is skipped while an Adjust deeplink URL is cached.
        if (TextUtils.isEmpty(AdjustManager.getInstance().deeplinkUrl)) {
            mPresenter.requestPopWindow();
        }
    }

    private void onRegisterDialogConfirm(View v, View view) {
        // Opens the welfare page of the web app. Like the cancel button, it then requests the pop
        // window, which is how the registration flow reaches the pop request without the version
        // check.
        String url = ApiConstants.webBaseUrl + "#/welfarePage?hideNav=1";
        ActivityJumper.openWeb(this, url);
        mPresenter.requestPopWindow();
    }

    private void onRegisterDialogCancel(View v, View view) {
        mPresenter.requestPopWindow();
    }

    /**
     * Because the dialog is built only once, later calls reuse the first dialog and its title
     * keeps the first awardBonus value.
     */
    public void showRegisterDialog(int awardBonus) {
        if (registerDialog == null) {
            registerDialog = new MyCustomDialog.Builder(this, R.style.translate_no_tittle_dialog)
                    .setContentResId(R.layout.dialog_coin_award)
                    .setText(R.id.tv_title, getResources().getString(R.string.congratulations_on_getting_n_bonus, awardBonus))
                    .setText(R.id.tv_left, getResources().getString(R.string.ok))
                    .setText(R.id.tv_understand, getResources().getString(R.string.check))
                    .setViewClick(R.id.tv_left, this::onRegisterDialogCancel)
                    .setViewClick(R.id.tv_understand, this::onRegisterDialogConfirm)
                    .setWidth(305)
                    .setHeight(0)
                    .build();
        }
        ToastUtils.showDialog(registerDialog);
    }

    @Override
    public void showWelcomeBack(int value) {
        new WelcomeBackDialog(this).show(value);
    }

    /**
     * This overload is used for the registration launch, carrying the bonus amount and an optional
     * URL to open.
     */
    public static void start(Context context, boolean isRegister, int awardBonus, String url) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_REGISTER, isRegister);
        bundle.putInt(KEY_AWARD_BONUS, awardBonus);
        bundle.putString(KEY_DATA_URL, url);
        ActivityJumper.start(context, MainActivity.class, bundle);
    }

    public static void start(Context context, int index) {
        Bundle bundle = new Bundle();
        // The index is stored as text; onNewIntent parses it back with Integer.parseInt.
        bundle.putString("page_one_level_index", index + "");
        ActivityJumper.start(context, MainActivity.class, bundle);
    }

    public static void start(Context context, int index, String emailId) {
        Bundle bundle = new Bundle();
        bundle.putString("page_one_level_index", index + "");
        // The email record id is read back by handleEmailRecord.
        bundle.putString("key_email_record_id", emailId);
        ActivityJumper.start(context, MainActivity.class, bundle);
    }

    @Override
    public void initView() {
        statusBar = StatusBarHelper.with(this);
        statusBar.setLightStatusBar(true);
        statusBar.apply();

        // openIntentUrl is posted before initTabs runs but executes 200 ms later, after the tabs
        // exist.
        handler.postDelayed(this::openIntentUrl, 200);

        initTabs();
    }

    @Override
    public MainPresenter createPresenter() {
        // The base class keeps this presenter as mPresenter, which every load and report call here
        // goes through.
        return new MainPresenter(this);
    }

    @Override
    public void onLoginOutEvent(LoginOutEvent event) {
        // After the base handling, the welcome screen is opened with 1 and a token-invalid toast
        // is shown.
        super.onLoginOutEvent(event);
        WelcomeActivity.start(this, 1);
        ToastUtils.showToast(R.string.token_is_invalid);
    }

    /**
     * Does the same as selectTab, except that any position other than 0 to 3 runs showMeTab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        fgContainer.setCurrentItem(position);
        currentTab = position;
        if (position == 0) {
            showLibraryTab();
        } else if (position == 1) {
            showDiscoverTab();
        } else if (position == 2) {
            showRewardsTab();
        } else if (position == 3) {
            showGenresTab();
        } else {
            showMeTab();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Runs RestoreCoverTask on its own background thread. It is replaced on each release while the
     * cover is hidden.
     */
    public Timer hideTimer;
    /**
     * Time of the last release that scheduled a restore.
     */
    public long lastTouchTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This sees every touch before any child view does, so scrolls anywhere on the page move
        // the floating cover. Tabs 0, 2 and 3 only cancel a pending restore; other tabs track the
        // gesture.
        try {
            if (currentTab == 0 || currentTab == 2 || currentTab == 3) {
                if (hideTimer != null) {
                    hideTimer.cancel();
                }
                return super.dispatchTouchEvent(ev);
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch within 1500 ms of the last release cancels the pending restore,
                    // so the cover stays out while the user keeps scrolling.
                    if ((System.currentTimeMillis() - lastTouchTime) < 1500) {
                        if (hideTimer != null) {
                            hideTimer.cancel();
                        }
                    }

                    touchY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: DOWN at y=500 and then MOVE at y=488 gives 12, which is over 10, so
                    // a shown cover slides out. A later MOVE to y=482 gives only 6 and does
                    // nothing.
                    if (Math.abs(touchY - ev.getY()) > 10) {
                        // 隐藏Cover
                        if (coverShown) {
                            slideOutCover(coverOffset);
                        }
                    }
                    touchY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!coverShown) {
                        lastTouchTime = System.currentTimeMillis();
                        // 延时还原Cover
                        if (hideTimer != null) {
                            hideTimer.cancel();
                        }
                        hideTimer = new Timer();
                        // The cover slides back 500 ms after release. A new Timer is created per
                        // release, in place of the one before, which is cancelled.
                        hideTimer.schedule(new RestoreCoverTask(), 500);
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Runs on the Timer's background thread and posts to the UI thread, where animations must
     * start. coverOffset is read when the task runs, not when it was scheduled.
     */
    public class RestoreCoverTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 还原cover状态
                    slideInCover(coverOffset);
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the window are consumed here and go no further.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Slides the cover from offset back to 0 over 300 ms while fading from half to full opacity.
     * Fill-after keeps the final position.
     */
    public final void slideInCover(int offset) {
        coverShown = true;
        TranslateAnimation slideOutAnim = new TranslateAnimation(offset, 0, 0, 0);
        slideOutAnim.setDuration(300);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(300);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(slideOutAnim);
        animationSet.addAnimation(alphaAnimation);

        if (ivSuspensionCover != null) {
            ivSuspensionCover.startAnimation(animationSet);
        }
    }

    /**
     * A positive offset moves the cover right, mostly off screen, over 300 ms and fades it to half
     * opacity. Fill-after holds it there until slideInCover runs.
     */
    public final void slideOutCover(int offset) {
        coverShown = false;
        TranslateAnimation slideOutAnim = new TranslateAnimation(0, offset, 0, 0);
        slideOutAnim.setDuration(300);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(300);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(slideOutAnim);
        animationSet.addAnimation(alphaAnimation);

        if (ivSuspensionCover != null) {
            ivSuspensionCover.startAnimation(animationSet);
        }
    }

    @Override
    public void setPopWindow(List<PopBean.ItemsBean> list) throws MalformedURLException, NoSuchAlgorithmException {
        // The list is sorted ascending first, so a style 0 dialog is handled before the covers.
        // Each later non-zero item overwrites styleCode, so the highest code wins. A null or empty
        // list only refreshes the recommend background.
        if (list != null && list.size() > 0) {
            sortByStyleCode(list);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStyleCode() == 0) {
                    showStyleZeroPop(list.get(i));
                } else if (list.get(i).getStyleCode() == 1) {
                    styleCode = list.get(i).getStyleCode();
                    // The closeable cover is shown only while discover is the current tab and its
                    // close button has not been used this session.
                    if (currentTab == 1 && !AppState.getInstance().isCoverDismissed()) {
                        clCloseCover.setVisibility(View.VISIBLE);
                        ivSuspensionCover.setVisibility(View.GONE);
                        showCloseCover(list.get(i));
                        if (ivCloseCover.getVisibility() == View.VISIBLE || ivCloseSVGCover.getVisibility() == View.VISIBLE) {
                            ivClose.setVisibility(View.VISIBLE);
                        }
                    }
                    // While the ad dialog is showing, the recommend background waits; the dialog's
                    // listener, set in createHomeAdDialog, calls setRecommendViewBg later.
                    if (homeAdDialog != null && !homeAdDialog.isShowing()) {
                        setRecommendViewBg();
                    }
                } else { //悬浮窗
                    styleCode = list.get(i).getStyleCode();
                    // Kept so that showDiscoverTab and onSuspensionClick can use it after the tab
                    // changes.
                    suspensionBean = list.get(i);
                    if (currentTab == 1) {
                        ivSuspensionCover.setVisibility(View.VISIBLE);
                        ivClose.setVisibility(View.GONE);
                        clCloseCover.setVisibility(View.GONE);
                        showSuspensionCover();
                    }
                    if (homeAdDialog != null && !homeAdDialog.isShowing()) {
                        setRecommendViewBg();
                    }
                }
            }
        } else {
            setRecommendViewBg();
        }
    }

    public void setRecommendViewBg() {
        // Shows the background only while the recommend view is still attached and the stored
        // setting enables it. The stored state is cleared on every call, whether or not the
        // background was shown.
        if (recommend_view != null && SpUtils.isRecommendEnabled()) {
            recommend_view.showBg();
        }

        SpUtils.clearRecommendState();
    }

    public final void showSuspensionCover() {
        // The image loads only on discover with a known item, but the offset measurement and click
        // handler are set up either way.
        if (this.currentTab == 1 && suspensionBean != null) {
            ImageLoader.load(this, this.ivSuspensionCover, suspensionBean.getCover());
        }

        this.ivSuspensionCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 测算封面flag布局完成，得到X轴坐标位置
                MainActivity.this.coverOffset = (ScreenUtils.getScreenWidth(MainActivity.this) - MainActivity.this.ivSuspensionCover.getRight())
                        + (MainActivity.this.ivSuspensionCover.getWidth() * 3 / 5);
                MainActivity.this.ivSuspensionCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Taps are throttled to one per 1200 ms.
        ClickHelper.throttleClick(ivSuspensionCover, 1200, this::onSuspensionClick);
    }

    /**
     * The SVGA view is hidden first so an earlier cover does not linger. Covers whose URL contains
     * "/svga/" go to the SVGA view, which appears only when its load callback fires; all others go
     * to the image view with a default placeholder.
     */
    public final void showCloseCover(PopBean.ItemsBean bean) throws MalformedURLException, NoSuchAlgorithmException {
        ivCloseSVGCover.setVisibility(View.GONE);
        if (bean.getCover().contains("/svga/")) {
            ivCloseCover.setVisibility(View.GONE);

            ivCloseSVGCover.loadUrl(bean.getCover(), this::showCloseSvgCover);
            ClickHelper.throttleClick(ivCloseSVGCover, 1200, v -> handleSvgCoverClick(bean, v));
        } else {
            ivCloseCover.setVisibility(View.VISIBLE);
            ImageLoader.load(this, ivCloseCover, bean.getCover(), R.drawable.bg_main_popu_default);
            ClickHelper.throttleClick(ivCloseCover, 1200, v -> handleCoverClick(bean, v));
        }

        ivClose.setOnClickListener(this::onCloseClick);
    }

    /**
     * Matches the Kotlin callback type, which expects a Unit result.
     */
    private Unit showCloseSvgCover() {
        ivCloseSVGCover.setVisibility(View.VISIBLE);
        return null;
    }

    private void handleCoverClick(PopBean.ItemsBean bean, View v) {
        // If interceptCmd handles the command itself, the router is not called.
        if (bean != null) {
            if (ActivityJumper.interceptCmd(this, bean.getCmd())) {
                return;
            }
            Router.open(MainActivity.this, bean.getCmd());
        }
    }

    private void handleSvgCoverClick(PopBean.ItemsBean bean, View v) {
        if (bean != null) {
            if (ActivityJumper.interceptCmd(this, bean.getCmd())) {
                return;
            }
            Router.open(MainActivity.this, bean.getCmd());
        }
    }

    /**
     * Replaced by each call to createHomeAdDialog; onDestroy dismisses it if it is showing.
     */
    public DialogHomeAdvView homeAdDialog;

    /**
     * Each call builds a fresh dialog whose listener refreshes the recommend background.
     * showAdRunnable points at this method.
     */
    public final void createHomeAdDialog() {
        homeAdDialog = new DialogHomeAdvView(this);
        homeAdDialog.setOnViewListener(this::setRecommendViewBg);
    }

    /**
     * 排序
     *
     * @param list
     */
    public final void sortByStyleCode(List<PopBean.ItemsBean> list) {
        // Sorts ascending by style code. Collections.sort is stable, so items with equal codes
        // keep their server order, and an exception during comparison counts them as equal.
        Collections.sort(list, new Comparator<PopBean.ItemsBean>() {
            public int compare(PopBean.ItemsBean o1, PopBean.ItemsBean o2) {
                try {
                    int styleCode1 = o1.getStyleCode();
                    int styleCode2 = o2.getStyleCode();
                    if (styleCode1 < styleCode2) {
                        return -1;
                    }
                    if (styleCode1 > styleCode2) {
                        return 1;
                    }
                } catch (Exception e) {

                }
                return 0;
            }

        });
    }

    private void onCloseClick(View v) {
        // The dismissed flag lives in AppState, and setPopWindow checks it before showing the
        // cover again.
        AppState.getInstance().setCoverDismissed(true);
        ivClose.setVisibility(View.GONE);
        clCloseCover.setVisibility(View.GONE);
    }

    private void onSuspensionClick(View v) {
        if (suspensionBean != null) {
            // Same command handling as the cover clicks, using the stored floating-cover item.
            if (ActivityJumper.interceptCmd(MainActivity.this, suspensionBean.getCmd())) {
                return;
            }
            Router.open(MainActivity.this, suspensionBean.getCmd());
        }
    }

    /**
     * A set first-launch flag is cleared and the dialog is skipped. Otherwise the dialog shows
     * once while "dialog_home_adv_bgi_view" is still true, and after that only on a day other than
     * the stored one. Both paths also require that AppState has not marked the ad shown. A shown
     * dialog returns early and leaves the recommend background to the dialog's listener.
     */
    public final void showStyleZeroPop(PopBean.ItemsBean bean) {
        if (SpUtils.getBoolean(Utils.getApp(), "is_first_big_cover_started", false)) {  // 第一次不显示
            SpUtils.put("is_first_big_cover_started", false);
        } else {
            if (SpUtils.getBoolean(Utils.getApp(), "dialog_home_adv_bgi_view", true)) {
                if (!AppState.getInstance().isHomeAdShown()) {
                    SpUtils.put("dialog_home_adv_bgi_view_time", System.currentTimeMillis());
                    SpUtils.put("dialog_home_adv_bgi_view", false);
                    homeAdDialog.setData(bean);
                    homeAdDialog.show();
                    return;
                }
            } else {
                // A missing timestamp defaults to now, which counts as the same day, so the dialog
                // is not shown.
                boolean isTimeForShow = !TimeUtils.isSameDay(System.currentTimeMillis(), SpUtils.getLong("dialog_home_adv_bgi_view_time", System.currentTimeMillis()));
                if (isTimeForShow && !AppState.getInstance().isHomeAdShown()) {
                    SpUtils.put("dialog_home_adv_bgi_view_time", System.currentTimeMillis());
                    SpUtils.put("dialog_home_adv_bgi_view", false);
                    homeAdDialog.setData(bean);
                    homeAdDialog.show();
                    return;
                }
            }
        }
        setRecommendViewBg();
    }

    @Override
    public Resources getResources() {
        // Recomputes density on every resources lookup so layouts scale to a design width of 375
        // units, with isBaseOnWidth set to true.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 375f, true);
        return super.getResources();
    }

    @Override
    public void showEmptyErrorView(String title, String message) {
        ErrorViewHelper.showEmptyError(this, title, message);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return ErrorViewHelper.getErrorView(this);
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViewHelper.hideErrorView(this);
    }

    /**
     * Loading state is shown with the default empty/error view; hideLoadingDialog hides that same
     * view.
     */
    @Override
    public void showLoadingDialog() {
        ErrorViewHelper.showDefaultEmptyError(this);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViewHelper.setErrorViewGone(this);
    }

    @Override
    public void showMessage(String message) {
        ErrorViewHelper.showToast(this, message);
    }

    @Override
    public void showMessage(int codeMsgResId) {
        ErrorViewHelper.showToastCode(this, codeMsgResId);
    }

    @Override
    public void showMessage(String message, int code) {
        ErrorViewHelper.showErrorToast(this, message, code);
    }

    public final void handleEmailRecord(Intent intent) {
        if (intent != null) {
            String recordId = intent.getStringExtra("key_email_record_id");
            if (!TextUtils.isEmpty(recordId)) {
                // A user id that was never stored is sent as "-1".
                int userId = SpUtils.getInt(Utils.getApp(), "user_id", -1);
                mPresenter.reportEmailRecord(String.valueOf(userId), recordId);
            }
        }
    }
}
