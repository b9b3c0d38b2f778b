/*
 * Drives the reading screen for one book. It loads the book's details and local reading history,
 * and keeps a three-chapter window of paged text (previous, current, next) in textChapterCache. It
 * also runs the unlock, download, report and feedback requests for the view. Start-up runs
 * requestBookDetail or loadBookDetail, then loadInitialChapters, which builds the window with
 * loadChapters, then loadChapterPreview; the view gets onLoadInitialSuccess once the current
 * chapter has pages. A chapter missing from PageLoader's cache is fetched by downloadChapter, and
 * its completion returns as a ChapterDownloadEvent. refreshChapterCache and applyDownloadedChapter
 * then place the pages by their distance from the current chapter, shifting the window when they
 * are two away. Chapter numbers are 1-based, while catalogue list indexes are 0-based.
 */
package com.landerel.lite.page.novel.mvp;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import api.ApiClient;
import api.rx.RxSchedulers;

import app.common.core.utils.GsonUtils;
import app.common.core.utils.ListUtils;
import app.common.core.utils.LogUtils;
import app.common.core.utils.ResUtils;
import app.module.core.payment.api.IPaymentCallback;
import app.module.core.reader.mvp.contract.ReadBookView;
import app.net.params.RequestParams;
import app.report.core.ErrorReporter;

import com.landerel.lite.R;
import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.AddBookshelf;
import com.landerel.lite.model.BookDetailsBean;
import com.landerel.lite.model.BookProductBean;
import com.landerel.lite.model.BookRecommendBean;
import com.landerel.lite.model.BookUnlockBean;
import com.landerel.lite.model.CataloguesBean;
import com.landerel.lite.model.HttpResponse;
import com.landerel.lite.model.PageLoader;
import com.landerel.lite.model.PassCard;
import com.landerel.lite.model.ReadHistoryBean;
import com.landerel.lite.model.TextChapterCache;
import com.landerel.lite.model.TextPage;
import com.landerel.lite.model.ZipUrlBean;

import download.ChapterDownloadManager;

import events.ChapterDownloadEvent;

import history.ReadHistoryStore;

import http.ResponseTransformer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pricing.UnlockTypeResolver;

import session.ReadingSession;

import stats.UnlockStats;

import unlock.BookUnlockEvent;

import user.ToastHelper;
import user.UserManager;

import util.CipherUtils;
import util.DebugLog;
import util.SpUtils;
import util.rx.MainThreadTransformer;

/**
 * Subscribes to sticky ChapterDownloadEvent and BookUnlockEvent; both handlers act only on events
 * whose book id matches bookId.
 */
public class ReadBookPresenter extends BasePresenterImp<ReadBookView> implements IPaymentCallback {

    /**
     * Compared as a string with ChapterDownloadEvent.bookId, and as an int with
     * BookUnlockEvent.bookId.
     */
    public int bookId;
    /**
     * Copied from the book details; while true, catalogue entries are marked free as they are
     * fetched for the window, so loadCachedPages takes its free-chapter branch for them.
     */
    public boolean isFree;

    // 章节列表相关数据
    public volatile TextChapterCache textChapterCache;

    /**
     * Same instance as ReadingSession's bookDetails once onBookDetailLoaded runs; while null, the
     * window cannot be built and the unlock-marking methods return early.
     */
    public BookDetailsBean bookDetails;
    /**
     * Stays null until loadBookUnlockInfo answers; loadCachedPages treats null like auto-unlock
     * and sends an uncached paid chapter to download.
     */
    public BookUnlockBean bookUnlock;

    /**
     * Raised by downloadChapter for type 1 or -1; lowered by a failed download or by
     * applyDownloadedChapter when it places that side. While raised, loadNextChapter or
     * loadPrevChapter ignores new requests.
     */
    public boolean isNextLoading;
    public boolean isPrevLoading;

    /**
     * Filled only by onRecommendResult; stays null until a response with code 0 arrives.
     */
    public List<BookRecommendBean> recommendBooks;

    public ReadBookPresenter(ReadBookView rootView, int bookId) {
        super(rootView);
        this.bookId = bookId;
    }

    /**
     * result is loadChapters' answer; false means no details, an empty catalogue or a chapter past
     * its end, so the error view replaces the preview request.
     */
    private void onCatalogueCheck(int curChapter, Boolean result) throws Exception {
        if (result) {
            loadChapterPreview(curChapter, true);
        } else {
            String message = "SHOW_ERROR_VIEW :" + result;
            mView.showEmptyErrorView("", "1");
        }
    }

    /**
     * 章节预览获取回调处理
     */
    private void onPreviewLoaded(boolean init, int curChapter, HttpResponse res) throws Exception {
        // Codes 0 and 200 both count as success. Only catalogue entries with an empty preview are
        // filled, matched by chapter number; an entry that already has text keeps it.
        if (res.getCode() == 0 || res.getCode() == 200) {
            List<CataloguesBean> data = (List<CataloguesBean>) res.getData();
            if (ListUtils.isNotEmpty(bookDetails.getCatalogues()) && ListUtils.isNotEmpty(data)) {
                for (CataloguesBean catalogues : bookDetails.getCatalogues()) {
                    //没有预览内容的
                    if (TextUtils.isEmpty(catalogues.getPreviewContent())) {
                        for (CataloguesBean catalogues1 : data) {
                            if (catalogues.getChapter() == catalogues1.getChapter()) {
                                catalogues.setPreviewContent(catalogues1.getPreviewContent());
                            }
                        }
                    }
                }
            }
        }

        // Runs even after an error code. loadChapters replaces the window with a new cache object,
        // which can start downloads again for chapters still not cached.
        if (init) {
            loadChapters(curChapter);
            if (isChapterReady()) {
                mView.onLoadInitialSuccess(textChapterCache);
            }
        }
    }

    private void onDownloadError(int type, Throwable throwable) throws Exception {
        // Lowers only the flag for this download's direction, so the same navigation can be
        // requested again.
        setLoadingFlag(type, false);
    }

