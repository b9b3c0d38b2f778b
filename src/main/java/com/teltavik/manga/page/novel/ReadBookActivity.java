/*
 * Runs the full-screen novel reader. It reads a book id and a starting chapter from the launching
 * intent and asks ReadBookPresenter for the book detail, the chapter pages, coins, passes and the
 * catalogue. Each ChapterPage that comes back is flattened into ChapterAdapter and shown in
 * BookPageView. Page callbacks from the view update currentPosition and startChapter, preload
 * neighbouring chapters, refresh the header and footer, and decide when to show an interstitial.
 * Unlock requests from pages, dialogs, rewarded video and billing all end in presenter unlock
 * calls, and menu changes to theme, font or page mode end in rebuildPages, whose result is handled
 * in onRebuildSuccess.
 */
package com.teltavik.manga.page.novel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.anythink.core.api.ATAdInfo;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.BarHide;
import com.teltavik.manga.R;
import com.teltavik.manga.base.billing.GooglePayManager;
import app.config.ApiConstants;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import app.network.ApiManager;
import app.network.io.IoScheduler;
import app.network.main.MainScheduler;
import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.analytics.TrackingConstants;
import app.util.ActivityJumper;
import com.blankj.utilcode.util.LogUtils;
import app.util.SpUtils;
import app.util.ToastUtils;
import com.teltavik.manga.base.utils.rx.RxUtils;
import com.teltavik.manga.base.widgets.DrawerLayoutCatalogView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.page.ads.InterstitialListener;
import com.teltavik.manga.page.ads.RewardAdListener;
import com.teltavik.manga.page.common.JsonHelper;
import com.teltavik.manga.page.library.event.AddToLibraryEvent;
import com.teltavik.manga.page.mine.TopUpActivity;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;
import com.teltavik.manga.page.mine.mvp.BikiniBottomPresenter;
import com.teltavik.manga.page.novel.adapter.ChapterAdapter;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookBackgroundBean;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.datasource.ReadTaskTools;
import com.teltavik.manga.page.novel.dialog.AddBookshelfDialog;
import com.teltavik.manga.page.novel.dialog.AutoUnlockDialog;
import com.teltavik.manga.page.novel.dialog.ChapterReportDialog;
import com.teltavik.manga.page.novel.dialog.ChapterUnlockDialog;
import com.teltavik.manga.page.novel.dialog.FreePassDialog;
import com.teltavik.manga.page.novel.event.BookFinishEvent;
import com.teltavik.manga.page.novel.mvp.ReadBookPresenter;
import app.novel.reader.page.novel.cache.ChapterInfo;
import app.novel.reader.page.novel.cache.ChapterPage;
import com.landerel.lite.model.TextPageType;
import com.teltavik.manga.page.novel.reader.ReaderStyle;
import com.teltavik.manga.page.novel.setting.ReadPrefs;
import com.teltavik.manga.page.novel.task.ReadProgressRecorder;
import com.teltavik.manga.page.novel.task.ReadTaskManager;
import com.teltavik.manga.page.novel.view.ReadBookView;
import com.teltavik.manga.page.novel.widget.BookGuideView;
import com.teltavik.manga.page.novel.widget.BookPageMenu;
import com.teltavik.manga.page.novel.widget.BookPageView;
import com.teltavik.manga.page.novel.widget.ChapterUnlockView;
import com.teltavik.manga.page.novel.widget.ReadTaskProgressView;
import com.teltavik.manga.page.share.XShare;
import com.teltavik.manga.page.topon.TopOnAdManager;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读页面
 */