    private void onDownloadChapterResult(CataloguesBean bookChapter, int type, HttpResponse encryptRes) throws Exception {
        // Either of these codes sends the chapter through reloadChapter, which re-reads it from
        // PageLoader with one delayed retry; the loading flag is left raised.
        if (encryptRes.getCode() == 5003024) {
            reloadChapter(bookChapter.getChapter());
        } else if (encryptRes.getCode() == 5003022) {
            reloadChapter(bookChapter.getChapter());
        } else if (encryptRes.getCode() != 0 && encryptRes.getCode() != 200 || encryptRes.getData() == null) {
            // 下载失败时重置加载标志
            setLoadingFlag(type, false);
        } else {
            // The payload is decrypted with the key stored under config_sign; an empty result
            // counts as a failed download.
            String data = CipherUtils.decrypt((String) encryptRes.getData(), SpUtils.getString("config_sign", ""));
            String message = "loadFirstChapterOne: decryptData = " + data;
            if (TextUtils.isEmpty(data)) {
                setLoadingFlag(type, false);
                return;
            }
            // The parsed bean goes to ChapterDownloadManager under source book_read, the source
            // that onBookEvent answers with reloadChapter for this book.
            ZipUrlBean clzz = GsonUtils.fromJson(data, ZipUrlBean.class);

            // 下载完成，通知任务流继续
            ChapterDownloadManager.instance.handleNextTask(String.valueOf(bookId), clzz, "book_read");

            // For an entry not yet marked free, balances are refreshed, an unlock type is resolved
            // from them, and the entry is marked free. The pass card is then queried again.
            if (!bookChapter.isFree()) {
                UserManager.getInstance().refreshUserInfo();
                unlockChapterWithCoin(bookChapter.getChapter());
                bookChapter.setFree(true);
                queryFreePassCard();
            }

            // getUnlockType may be null; only types 0 and 3 count toward UnlockStats, the same
            // rule onUnlockResult applies.
            if (clzz.getUnlockType() != null && (clzz.getUnlockType() == 0 || clzz.getUnlockType() == 3)) {
                UnlockStats.INSTANCE.onChapterUnlocked(String.valueOf(bookId));
            }
        }
    }

    private void onFreePassCardResult(HttpResponse passCardHttpResponse) throws Exception {
        String message = "queryFreePassCard: " + GsonUtils.toJson(passCardHttpResponse);
        // Any code other than 0 or 200 shows the server message; otherwise the data is cast to
        // PassCard.
        if (passCardHttpResponse.getCode() != 0 && passCardHttpResponse.getCode() != 200) {
            mView.showMessage(passCardHttpResponse.getMsg());
        } else {
            mView.onFreePassCard((PassCard) passCardHttpResponse.getData());
        }
    }

    private void onChapterLoadError(Throwable throwable) throws Exception {
        // Any failure while building the window in loadInitialChapters ends on the error view.
        String message = "SHOW_ERROR_VIEW:" + throwable.toString();
        throwable.printStackTrace();
        mView.showEmptyErrorView("", "1");
    }

    private void onBookDetailError(int curChapter, Throwable throwable) throws Exception {
        // Falls back to loadBookDetail, which skips the server call and builds the window from
        // local history and whatever bookDetails already holds.
        String message = "loadBookDetail fail" + throwable.toString();
        loadBookDetail(curChapter);
        throwable.printStackTrace();
    }

    private void onReadHistoryError(int curChapter, Throwable throwable) throws Exception {
        // 历史记录加载失败也继续加载章节
        loadInitialChapters(curChapter);
    }

    private void onChaptersLoadError(boolean result, Throwable throwable) throws Exception {
        // A failed preview request does not block start-up: with init set, the view still gets
        // onLoadInitialSuccess if the current chapter has pages.
        if (result && isChapterReady()) {
            mView.onLoadInitialSuccess(textChapterCache);
        }
    }

    /**
     * 检查章节是否有效
     * 功能：根据章节目录信息，验证当前章节索引是否存在
     */
    public final int findValidChapter(int curChapterIndex) {
        // Values below 1 come back unchanged, and a missing bookDetails gives -1. Otherwise the
        // search walks down one chapter at a time: with chapters 1-5 and 7 listed, 6 is missing,
        // so the call recurses to 5 and returns 5. The walk ends at 0 if nothing below is listed.
        if (curChapterIndex < 1) {
            return curChapterIndex;
        }

        if (bookDetails != null) {
            CataloguesBean bookChapter = ListUtils.find(bookDetails.getCatalogues(), cataloguesBean -> cataloguesBean.getChapter() == curChapterIndex);
            if (bookChapter == null) {
                // 从当前章节往前找一个存在的章节
                ErrorReporter.log("\u76ee\u5f55\u4e2d\u6ca1\u6709\u627e\u5230\u7b2c" + curChapterIndex + "\u7ae0");
                return findValidChapter(curChapterIndex - 1);
            }
            return curChapterIndex;
        }
        return -1;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Progress goes into both the presenter's details and the session's; the window is built
     * either way, so a null bookDetails only skips the copy.
     */
    private void onReadHistoryLoaded(int curChapter, ReadHistoryBean readHistoryBean) throws Exception {
        //将章节的阅读history记录给book
        if (bookDetails != null) {
            bookDetails.setPercent(readHistoryBean.getPercent());
            bookDetails.setProgress(readHistoryBean.getProgress());
            ReadingSession.get().bookDetails.setPercent(readHistoryBean.getPercent());
            ReadingSession.get().bookDetails.setProgress(readHistoryBean.getProgress());
        }

        loadInitialChapters(curChapter);
    }

    private void onBookDetailLoaded(int curChapter, BookDetailsBean bookDetailsBean) throws Exception {
        isFree = bookDetailsBean.getIsFree();

        // Must be set before findValidChapter, which searches this catalogue; the session receives
        // the same instance.
        bookDetails = bookDetailsBean;
        ReadingSession.get().bookDetails = bookDetailsBean;

        mView.onLoadBookDetailSuccess(bookDetailsBean);

        // A requested chapter missing from the catalogue is walked down to one that exists before
        // the window is built.
        int validChapters = findValidChapter(curChapter);
        loadInitialChapters(validChapters);
    }

    private void onFeedbackError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        mView.showMessage(throwable.getMessage());
    }

    private void onRebuildResult(Boolean result) throws Exception {
        // A rebuild whose current chapter has no pages produces no callback.
        if (result && isChapterReady()) {
            mView.onRebuildSuccess(textChapterCache);
            return;
        }
    }

    private void onNextLoadMore(Boolean result) throws Exception {
        // false means the switch is waiting on a download; the view hears about it later through
        // onChapterCacheRefreshed, when the chapter lands two away and shifts the window.
        if (result && isChapterReady()) {
            mView.onLoadMoreSuccess(textChapterCache);
            return;
        }
    }

    /**
     * 处理章节解锁结果
     * 功能：根据解锁结果更新状态并刷新界面
     */
    private void onUnlockResult(int unlockType, int chapter, HttpResponse httpResponses) throws Exception {
        // Success refreshes balances and marks the chapter free in the catalogue, so later lookups
        // take the free-chapter path. The pass card is then queried again before the view is told.
        if (httpResponses.getCode() == 0 || httpResponses.getCode() == 200) {
            UserManager.getInstance().refreshUserInfo();
            checkChapterExists(unlockType, chapter);
            markChapterFree(chapter, unlockType);
            queryFreePassCard();

            // Types 0 and 3 count toward UnlockStats, and only type 0 shows the extra toast.
            if (unlockType == 0 || unlockType == 3) {
                UnlockStats.INSTANCE.onChapterUnlocked(String.valueOf(bookId));
            }

            if (unlockType == 0) {
                ToastHelper.INSTANCE.show(ResUtils.getString(R.string.GUIyZwHrnJ), false);
            }

            mView.unlockSuccess(chapter);
            mView.showMessage(R.string.CcgXWRtfJM);
        } else if (httpResponses.getCode() == 5003024 || httpResponses.getCode() == 5003022) {
            ErrorReporter.log("余额不足，无法解锁");
            reloadChapter(chapter);
        } else {
            ErrorReporter.log("解锁失败" + ",code = " + httpResponses.getCode() + ",message=" + httpResponses.getMsg());
            mView.hideEmptyErrorView();
            mView.showMessage(R.string.eyizFLRYHQ);
        }
    }

    /**
     * 功能：在自动解锁出错时，更新界面状态并展示错误信息
     */
    private void onAutoUnlockError(Throwable throwable) throws Exception {
        mView.hideEmptyErrorView();
        mView.showMessage(throwable.getMessage());
    }

    /**
     * 处理自动解锁结果
     * 功能：成功时更新自动解锁状态并解锁章节，否则显示错误提示
     */
    private void onAutoUnlockResult(int chapter, int unlockType, HttpResponse httpResponses) throws Exception {
        mView.hideEmptyErrorView();
        if (httpResponses.getCode() == 0 || httpResponses.getCode() == 200) {
            ToastHelper.INSTANCE.show(ResUtils.getString(R.string.WawxTTMDZI), false);

            // Setting autoUnlock on the held bean changes loadCachedPages at once: uncached paid
            // chapters now go to download. The unlock request then follows through unlockChapters.
            if (bookUnlock != null) {
                bookUnlock.setAutoUnlock(true);
            }
            mView.switchAutoUnlockSuccess();
            unlockChapters(chapter, unlockType);

        } else {
            mView.hideEmptyErrorView();
            mView.showMessage(httpResponses.getMsg(), httpResponses.getCode());
        }
    }

    /**
     * 处理章节解锁错误
     */
    private void onUnlockError(Throwable throwable) throws Exception {
        ErrorReporter.recordError("解锁失败", throwable);
        mView.hideEmptyErrorView();
        mView.showMessage(throwable.getMessage());
    }

    private void handleBonusUnlockState(HttpResponse response) throws Exception {
        String message = "getUseBonusUnlockState: " + GsonUtils.toJson(response);
        // Any code other than 0 or 200 shows the server message; otherwise the data is cast to
        // Boolean and passed to the view.
        if (response.getCode() != 0 && response.getCode() != 200) {
            mView.showMessage(response.getMsg());
        } else {
            mView.isUseBonusUnlock((Boolean) response.getData());
        }
    }

    /**
     * 加载书籍解锁信息
     * 功能：从服务器查询书籍解锁状态
     */
    public void loadBookUnlockInfo() {
        // ResponseTransformer.unwrap turns the response into the bean itself; failures are only
        // printed, so bookUnlock stays null.
        Disposable d = ApiClient.getInstance().getService().getBookUnlockInfo(bookId)
                .compose(RxSchedulers.getInstance().ioMain())
                .compose(ResponseTransformer.unwrap())
                .subscribe(bookUnlockBean -> {
                    cacheUnlockInfo(bookUnlockBean);
                }, Throwable::printStackTrace);
        mDisposables.add(d);
    }

    private void cacheUnlockInfo(BookUnlockBean bookUnlockBean) throws Exception {
        bookUnlock = bookUnlockBean;
        if (bookUnlockBean != null) {
            // Persisted per book under is_auto_unlock_ plus the id, so each book keeps its own
            // setting.
            SpUtils.putBoolean("is_auto_unlock_" + bookId, bookUnlockBean.isAutoUnlock());
        }
    }

    /**
     * 开启自动解锁，成功后解锁章节
     */
    public void autoUnlockChapters(int chapter, int unlockType) {
        mView.showLoadingDialog();
        // Two requests run in sequence: switchAutoUnlock with 1 here, then unlockChapters from
        // onAutoUnlockResult if this one succeeds.
        Disposable d = ApiClient.getInstance().getService().switchAutoUnlock(bookId, 1)
                .compose(RxSchedulers.getInstance().ioMain())
                .subscribe(
                        httpResponses -> onAutoUnlockResult(chapter, unlockType, httpResponses)
                        , throwable -> onAutoUnlockError(throwable)
                );
        mDisposables.add(d);
    }

    private void onFeedbackResult(HttpResponse httpResponses) throws Exception {
        mView.showMessage(R.string.drmkOnlaQi);
    }

    private void onPrevLoadMore(Boolean result) throws Exception {
        if (result && isChapterReady()) {
            mView.onLoadMoreSuccess(textChapterCache);
            return;
        }
    }

    private void onProductLoaded(BookProductBean bookProductBean) throws Exception {
    }

    private void onAddToLibraryResult(HttpResponse addBookshelfHttpResponse) throws Exception {
        // Any code other than 0 or 200 shows the server message; otherwise the data is cast to
        // AddBookshelf.
        if (addBookshelfHttpResponse.getCode() != 0 && addBookshelfHttpResponse.getCode() != 200) {
            mView.showMessage(addBookshelfHttpResponse.getMsg());
        } else {
            mView.addToLibrarySuccess((AddBookshelf) addBookshelfHttpResponse.getData());
        }
    }

    /**
     * 检查章节是否已经准备好
     */
    public synchronized boolean isChapterReady() {
        // Shares the presenter's lock with switchToNextChapter, switchToPrevChapter and
        // applyDownloadedChapter, so it cannot run in the middle of their shifts.
        boolean  v = textChapterCache != null && textChapterCache.isNotNull() && textChapterCache.isCurChapterNotEmpty();
        return v;
    }

    private void onFeedbackSubmitted(HttpResponse response) throws Exception {
        mView.showMessage(R.string.qMqFGaGHBn);
    }

    /**
     * 读取本地阅读记录后加载初始章节
     */
    @SuppressLint("CheckResult")
    public void loadBookDetail(int curChapter) {
        // fromCallable fails on a null history, and that also ends in loadInitialChapters through
        // onReadHistoryError. Start-up therefore continues whether or not history exists.
        Observable.fromCallable(() -> loadReadHistory())
                .compose(RxSchedulers.getInstance().ioMain())
                .subscribe(readHistoryBean -> onReadHistoryLoaded(curChapter, readHistoryBean)
                        , throwable -> onReadHistoryError(curChapter, throwable));
    }