@SuppressLint("NonConstantResourceId")
public class ReadBookActivity extends BaseMvpActivity<ReadBookPresenter> implements ReadBookView {
    /**
     * One overlay serves as both the loading indicator and the error page, and every show or hide
     * method checks it for null before use.
     */
    @BindView(R.id.il_empty_error)
    EmptyErrorView emptyErrorView;
    @BindView(R.id.rv_bg)
    ImageView ivBackground;
    @BindView(R.id.rl_header)
    LinearLayout mPageHeader;
    @BindView(R.id.dl)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.dl_catalogue)
    DrawerLayoutCatalogView mCatalogView;
    @BindView(R.id.book_page_menu)
    BookPageMenu mPageMenu;
    @BindView(R.id.rv_page)
    BookPageView mPageView;
    @BindView(R.id.tv_title_header)
    TextView tvPageHeaderTitle;
    @BindView(R.id.tv_progress_footer)
    TextView tvProgressFooter;
    @BindView(R.id.ll_page_footer)
    LinearLayout mPageFooter;
    @BindView(R.id.book_page_guide)
    BookGuideView mBookGuideView;
    /**
     * Receives the ChapterInfo of each page the reader lands on, and is re-themed in
     * applyReadingTheme.
     */
    @BindView(R.id.read_task_progress_view)
    ReadTaskProgressView readTaskProgressView;
    /**
     * adapter
     */
    private ChapterAdapter pageAdapter;

    /**
     * 起始章节
     */
    private int startChapter;
    /**
     * Stays -1 when the intent carries no "book_id" extra.
     */
    private int bookId = -1;
    private MyCustomDialog addLibraryDialog;


    /**
     * 章节解锁
     */
    private ChapterUnlockDialog unlockDialog;
    /**
     * Built once in initAutoUnlockDialog. After a billing purchase, onPurchaseCompleted reads its
     * chapter and its auto-unlock flag.
     */
    private AutoUnlockDialog autoUnlockDialog;

    /**
     * 加载超时计时
     */
    private Disposable loadDisposable;

    /**
     * Adapter index of the page in view. Reports, progress saving and the position restore after a
     * rebuild all read it.
     */
    private int currentPosition = 0;//当前位置
    /**
     * Grows by one on every page callback. It goes back to 0 on entering the first paid chapter,
     * and on a catalogue jump from chapter 5 or lower to a chapter above 5.
     */
    private int pageCounter = 0; // 页面计数器
    /**
     * Set in onLoadBookDetailSuccess; it stays false when ads were bought off or the presenter
     * reports the book as ad-free.
     */
    private boolean interstitialEnabled; // 缓存条件：是否满足展示间隔广告
    /**
     * Read from preferences with a default of 5. When ads were bought off it is never assigned,
     * but then interstitialEnabled is false and the value is never used.
     */
    private int interAdGap; // 缓存变量：间隔翻页次数
    /**
     * Read from preferences with a default of 200. It is compared against the seconds elapsed
     * since lastAdTime.
     */
    private int adGapSeconds; // 缓存变量：间隔秒数

    /**
     * Value of pageCounter when the last interstitial was shown, so pageCounter minus this gives
     * the pages turned since that ad.
     */
    private int adTriggerCount = 0;
    /**
     * Cleared when ReadLastActivity is opened, so that returning from it does not reload chapters.
     * onRestart sets it back to true after checking it.
     */
    private boolean reloadOnRestart = true;
    /**
     * Stores the chapterIndex given to onVideoUnlock until the rewarded video pays out in
     * onReward.
     */
    private int unlockPosition; // 当前解锁的 item position
    /**
     * Epoch seconds. It is set on the first chapter load, on entering the first paid chapter and
     * after each interstitial that actually showed.
     */
    private long lastAdTime; // 上次显示广告的时间（秒）
    /**
     * Starts as a non-empty literal and is later replaced by a JSON string. onAccountUnlock sends
     * the user to top-up only when it is empty.
     */
    private String unlockHint;
    private InterstitialListener interstitialAdListener;
    private RewardAdListener rewardAdListener;

    /**
     * requireNonNull throws a NullPointerException at construction if the JsonHelper singleton is
     * null, because updateUnlockHint relies on it later.
     */
    public ReadBookActivity() {
        Objects.requireNonNull(JsonHelper.getInstance());
        unlockHint = "Primeval";
    }

    /**
     * Subscriber for the 500 ms timer in onResume. The tick value is ignored and the status bar is
     * hidden again through ImmersionBar.
     */
    private void hideStatusBar(Long aLong) throws Exception {
        ImmersionBar immersionBar = mImmersionBar;
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        immersionBar.init();
    }

    //=========== 数据加载 =============

    private void refreshBookDetail(Long aLong) throws Exception {
        final String aa = "sss refreshBookDetail timer 00: " + aLong;
        showEmptyErrorView("", "1");
    }


    /**
     * 处理战令卡使用事件
     *
     * @param freeCard
     */
    @Override
    public void onFreePassCard(PassCard freeCard) {
        // Passes the pass card on to the adapter so that unlock pages can show it.
        pageAdapter.setPassCard(freeCard);
    }

    /**
     * The parameter shadows the field startChapter, which is left unchanged. The reload from that
     * chapter swaps the locked page for content, and the overlay stays until onLoadInitialSuccess
     * hides it.
     */
    @Override
    public void unlockSuccess(int startChapter) {
        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.loadInitialChapters(startChapter);
        }
    }

    @Override
    public void switchAutoUnlockSuccess() {
        // Marks auto-unlock as on in the dialog, then redraws the adapter so that unlock pages
        // show the new state.
        autoUnlockDialog.setAutoUnlock(true);
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void showEmptyErrorView(String title, String btnContent) {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setEmptyBackgroundResource();
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(title, btnContent);
        // The listener is attached again on every call, so the retry button always runs
        // retryLoading whichever caller showed the page.
        emptyErrorView.getBtnAction().setOnClickListener(this::retryLoading);
    }

    @Override
    public void hideEmptyErrorView() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        // Button content "2" is the loading state; showEmptyErrorView uses the same value when the
        // bottom edge is waiting for the next chapter.
        emptyErrorView.showEmptyView("", "2");//显示为加载中
    }

    @Override
    public void hideLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibilityGone();
    }

    /**
     * Starts a one-off load through BikiniBottomPresenter with a callback tied to this activity.
     * The public onBikiniBottomLoaded turns such a bean into unlockHint.
     */
    private void initBikiniPresenter() {
        BikiniBottomPresenter bikiniBottomPresenter = new BikiniBottomPresenter(new BikiniBottomCallback(this));
        bikiniBottomPresenter.loadBikiniBottom();
    }

    //重新加载
    private void retryLoading(View v) {
        // When the presenter already has chapters, only the next chapter is requested. Otherwise
        // the full loadBookData runs again, which also restarts the 8-second timeout.
        showLoadingDialog();//显示加载中的Dialog
        //判断当前章节内容是否已经缓存
        if (mPresenter.isChaptersReady()) {
            //请求章节内容
            mPresenter.loadNextChapter();
        } else {
            //重新加载书籍数据
            loadBookData();
        }
    }

    /**
     * Called from CoinPayDialog with the chapter and coin type the user picked after billing was
     * cancelled.
     */
    private void payForProduct(int chapterIndex, String booCoinType) {
        if (mPresenter != null) {
            mPresenter.payForProduct(chapterIndex, booCoinType);
        }
    }


    private void checkCoinPaymentDismiss() {
    }


    private void checkPaymentResult() {
        // 获取本地存储的支付结果
        boolean isSuccess = SpUtils.getBoolean(Utils.getApp(), "payment_successful", false);
        if (!isSuccess) {
            checkCoinPaymentDismiss();
        }
    }

    /**
     * The listener is set before showing, and the dialog appears only while the "config_vest"
     * config flag is false.
     */
    private void showGooglePayDialog() {
        CoinPayDialog googlePayFailureDialog = new CoinPayDialog(this, ReadPrefs.getInstance().isNightMode());
        googlePayFailureDialog.setOnPayListener((chapterIndex, coinType) -> payForProduct(chapterIndex, coinType));
        // 显示对话框
        if (!SpUtils.getConfigBoolean("config_vest", false)) {
            googlePayFailureDialog.show();
        }
    }

    @Override
    public void onGooglePayCancel() {
        showGooglePayDialog();
    }

    @Override
    public void onGooglePaySuccess(String tradNo) {
        // A successful billing result runs the same unlock path as the auto-unlock dialog, through
        // onPurchaseCompleted.
        onPurchaseCompleted();
    }

    // 购买完成后的回调方法
    private void onPurchaseCompleted() {
        // Order: dismiss the dialog, show the success dialog, then unlock. The presenter check
        // comes after the success dialog, so the user sees the confirmation even when no unlock
        // can run.
        autoUnlockDialog.dismiss();
        // 显示购买成功的弹窗
        showPurchaseSuccessDialog();
        if (mPresenter == null) return;
        // 获取当前章节的位置
        int currentPosition = autoUnlockDialog.getChapter();
        // An auto-unlock toggle that is on chooses unlockWithAuto, otherwise only this chapter is
        // unlocked. Both use unlockType 0.
        if (autoUnlockDialog.isAutoUnlock()) {
            // 解锁并开启自动解锁
            mPresenter.unlockWithAuto(currentPosition, 0);
        } else {
            // 解锁当前的章节
            mPresenter.unlockChapter(currentPosition, 0);
        }
        // Coins are fetched again so that balances shown in the reader match the purchase.
        mPresenter.loadUserCoins();
    }

    // 显示购买成功的弹窗
    private void showPurchaseSuccessDialog() {
        PurchaseSuccessDialog successDialog = new PurchaseSuccessDialog(this, ReadPrefs.getInstance().isNightMode(),
                R.string.you_have_successfully_purchased_coins);
        // 检查支付结果
        successDialog.setOnConfirmListener(() -> checkPaymentResult());
        successDialog.show();
    }

    /**
     * 加入书架成功
     *
     */
    @Override
    public void addToLibrarySuccess(AddBookshelf addBookshelf) {
        // The menu state is set even when there is no presenter or book detail. Only the detail
        // flag and the EventBus broadcast depend on them.
        mPageMenu.setAddToLibrary(true);//设置书籍按钮状态
        if (mPresenter != null && mPresenter.bookDetail != null) {
            //更新书籍状态
            mPresenter.bookDetail.setOnBookshelf(true);
            //当前书籍已经加入书架事件（其余阅读 setOnBookshelf状态同步）
            AddToLibraryEvent addEvent = new AddToLibraryEvent(mPresenter.bookDetail.getBookId(), true);
            // The broadcast lets other screens that show the same book update their bookshelf flag
            // through onAddToLibraryEvent.
            org.greenrobot.eventbus.EventBus.getDefault().post(addEvent);
        }
        //显示弹窗
        if (addBookshelf != null && addBookshelf.getAwardAmount() > 0) {
            showAddLibraryDialog(addBookshelf.getAwardAmount());
        } else {
            showMessage(R.string.add_library_success);
        }

    }

    private void showAddBookshelfDialog() {
        AddBookshelfDialog dialog = new AddBookshelfDialog(this, bookId);
        dialog.show();
        // The listener is attached after show(). Add closes the dialog and asks the presenter to
        // add the book, while exit closes the reader without adding it.
        dialog.setListener(new AddBookshelfDialog.Listener() {
            @Override
            public void onAddClick() {
                dialog.dismiss();
                //加入书架
                mPresenter.addToLibrary();
            }

            @Override
            public void onExitClick() {
                dialog.dismiss();
                finish();
            }
        });
    }

    private void openWelfarePage(View v, View parentView) {
        // Both view parameters are ignored. The welfare page opens in the web container with its
        // navigation bar hidden.
        ActivityJumper.openWeb(this, ApiConstants.H5_BASE_URL + "#/welfarePage?hideNav=1");
    }

    public void showAddLibraryDialog(int awardAmount) {
        // The dialog is built once and cached, so its title keeps the awardAmount from the first
        // call even when later calls pass a different amount.
        if (addLibraryDialog == null) {
            addLibraryDialog = new MyCustomDialog.Builder(this, R.style.translate_no_tittle_dialog)
                    .setContentResId(R.layout.dialog_coin_award)
                    .setText(R.id.tv_title, getResources().getString(R.string.added_to_library_award_n_bonus, awardAmount))
                    .setText(R.id.tv_left, getResources().getString(R.string.ok))
                    .setText(R.id.tv_understand, getResources().getString(R.string.check))
                    .setViewClick(R.id.tv_left, (v, localDialog) -> {
                    })
                    .setViewClick(R.id.tv_understand, (view, parentView) -> {
                        openWelfarePage(view, parentView);
                    })
                    .setWidth(305)
                    .setHeight(0)
                    .build();
        }
        ToastUtils.showDialog(addLibraryDialog);
    }

    private void showFreePassDialog() {
        FreePassDialog dialog = new FreePassDialog(this, bookId, mPresenter.freePassInfo);
        dialog.show();
        // Leaving from the free-pass dialog closes the reader.
        dialog.setOnExitListener(this::finish);
    }

    @Override
    public void initLayout() {
        // 禁止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 给当前的activity绑定视图
        setContentView(R.layout.activity_read_book);
    }

    @Override
    public ReadBookPresenter createPresenter() {
        // The extras are read here because the presenter needs bookId when it is built. For
        // example, a chapter extra of 0 or -3 becomes chapter 1.
        startChapter = getIntent().getIntExtra("book_chapter", 1);
        if (startChapter < 1) startChapter = 1;
        bookId = getIntent().getIntExtra("book_id", -1);
        return new ReadBookPresenter(this, bookId);
    }

    private void setupProgressImmersionBar() {
        readTaskProgressView.setImmersionBar(mImmersionBar);
    }

    /**
     * 数据处理
     */
    @Override
    public void initData() {
        //状态栏高度
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // Pushes the menu and the guide below the status bar, so their content is not drawn under
        // it.
        mPageMenu.setTopPadding(statusBarHeight);//目录按钮
        mBookGuideView.setTopPadding(statusBarHeight);//引导页
        // The order below matters: the adapter must exist before initPageView registers listeners
        // on it, the dialogs need mPresenter, and the overlay is shown before loadBookData so it
        // covers the screen until the first chapter arrives.
        ReadTaskTools.getInstance().bind(this);
        initDrawer();//目录
        initAdapter();//适配器
        initPageView();//页面
        initPageMenu();//顶部菜单
        setupProgressImmersionBar();//沉浸式
        initUnlockDialog();//底部解锁弹窗
        initAutoUnlockDialog();//自动解锁弹窗
        initBikiniPresenter();
        showLoadingDialog();//显示加载中的布局
        loadBookData();//加载书籍内容
        PageViewHelper.bind(mPageView);
        AnalyticsTracker.trackEvent(TrackingConstants.READ_BOOK_OPEN);
    }

    private void initDrawer() {
        // Locked closed so a swipe cannot open the drawer. Only onCatalogClick opens it, and while
        // it is open it is unlocked so the user can swipe it shut.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View view) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // Making the drawer clickable stops taps from reaching the page view underneath.
                view.setClickable(true); // 避免点击穿透
            }

            @Override
            public void onDrawerClosed(View view) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mCatalogView.setOnClickListener(this::closeDrawer);
        // 设置目录的点击事件
        mCatalogView.setCatalogViewAction(new DrawerLayoutCatalogView.CatalogViewAction() {
            @Override
            public void onItemClick(CataloguesBean cataloguesBean) {
                // 关闭抽屉
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }

                if (cataloguesBean != null) {
                    //更新章节
                    startChapter = cataloguesBean.chapter;
                    if (startChapter < 1) startChapter = 1;
                    //加载章节内容
                    if (mPresenter != null) {
                        showLoadingDialog();//显示加载中的Dialog
                        // Jumping from chapter 5 or lower to above 5 clears the ad counters. For
                        // example, going from chapter 3 to chapter 12 sets pageCounter and
                        // adTriggerCount to 0.
                        if (mPresenter.getCurrentChapter() <= 5 && startChapter > 5) {
                            adTriggerCount = 0;
                            pageCounter = 0;
                        }
                        mPresenter.loadInitialChapters(startChapter);
                    }
                }
            }

            @Override
            public void onDetailClick() {
                // 关闭抽屉
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
                Bundle bundle = new Bundle();
                // Reads the book id from the intent again rather than from bookId. Both hold the
                // same extra.
                bundle.putInt("book_id", getIntent().getIntExtra("book_id", -1));
                ActivityJumper.startActivityWithBundle(ReadBookActivity.this, BookDetailActivity.class, bundle);
            }
        });

    }

    private void closeDrawer(View v) {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    private void initAdapter() {
        pageAdapter = new ChapterAdapter();
    }


    private void initPageView() {
        // 设置初始状态
        int pageMode = ReadPrefs.getInstance().getPageMode();
        // Page mode 1 hides the header and footer, and every other mode shows them. The same rule
        // is used in the menu callbacks.
        mPageView.initPageMode(pageMode);
        mPageHeader.setVisibility(pageMode == 1 ? View.GONE : View.VISIBLE);
        mPageFooter.setVisibility(pageMode == 1 ? View.GONE : View.VISIBLE);
        applyReadingTheme();

        mPageView.setOnPageGestureListener(new BookPageView.OnPageGestureListener() {
            @Override
            public void onReachEdge(final int position, boolean isBottom) {

                if (isBottom) {
                    //滑动底部
                    if (pageAdapter.getData().size() <= 0) {
                        return;
                    }
                    //是否最后一章
                    if (mPresenter.isLastChapter()) {
                        if (mPageView.isAutoRead()) {
                            mPageView.setAutoRead(false);
                        }
                        ReadLastActivity.start(ReadBookActivity.this, mPresenter.bookDetail);
                        ReadBookActivity.this.reloadOnRestart = false;
                    }
                    else if (!pageAdapter.isPageLoaded(position)) {
                        //请求章节内容
                        showEmptyErrorView("", "2");
                        mPresenter.loadNextChapter();
                    }
                } else {
                    //滑动顶部
                    //判断是否第一页
                    if (mPresenter.isFirstChapter()) {
                        ToastUtils.showToast(R.string.txt_had_first_page);
                    }
                }
            }

            @Override
            public void onNextPage(int position, boolean isBottom) {
                final String aa = "下一章 position：" + position;
                if (mPageView == null) {
                    return;
                }
                pageCounter++;
                //当前页索引
                currentPosition = position;
                // 任务进度刷新
                readTaskProgressView.updateProgress(pageAdapter.getItem(position));
                //通过当前页索引更新存储章节位置
                startChapter = pageAdapter.getItem(position).getChapter();
                // Preloading uses the chapter of the page just reached, so the cache follows the
                // reader and not the chapter they opened with.
                mPresenter.preloadChapters(startChapter, false);
                LogUtils.d("Bag onNextPage position ::" + position);
                refreshPageHeader(position);
                if (isBottom) {
                    // 列表的底部
                    // 缓存下一章节
                    if (mPresenter.shouldLoadNext(position)) {
                        //访问标记
                        AnalyticsTracker.markVisit();
                        mPresenter.loadNextChapter();

                        //进入首个付费章节时重置页面计数
                        if (mPresenter.getCurrentChapter() == mPresenter.bookDetail.getFreeChapter() + 1) {
                            pageCounter = 0;
                            adTriggerCount = 0;
                            lastAdTime = System.currentTimeMillis() / 1000L;
                        }
                    }
                } else {
                    // 列表的顶部
                    if (mPresenter.shouldLoadPrevious(position)) {
                        //访问标记
                        AnalyticsTracker.markVisit();
                        //缓存上一章节内容
                        mPresenter.loadPreviousChapter();
                    }
                }

                // --- 广告调用逻辑---
                if (ReadBookActivity.this.interstitialEnabled
                        && !mPresenter.isAdFree()
                        && mPresenter.getCurrentChapter() > mPresenter.bookDetail.getFreeChapter()) {
                    int nowS = (int) (System.currentTimeMillis() / 1000);
                    // With interAdGap 5 and adGapSeconds 200: at pageCounter 5 an ad is attempted
                    // whatever the time. Once one shows, adTriggerCount becomes 5, and the next
                    // needs pageCounter 10 or more and 200 seconds passed. A failed attempt leaves
                    // the counters unchanged, so later pages can retry once the gap rule holds.
                    boolean triggerByPage = pageCounter == ReadBookActivity.this.interAdGap;
                    boolean triggerByGap = (pageCounter - adTriggerCount >= interAdGap) &&  (nowS - lastAdTime >= adGapSeconds);
                    // 满足页面间隔或时间间隔时尝试显示广告
                    if (triggerByPage || triggerByGap) {
                        // The timestamps are only moved when the ad manager reports that an ad was
                        // shown.
                        if (ReadBookActivity.this.tryShowInterstitial()) {
                            ReadBookActivity.this.lastAdTime = nowS;
                            ReadBookActivity.this.adTriggerCount = pageCounter;
                        }
                    }
                }
            }


            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (mPageView == null) {
                    return;
                }
                if (pageAdapter.getData().size() <= 0) {
                    return;
                }
                if (pageAdapter.isPageLoaded(position)) {
                    //返回当前页时 停止自动阅读
                    if (mPageView.isAutoRead()) {
                        mPageView.setAutoRead(false);
                        mPageView.stopAutoReadAt(position);
                        // Puts back the page mode saved in onAutoReadClick. Mode 1 is rebuilt as
                        // flip mode and any other mode as page mode.
                        if (ReadPrefs.getInstance().getPageMode() != ReadPrefs.getInstance().getLastPageMode()) {
                            ReadPrefs.getInstance().setPageMode(ReadPrefs.getInstance().getLastPageMode());
                            if (ReadPrefs.getInstance().getPageMode() == 1) {
                                mPageView.rebuildFlipMode(ReadPrefs.getInstance().getPageMode());
                            } else {
                                mPageView.rebuildPageMode(ReadPrefs.getInstance().getPageMode());
                            }
                        }
                    }
                }
                ChapterInfo pageInfo = pageAdapter.getItem(position);
                // Unlock pages hide the footer, and any other page type shows it again. The
                // visibility is only changed when it differs, to avoid extra layout passes.
                if (pageInfo.getPageType() == TextPageType.UNLOCK) {
                    if (mPageFooter.getVisibility() != View.GONE) {
                        mPageFooter.setVisibility(View.GONE);
                    }
                } else {
                    if (mPageFooter.getVisibility() != View.VISIBLE) {
                        mPageFooter.setVisibility(View.VISIBLE);
                    }
                }
                //通过当前页索引更新存储章节位置
                startChapter = pageInfo.getChapter();
                mPresenter.preloadChapters(startChapter, false);

                pageCounter++;
                //开始任务
                readTaskProgressView.updateProgress(pageInfo);
                currentPosition = position;
                LogUtils.d("Bag onPageSelected position ::" + position);
                refreshPageHeader(position);

                if (isBottom) {
                    // 列表的底部
                    // 缓存下一章节
                    if (mPresenter.shouldLoadNext(position)) {
                        //访问标记
                        AnalyticsTracker.markVisit();
                        mPresenter.loadNextChapter();

                        //进入首个付费章节时重置页面计数
                        if (mPresenter.getCurrentChapter() == mPresenter.bookDetail.getFreeChapter() + 1) {
                            pageCounter = 0;
                            adTriggerCount = 0;
                            lastAdTime = System.currentTimeMillis() / 1000L;
                        }
                    }
                } else {
                    // 列表的顶部
                    if (mPresenter.shouldLoadPrevious(position)) {
                        //访问标记
                        AnalyticsTracker.markVisit();
                        //缓存上一章节内容
                        mPresenter.loadPreviousChapter();
                    }
                }

                // --- 广告调用逻辑---
                if (ReadBookActivity.this.interstitialEnabled
                        && !mPresenter.isAdFree()
                        && mPresenter.getCurrentChapter() > mPresenter.bookDetail.getFreeChapter()) {
                    int nowS = (int) (System.currentTimeMillis() / 1000);
                    boolean triggerByPage = pageCounter == ReadBookActivity.this.interAdGap;
                    boolean triggerByGap = (pageCounter - adTriggerCount >= interAdGap) &&  (nowS - lastAdTime >= adGapSeconds);
                    // 满足页面间隔或时间间隔时尝试显示广告
                    if (triggerByPage || triggerByGap) {
                        if (ReadBookActivity.this.tryShowInterstitial()) {
                            ReadBookActivity.this.lastAdTime = nowS;
                            ReadBookActivity.this.adTriggerCount = pageCounter;
                        }
                    }
                }
            }

            @Override
            public void onMenuShow() {
                // Each time the menu opens, its bookshelf button is synced with the current
                // detail.
                mPageMenu.setBookshelfState(mPresenter.bookDetail.isOnBookshelf());
            }

        });
        mPageView.setOnAutoReadStateChangeListener(new AutoReadListener(this));
        pageAdapter.setChapterUnlockListener(new ChapterUnlockView.ChapterUnlockListener() {

            @Override
            public void onAutoUnlockToggle(int chapterIndex, int unlockType) {
                pageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUnlock(int chapterIndex, int unlockType, boolean selected) {
                // Only unlockType 0 is tracked as a coin unlock. A selected auto-unlock box sends
                // the request to unlockWithAuto instead of a single-chapter unlock.
                if (unlockType == 0) {
                    AnalyticsTracker.trackEvent(TrackingConstants.CHAPTER_COIN_UNLOCK);
                    EventLogger.getInstance().logEvent("Achievement unlock");
                }
                // 普通解锁
                if (mPresenter != null) {
                    if (selected) {
                        mPresenter.unlockWithAuto(chapterIndex, unlockType);
                    } else {
                        mPresenter.unlockChapter(chapterIndex, unlockType);
                    }
                }
            }


            @Override
            public void onVideoUnlock(int chapterIndex) {
                // Keeps the chapter so that onReward can unlock it later. If no rewarded ad can be
                // shown right now, the user is told it is still loading.
                unlockPosition = chapterIndex;
                //收集解锁章节埋点
                mPresenter.trackUnlockClick(chapterIndex, 1);
                if (!tryShowRewardAd()) {
                    ToastUtils.showToast(R.string.ad_is_loading);
                }
            }

            @Override
            public void onAccountUnlock(int chapterIndex) {
                // A fast repeated tap is ignored. An empty unlockHint sends the user to top-up,
                // and otherwise the auto-unlock dialog opens for this chapter unless it is already
                // showing.
                if (ActivityJumper.isFastClick()) {
                    return;
                }

                if (TextUtils.isEmpty(unlockHint)) {
                    ActivityJumper.startActivity(ReadBookActivity.this, TopUpActivity.class);
                    return;
                }
                // 显示自动解锁对话框
                if (autoUnlockDialog != null) {
                    if (!autoUnlockDialog.isShowing()) {
                        autoUnlockDialog.showDialog(chapterIndex, mPresenter.autoUnlockProduct);
                    }
                }
            }

            @Override
            public void onCoinsTipsClick() {
                int resId = ReadPrefs.getInstance().isNightMode() ? R.layout.dialog_book_coin_guide_night : R.layout.dialog_book_coin_guide;
                // The night or day layout is chosen from ReadPrefs. The dialog is built again on
                // each tap, and the app name fills both placeholders in the content string.
                MyCustomDialog dialog = new MyCustomDialog.Builder(ReadBookActivity.this, R.style.translate_no_tittle_dialog)
                        .setContentResId(resId)
                        .setText(R.id.tv_title, getResources().getString(R.string.about_coins_and_bonus))
                        .setText(R.id.tv_content, getResources().getString(R.string.coin_and_bonus_content, com.blankj.utilcode.util.AppUtils.getAppName(), com.blankj.utilcode.util.AppUtils.getAppName()))
                        .setText(R.id.tv_left, getResources().getString(R.string.got_it))
                        .setText(R.id.tv_understand, getResources().getString(R.string.top_up))
                        .setViewClick(R.id.tv_left, (v, localDialog) -> {
                        })
                        .setViewClick(R.id.tv_understand, (v, localDialog) -> {
                            openTopUp(v, localDialog);
                        })
                        .setWidth(305)
                        .setHeight(0)
                        .build();
                ToastUtils.showDialog(dialog);
            }
        });

        // Set only after the gesture and unlock listeners are registered, so the first pages
        // already report events.
        mPageView.setAdapter(pageAdapter);

    }

    /**
     * 解锁优惠券 特殊解锁
     *
     * @param isBonusUnlock
     */
    @Override
    public void isUseBonusUnlock(Boolean isBonusUnlock) {
        // Passes the bonus-unlock state to the adapter for unlock pages.
        pageAdapter.setBonusUnlock(isBonusUnlock);
    }

    private void openTopUp(View v, View localDialog) {
        // Both view parameters are ignored, and a fast repeated tap is dropped before opening
        // top-up.
        if (ActivityJumper.isFastClick()) {
            return;
        }
        ActivityJumper.startActivity(this, TopUpActivity.class);
    }

    // 初始化底部解锁对话框
    private void initUnlockDialog() {
        // Whether the current page is free is passed in at construction and again on each show in
        // onUnlockDialogRequested. The unlock button ignores its boolean and unlocks the current
        // chapter with auto-unlock and type 0.
        unlockDialog = new ChapterUnlockDialog(this, mPresenter.bookId, ReadPrefs.getInstance().isNightMode(), isCurrentChapterFree());
        unlockDialog.setListener(new ChapterUnlockDialog.Listener() {
            @Override
            public void onUnlockClick(boolean b) {
                mPresenter.unlockWithAuto(mPresenter.getCurrentChapter(), 0);
            }

            @Override
            public void onReportClick() {
                showReportDialog();
            }

            @Override
            public void onShareClick() {
                shareBook();
            }
        });
    }

    private void showReportDialog() {
        ChapterReportDialog dialog = new ChapterReportDialog(this, ReadPrefs.getInstance().isNightMode());
        dialog.setOnSubmitListener((type, reason) -> submitReport(type, reason));
        dialog.show();
    }

    // 提交当前页（翻页模式下连同上一页）的内容
    private void submitReport(int type, String reason) {
        String previousContent;
        if (2 == mPageView.getPageMode() && currentPosition > 0) {
            previousContent = pageAdapter.getItem(currentPosition - 1).getContent();
        } else {
            previousContent = "";
        }
        if (currentPosition >= 0) {
            ChapterInfo pageInfo = pageAdapter.getItem(currentPosition);
            String content = previousContent + " " + pageInfo.getContent();
            mPresenter.reportChapter(type, reason, pageInfo.getChapter(), content);
        }
    }

    private void shareBook() {
        // Does nothing when the book detail has not loaded yet.
        if (mPresenter.bookDetail != null) {
            XShare.Builder builder = new XShare.Builder(this);
            builder.setBook(mPresenter.bookDetail);
            builder.setNightMode(ReadPrefs.getInstance().isNightMode());
            builder.build().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToLibraryEvent(AddToLibraryEvent addEvent) {
        if (mPresenter != null) {
            if (mPresenter.bookDetail != null) {
                // Only events for the book being read change the local bookshelf flag.
                if (mPresenter.bookDetail.getBookId() == addEvent.bookId) {
                    mPresenter.bookDetail.setOnBookshelf(addEvent.onBookshelf);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStateChange(String event) {
        // Only the two download strings change the menu's download state, and any other string is
        // ignored.
        if (TextUtils.equals(event, "BOOK_BATCH_DOWNLOADED")) {
            mPageMenu.setDownloadState(false);
        } else if (TextUtils.equals(event, "BOOK_BATCH_DOWNLOADING")) {
            mPageMenu.setDownloadState(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNovelModify(Object modifyEvent) {
        // Any posted object whose toString matches the auto-unlock change makes the book detail
        // reload.
        if (TextUtils.equals(modifyEvent.toString(), "BOOK_AUTO_UNLOCK_CHANGE")) {
            mPresenter.loadBookDetail();
        }
    }

    // 书籍读完时关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookFinishEvent(BookFinishEvent finishEvent) {
        if (mPresenter != null) {
            if (mPresenter.bookDetail != null) {
                // Closes the reader only when the finished book is the one being read.
                if (mPresenter.bookDetail.getBookId() == finishEvent.bookId) {
                    finish();
                }
            }
        }
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Errors while detaching listeners are swallowed, so the unlock dialog is still dismissed
        // and the timeout timer still disposed.
        try {
            releaseViews();
        } catch (Exception e) {

        }

        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }

        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }


    /**
     * 初始化自动解锁设置弹窗
     */
    private void initAutoUnlockDialog() {

        // The dialog and its listener are built only once, while the dismiss listener below is set
        // again on every call.
        if (autoUnlockDialog == null) {
            autoUnlockDialog = new AutoUnlockDialog(this, mPresenter.bookId);

            autoUnlockDialog.setListener(new AutoUnlockDialog.Listener() {
                @Override
                public void onAutoUnlockChanged(boolean isUnlock) {
                    if (pageAdapter != null) {
                        pageAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onSubscribeClick(int position, boolean isRefresh) {
                    // Nothing happens until the presenter has an autoUnlockProduct. Its type, id
                    // and price are passed straight to the billing manager.
                    if (mPresenter.autoUnlockProduct != null) {
                        //触发谷歌支付
                        GooglePayManager.getInstance().purchase(ReadBookActivity.this, mPresenter.autoUnlockProduct.getType(), mPresenter.autoUnlockProduct.getProductId(),mPresenter.autoUnlockProduct.getPrice());
                    }
                }
            });
        }

        // 自动解锁设置弹窗关闭隐藏状态栏
        autoUnlockDialog.setOnDismissListener(dialog -> hideStatusBarOnDismiss(dialog));

    }

    private void hideStatusBarOnDismiss(DialogInterface dialog) {
        // Does the same as hideStatusBar: the status bar is hidden again after the auto-unlock
        // dialog closes.
        ImmersionBar immersionBar = mImmersionBar;
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        immersionBar.init();
    }

    // 启动当前 Activity 的静态方法 开启阅读
    public static void start(Context context, int bookId, int chapterId) {
        // The extra keys must match those read in createPresenter and onDetailClick.
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        bundle.putInt("book_chapter", chapterId);
        ActivityJumper.startActivityWithBundle(context, ReadBookActivity.class, bundle);
    }

    private void releaseViews() {

        // Detaches callbacks from views and the adapter so that they no longer call into this
        // destroyed activity.
        if (mDrawerLayout != null) mDrawerLayout.closeDrawers();
        if (mCatalogView != null) mCatalogView.onDestroyView();
        if (unlockDialog != null) unlockDialog.setListener(null);
        if (mPageMenu != null) mPageMenu.setMenuAction(null);
        if (mPageView != null) mPageView.setOnPageGestureListener(null);
        if (pageAdapter != null) pageAdapter.setChapterUnlockListener(null);

    }

    /**
     * 初始化页面菜单
     */
    private void initPageMenu() {
        // Every menu callback below changes prefs or style first and then redraws the pages.
        mPageMenu.setImmersionBar(mImmersionBar);
        mPageMenu.setMenuAction(new BookPageMenu.MenuAction() {

            @Override
            public void onCatalogClick() {
                // 显示抽屉时重新刷新数据
                BookDetailsBean bookDetail1 = mPresenter.bookDetail;
                if (bookDetail1 != null) {
                    mCatalogView.setInfo(ReadPrefs.getInstance().isNightMode(), bookDetail1, bookDetail1.getCatalogues(), mPresenter.getCurrentChapter());
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }

            @Override
            public void onUnlockDialogRequested() {
                if (unlockDialog != null && !unlockDialog.isShowing()) {
                    unlockDialog.showDialog(ReadPrefs.getInstance().isNightMode(), isCurrentChapterFree());//解锁弹窗
                }
            }

            @Override
            public void goBack() {
                exitReader();
            }

            @Override
            public void onAutoReadClick() {
                //先把已经显示的页面模式保存
                ReadPrefs.getInstance().setLastPageMode(ReadPrefs.getInstance().getPageMode());
                // Auto-read needs mode 2. Any other mode is switched to scroll mode and the pages
                // are rebuilt first.
                if (mPageView.getPageMode() != 2) {
                    ReadPrefs.getInstance().setPageMode(2);
                    mPageView.switchToScrollMode();
                    mPresenter.rebuildPages();
                }
                mPageHeader.setVisibility(ReadPrefs.getInstance().getPageMode() == 1 ? View.GONE : View.VISIBLE);
                mPageFooter.setVisibility(ReadPrefs.getInstance().getPageMode() == 1 ? View.GONE : View.VISIBLE);
                mPageView.setAutoRead(true);
            }

            @Override
            public void onPageModeChanged(int pageMode) {
                mPageView.getLastSelectedPosition();
                mPageHeader.setVisibility(pageMode == 1 ? View.GONE : View.VISIBLE);
                mPageFooter.setVisibility(pageMode == 1 ? View.GONE : View.VISIBLE);
                // Mode 1 is rebuilt as flip mode and other modes as page mode. Pages are then
                // rebuilt, and the guide appears for modes other than 2 while the preference asks
                // for it.
                if (1 != pageMode) {
                    mPageView.rebuildPageMode(pageMode);
                } else {
                    mPageView.rebuildFlipMode(pageMode);
                }
                LogUtils.d("Bag upPageMode rebuildPosition :: " + mPageView.getLastSelectedPosition());

                //重构页面数据
                mPresenter.rebuildPages();
                if (2 != pageMode && ReadPrefs.getInstance().isShowModeGuide()) {
                    mBookGuideView.showGuide(pageMode);
                }
            }

            @Override
            public void onNightModeSelected() {
                // Night and day mode follow the same steps: re-theme, redraw the pages, then
                // re-theme the auto-unlock dialog.
                applyReadingTheme();
                //刷新阅读模式
                pageAdapter.notifyDataSetChanged();
                autoUnlockDialog.refreshTheme();
            }

            @Override
            public void onDayModeSelected() {
                applyReadingTheme();
                //刷新阅读模式
                pageAdapter.notifyDataSetChanged();
                autoUnlockDialog.refreshTheme();
            }

            // 处理亮度调节逻辑
            @Override
            public void onBrightnessChanged(float value) {
                // Brightness, font size and line spacing are stored in ReaderStyle first.
                // rebuildPages then repaginates, and onRebuildSuccess restores the position.
                ReaderStyle.getInstance().setBrightness(value);
                mPresenter.rebuildPages();
            }

            // 处理字体大小调节逻辑
            @Override
            public void onFontSizeChanged(int fontSize) {
                ReaderStyle.getInstance().setFontSize(fontSize);
                mPresenter.rebuildPages();
            }

            // 处理行间距调节逻辑
            @Override
            public void onLineSpacingChanged(int progress) {
                ReaderStyle.getInstance().setLineSpacing(progress);
                mPresenter.rebuildPages();
            }

            // 处理批量解锁逻辑
            @Override
            public void onBatchUnlockClick() {
                // 收起菜单
                if (mPageMenu != null) mPageMenu.hideMenu();

                // Passes the book id and the presenter's current chapter under the extra keys
                // BatchUnlockActivity reads.
                Intent batchUnlockIntent = new Intent(ReadBookActivity.this, BatchUnlockActivity.class);
                batchUnlockIntent.putExtra("BatchUnlockActivity.booId", mPresenter.bookId);
                batchUnlockIntent.putExtra("BatchUnlockActivity.startChapter", mPresenter.getCurrentChapter());
                startActivity(batchUnlockIntent);
            }

            // 处理添加书籍逻辑
            @Override
            public void onAddBookClick() {
                // Adds the book through the presenter and logs the click. Success comes back
                // through addToLibrarySuccess.
                mPresenter.addToLibrary();
                EventTracker.logEvent("reading_click", "addBook");
            }
        });
    }

    /**
     * 退出阅读器（返回/系统回退）
     */
    private void exitReader() {
        // 基础存在性校验
        if (mPresenter.bookDetail == null) {
            finish();
            return;
        }

        // 1. 任务未完成 → 优先提示任务
        if (ReadTaskManager.getInstance().isTaskInProgress(bookId) && com.blankj.utilcode.util.CollectionUtils.isNotEmpty(mPresenter.freePassInfo)) {
            showFreePassDialog();
            return;
        }

        // 2. 已加入书架
        if (mPresenter.bookDetail.isOnBookshelf()) {
            finish();
            return;
        }

        // 3. 任务完成 → 未加入书架（可提示加入）
        boolean isFinishTask = ReadTaskManager.getInstance().isTaskFinished(bookId);
        if (isFinishTask) {
            showAddBookshelfDialog();
            return;
        }

        // 4. 其他情况默认直接退出
        finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mPageView != null) {
            // Scrolling stops before the position is saved, so the saved page is the one at rest.
            mPageView.stopScroll();
        }

        saveReadProgress();
    }

    /**
     * Saves the chapter and character offset of the page at currentPosition. A null page saves
     * nothing.
     */
    private void saveReadProgress() {
        if (mPresenter != null) {
            if (mPageView != null) {
                if (currentPosition >= 0) {
                    ChapterInfo pageInfo = pageAdapter.getItem(currentPosition);
                    if (pageInfo != null) {
                        int count = pageInfo.getOffset();
                        ReadProgressRecorder.getInstance().saveProgress(pageInfo.getChapter(), count);
                    }
                }
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads from startChapter, which tracks the last page seen. Returning from
        // ReadLastActivity skips this once.
        if (this.reloadOnRestart) {
            mPresenter.loadInitialChapter(startChapter);
        }
        this.reloadOnRestart = true;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Hides the status bar again after a 500 ms delay. The timer is tied to the lifecycle and
        // its errors are ignored.
        Observable
                .timer(500L, TimeUnit.MILLISECONDS)
                .compose(RxUtils.ioToMain())
                .as(RxUtils.bindLifecycle(this))
                .subscribe(aLong -> hideStatusBar(aLong), throwable -> {

                });

        // The batch-unlock button is fetched again on every resume, so its state reflects unlocks
        // made on other screens.
        loadBatchUnlockButton();
    }

    private void loadBatchUnlockButton() {
        // The request runs on the IO scheduler, its result is delivered on the main thread, and
        // the subscription is bound to the activity lifecycle.
        ApiManager.getInstance().getApi().getBatchUnlockButton(mPresenter.bookId)
                .compose(IoScheduler.getInstance().transformer())
                .compose(MainScheduler.transformer())
                .as(RxUtils.bindLifecycle(this))
                .subscribe(this::applyBatchUnlockButton, RxUtils::onError);
    }

    private void applyBatchUnlockButton(BatchUnlockButton batchUnlockButton) throws Exception {
        // A null response leaves the current menu button unchanged.
        if (batchUnlockButton != null) {
            mPageMenu.setBatchUnlockButton(batchUnlockButton);
        }
    }

    //=========== 章节解析与显示 =============

    public void refreshTxtChapters(ChapterPage page) {
        // Order is previous, then current, then next. For example, 3, 10 and 4 pages give 17
        // items, with the current chapter starting at index 3.
        List<ChapterInfo> txtChapterList = new ArrayList<>();
        txtChapterList.addAll(page.getPrevList());
        txtChapterList.addAll(page.getCurList());
        txtChapterList.addAll(page.getNextList());
        //更新适配器数据
        pageAdapter.setData(mPresenter.bookDetail, txtChapterList);
        applyReadingTheme();
    }

    private void refreshPageHeader(int location) {
        LogUtils.d("Bag refreshPageHeader position ::" + location);
        // Also updates currentPosition. A missing item leaves the header as it was, and an empty
        // title or progress keeps the old text.
        currentPosition = location;
        //获取当前显示页面
        ChapterInfo curPage = pageAdapter.getItem(location);
        if (curPage == null) {
            return;
        }
        String title = curPage.getTitle();
        if (mPageHeader != null) {
            if (!TextUtils.isEmpty(title)) {
                tvPageHeaderTitle.setText(title);
            }
            String progress = curPage.getProgress();
            LogUtils.d("Bag refreshPageHeader progress ::" + progress);
            if (!TextUtils.isEmpty(progress)) {
                tvProgressFooter.setText(progress);
            }
        }
    }

    private void loadBookData() {
        // All the presenter requests below are fired together without waiting for one another. The
        // timeout timer started last covers only the initial chapter, since only
        // onLoadInitialSuccess disposes it.
        loadBatchUnlockButton();

        mPresenter.loadInitialChapter(startChapter);
        //初始化书籍信息
        mPresenter.loadBookDetail();
        //初始化用户书币信息
        mPresenter.loadUserCoins();
        //加载当前战令卡信息
        mPresenter.loadFreePassCard();
        mPresenter.loadUnlockInfo();
        mPresenter.loadBonusUnlockState();

        //初始化章节内容
        //获取目录
        mPresenter.loadCatalogues();
        //8 秒内未加载成功则显示错误页
        loadDisposable = Observable
                .timer(8000L, TimeUnit.MILLISECONDS)
                .compose(RxUtils.ioToMain())
                .subscribe(this::refreshBookDetail);
    }

    /**
     * 加载书籍内容回调
     */
    @Override
    public void onLoadBookDetailSuccess(BookDetailsBean bookDetail) {
        // When ads were bought off, interstitials are switched off and the gap values are not
        // read.
        bookDetail.getIsFree();
        // 检查是否购买广告屏蔽服务
        boolean isBuyAdsFree = SpUtils.isAdsRemoved();
        if (isBuyAdsFree) {
            interstitialEnabled = false; // 如果购买了广告屏蔽，禁止插页广告
        } else {
            //根据远程配置开关展示插页广告
            interstitialEnabled = SpUtils.getBoolean(ReadBookActivity.this, "interShow", true) && !mPresenter.isAdFree();
            //间隔翻页次数
            interAdGap = SpUtils.getInt(ReadBookActivity.this, "interAdGap", 5);
            //间隔时间
            adGapSeconds = SpUtils.getInt(ReadBookActivity.this, "adGapSeconds", 200);
        }

        // On the reading guide's first showing, the mode 2 guide appears and the bookshelf state
        // comes from the server detail. Otherwise the status bar is hidden.
        if (ReadPrefs.getInstance().isShowReadGuide()) {
            mBookGuideView.showGuide(2);
            // 根据服务器上的数据判断是否已添加到书架，并更新mPageMenu视图
            mPageMenu.setBookshelfState(bookDetail.isOnBookshelf());
        } else {
            ImmersionBar immersionBar = mImmersionBar;
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
            immersionBar.init();
        }
    }

    /**
     * 初始章节加载完成
     *
     * @param page
     */
    @Override
    public void onLoadInitialSuccess(ChapterPage page) {
        // The timeout is cancelled and the overlay hidden even when the page is invalid, which
        // then leaves the adapter unchanged.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        hideEmptyErrorView();

        if (mPageView == null || !page.isValid()) {
            return;
        }
        //刷新页面时间
        lastAdTime = (int) (System.currentTimeMillis() / 1000);
        // 刷新适配器内容
        refreshTxtChapters(page);
        if (mPresenter.bookDetail == null) {
            return;
        }
        int position = 0;
        // When the book's saved progress is this start chapter, the presenter's saved position is
        // used. Otherwise the page's start position is used. For example, progress 7 with
        // startChapter 7 resumes mid-chapter, while startChapter 9 starts at chapter 9's first
        // page.
        if (mPresenter.bookDetail.getProgress() == startChapter) {
            position = mPresenter.getSavedPosition();
            LogUtils.d("Bag onLoadInitialSuccess 11  position ::" + position);
        } else {
            position = page.getStartPosition();
            LogUtils.d("Bag onLoadInitialSuccess 22  position ::" + position);
        }
        // 设置RecyclerView滚动到指定位置
        mPageView.scrollToPosition(position);
        // 刷新顶部悬浮栏信息
        refreshPageHeader(position);

        if (mPageMenu != null) {
            mPageMenu.setTopMenuTitle(mPresenter.bookDetail.getBookName());
        }
        ChapterInfo chapterInfo = pageAdapter.getItem(position);
        readTaskProgressView.updateProgress(chapterInfo);
    }

    /**
     * 获取item位置
     *
     * @param startInfo
     * @return
     */
    public int getItemPosition(ChapterInfo startInfo) {
        // Items are matched with equals. When nothing matches the result is 0, so the view falls
        // back to the first item.
        List<ChapterInfo> list = pageAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (startInfo.equals(list.get(i))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onLoadMoreSuccess(ChapterPage page) {
        hideEmptyErrorView();
        if (mPageView == null || !page.isValid()) {
            return;
        }
        // 提前记录当前页，刷新后恢复位置
        ChapterInfo saveInfo = pageAdapter.getItem(currentPosition);
        mPageView.prepareLoadMore();
        refreshTxtChapters(page);
        if (saveInfo != null) {
            int position = getItemPosition(saveInfo);
            mPageView.scrollToPage(position);
            LogUtils.d("Bag onLoadMoreSuccess position ::" + position);
            refreshPageHeader(position);
        }

    }

    /**
     * 重构数据
     *
     * @param page
     */
    @Override
    public void onRebuildSuccess(ChapterPage page) {
        hideEmptyErrorView();
        if (mPageView == null || !page.isValid()) {
            return;
        }
        //记录当前索引
        int position = currentPosition;
        ChapterInfo saveInfo = pageAdapter.getItem(currentPosition);
        LogUtils.d("Bag onRebuildSuccess mLastVisiblePosition 11 ::" + position);
        refreshTxtChapters(page);
        //数据重置后保证阅读位置准确
        if (saveInfo != null) {
            currentPosition = mPresenter.findPosition(saveInfo.getOffset());
            LogUtils.d("Bag onRebuildSuccess mLastVisiblePosition 22 ::" + currentPosition);
        }
        mPageView.scrollToPage(currentPosition);
        LogUtils.d("Bag onRebuildSuccess mLastVisiblePosition 33 ::" + currentPosition);
        refreshPageHeader(currentPosition);
    }


    /**
     * 更新解锁信息提示
     *
     * @param bikiniBottomBean
     */
    public void onBikiniBottomLoaded(BikiniBottomBean bikiniBottomBean) {
        // Stores the bean as JSON in unlockHint, and onAccountUnlock then opens the auto-unlock
        // dialog instead of top-up.
        updateUnlockHint(bikiniBottomBean);
    }

    /**
     * 更新解锁信息提示
     */
    private void updateUnlockHint(BikiniBottomBean bikiniBottomBean) {
        unlockHint = JsonHelper.getInstance().toJson(bikiniBottomBean);
    }

    /**
     * Returns true when the current page is text, or in mode 2 when the previous page is text. Any
     * failure while reading the adapter returns false, or the result for the previous page.
     */
    private boolean isCurrentChapterFree() {
        boolean priorFree;
        try {
            if (mPageView == null) {
                return false;
            }
            int pageMode = mPageView.getPageMode();
            priorFree = 2 == pageMode ? (currentPosition > 0 ? pageAdapter.getItem(currentPosition - 1).getPageType() == TextPageType.TXT : false) : false;
        } catch (Exception e) {
            return false;
        }
        try {
            if (currentPosition >= 0) {
                ChapterInfo pageInfo = pageAdapter.getItem(currentPosition);
                return priorFree || pageInfo.getPageType() == TextPageType.TXT;
            }
            return priorFree;
        } catch (Exception e) {
            return priorFree;
        }

    }

    /**
     * Image backgrounds load through Glide and parse their text colour string. Colour backgrounds
     * use book_read_color when the dark-mode flag is 0 and the theme's text colour otherwise.
     */
    private void applyHeaderTheme() {
        ReadPrefs sessionTheme = ReadPrefs.getInstance();
        BookBackgroundBean readingTheme = sessionTheme.getBookBackground();
        int textColor;
        if (readingTheme.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE) {
            BookBackgroundBean.BackgroundImage imageBg = readingTheme.getBackgroundImage();
            Glide.with(ivBackground).load(imageBg.getBgImg()).into(ivBackground);
            textColor = Color.parseColor(imageBg.getBgTextColor());
        } else {
            BookBackgroundBean.BackgroundColor colorBg = readingTheme.getBackgroundColor();
            ivBackground.setImageDrawable(new ColorDrawable(ContextCompat.getColor(Utils.getApp(), colorBg.getBgResource())));
            textColor = colorBg.getBgDarkMode() == 0 ? ContextCompat.getColor(Utils.getApp(), R.color.book_read_color) :
                    ContextCompat.getColor(Utils.getApp(), colorBg.getTextColor());
        }
        tvPageHeaderTitle.setTextColor(textColor);
        // 设置 40% 透明度
        tvPageHeaderTitle.setAlpha(0.4f);
    }

    private void applyReadingTheme() {
        ImmersionBar immersionBar = mImmersionBar;
        // The status bar is set to light text before the header, style, footer and task view are
        // re-themed.
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        applyHeaderTheme();
        ReaderStyle.getInstance().applyStyle();
        applyFooterTextColor();
        readTaskProgressView.refreshTheme();
    }

    /**
     * Uses the same colour rule as the header so the title and progress text match, both at 40%
     * opacity.
     */
    private void applyFooterTextColor() {
        ReadPrefs sessionTheme = ReadPrefs.getInstance();
        BookBackgroundBean readingTheme = sessionTheme.getBookBackground();
        int textColor;
        if (readingTheme.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE) {
            BookBackgroundBean.BackgroundImage imageBg = readingTheme.getBackgroundImage();
            textColor = Color.parseColor(imageBg.getBgTextColor());
        } else {
            BookBackgroundBean.BackgroundColor colorBg = readingTheme.getBackgroundColor();
            textColor = colorBg.getBgDarkMode() == 0 ? ContextCompat.getColor(Utils.getApp(), R.color.book_read_color) :
                    ContextCompat.getColor(Utils.getApp(), colorBg.getTextColor());
        }
        tvProgressFooter.setTextColor(textColor);
        tvProgressFooter.setAlpha(0.4f);
    }

    /**
     * The listener is built once and reused. The return value says whether an ad was shown, and
     * onNextPage and onPageSelected move the ad timestamps only on true.
     */
    private boolean tryShowInterstitial() {
        if (interstitialAdListener == null) {
            interstitialAdListener = new InterstitialListener() {
                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    // A closed ad is logged as "request", a shown ad as "display" and a click as
                    // "click".
                    super.onInterstitialAdClose(entity);
                    EventTracker.logEvent("ads_int_reading", "request");
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    super.onInterstitialAdShow(entity);
                    // 展示：广告展示
                    EventTracker.logEvent("ads_int_reading", "display");
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    super.onInterstitialAdClicked(entity);
                    // 点击：广告点击
                    EventTracker.logEvent("ads_int_reading", "click");
                }

            };
        }
        return TopOnAdManager.getInstance().showInterstitial(this, interstitialAdListener);
    }

    /**
     * The listener is built once. onReward unlocks the chapter stored in unlockPosition with
     * unlockType 1.
     */
    private boolean tryShowRewardAd() {
        if (rewardAdListener == null) {
            rewardAdListener = new RewardAdListener() {
                @Override
                public void onReward(ATAdInfo entity) {
                    if (mPresenter != null) {
                        // 视频广告完成时处理解锁逻辑
                        mPresenter.unlockByAd(unlockPosition, 1);
                    }
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    super.onRewardedVideoAdClosed(entity);
                    // Closing, play start and click are logged under their own labels, while the
                    // unlock itself happens only in onReward.
                    EventTracker.logEvent("ads_rv_unlock", "request");
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    super.onRewardedVideoAdPlayStart(entity);
                    // 展示：广告展示
                    EventTracker.logEvent("ads_rv_unlock", "display");
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    super.onRewardedVideoAdPlayClicked(entity);
                    // 点击：广告点击
                    EventTracker.logEvent("ads_rv_unlock", "click");
                }

            };
        }
        return TopOnAdManager.getInstance().showRewardVideo(this, rewardAdListener);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and only a closed drawer leaves through exitReader. A
        // null drawer does nothing.
        if (mDrawerLayout != null && !mDrawerLayout.isDrawerOpen(mCatalogView)) {
            exitReader();
        } else {
            if (mDrawerLayout != null) mDrawerLayout.closeDrawers();
        }
    }
}