    private ReadHistoryBean loadReadHistory() throws Exception {
        return ReadHistoryStore.getInstance().getHistory(bookId);
    }

    /**
     * 从服务获取书籍的详细信息和目录
     */
    public void requestBookDetail(int curChapter) {
        // On failure this does not repeat the request; it falls back to local history through
        // onBookDetailError.
        Disposable d = ApiClient.getInstance().getService().getBookDetail(String.valueOf(bookId))
                .compose(RxSchedulers.getInstance().ioMain())
                .compose(ResponseTransformer.unwrap())
                .subscribe(bookDetailsBean -> onBookDetailLoaded(curChapter, bookDetailsBean)
                        , throwable -> onBookDetailError(curChapter, throwable));
        mDisposables.add(d);
    }

    private void onRecommendResult(HttpResponse listHttpResponse) throws Exception {
        // Only code 0 stores the list; any other code leaves recommendBooks as it was.
        if (listHttpResponse.getCode() == 0) {
            recommendBooks = (List<BookRecommendBean>) listHttpResponse.getData();
        }
    }

    /**
     * 加载书籍解锁相关信息
     */
    public void loadBookUnlockState() {
        Disposable d = ApiClient.getInstance().getService().getUseBonusUnlockState(bookId)
                .compose(RxSchedulers.getInstance().ioMain())
                .subscribe(response -> {
                    handleBonusUnlockState(response);
                }, throwable -> LogUtils.e(throwable.getMessage()));
        mDisposables.add(d);
    }

    /**
     * 加载书籍解锁产品
     */
    public void loadBookProduct() {
        Disposable d = ApiClient.getInstance().getService().getBookProducts()
                .compose(RxSchedulers.getInstance().ioMain())
                .compose(ResponseTransformer.unwrap())
                .subscribe(bookProductBean -> {
                    onProductLoaded(bookProductBean);
                }, Throwable::printStackTrace);
        mDisposables.add(d);
    }

    /**
     * 记录阅读书籍埋点
     */
    public void reportReadBook() {
        // The response is ignored and only errors are printed.
        RequestParams params = new RequestParams();
        params.putInt("bookId", bookId);
        ApiClient.getInstance().getService().reportRead(params)
                .compose(RxSchedulers.getInstance().ioMain())
                .subscribe(response -> {}, Throwable::printStackTrace);
    }

    /**
     * 上报章节问题
     */
    public void reportChapterError(int type, String desc, int chapter, String bookDetail) {
        // The chapter number, the caller's bookDetail text, the problem type and the description
        // go into one request.
        RequestParams params = new RequestParams();
        params.putInt("bookId", bookId);
        params.putInt("chapter", chapter);
        params.putString("bookDetail", bookDetail);
        params.putInt("type", type);
        params.putString("desc", desc);
        Disposable d = ApiClient.getInstance().getService().submitChapterError(params)
                .compose(RxSchedulers.getInstance().ioMain())
                .subscribe(response -> onFeedbackSubmitted(response), throwable -> onFeedbackSubmitError(throwable));
        mDisposables.add(d);
    }

    /**
     * 加载推荐书籍列表
     */
    public void loadRecommendBooks() {
        Disposable d = ApiClient.getInstance().getService()
                .getRecommendBooks(String.valueOf(bookId))
                .compose(RxSchedulers.getInstance().ioMain())
                .subscribe(listHttpResponse -> {
                    onRecommendResult(listHttpResponse);
                }, throwable -> {
                });
        mDisposables.add(d);
    }

    /**
     * 根据余额计算解锁方式
     */
    public void unlockChapterWithCoin(int chapter) {
        // Returns quietly for a chapter outside the catalogue. Otherwise it picks an unlock type
        // from the user's coin and bonus balances and the chapter's coin and bonus prices.
        CataloguesBean bookChapter = getCatalogueAt(chapter);
        if (bookChapter == null) {
            return;
        }

        checkChapterExists(UnlockTypeResolver.resolve(UserManager.getInstance().getCoins(),
                UserManager.getInstance().getBonus(), bookChapter.getNeedCoin(), bookChapter.getNeedBonus()), chapter);
    }

    public final void checkChapterExists(int unlockType, int chapter) {
        CataloguesBean bookChapter = getCatalogueAt(chapter);
        if (bookChapter == null) {
        }
    }

    public int getCurChapterIndex() {
        // Reports chapter 1 before any window exists, so isFirstChapter is true in that state.
        if (textChapterCache == null) {
            return 1;
        }
        return textChapterCache.getCurChapter();
    }

    public final void reloadChapter(int chapter) {
        // retryCount 1 allows exactly one 300 ms retry in onChapterCacheRefreshed if the pages are
        // not yet readable.
        refreshChapterCache(chapter, 1);
    }

    // -1：上一章，1：下一章
    public final void setLoadingFlag(int type, boolean flag) {
        // Type 0, used for the current chapter, changes neither flag.
        if (-1 == type) {
            isPrevLoading = flag;
        } else if (1 == type) {
            isNextLoading = flag;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBookEvent(ChapterDownloadEvent event) {
        String message = "下载章节成功 接受到eventBus" + event;
        // Events for other books are ignored; since the subscription is sticky, the last event can
        // also arrive at registration.
        if (event.bookId.equals(String.valueOf(bookId))) {
            if ("book_read".equals(event.source)
                    || "book_detail".equals(event.source)) {
                String message1 = "BOOK_CHAPTER_BATCH_DOWNLOAD no" + event.toString();
                //阅读页和详情页 只下载当前一个章节
                reloadChapter(event.chapter);
            } else if ("book_batch_download".equals(event.source)) {
                // For a batch download, a chapter within two of the current one rebuilds the whole
                // window from PageLoader: on chapter 10, events for 8 through 12 do so. Only an
                // event for 10 itself also calls reloadChapter, which is the path that notifies
                // the view.
                String message2 = "BOOK_CHAPTER_BATCH_DOWNLOAD " + event.toString();
                //批量下载
                if (Math.abs(event.chapter - getCurChapterIndex()) <= 2) {
                    //距离当前章节2章内需要重新加载
                    loadCurChapterPages(getCurChapterIndex());
                }
                if (event.chapter == getCurChapterIndex()) {
                    reloadChapter(getCurChapterIndex());
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBookUnlockEvent(BookUnlockEvent event) {
        // An event that arrives before details are loaded is dropped, since there is no catalogue
        // to mark.
        if (bookDetails == null) {
            return;
        }
        if (bookId == event.bookId) {
            markChaptersFree(event.getStartChapter(), event.getEndChapter(), event.getUnlockType());
        }
    }

    /**
     * 书籍解锁
     * 功能：显示加载对话框，并根据解锁结果执行相应操作
     */
    public void unlockChapters(int chapter, int unlockType) {
        // The result handlers decide what happens next: success marks the chapter free, two
        // specific codes reload it, and anything else shows a message.
        mView.showLoadingDialog();
        Disposable d = ApiClient.getInstance().getService()
                .unlockChapters(bookId, chapter, unlockType)
                .compose(RxSchedulers.getInstance().ioMain())
                .subscribe(response -> {
                    onUnlockResult(unlockType, chapter, response);
                }, throwable -> {
                    onUnlockError(throwable);
                });
        mDisposables.add(d);
    }

    public final void markChapterFree(int chapter, int unlockType) {
        if (bookDetails == null) {
            return;
        }
        // coinUnlocked records whether this unlock used type 0. Chapter 4 marks index 3; a chapter
        // beyond the catalogue size marks nothing.
        bookDetails.setCoinUnlocked(unlockType == 0);
        List<CataloguesBean> bookChapters = bookDetails.getCatalogues();
        if (bookChapters != null && bookChapters.size() >= chapter) {
            bookChapters.get(chapter - 1).setFree(true);
        }
    }

    public final void markChaptersFree(int start, int end, int unlockType) {
        if (bookDetails == null) {
            return;
        }
        bookDetails.setCoinUnlocked(unlockType == 0);
        List<CataloguesBean> bookChapters = bookDetails.getCatalogues();
        // The range is inclusive and 1-based: start 3, end 5 frees indexes 2, 3 and 4. A start of
        // 0 or an end past the catalogue leaves every entry unchanged.
        if (start > 0 && bookChapters.size() >= end) {
            for (int i = start; i <= end; i++) {
                bookChapters.get(i - 1).setFree(true);
            }
        }
    }

    /**
     * 加入书架
     * 功能：调用服务将书籍加入书架，并处理加入结果
     */
    public void addToLibrary() {
        RequestParams params = new RequestParams();
        params.putInt("bookId", bookId);
        Disposable d = ApiClient.getInstance().getService().addBookshelf(params)
                .compose(RxSchedulers.getInstance().ioMain())
                .subscribe(addBookshelfHttpResponse -> {
                    onAddToLibraryResult(addBookshelfHttpResponse);
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                });
        mDisposables.add(d);
    }

    /**
     * 提交反馈
     * 功能：调用服务提交用户反馈内容
     */
    public void sendFeedback(int type, String content) {
        RequestParams params = new RequestParams();
        params.putInt("type", type);
        params.putString("desc", content);

        Disposable d = ApiClient.getInstance().getService().submitFeedback(params)
                .compose(RxSchedulers.getInstance().ioMain())
                .subscribe(httpResponses -> {
                    onFeedbackResult(httpResponses);
                }, throwable -> {
                    onFeedbackError(throwable);
                });
        mDisposables.add(d);
    }

    /**
     * Maps a 1-based chapter number to index chapterId - 1. It returns null when details or the
     * catalogue are missing or the number exceeds the size, and for a free book it marks the entry
     * free as a side effect.
     */
    public final CataloguesBean getCatalogueAt(int chapterId) {
        CataloguesBean bookChapter = null;
        if (bookDetails != null) {
            List<CataloguesBean> bookChapters = bookDetails.getCatalogues();
            if (bookChapters != null && bookChapters.size() >= chapterId) {
                if (isFree) {
                    bookChapters.get(chapterId - 1).setFree(true);
                }
                bookChapter = bookChapters.get(chapterId - 1);
            }
        }
        return bookChapter;
    }

    public int getCurReadPage() {
        if (bookDetails == null) {
            return 0;
        }
        // Stored progress is a fraction of the current chapter, set from read history.
        double pro = bookDetails.getPercent();
        return percentToPage(pro);
    }

    public int percentToPage(double pro) {
        // Gives a page position across the window's pages and expects textChapterCache to be set.
        // With 12 previous pages, 20 current pages and 0.35, the result is 12 + round(7.0) = 19. A
        // zero or negative fraction gives 12, the first page of the current chapter.
        int readPage = textChapterCache.getPrevChapterPageSize();
        if (pro > 0) {
            int c = (int) Math.round(textChapterCache.getCurChapterPageSize() * pro);
            readPage += c;
            if (readPage < 0) {
                readPage = 0;
            }
        }
        return readPage;
    }

    /**
     * 加载初始章节
     */
    public void loadInitialChapters(int curChapterIndex) {
        String message = "loadInitialChapters: curChapter : " + curChapterIndex;

        // loadChapters builds the window inside the callable; its boolean decides between the
        // preview step and the error view.
        Disposable disposable = Observable.fromCallable(() -> loadChaptersData(curChapterIndex))
                .compose(RxSchedulers.getInstance().ioMain())
                .subscribe(
                        result -> {
                            onCatalogueCheck(curChapterIndex, result);
                        },
                        throwable -> {
                            onChapterLoadError(throwable);
                        });
        mDisposables.add(disposable);
    }

    private Boolean loadChaptersData(int curChapter) {
        return loadChapters(curChapter);
    }

    /**
     * 切换到上一章
     * 功能：上一章已缓存时直接切换，否则异步加载
     */
    public void loadPrevChapter() {
        if (textChapterCache == null) {
            return;
        }
        int curChapter = textChapterCache.getCurChapter();
        if (isPrevLoading) {
            return;
        }
        // Chapter 1 does nothing. From chapter 2 the target is chapter 1, which has no
        // predecessor, so the slots rotate in place with an empty previous slot and no download.
        if (curChapter > 1) {
            if (curChapter == 2) {
                // 上一章是第一章，直接切换
                textChapterCache.setNextTxtChapter(textChapterCache.getCurTxtChapter());
                textChapterCache.setCurTxtChapter(textChapterCache.getPrevTxtChapter());
                textChapterCache.setPrevTxtChapter(new ArrayList<>());
                textChapterCache.setCurChapter(curChapter - 1);
                // 直接刷新状态
                mView.onLoadMoreSuccess(textChapterCache);
                return;
            }
            // The captured number lets switchToPrevChapter drop the request if the window has
            // moved before it runs.
            int loadPrevChapterIndex = curChapter;
            Disposable disposable = Observable.fromCallable(
                    () -> switchToPrevChapterTask(loadPrevChapterIndex))
                    .compose(RxSchedulers.getInstance().ioMain())
                    .subscribe(
                            result -> {
                                onPrevLoadMore(result);
                            },
                            Throwable::printStackTrace
                    );
            mDisposables.add(disposable);
        }
    }

    private void onFeedbackSubmitError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        mView.showMessage(throwable.getMessage());
    }

    private Boolean rebuildChapterPages() throws Exception {
        return loadCurChapterPages(textChapterCache.getCurChapter());
    }

    private void onRetryTimer(int chapter, Long time) throws Exception {
        // Retries with retryCount 0, so the retry cannot schedule another.
        refreshChapterCache(chapter, 0);
    }

    private Boolean switchToPrevChapterTask(int curChapter) throws Exception {
        return switchToPrevChapter(curChapter);
    }

    private Boolean refreshChapterTask(int chapter) throws Exception {
        return applyDownloadedChapter(chapter);
    }

    private Boolean switchToNextChapterTask(int curChapter) throws Exception {
        return switchToNextChapter(curChapter);
    }

    private void onChapterCacheRefreshed(int chapter, int curChapter, int retryCount, Boolean result) throws Exception {
        // curChapter is the value read before applyDownloadedChapter ran. A chapter two away
        // shifted the window, so it is reported as load-more; any other chapter is reported as a
        // fresh window. On failure the one permitted retry is scheduled.
        if (chapter != curChapter - 2 && chapter != curChapter + 2) {
            if (result) {
                if (isChapterReady()) {
                    mView.onLoadInitialSuccess(textChapterCache);
                }
            } else if (retryCount > 0) {
                // 加载失败时延迟300毫秒重试一次
                Observable.timer(300L, TimeUnit.MILLISECONDS).compose(MainThreadTransformer.create())
                        .subscribe(time -> onRetryTimer(chapter, time));
            }
        } else if (result && isChapterReady()) {
            mView.onLoadMoreSuccess(textChapterCache);
        }
    }

    public boolean isFirstPageInNextChapter(int position) {
        // Positions count across the previous, current and next pages in order: with 12 previous
        // and 20 current pages, the next chapter starts at 32.
        DebugLog.d("isFirstPageInNextChapter position ::" + position);
        DebugLog.d("isFirstPageInNextChapter getPrevChapterPageSize ::" + textChapterCache.getPrevChapterPageSize());
        DebugLog.d("isFirstPageInNextChapter getCurChapterPageSize ::" + textChapterCache.getCurChapterPageSize());
        return position == textChapterCache.getPrevChapterPageSize() + textChapterCache.getCurChapterPageSize();
    }

    public boolean isFirstChapter() {
        try {
            return getCurChapterIndex() == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isLastPageInPrevChapter(int position) {
        // With 12 previous pages, position 11 is the last page before the current chapter.
        return position == textChapterCache.getPrevChapterPageSize() - 1;
    }

    public boolean isLastChapter() {
        try {
            // Before a window exists, getCurChapterIndex gives 1 but the size lookup on the null
            // cache throws; the exception is caught and the answer is false.
            return getCurChapterIndex() == textChapterCache.getAllChapterSize();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 章节下载完成后刷新缓存
     */
    public final void refreshChapterCache(int chapter, int retryCount) {
        // Does nothing before a window exists, as when a sticky event arrives at registration.
        // The current chapter is read here, on the caller's thread, before applyDownloadedChapter
        // can move it.
        String message = "refreshTxtChapterCache \u5f53\u524d\u7ae0\u8282 ::" + chapter;
        if (textChapterCache == null) {
            return;
        }
        int curChapter = textChapterCache.getCurChapter();
        // Load errors are only logged, so the view gets no callback on that path.
        Disposable disposable = Observable.fromCallable(() -> refreshChapterTask(chapter))
                .compose(RxSchedulers.getInstance().ioMain())
                .subscribe(result -> onChapterCacheRefreshed(chapter, curChapter, retryCount, result),
                        throwable -> ErrorReporter.logEvent("\u52a0\u8f7d\u4e66\u7c4d\u5931\u8d25", throwable.toString()));
        mDisposables.add(disposable);
    }

    public void rebuildChapters() {
        if (textChapterCache == null) {
            return;
        }
        // Re-reads all three slots from PageLoader without starting downloads; errors are dropped,
        // and the view is told only if the rebuilt current chapter has pages.
        Disposable disposable = Observable.fromCallable(() -> rebuildChapterPages())
                .compose(RxSchedulers.getInstance().ioMain())
                .subscribe(result -> onRebuildResult(result), throwable -> {});
        mDisposables.add(disposable);
    }

    /**
     * 返回已缓存的章节页面；未缓存且需要下载时返回 null
     */
    public final List<TextPage> loadCachedPages(CataloguesBean bookChapter) {
        // Outcomes when the chapter is not cached: a free chapter or a VIP user gets null, and so
        // does unknown unlock info or auto-unlock being on; the caller then downloads. A paid
        // chapter with auto-unlock off, and any cached chapter, returns whatever
        // PageLoader.loadPageList yields.
        if (!PageLoader.get().isChapterCached(bookId, bookChapter)) {
            if (bookChapter.isFree() || SpUtils.isVip()) {
                return null;
            }
            BookUnlockBean unlockBean = bookUnlock;
            if (unlockBean == null || unlockBean.isAutoUnlock()) {
                return null;
            }
        }
        return PageLoader.get().loadPageList(bookId, bookChapter);
    }

    public final boolean loadCurChapterPages(int curChapter) {
        // Returns true as soon as the current index is in range, whatever PageLoader returned.
        // Unlike loadChapters, it keeps the existing cache object and never downloads.
        boolean loaded = false;
        if (textChapterCache != null) {
            BookDetailsBean bean = bookDetails;
            if (bean != null) {
                List<CataloguesBean> catalogues = bean.getCatalogues();
                if (catalogues != null && catalogues.size() != 0 && curChapter <= catalogues.size()) {
                    CataloguesBean cur = catalogues.get(curChapter - 1);
                    if (isFree) {
                        cur.setFree(true);
                    }
                    textChapterCache.setCurTxtChapter(PageLoader.get().loadPageList(bookId, cur));
                    loaded = true;
                    if (curChapter == 1) {
                        textChapterCache.setPrevTxtChapter(new ArrayList<>());
                    } else {
                        CataloguesBean prev = catalogues.get(curChapter - 2);
                        textChapterCache.setPrevTxtChapter(PageLoader.get().loadPageList(bookId, prev));
                    }
                    if (curChapter == catalogues.size()) {
                        textChapterCache.setNextTxtChapter(new ArrayList<>());
                    } else {
                        CataloguesBean next = catalogues.get(curChapter);
                        if (isFree) {
                            next.setFree(true);
                        }
                        textChapterCache.setNextTxtChapter(PageLoader.get().loadPageList(bookId, next));
                    }
                }
            }
        }
        return loaded;
    }

    public void queryFreePassCard() {
        Disposable d = ApiClient.getInstance().getService().queryFreePassCard(bookId)
                .compose(RxSchedulers.getInstance().ioMain())
                .subscribe(response -> onFreePassCardResult(response), throwable -> LogUtils.e(throwable.getMessage()));
        mDisposables.add(d);
    }

    /**
     * 目录中缺少预览内容时，从当前章节前50章开始请求目录预览
     */
    public void loadChapterPreview(int chapter, boolean init) {
        // Needs bookDetails set. A chapter number missing from the catalogue ends here with no
        // request and no view callback, even when init is set.
        CataloguesBean bookChapter = ListUtils.find(bookDetails.getCatalogues(), item -> item.getChapter() == chapter);
        if (bookChapter != null) {
            boolean empty = TextUtils.isEmpty(bookChapter.getPreviewContent());
            // start stays 0 when the entry ten chapters after, or ten before, is absent. An empty
            // preview at the chapter, or at ten after or before it, sets start = max(chapter - 50,
            // 0): chapter 120 gives 70 and chapter 30 gives 0.
            int start = 0;
            if (empty) {
                start = Math.max(chapter - 50, 0);
                String message = "getBookCatalogues: \u5f53\u524d\u7ae0\u8282\u6ca1\u6709\u5185\u5bb9" + chapter
                        + " \u5f00\u59cb\u67e5\u8be2" + start;
            } else {
                String message = "getBookCatalogues: \u5f53\u524d\u7ae0\u8282\u6709\u5185\u5bb9" + chapter;
                CataloguesBean nextChapter = ListUtils.find(bookDetails.getCatalogues(),
                        item -> item.getChapter() == chapter + 10);
                if (nextChapter != null) {
                    if (TextUtils.isEmpty(nextChapter.getPreviewContent())) {
                        start = Math.max(chapter - 50, 0);
                        String message1 = "getBookCatalogues: \u5411\u4e0b\u67e5\u8be210\u7ae0\u6ca1\u6709\u6570\u636e" + chapter
                                + " \u5f00\u59cb\u67e5\u8be2" + start;
                    } else {
                        String message1 = "getBookCatalogues: \u5411\u4e0b\u67e5\u8be210\u7ae0\u6709\u6570\u636e" + chapter;
                        CataloguesBean prevChapter = ListUtils.find(bookDetails.getCatalogues(),
                                item -> item.getChapter() == chapter - 10);
                        if (prevChapter != null) {
                            if (!TextUtils.isEmpty(prevChapter.getPreviewContent())) {
                                String message2 = "getBookCatalogues: \u5411\u4e0a\u67e5\u8be210\u7ae0\u6709\u6570\u636e" + chapter;
                                // This is the only path that sends no request: the chapter and the
                                // entries ten after and ten before all have previews.
                                if (init && isChapterReady()) {
                                    mView.onLoadInitialSuccess(textChapterCache);
                                }
                                return;
                            }
                            start = Math.max(chapter - 50, 0);
                            String message2 = "getBookCatalogues: \u5411\u4e0a\u67e5\u8be210\u7ae0\u6ca1\u6709\u6570\u636e"
                                    + chapter + " \u5f00\u59cb\u67e5\u8be2" + start;
                        }
                    }
                }
            }
            Disposable d = ApiClient.getInstance().getService()
                    .getCataloguePreview(bookId, start)
                    .compose(RxSchedulers.getInstance().ioMain())
                    .subscribe(response -> onPreviewLoaded(init, chapter, response), throwable -> onChaptersLoadError(init, throwable));
            mDisposables.add(d);
        }
    }

    /**
     * 切换到下一章
     * 功能：下一章是最后一章时直接切换，否则异步加载
     */
    public void loadNextChapter() {
        if (textChapterCache == null) {
            return;
        }
        int curChapter = textChapterCache.getCurChapter();
        LogUtils.i("\u52a0\u8f7d\u4e0b\u4e00\uff0c\u5f53\u524d\u7ae0:" + curChapter);
        // Does nothing on the last chapter or while a next-chapter download is pending.
        if (!isNextLoading && curChapter < textChapterCache.getAllChapterSize()) {
            // The target is the last chapter, which has no successor to fetch, so the slots rotate
            // in place with an empty next slot.
            if (curChapter == textChapterCache.getAllChapterSize() - 1) {
                textChapterCache.setPrevTxtChapter(textChapterCache.getCurTxtChapter());
                textChapterCache.setCurTxtChapter(textChapterCache.getNextTxtChapter());
                textChapterCache.setNextTxtChapter(new ArrayList<>());
                textChapterCache.setCurChapter(curChapter + 1);
                mView.onLoadMoreSuccess(textChapterCache);
                return;
            }
            // curChapter is captured so switchToNextChapter can reject a request the window has
            // already moved past.
            Disposable disposable = Observable.fromCallable(() -> switchToNextChapterTask(curChapter))
                    .compose(RxSchedulers.getInstance().ioMain())
                    .subscribe(result -> onNextLoadMore(result), Throwable::printStackTrace);
            mDisposables.add(disposable);
        }
    }

    public final synchronized boolean switchToNextChapter(int curChapter) {
        if (textChapterCache == null) {
            return false;
        }
        // A second tap queued before the first one shifted the window finds it moved.
        if (textChapterCache.getCurChapter() != curChapter) {
            return false;
        }
        List<CataloguesBean> catalogues = bookDetails.getCatalogues();
        if (catalogues != null) {
            int nextChapter = curChapter + 1;
            // nextChapter is used as a 0-based index: on chapter 5, get(6) is chapter 7, the
            // chapter that becomes next once the window moves to 6.
            if (catalogues.size() > nextChapter) {
                // 新的下一章（当前章之后第二章）
                CataloguesBean bookChapter = catalogues.get(nextChapter);
                if (isFree) {
                    bookChapter.setFree(true);
                }
                List<TextPage> list = loadCachedPages(bookChapter);
                if (list != null) {
                    textChapterCache.setPrevTxtChapter(textChapterCache.getCurTxtChapter());
                    textChapterCache.setCurTxtChapter(textChapterCache.getNextTxtChapter());
                    textChapterCache.setNextTxtChapter(list);
                    textChapterCache.setCurChapter(nextChapter);
                    return true;
                }
                // On a miss the window stays put. When the download finishes,
                // applyDownloadedChapter sees chapter curChapter + 2 and performs the shift.
                downloadChapter(bookChapter, 1);
            }
        }
        return false;
    }

    public final synchronized boolean switchToPrevChapter(int curChapter) {
        if (textChapterCache == null) {
            return false;
        }
        // Same stale-request check as switchToNextChapter.
        if (textChapterCache.getCurChapter() != curChapter) {
            return false;
        }
        List<CataloguesBean> catalogues = bookDetails.getCatalogues();
        if (catalogues != null) {
            // 新的上一章（当前章之前第二章）
            int index = curChapter - 3;
            // index is 0-based: on chapter 5 it is 2, which is chapter 3, the chapter that becomes
            // previous once the window moves to 4.
            if (catalogues.size() > index) {
                CataloguesBean bookChapter = catalogues.get(index);
                if (isFree) {
                    bookChapter.setFree(true);
                }
                List<TextPage> list = loadCachedPages(bookChapter);
                if (list != null) {
                    textChapterCache.setNextTxtChapter(textChapterCache.getCurTxtChapter());
                    textChapterCache.setCurTxtChapter(textChapterCache.getPrevTxtChapter());
                    textChapterCache.setPrevTxtChapter(list);
                    textChapterCache.setCurChapter(curChapter - 1);
                    return true;
                }
                // On a miss the window stays put; the finished download arrives as curChapter - 2
                // and applyDownloadedChapter shifts the window then.
                downloadChapter(bookChapter, -1);
            }
        }
        return false;
    }

    public void downloadChapter(CataloguesBean bookChapter, int type) {
        String message = "downloadChapter() called with: bookChapter = [" + bookChapter.getChapter() + bookChapter.getName()
                + "], type = [" + type + "]";
        // Raised before the request so repeated navigation is ignored until a result arrives; type
        // 0 raises nothing.
        setLoadingFlag(type, true);
        // Both subscribeOn and observeOn use the io scheduler, so decryption and the follow-up
        // calls in onDownloadChapterResult run there as well.
        Disposable d = ApiClient.getInstance().getService()
                .getChapterContent(bookId, bookChapter.getChapter())
                .subscribeOn(RxSchedulers.getInstance().io())
                .observeOn(RxSchedulers.getInstance().io())
                .subscribe(response -> onDownloadChapterResult(bookChapter, type, response), throwable -> onDownloadError(type, throwable));
        mDisposables.add(d);
    }

    /**
     * 将下载完成的章节放入缓存中对应的位置
     */
    public synchronized boolean applyDownloadedChapter(int chapter) {
        if (textChapterCache == null) {
            return false;
        }
        BookDetailsBean bean = bookDetails;
        if (bean == null) {
            return false;
        }
        List<CataloguesBean> catalogues = bean.getCatalogues();
        if (catalogues == null) {
            return false;
        }
        int index = chapter - 1;
        if (catalogues.size() <= index) {
            return false;
        }
        CataloguesBean bookChapter = catalogues.get(index);
        if (isFree) {
            bookChapter.setFree(true);
        }
        List<TextPage> list = PageLoader.get().loadPageList(bookId, bookChapter);
        // Returning false here lets onChapterCacheRefreshed schedule its single retry.
        if (list == null || list.isEmpty()) {
            return false;
        }
        // With the window on 10: chapter 10 fills the current slot, and 9 or 11 fill a side slot
        // and lower its flag. Chapter 8 or 12 shifts the window one step toward it and takes the
        // far slot. Any other number changes nothing but still returns true.
        int curChapter = textChapterCache.getCurChapter();
        if (chapter == curChapter) {
            textChapterCache.setCurTxtChapter(list);
        } else if (chapter == curChapter - 1) {
            textChapterCache.setPrevTxtChapter(list);
            isPrevLoading = false;
        } else if (chapter == curChapter + 1) {
            textChapterCache.setNextTxtChapter(list);
            isNextLoading = false;
        } else if (chapter == curChapter - 2) {
            textChapterCache.setNextTxtChapter(textChapterCache.getCurTxtChapter());
            textChapterCache.setCurTxtChapter(textChapterCache.getPrevTxtChapter());
            textChapterCache.setPrevTxtChapter(list);
            textChapterCache.setCurChapter(curChapter - 1);
            isPrevLoading = false;
        } else if (chapter == curChapter + 2) {
            textChapterCache.setPrevTxtChapter(textChapterCache.getCurTxtChapter());
            textChapterCache.setCurTxtChapter(textChapterCache.getNextTxtChapter());
            textChapterCache.setNextTxtChapter(list);
            textChapterCache.setCurChapter(curChapter + 1);
            isNextLoading = false;
        }
        return true;
    }

    /**
     * 以当前章节为中心新建章节缓存，未缓存的章节触发下载
     */
    public final boolean loadChapters(int curChapter) {
        String message = "loadChapters: sss loadChapters curChapter: " + curChapter;
        BookDetailsBean bean = bookDetails;
        boolean loaded = false;
        if (bean == null) {
            return false;
        }
        List<CataloguesBean> catalogues = bean.getCatalogues();
        if (catalogues != null && catalogues.size() != 0 && curChapter <= catalogues.size()) {
            // Replaces the cache object rather than clearing it; each of the three slots is filled
            // from cache or sent to download with type 0, -1 or 1.
            textChapterCache = new TextChapterCache();
            textChapterCache.setCurChapter(curChapter);
            textChapterCache.setAllChapterSize(catalogues.size());
            int index = curChapter - 1;
            CataloguesBean cur = catalogues.get(index);
            if (isFree) {
                cur.setFree(true);
            }
            List<TextPage> list = loadCachedPages(cur);
            if (list != null) {
                textChapterCache.setCurTxtChapter(list);
            } else {
                String message1 = "loadChapters: \u4ece\u7f51\u7edc\u4e0b\u8f7d\u6570\u636e: chapterId=====>>"
                        + cur.getChapter();
                downloadChapter(cur, 0);
            }
            // True once the current chapter is in range, even if its pages are still downloading;
            // isChapterReady tells the two cases apart later.
            loaded = true;
            if (curChapter == 1) {
                textChapterCache.setPrevTxtChapter(new ArrayList<>());
            } else {
                CataloguesBean prev = catalogues.get(index - 1);
                if (isFree) {
                    prev.setFree(true);
                }
                List<TextPage> prevList = loadCachedPages(prev);
                if (prevList != null) {
                    textChapterCache.setPrevTxtChapter(prevList);
                } else {
                    downloadChapter(prev, -1);
                }
            }
            if (curChapter == catalogues.size()) {
                textChapterCache.setNextTxtChapter(new ArrayList<>());
            } else {
                CataloguesBean next = catalogues.get(index + 1);
                if (isFree) {
                    next.setFree(true);
                }
                List<TextPage> nextList = loadCachedPages(next);
                if (nextList != null) {
                    textChapterCache.setNextTxtChapter(nextList);
                } else {
                    downloadChapter(next, 1);
                }
            }
        }
        return loaded;
    }
}
