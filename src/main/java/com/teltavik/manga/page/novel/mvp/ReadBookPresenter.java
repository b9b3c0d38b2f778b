/*
 * Drives a novel reading screen: it fetches a book's details, keeps a sliding window of three
 * chapters (previous, current, next) as page lists in chapterCache, and hands that window to
 * ReadBookView. Pages come from ChapterCacheManager through getChapterPages, and a chapter missing
 * there is requested with downloadChapter, whose decrypted answer goes to BookCacheManager tagged
 * "book_read". The window is then filled or shifted in loadChapterPages when a
 * ChapterDownloadEvent with that tag arrives. Reading cannot start before loadBookDetail has
 * stored bookDetails, because every window builder returns false without it. The same shared state
 * also serves the unlock flows (coins, bonus, rewarded video, auto unlock, passes), which mirror
 * balances locally in SpUtils, along with feedback, bookshelf and progress reporting.
 */
package com.teltavik.manga.page.novel.mvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import app.novel.reader.base.db.ReadHistoryManager;
import app.novel.reader.base.event.ChapterDownloadEvent;
import app.mvp.DisposableMvpView;
import app.network.ApiManager;
import app.network.io.IoScheduler;
import app.network.main.MainScheduler;
import app.analytics.AnalyticsTracker;
import app.analytics.EventTracker;
import app.analytics.TrackingConstants;
import app.novel.reader.base.util.CryptoUtils;
import com.blankj.utilcode.util.LogUtils;
import app.util.SpUtils;
import app.network.io.IoScheduler;
import app.novel.reader.page.novel.cache.ChapterCacheManager;
import app.novel.reader.page.novel.cache.ChapterInfo;
import app.novel.reader.page.novel.cache.ChapterPage;
import app.novel.reader.page.novel.event.BookUnlockEvent;
import com.teltavik.manga.page.novel.task.ReadProgressRecorder;
import com.teltavik.manga.page.novel.view.ReadBookView;

import androidx.lifecycle.LifecycleOwner;

import com.teltavik.manga.R;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.BookProductBean;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;
import com.teltavik.manga.page.novel.bean.BookUnlockBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.bean.VideoRewardBean;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;
import com.teltavik.manga.page.novel.datasource.ReadTaskTools;
import com.teltavik.manga.page.novel.widget.ChapterUnlockView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import io.reactivex.Observable;
import com.google.gson.JsonObject;


import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Most subscriptions are added to mDisposables from the base presenter. Window-changing methods
 * are synchronized on this presenter, because they run on IO threads while page turns and EventBus
 * callbacks run on the main thread.
 */
public class ReadBookPresenter extends BasePresenterImp<ReadBookView> implements DisposableMvpView {

    /**
     * Sent with every API call, and compared as a string with the bookId carried by download
     * events.
     */
    public int bookId;
    /**
     * The three-chapter window, whose pages the view addresses as one flat list: previous pages
     * first, then current, then next. loadChapters replaces the whole object on a worker thread,
     * and other methods then shift or refill it. It is volatile so that the main thread sees the
     * new object.
     */
    public volatile ChapterPage chapterCache;
    /**
     * Null until the first successful loadBookDetail. Its catalogue list is indexed from 0 while
     * chapter numbers start at 1, so chapter n sits at index n - 1 throughout this class.
     */
    public BookDetailsBean bookDetails;
    /** The same book as bookDetails, under the name the reading screen reads. */
    public BookDetailsBean bookDetail;
    /**
     * Set by setChapterLoading(-1, true) when the previous chapter is being downloaded. It is
     * cleared when that download fails, or when loadChapterPages places the pages. While it is
     * set, loadPreviousChapter does nothing.
     */
    public boolean prevChapterLoading;
    /**
     * The next-chapter counterpart of prevChapterLoading: it is set for request type 1 and checked
     * by loadNextChapter.
     */
    public boolean nextChapterLoading;
    /**
     * Null until loadUnlockInfo returns. While it is null or has auto unlock on, getChapterPages
     * sends an uncached locked chapter to download.
     */
    public BookUnlockBean unlockInfo;
    public BookProductBean autoUnlockProduct;
    /**
     * When the whole book is free, each catalogue entry that a loader touches is marked free
     * before its pages are looked up.
     */
    public boolean isFree;
    public List<BookRecommendBean> recommendList;


    private final ReadBookView view;

    public ReadBookPresenter(ReadBookView view, int bookId) {
        super(view);
        this.view = view;
        this.bookId = bookId;
    }

    /**
     * Binds the Google Play callbacks to the owner's lifecycle. A successful purchase is logged as
     * a "reading_click" event before the goods type is forwarded to the view.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        GooglePayManager.getInstance().bindLifecycle(owner, new GooglePayManager.Callback() {
            @Override
            public void onGooglePaySuccess(String goodsType, String orderId) {
                EventTracker.trackEvent("reading_click", "ReadingPagePay");
                if (view != null) {
                    view.onGooglePaySuccess(goodsType);
                }
            }

            @Override
            public void onGooglePayCancel() {
                if (view != null) {
                    view.onGooglePayCancel();
                }
            }

            @Override
            public void onGooglePayStateChanged(boolean active) {
            }
        });
    }

    /**
     * Fetches the book's details, normalises the progress field, and stores the bean in both
     * detail fields and in ReadTaskTools.currentBook. It then informs the view and builds the
     * chapter window at the given chapter. On failure it falls back to the local read history.
     * Since bookDetails is still null in that case, loadChapters returns false there and the view
     * shows its error view.
     */
    public void loadBookDetail(int chapter) {
        Disposable disposable = ApiManager.getInstance().getApi().getBookDetail(String.valueOf(bookId))
                .compose(IoScheduler.getInstance().getScheduler())
                .compose(MainScheduler.getScheduler())
                .subscribe(
                        bookDetailsBean -> {


                            isFree = bookDetailsBean.getIsFree();

                            // Chapters are numbered from 1, so a progress of 0 or below is raised
                            // to 1 and saved with offset 0.
                            if(bookDetailsBean.getProgress()<1){
                                bookDetailsBean.setProgress(1);
                                ReadProgressRecorder.getInstance().saveProgress(bookDetailsBean.getProgress(),bookDetailsBean.getPercent(),0,null);

                            }


                            this.bookDetails = bookDetailsBean;
                            this.bookDetail = bookDetailsBean;
                            ReadTaskTools.currentBook = bookDetailsBean;
                            view.onLoadBookDetailSuccess(bookDetailsBean);
                            loadInitialChapters(chapter);
                        },
                        throwable -> {
                            String log = "loadBookDetail fail" + throwable.toString();
                            loadReadProgress(chapter);
                            throwable.printStackTrace();
                        });
        mDisposables.add(disposable);
    }


    /**
     * Only reports that the book was opened. The response is ignored, and the subscription is not
     * added to mDisposables.
     */
    public void fetchBookInfo() {
        JsonObject params = new JsonObject();
        params.addProperty("bookId", bookId);
        ApiManager.getInstance().getApi().reportRead(params)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(response -> { }, Throwable::printStackTrace);
    }


    /**
     * Runs loadChapters off the main thread. A true result means the catalogue checks passed, and
     * preloadChapters then makes sure preview texts exist near the chapter before the window is
     * shown. A false result comes from missing details, an empty catalogue, or a chapter beyond
     * the catalogue, and it shows the error view.
     */
    public void loadInitialChapters(int curChapter) {
        String log = "loadInitialChapters: curChapter : " + curChapter;
        Disposable disposable = Observable
                .fromCallable(() -> loadChapters(curChapter))
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(result -> {
                    if (result) {
                        preloadChapters(curChapter, true);
                    } else {
                        String errorLog = "SHOW_ERROR_VIEW :" + result;
                        view.showEmptyErrorView("", "1");
                    }
                }, error -> {
                    String errorLog = "SHOW_ERROR_VIEW:" + error.toString();
                    error.printStackTrace();
                    view.showEmptyErrorView("", "1");
                });
        mDisposables.add(disposable);
    }




    /**
     * The type names the window slot being fetched: -1 is previous, 0 is current and 1 is next.
     * Only -1 and 1 raise a loading flag. Subscription and delivery both use the work scheduler,
     * so onChapterDownloaded never runs on the main thread.
     */
    public void downloadChapter(CataloguesBean bookChapter, int type) {


        String log = "downloadChapter() called with: bookChapter = [" + bookChapter.getChapter() + bookChapter.getName() + "], type = [" + type + "]";
        setChapterLoading(type, true);

        Disposable disposable =
                ApiManager.getInstance().getApi().getChapterDownloadUrl(bookId, bookChapter.getChapter())
                        .observeOn(IoScheduler.getInstance().getWorkScheduler())
                        .subscribeOn(IoScheduler.getInstance().getWorkScheduler())
                        .subscribe(
                                bookContentBean -> {
                                    onChapterDownloaded(bookChapter, type, bookContentBean);
                                },
                                error -> {
                                    // Clearing the flag lets a later loadNextChapter or
                                    // loadPreviousChapter request the chapter again.
                                    resetDownloadState(type, error);
                                });
        mDisposables.add(disposable);

    }


    private void resetDownloadState(int requestType, Throwable throwable) throws Exception {
        setChapterLoading(requestType, false);
    }


    /**
     * Passes request type 1, so that a failed load from the cache is retried once by
     * onPreloadResult.
     */
    public final void reloadChapterAround(int chapterId) {
        refreshTxtChapterCache(chapterId, 1);
    }


    /**
     * The centre chapter is captured before the background load. Afterwards onPreloadResult can
     * tell whether loadChapterPages shifted the window, which happens when the chapter was two
     * away, or only filled a slot.
     */
    public final void refreshTxtChapterCache(final int chapterId, int requestType) {

        String log = "refreshTxtChapterCache 当前章节 ::" + chapterId;
        // A sticky download event is delivered at registration, before any window exists.
        if (chapterCache == null) {
            return;
        }
        final int oldChapterId = chapterCache.getCurrentChapter();

        Disposable disposable = Observable.fromCallable(() -> unlockChapterPagesAt(chapterId))
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(isSuccess -> {
                    onPreloadResult(chapterId, oldChapterId, requestType, isSuccess);
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * When the loaded chapter was two away from the old centre, the window shifted and the view
     * gets onLoadMoreSuccess. For example, with the old centre at 5 and chapter 7 loaded, the
     * centre is now 6. Any other distance counts as an initial fill and reports
     * onLoadInitialSuccess. A failure with requestType above 0 is retried with type 0, so there is
     * at most one retry. All view calls wait for isChaptersReady.
     */
    private void onPreloadResult(int chapterId, int oldChapterId, int requestType, Boolean isSuccess) throws Exception {
        if (chapterId != oldChapterId - 2 && chapterId != oldChapterId + 2) {
            if (isSuccess) {
                if (isChaptersReady()) {
                    view.onLoadInitialSuccess(chapterCache);
                }
            } else if (requestType > 0) {
                // retry once after a short delay
                Observable.timer(300L, TimeUnit.MILLISECONDS)
                        .compose(IoScheduler.applySchedulers())
                        .subscribe(delay -> refreshTxtChapterCache(chapterId, 0));
            }
        } else if (isSuccess && isChaptersReady()) {
            view.onLoadMoreSuccess(chapterCache);
        }
    }



    /**
     * Stores the unlock settings and persists the auto-unlock flag under a per-book key,
     * "is_auto_unlock_" followed by the bookId.
     */
    public void loadUnlockInfo() {
        Disposable disposable = ApiManager.getInstance().getApi().getUnlockInfo(bookId)
                .compose(IoScheduler.getInstance().getScheduler())
                .compose(MainScheduler.getScheduler())
                .subscribe(
                        unlockInfoBean -> {
                            setUnlockInfo(unlockInfoBean);
                        },
                        Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * Stores the product offered for auto unlock in autoUnlockProduct. Failures are only printed.
     */
    public void loadBookProduct() {
        Disposable disposable = ApiManager.getInstance().getApi().getBookProduct()
                .compose(IoScheduler.getInstance().getScheduler())
                .compose(MainScheduler.getScheduler())
                .subscribe(
                        bookProductBean -> {
                            setProduct(bookProductBean);
                        },
                        Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * A success code passes the PassCard to the view, and any other code shows the server's
     * message. Network errors are only logged.
     */
    public void loadFreePassCard() {

        Disposable disposable = ApiManager.getInstance().getApi().getFreePassCard(bookId)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(
                        response -> {
                            onFreePassCardResponse(response);
                        },
                        throwable -> {
                            LogUtils.e(throwable.getMessage());
                        }
                );

        mDisposables.add(disposable);
    }


    /**
     * Records a rewarded-video unlock on the server. On success it stores the new ad-unlock count
     * and marks the chapter free. No local balance is deducted on this path, unlike unlockChapter.
     */
    public void unlockByAd(int chapterId, int unlockType) {
        Disposable disposable =
                ApiManager.getInstance().getApi().requestVideoReward(bookId, chapterId, unlockType)
                        .compose(IoScheduler.getInstance().getScheduler())
                        .compose(MainScheduler.getScheduler())
                        .subscribe(videoRewardBean -> {
                                    onVideoRewardUnlocked(chapterId, unlockType, videoRewardBean);
                                },
                                error -> {
                                    onUnlockFailure(error);
                                });
        mDisposables.add(disposable);
    }


    /**
     * Unlocks a paid chapter with the given unlock type. On success onUnlockResponse charges the
     * local balance, marks the chapter free, refreshes the pass cards, and reloads the bonus state
     * when bonus was spent. Both failure paths dismiss through hideEmptyErrorView and show a
     * message.
     */
    public void unlockChapter(final int chapterId, int unlockType) {
        view.showLoadingDialog();
        Disposable disposable =
                ApiManager.getInstance()
                        .getApi()
                        .unlockChapter(bookId, chapterId, unlockType)
                        .compose(IoScheduler.getInstance().getScheduler())
                        .subscribe(
                                unlockInfoResultBean -> {
                                    onUnlockResponse(unlockType, chapterId, unlockInfoResultBean);
                                },
                                error -> {
                                    onUnlockError(error);
                                });
        mDisposables.add(disposable);
    }

    private void onVideoRewardUnlocked(int chapterId, int unlockType, VideoRewardBean videoRewardBean) throws Exception {
        setAdUnlockCount(videoRewardBean.getCountAdUnlocked());
        markChaptersFree(chapterId, unlockType);
        view.unlockSuccess(chapterId);
        view.showMessage(R.string.unlock_success);
    }

    private void onUnlockFailure(Throwable error) throws Exception {
        view.hideEmptyErrorView();
        view.showMessage(R.string.unlock_failed);
    }


    private void onUnlockResponse(int unlockType, int chapterId, HttpResponse unlockInfoResultBean) throws Exception {
        // Codes 0 and 200 are both treated as success, here and in the other response handlers
        // except onRecommendLoaded.
        if (unlockInfoResultBean.getCode() == 0 || unlockInfoResultBean.getCode() == 200) {
            deductBalance(unlockType, chapterId);
            markChaptersFree(chapterId, unlockType);
            loadFreePassCard();
            // Type 1 spends bonus and type 3 spends coins plus bonus, so only these two change the
            // bonus state the view shows.
            if (unlockType == 3 || unlockType == 1) {
                loadBonusUnlockState();
            }
            view.unlockSuccess(chapterId);
            view.showMessage(R.string.unlock_success);

        } else {
            view.hideEmptyErrorView();
            view.showMessage(R.string.unlock_failed);
        }
    }

    private void onUnlockError(Throwable error) throws Exception {
        view.hideEmptyErrorView();
        view.showMessage(error.getMessage());
    }


    /**
     * Adds the book to the library. Success passes the AddBookshelf data to the view, and any
     * other code shows the server's message.
     */
    public void addToLibrary() {

        JsonObject params = new JsonObject();
        params.addProperty("bookId", bookId);

        Disposable disposable = ApiManager.getInstance().getApi().addBookshelf(params)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(response -> {

                    onAddToLibraryResponse(response);
                }, throwable -> {


                    LogUtils.e(throwable.getMessage());
                });

        mDisposables.add(disposable);

    }

    /**
     * General feedback that carries only a type and a description. reportChapter is the
     * per-chapter variant and uses another endpoint.
     */
    public void sendFeedback(int feedbackType, String detail) {

        JsonObject params = new JsonObject();
        params.addProperty("type", feedbackType);
        params.addProperty("desc", detail);


        Disposable disposable = ApiManager.getInstance().getApi().submitFeedback(params)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(
                        response -> {
                            onFeedbackSubmitted(response);
                        }, throwable -> {
                            onFeedbackFailure(throwable);

                        });

        mDisposables.add(disposable);


    }


    /**
     * Sends the book, the chapter and the caller's bookDetail string along with the feedback type
     * and text.
     */
    public void reportChapter(int feedbackType, String detail, int chapter, String bookDetail) {
        JsonObject params = new JsonObject();
        params.addProperty("bookId", bookId);
        params.addProperty("chapter", chapter);
        params.addProperty("bookDetail", bookDetail);
        params.addProperty("type", feedbackType);
        params.addProperty("desc", detail);


        Disposable disposable = ApiManager.getInstance().getApi().postFeedback(params)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(
                        response -> {
                            onFeedbackThanks(response);

                        }, throwable -> {
                            onFeedbackError(throwable);

                        });

        mDisposables.add(disposable);


    }

    /**
     * Turns auto unlock on for this book (value 1) and, only if that succeeds, goes on to
     * unlockChapter. Both steps show the loading dialog.
     */
    public void unlockWithAuto(int chapterId, int unlockType) {
        view.showLoadingDialog();
        Disposable disposable =
                ApiManager.getInstance().getApi().setAutoUnlock(bookId, 1)
                        .compose(IoScheduler.getInstance().getScheduler())
                        .subscribe(
                                unlockInfoResultBean -> {
                                    onAutoUnlockSwitched(chapterId, unlockType, unlockInfoResultBean);
                                },
                                error -> {
                                    onAutoUnlockError(error);
                                });
        mDisposables.add(disposable);
    }

    private void onAutoUnlockSwitched(int chapterId, int unlockType, HttpResponse unlockInfoResultBean) throws Exception {
        view.hideEmptyErrorView();
        if (unlockInfoResultBean.getCode() == 0 || unlockInfoResultBean.getCode() == 200) {
            // unlockInfo is null when loadUnlockInfo has not returned yet. The server setting
            // still changes, but getChapterPages keeps treating the book as unknown until the next
            // load.
            if (unlockInfo != null) {
                unlockInfo.setAutoUnlock(true);
            }
            view.switchAutoUnlockSuccess();
            unlockChapter(chapterId, unlockType);
        } else {
            view.hideEmptyErrorView();
            view.showMessage(unlockInfoResultBean.getMsg(), unlockInfoResultBean.getCode());
        }
    }

    private void onAutoUnlockError(Throwable error) throws Exception {
        view.hideEmptyErrorView();
        view.showMessage(error.getMessage());
    }

    /**
     * Reads the local reading history on the IO scheduler and then always calls
     * loadInitialChapters, from either the success path or the error path. This subscription is
     * not added to mDisposables.
     */
    @SuppressLint("CheckResult")
    public void loadReadProgress(int progress) {

        Observable
                .fromCallable(this::loadReadHistory)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(history -> {
                    onReadHistoryLoaded(progress, history);
                }, throwable -> {
                    onReadHistoryError(progress, throwable);
                });
    }

    /**
     * Positions index the flat page list. With 12 previous pages, position 11 is the last page of
     * the previous chapter, and reaching it asks for the window to move back.
     */
    public boolean shouldLoadPrevious(int position) {
        return position == (chapterCache.getPrevPageCount() - 1);
    }

    /**
     * The first page of the next chapter sits right after the previous and current pages. With 12
     * previous and 20 current pages that is position 32.
     */
    public boolean shouldLoadNext(int line) {
        LogUtils.d("isFirstPageInNextChapter position ::" + line);
        LogUtils.d("isFirstPageInNextChapter getPrevChapterPageSize ::" + chapterCache.getPrevPageCount());
        LogUtils.d("isFirstPageInNextChapter getCurChapterPageSize ::" + chapterCache.getCurPageCount());
        return line == (chapterCache.getPrevPageCount() + chapterCache.getCurPageCount());
    }


    private ReadHistoryBean loadReadHistory() throws Exception {
        return ReadHistoryManager.getInstance().getReadHistory(bookId);
    }


    private void onReadHistoryError(int progress, Throwable error) throws Exception {
        loadInitialChapters(progress);
    }

    /**
     * Only the percent and progress fields of bookDetails take the history values. The chapter
     * that is opened is still the argument i.
     */
    private void onReadHistoryLoaded(int i, ReadHistoryBean history) throws Exception {
        if (bookDetails != null) {
            bookDetails.setPercent(history.getPercent());
            bookDetails.setProgress(history.getProgress());
        }
        loadInitialChapters(i);
    }


    /**
     * On success the Boolean data tells the view whether bonus can be used for unlocking. Any
     * other code shows the server's message.
     */
    public void loadBonusUnlockState() {
        Disposable disposable = ApiManager.getInstance().getApi().getBonusUnlockState(bookId)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(response -> {
                    onBonusUnlockStateResponse(response);

                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                });

        mDisposables.add(disposable);

    }

    /**
     * Builds a new window centred on chapter, which counts from 1. Each of the three slots is
     * filled from getChapterPages, or queued for download when that returns null. A slot at either
     * end of the book gets an empty list. The result is true as soon as the catalogue checks pass,
     * even when all three slots are still downloading, so callers gate on isChaptersReady. For
     * example, chapter 1 of 10 reads indexes 0 and 1 and leaves prev empty.
     */
    public final boolean loadChapters(final int chapter) {
        String log = "loadChapters: sss loadChapters curChapter: " + chapter;
        if (bookDetails == null) {
            return false;
        }
        List<CataloguesBean> catalogues = bookDetails.getCatalogues();
        if (catalogues == null || catalogues.size() == 0 || chapter > catalogues.size()) {
            return false;
        }

        boolean success = false;
        // A fresh object discards the previous window, including lists set by earlier downloads.
        chapterCache = new ChapterPage();
        chapterCache.setCurrentChapter(chapter);
        chapterCache.setChapterCount(catalogues.size());

        // 当前章节缓存
        CataloguesBean curChapter = catalogues.get(chapter - 1);
        if (isFree) {
            curChapter.setFree(isFree);
        }
        List<ChapterInfo> curList = getChapterPages(curChapter);

        if (curList != null) {
            chapterCache.setCurList(curList);
        } else {

            String downloadLog = "loadChapters: 从网络下载数据: chapterId=====>>" + curChapter.getChapter();
            // Type 0 raises no loading flag. The current chapter arrives later through the
            // download event.
            downloadChapter(curChapter, 0);
        }
        success = true;

        // 前章节缓存

        if (chapter == 1) {
            // The first chapter has no predecessor, so prev gets an empty list instead of being
            // left unset.
            chapterCache.setPrevList(new ArrayList<>());
        } else {
            CataloguesBean prevChapter = catalogues.get(chapter - 2);
            if (isFree) {
                prevChapter.setFree(isFree);
            }
            List<ChapterInfo> prevList = getChapterPages(prevChapter);

            if (prevList != null) {
                chapterCache.setPrevList(prevList);

            } else {
                downloadChapter(prevChapter, -1);
            }
        }

        // 后章节缓存
        if (chapter == catalogues.size()) {
            // The last chapter has no successor, so next gets an empty list.
            chapterCache.setNextList(new ArrayList<>());
        } else {
            CataloguesBean nextChapter = catalogues.get(chapter);
            if (isFree) {
                nextChapter.setFree(isFree);
            }
            List<ChapterInfo> nextList = getChapterPages(nextChapter);

            if (nextList != null) {
                chapterCache.setNextList(nextList);

            } else {
                downloadChapter(nextChapter, 1);
            }
        }

        return success;
    }

    /**
     * A null result means "download this chapter". An uncached chapter returns null when it is
     * free or the reader is VIP, and also when it is locked with unlockInfo unknown or auto unlock
     * on. Every other case, whether the chapter is cached or locked without auto unlock, goes
     * straight to ChapterCacheManager, so such a locked chapter is never downloaded here.
     */
    public final List<ChapterInfo> getChapterPages(CataloguesBean chapter) {

        if (!ChapterCacheManager.getInstance().hasCache(bookId, chapter)) {
            if (chapter.isFree() || SpUtils.isVip()) {
                return null;
            }
            if (unlockInfo == null || unlockInfo.isAutoUnlock()) {
                return null;
            }
        }
        return ChapterCacheManager.getInstance().getCachedChapters(bookId, chapter);
    }


    /**
     * Moves the window back by one. chapter must still be the centre; index chapter - 3 is the
     * chapter two before it. With centre 5, chapter 3 (index 2) is read and the window becomes 3,
     * 4, 5 centred on 4. If chapter 3 is not cached, it is downloaded, and loadChapterPages later
     * performs the same shift for a chapter two below the centre.
     */
    synchronized public final boolean loadPrevChapterCache(int chapter) {
        if (chapterCache == null) {
            return false;
        }
        // A second page turn queued before the first one shifted the window finds it moved.
        if (chapterCache.getCurrentChapter() != chapter) {
            return false;
        }

        List<CataloguesBean> catalogues = bookDetails.getCatalogues();
        // loadPreviousChapter only calls this for centres above 2, so the index is at least 0.
        if (catalogues == null || catalogues.size() <= chapter - 3) {
            return false;
        }

        CataloguesBean prevChapter = catalogues.get(chapter - 3);
        if (isFree) {
            prevChapter.setFree(isFree);
        }
        List<ChapterInfo> prevList = getChapterPages(prevChapter);

        if (prevList != null) {
            // The order matters: each slot is copied before it is overwritten. next takes the old
            // current pages, current takes the old previous pages, and prev takes the new list.
            chapterCache.setNextList(chapterCache.getCurList());
            chapterCache.setCurList(chapterCache.getPrevList());
            chapterCache.setPrevList(prevList);
            chapterCache.setCurrentChapter(chapter - 1);
            return true;
        } else {
            downloadChapter(prevChapter, -1);
        }

        return false;
    }

    /**
     * Moves the window forward by one. Index chapter + 1 is the chapter two after the centre. With
     * centre 5, chapter 7 (index 6) is read and the window becomes 5, 6, 7 centred on 6. The size
     * check rejects the move when that chapter lies beyond the catalogue.
     */
    synchronized public final boolean loadNextChapterCache(int chapter) {
        if (chapterCache == null) {
            return false;
        }
        if (chapterCache.getCurrentChapter() != chapter) {
            return false;
        }

        List<CataloguesBean> catalogues = bookDetails.getCatalogues();
        if (catalogues == null || catalogues.size() <= chapter + 1) {
            return false;
        }

        CataloguesBean nextChapter = catalogues.get(chapter + 1);
        if (isFree) {
            nextChapter.setFree(isFree);
        }
        List<ChapterInfo> nextList = getChapterPages(nextChapter);

        if (nextList != null) {
            chapterCache.setPrevList(chapterCache.getCurList());
            chapterCache.setCurList(chapterCache.getNextList());
            chapterCache.setNextList(nextList);
            chapterCache.setCurrentChapter(chapter + 1);
            return true;
        } else {

            downloadChapter(nextChapter, 1);
        }

        return false;
    }

    /**
     * Advances the window unless a next-chapter download is in flight or the reader is already at
     * the last chapter. From the second-to-last chapter there is nothing to preload, so the shift
     * happens at once on the calling thread with an empty next slot. In a 10-chapter book, centre
     * 9 becomes 10 this way. Otherwise loadNextChapters runs in the background and reports through
     * onNextChaptersLoaded.
     */
    public void loadNextChapter() {
        if (chapterCache == null) {
            return;
        }
        final int curChapterId = chapterCache.getCurrentChapter();
        if (!nextChapterLoading) {
            if (curChapterId < chapterCache.getChapterCount()) {
                if (curChapterId == chapterCache.getChapterCount() - 1) {
                    chapterCache.setPrevList(chapterCache.getCurList());
                    chapterCache.setCurList(chapterCache.getNextList());
                    chapterCache.setNextList(new ArrayList<>());
                    chapterCache.setCurrentChapter(curChapterId + 1);
                    view.onLoadMoreSuccess(chapterCache);
                } else {
                    Disposable disposable = Observable
                            .fromCallable(() -> loadNextChapters(curChapterId))
                            .compose(IoScheduler.getInstance().getScheduler())
                            .subscribe(result -> {
                                onNextChaptersLoaded(result);
                            }, Throwable::printStackTrace);
                    mDisposables.add(disposable);
                }
            }
        }
    }

    /**
     * The mirror of loadNextChapter. From chapter 2 the window moves at once to chapter 1 with an
     * empty prev slot. From later chapters loadPrevChapters runs in the background.
     */
    public void loadPreviousChapter() {
        if (chapterCache == null) {
            return;
        }
        final int curChapterId = chapterCache.getCurrentChapter();
        if (!prevChapterLoading) {
            if (curChapterId > 1) {
                if (curChapterId == 2) {
                    chapterCache.setNextList(chapterCache.getCurList());
                    chapterCache.setCurList(chapterCache.getPrevList());
                    chapterCache.setPrevList(new ArrayList<>());
                    chapterCache.setCurrentChapter(curChapterId - 1);
                    view.onLoadMoreSuccess(chapterCache);
                } else {
                    Disposable disposable = Observable
                            .fromCallable(() -> loadPrevChapters(curChapterId))
                            .compose(IoScheduler.getInstance().getScheduler())
                            .subscribe(result -> {
                                onPrevChaptersLoaded(result);
                            }, Throwable::printStackTrace);
                    mDisposables.add(disposable);
                }
            }
        }
    }

    /**
     * Fetches catalogue preview texts only when they are missing near chapterId. It checks the
     * chapter itself, then chapterId + 10, then chapterId - 10. Only when all three exist and have
     * previews does it return early, showing the window when needRefresh is set. A missing chapter
     * fetches from 0. A chapter without a preview fetches from max(chapterId - 50, 0), so chapter
     * 80 fetches from 30. If chapterId is not in the catalogue at all, nothing happens and the
     * view gets no callback.
     */
    public void preloadChapters(int chapterId, boolean needRefresh) {
        CataloguesBean curChap = CollectionUtils.find(bookDetails.getCatalogues(), item -> item.getChapter() == chapterId);
        if (curChap != null) {
            int start = 0;
            if (TextUtils.isEmpty(curChap.getPreviewContent())) {
                // 当前章节没内容   向上查询一下
                start = Math.max(chapterId - 50, 0);
                String log = "getBookCatalogues: 当前章节没有内容" + chapterId + " 开始查询" + start;
            } else {
                String log = "getBookCatalogues: 当前章节有内容" + chapterId;
                CataloguesBean cataloguesBean = CollectionUtils.find(bookDetails.getCatalogues(), item -> item.getChapter() == chapterId + 10);

                if (cataloguesBean != null) {
                    if (TextUtils.isEmpty(cataloguesBean.getPreviewContent())) {
                        // 没有预览 查询
                        start = Math.max(chapterId - 50, 0);
                        String nextLog = "getBookCatalogues: 向下查询10章没有数据" + chapterId + " 开始查询" + start;
                    } else {
                        // 有预览向前查询10章
                        String nextLog = "getBookCatalogues: 向下查询10章有数据" + chapterId;
                        CataloguesBean cataloguesBean2 = CollectionUtils.find(bookDetails.getCatalogues(), item -> item.getChapter() == chapterId - 10);
                        if (cataloguesBean2 != null) {
                            if (TextUtils.isEmpty(cataloguesBean2.getPreviewContent())) {
                                start = Math.max(chapterId - 50, 0);
                                String prevLog = "getBookCatalogues: 向上查询10章没有数据" + chapterId + " 开始查询" + start;
                            } else {
                                String prevLog = "getBookCatalogues: 向上查询10章有数据" + chapterId;
                                // 向上查询10章有数据直接移走
                                if (needRefresh && isChaptersReady()) {
                                    // No network call happens on this path, so this is where the
                                    // initial window is shown.
                                    view.onLoadInitialSuccess(chapterCache);
                                }
                                return;
                            }
                        }
                    }
                }


            }

            // Catalogues are requested from start. Success merges the previews, and any error
            // still shows a ready window.
            Disposable disposable = ApiManager.getInstance().getApi().getCatalogues(bookId, start)
                    .compose(IoScheduler.getInstance().getScheduler())
                    .subscribe(bookCatalogueBeans -> {
                        onChaptersPreviewLoaded(needRefresh, chapterId, bookCatalogueBeans);
                    }, throwable -> {
                        onChaptersLoadError(needRefresh, throwable);
                    });
            mDisposables.add(disposable);
        }
    }

    /**
     * These four wrappers exist so that the synchronized loaders can run in
     * Observable.fromCallable, which needs a return value.
     */
    private Boolean unlockChapterPagesAt(int chapterId) throws Exception {
        return loadChapterPages(chapterId);
    }

    private Boolean reloadCurrentChapterPages() throws Exception {
        return refreshChapterPages(chapterCache.getCurrentChapter());
    }

    private Boolean loadPrevChapters(int position) throws Exception {
        return loadPrevChapterCache(position);
    }

    private Boolean loadNextChapters(int position) throws Exception {
        return loadNextChapterCache(position);
    }

    /**
     * Places the cached pages of chapterId relative to the current centre. The same chapter
     * refills current. One away fills prev or next and clears that loading flag. Two away shifts
     * the window one step toward it and uses the chapter as the new edge. With centre 5, chapter 3
     * gives the window 3, 4, 5 centred on 4. Any other distance changes nothing but still returns
     * true. A missing or empty cache returns false, which drives the retry in onPreloadResult.
     */
    synchronized public boolean loadChapterPages(int chapterId) {

        if (chapterCache == null) {
            return false;
        }
        if (bookDetails == null) {
            return false;
        }
        List<CataloguesBean> catalogues = bookDetails.getCatalogues();
        if (catalogues == null) {
            return false;
        }
        // chapterId counts from 1, so a value above the catalogue size is rejected before
        // indexing.
        if (catalogues.size() <= chapterId - 1) {
            return false;
        }
        CataloguesBean chapter = catalogues.get(chapterId - 1);
        if (isFree) {
            chapter.setFree(isFree);
        }
        List<ChapterInfo> list = ChapterCacheManager.getInstance().getCachedChapters(bookId, chapter);
        if (list == null || list.isEmpty()) {
            return false;
        }
        int curId = chapterCache.getCurrentChapter();

        if (chapterId == curId) {
            chapterCache.setCurList(list);

        } else if (chapterId == curId - 1) {
            // Clearing the flag here, not on download success, keeps loadPreviousChapter blocked
            // until the pages are actually in the window.
            chapterCache.setPrevList(list);
            prevChapterLoading = false;

        } else if (chapterId == curId + 1) {
            chapterCache.setNextList(list);
            nextChapterLoading = false;

        } else if (chapterId == curId - 2) {
            // Same shift as loadPrevChapterCache, with the downloaded chapter as the new previous
            // slot.
            chapterCache.setNextList(chapterCache.getCurList());
            chapterCache.setCurList(chapterCache.getPrevList());
            chapterCache.setPrevList(list);
            chapterCache.setCurrentChapter(curId - 1);
            prevChapterLoading = false;

        } else if (chapterId == curId + 2) {
            // Same shift as loadNextChapterCache, with the downloaded chapter as the new next
            // slot.
            chapterCache.setPrevList(chapterCache.getCurList());
            chapterCache.setCurList(chapterCache.getNextList());
            chapterCache.setNextList(list);
            chapterCache.setCurrentChapter(curId + 1);
            nextChapterLoading = false;

        }

        return true;
    }


    /**
     * Handles a chapter download response. Codes 5003024 and 5003022 skip the download and reload
     * the chapter from the local cache. Any other non-success code, or null data, only clears the
     * loading flag. Success data is decrypted with the stored "config_sign" value, parsed into a
     * ZipUrlBean and handed to BookCacheManager with the "book_read" tag. onBookEvent matches that
     * tag to place the pages. The loading flag stays set until then.
     */
    private void onChapterDownloaded(CataloguesBean requestChapter, int requestType, HttpResponse bookContentBean) throws Exception {
        if (bookContentBean.getCode() == 5003024) {
            reloadChapterAround(requestChapter.getChapter());

        } else  if (bookContentBean.getCode() == 5003022) {
            reloadChapterAround(requestChapter.getChapter());

        }   else if (bookContentBean.getCode() != 0 && bookContentBean.getCode() != 200 || bookContentBean.getData() == null) {
            setChapterLoading(requestType, false);

        } else {

            String decrypted = CryptoUtils.decrypt((String) bookContentBean.getData(), SpUtils.getString("config_sign", ""));
            String log = "loadFirstChapterOne: decryptData = " + decrypted;
            // An empty decryption result cannot be parsed, so the slot is released for another
            // attempt.
            if (TextUtils.isEmpty(decrypted)) {
                setChapterLoading(requestType, false);
                return;
            }

            ZipUrlBean addInfo = GsonUtils.fromJson(decrypted, ZipUrlBean.class);


            BookCacheManager.instance.handleNextTask(String.valueOf(bookId),
                    addInfo, "book_read");

            // getChapterPages lets a locked chapter download only with auto unlock on or
            // unlockInfo unknown. So the local balance is charged here, as the paywall would
            // charge it. The chapter is then marked free so that a later download does not charge
            // again.
            if (!requestChapter.isFree()) {
                showChapterUnlock(requestChapter.getChapter());
                loadBonusUnlockState();
                requestChapter.setFree(true);
            }

        }
    }

    /**
     * A failed preview fetch does not block reading. A ready window is still shown.
     */
    private void onChaptersLoadError(boolean needRefresh, Throwable throwable) throws Exception {
        if (needRefresh && isChaptersReady()) {
            view.onLoadInitialSuccess(chapterCache);
        }
    }


    /**
     * Copies preview texts into catalogue entries that lack one, matching by chapter number, and
     * never overwrites an existing preview. With needRefresh set, loadChapters then rebuilds the
     * window from scratch. That re-reads the cache, may request downloads again for chapters still
     * missing, and shows the window only if it is ready.
     */
    private void onChaptersPreviewLoaded(boolean needRefresh, int chapterId, HttpResponse bookCatalogues) throws Exception {
        if (bookCatalogues.getCode() == 0 || bookCatalogues.getCode() == 200) {
            List<CataloguesBean> data = (List<CataloguesBean>) bookCatalogues.getData();
            if (CollectionUtils.isNotEmpty(bookDetails.getCatalogues()) && CollectionUtils.isNotEmpty(data)) {
                for (CataloguesBean cataloguesBean : bookDetails.getCatalogues()) {

                    // 自己没内容
                    if (TextUtils.isEmpty(cataloguesBean.getPreviewContent())) {
                        for (CataloguesBean bookCatalogue : data) {
                            if (cataloguesBean.getChapter() == bookCatalogue.getChapter()) {
                                cataloguesBean.setPreviewContent(bookCatalogue.getPreviewContent());
                            }
                        }
                    }


                }

            }


        }

        if (needRefresh) {
            loadChapters(chapterId);
            if (isChaptersReady()) {
                view.onLoadInitialSuccess(chapterCache);
            }
        }
    }


    /**
     * Every call that hands the window to the view is gated on this check. It is synchronized so
     * that it never reads a window in the middle of a shift.
     */
    synchronized public boolean isChaptersReady() {
        return chapterCache != null && chapterCache.isPrevLoaded() && chapterCache.isNextLoaded() && chapterCache.isCurChapterNotEmpty();
    }



    private void setProduct(BookProductBean result) throws Exception {
        autoUnlockProduct = result;
    }

    /**
     * A false result means the shift was deferred to a download. The view is told later, through
     * onPreloadResult.
     */
    private void onNextChaptersLoaded(Boolean result) throws Exception {
        if (result && isChaptersReady()) {
            view.onLoadMoreSuccess(chapterCache);
        }
    }

    private void onPrevChaptersLoaded(Boolean result) throws Exception {
        if (result && isChaptersReady()) {
            view.onLoadMoreSuccess(chapterCache);
        }
    }


    /**
     * Before any window exists, getCurrentChapter returns 1, so this reports true.
     */
    public boolean isFirstChapter() {
        try {
            return getCurrentChapter() == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * With no window, chapterCache.getChapterCount throws. The exception is caught and the method
     * answers false.
     */
    public boolean isLastChapter() {
        try {
            return getCurrentChapter() == chapterCache.getChapterCount();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Sends the chapter and position. Non-zero response codes are read but change nothing.
     */
    public void reportReadProgress(int chapter, int pos) {
        Disposable disposable = ApiManager.getInstance().getApi().reportProgress(bookId, chapter, pos)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(response -> {
                    if (response.getCode() != 0) {
                        response.getCode();
                    }
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /**
     * Falls back to chapter 1 before the first window is built.
     */
    public int getCurrentChapter() {
        if (chapterCache == null) {
            return 1;
        }
        return chapterCache.getCurrentChapter();
    }

    /**
     * Turns the stored reading percent into a page index within the flat list. With no details it
     * returns 0.
     */
    public int getSavedPosition() {
        if (bookDetails == null) {
            return 0;
        }
        double percent = bookDetails.getPercent();
        return computePageIndex(percent);
    }


    /**
     * The result starts at the first page of the current chapter and adds the rounded share of its
     * pages. With 12 previous and 20 current pages, 0.5 gives 12 + 10 = 22, and 0 or a negative
     * percent gives 12. A percent of 1 gives 32, the first page of the next chapter. This needs a
     * window, since chapterCache is read without a null check.
     */
    public int computePageIndex(double percent) {
        int i = chapterCache.getPrevPageCount();

        if (percent > 0) {
            i += (int) Math.round(chapterCache.getCurPageCount() * percent);
            if (i < 0) {
                i = 0;
            }
        }
        return i;
    }

    /**
     * Re-reads all three slots from the cache around the current chapter, without downloading and
     * without moving the centre. If isChaptersReady holds afterwards, the view gets
     * onRebuildSuccess. Errors are dropped.
     */
    public void rebuildPages() {
        if (chapterCache == null) {
            return;
        }
        Disposable disposable = Observable.fromCallable(() -> reloadCurrentChapterPages())
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(rebuildSuccess -> {
                    onRebuildResult(rebuildSuccess);
                }, err -> {
                });
        mDisposables.add(disposable);
    }

    /**
     * Unlike loadChapters, this keeps the existing ChapterPage and never downloads. Each slot
     * takes whatever ChapterCacheManager returns for that chapter. It returns false only when the
     * window or details are missing, or the chapter is outside the catalogue.
     */
    public final boolean refreshChapterPages(int curChapterId) {
        boolean returnValue = false;
        if (chapterCache != null && bookDetails != null) {
            List<CataloguesBean> catalogues = bookDetails.getCatalogues();
            if (catalogues == null || catalogues.size() == 0 || curChapterId > catalogues.size()) {
                return false;
            }

            // 当前章节缓存
            CataloguesBean curChapter = catalogues.get(curChapterId - 1);
            if (isFree) {
                curChapter.setFree(isFree);
            }
            List<ChapterInfo> curList = ChapterCacheManager.getInstance().getCachedChapters(bookId, curChapter);
            chapterCache.setCurList(curList);
            returnValue = true;

            // 前章节缓存
            if (curChapterId == 1) {
                chapterCache.setPrevList(new ArrayList<>());
            } else {
                CataloguesBean prevChapter = catalogues.get(curChapterId - 2);
                List<ChapterInfo> prevList = ChapterCacheManager.getInstance().getCachedChapters(bookId, prevChapter);
                chapterCache.setPrevList(prevList);
            }

            // 后章节缓存
            if (curChapterId == catalogues.size()) {
                chapterCache.setNextList(new ArrayList<>());
            } else {
                CataloguesBean nextChapter = catalogues.get(curChapterId);
                if (isFree) {
                    nextChapter.setFree(isFree);
                }
                List<ChapterInfo> nextList = ChapterCacheManager.getInstance().getCachedChapters(bookId, nextChapter);
                chapterCache.setNextList(nextList);
            }

        }
        return returnValue;
    }


    /**
     * Stores the recommendation list for later use. Failures are ignored.
     */
    public void loadRecommendBooks() {
        Disposable disposable = ApiManager.getInstance().getApi().getRecommendBooks(String.valueOf(bookId))
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(response -> {
                    onRecommendLoaded(response);
                }, throwable -> {

                });
        mDisposables.add(disposable);
    }

    /**
     * Only code 0 counts as success here, unlike the other handlers that also accept 200.
     */
    private void onRecommendLoaded(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            recommendList = (List<BookRecommendBean>) response.getData();

        }
    }

    private void onRebuildResult(Boolean rebuildSuccess) throws Exception {
        if (rebuildSuccess && isChaptersReady()) {
            view.onRebuildSuccess(chapterCache);

        }
    }


    /**
     * The per-book key lets other code read the auto-unlock choice without the presenter.
     */
    private void setUnlockInfo(BookUnlockBean bookUnlockBean) throws Exception {
        unlockInfo = bookUnlockBean;

        if (unlockInfo != null) {
            SpUtils.put("is_auto_unlock_" + bookId, unlockInfo.isAutoUnlock());
        }

    }


    /**
     * Passes the PassCard data to the view on success, and shows the server's message otherwise.
     */
    private void onFreePassCardResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0 || response.getCode() == 200) {

            view.onFreePassCard((PassCard) response.getData());

        } else {

            view.showMessage(response.getMsg());
        }
    }

    /**
     * The response data is cast to Boolean, and the view uses it to decide whether bonus unlocking
     * is offered.
     */
    private void onBonusUnlockStateResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0 || response.getCode() == 200) {

            view.isUseBonusUnlock((Boolean) response.getData());

        } else {

            view.showMessage(response.getMsg());
        }
    }


    private void onAddToLibraryResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0 || response.getCode() == 200) {

            view.addToLibrarySuccess((AddBookshelf) response.getData());

        } else {

            view.showMessage(response.getMsg());
        }
    }


    private void onFeedbackThanks(HttpResponse response) throws Exception {
        view.showMessage(R.string.thank_you_for_your_feedback);
    }

    private void onFeedbackError(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    private void onFeedbackSubmitted(HttpResponse response) throws Exception {
        view.showMessage(R.string.feedback_has_been_submitted);
    }


    private void onFeedbackFailure(Throwable throwable) throws Exception {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }


    /**
     * Sticky, so an event posted before registration is still delivered, which is why
     * refreshTxtChapterCache checks for a missing window. A "book_read" event for this book places
     * the downloaded chapter through loadChapterPages. A "book_batch_download" event within two
     * chapters of the centre re-reads the window from the cache at once, on the main thread. If it
     * hits the centre itself, it also runs the background reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBookEvent(ChapterDownloadEvent event) {
        String log = "下载章节成功 接受到eventBus" + event.toString();
        if (event.bookId.equals(String.valueOf(bookId)) && "book_read".equals(event.type)) {
            String readLog = "BOOK_CHAPTER_BATCH_DOWNLOAD no" + event.toString();
            reloadChapterAround(event.chapter);
        }
        if (event.bookId.equals(String.valueOf(bookId)) && "book_batch_download".equals(event.type)) {
            String batchLog = "BOOK_CHAPTER_BATCH_DOWNLOAD " + event.toString();
            // With the centre at 5, chapters 3 to 7 trigger the refresh and chapter 8 does not.
            if (Math.abs(event.chapter - getCurrentChapter()) <= 2) {
                refreshChapterPages(getCurrentChapter());
            }
            if (event.chapter == getCurrentChapter()) {
                reloadChapterAround(getCurrentChapter());
            }
        }
    }

    /**
     * Applies unlocks of a chapter range reported for this book. It waits for details, because the
     * catalogue lives in bookDetails.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBookUnlockEvent(BookUnlockEvent event) {

        if (bookDetails == null) {
            return;
        }
        if (bookId == event.bookId) {
            int startChapter = event.getStartChapter();
            int endChapter = event.getEndChapter();
            int unlockState = event.getUnlockState();

            applyUnlockEvent(startChapter, endChapter,unlockState);
        }

    }

    /**
     * Marks chapters startChapter to endChapter, inclusive and counted from 1, as free. A range of
     * 3 to 5 touches indexes 2, 3 and 4. If start is 0 or below, or end exceeds the catalogue, no
     * chapter is marked.
     */
    public final void applyUnlockEvent(int startChapter, int endChapter, int unlockState) {

        if (bookDetails == null) {
            return;
        }
        // unlockState 0 sets coinUnlocked to true and any other state sets it to false. This flag
        // is updated even when the range is rejected.
        bookDetails.setCoinUnlocked(unlockState == 0);

        List<CataloguesBean> catalogues = bookDetails.getCatalogues();

        if (startChapter > 0 && catalogues.size() >= endChapter) {
            for (int i = startChapter; i <= endChapter; i++) {
                catalogues.get(i - 1).setFree(true);
            }
        }

    }

    /**
     * Marks a single chapter free. Unlock type 0 records the book as coin-unlocked and any other
     * type clears that record.
     */
    public final void markChaptersFree(int chapterId, int unlockType) {
        if (bookDetails == null) {
            return;
        }
        bookDetails.setCoinUnlocked(unlockType == 0);

        List<CataloguesBean> catalogues = bookDetails.getCatalogues();

        if (catalogues != null && catalogues.size() >= chapterId) {
            catalogues.get(chapterId - 1).setFree(true);
        }
    }


    /**
     * Returns the entry for a chapter counted from 1, or null when details are missing or the
     * chapter is past the end. As a side effect, a free book marks the entry free.
     */
    public final CataloguesBean getCatalogue(int chapter) {
        if (bookDetails == null) {
            return null;
        }
        List<CataloguesBean> catalogues = bookDetails.getCatalogues();
        if (catalogues == null || catalogues.size() < chapter) {
            return null;
        }

        if (isFree) {
            catalogues.get(chapter - 1).setFree(true);
        }

        return catalogues.get(chapter - 1);
    }

    /**
     * Logs the whole details bean as JSON before answering.
     */
    public boolean isCoinUnlocked() {
        if (bookDetails == null) {
            return false;
        }
        LogUtils.d("isCoinUnlocked mBookDetailsBean :: " + GsonUtils.toJson(bookDetails));
        return bookDetails.isCoinUnlocked();
    }


    /**
     * Stores the server's count of ad unlocks on the details bean. Unlike most methods here, it
     * has no null check for bookDetails.
     */
    public void setAdUnlockCount(int countAdUnlocked) {
        bookDetails.setCountAdUnlocked(countAdUnlocked);

    }

    /**
     * Type 0, the current chapter, has no flag, so calls with 0 leave both flags unchanged.
     */
    public final void setChapterLoading(int requestType, boolean loading) {
        if (-1 == requestType) {
            prevChapterLoading = loading;
        } else if (1 == requestType) {
            nextChapterLoading = loading;
        }
    }


    /**
     * Picks the unlock type the paywall would choose from the stored coin and bonus balances and
     * the chapter's prices. It then charges that type locally, without any server call.
     */
    public void showChapterUnlock(int chapterId) {

        CataloguesBean catalogue = getCatalogue(chapterId);

        if (catalogue == null) {
            return;
        }

        int coinBalance = SpUtils.getInt("balance_coin", 0);
        int bonusBalance = SpUtils.getInt("balance_bonus", 0);
        int needCoin = catalogue.getNeedCoin();
        int needBonus = catalogue.getNeedBonus();

        int unlockType = ChapterUnlockView.getUnlockType(coinBalance, bonusBalance, needCoin, needBonus);
        deductBalance(unlockType, chapterId);

    }

    /**
     * Mirrors a server-side charge in the locally stored balances. Type 0 takes the chapter's coin
     * price and type 1 its bonus price, each only when the balance covers it. Type 3 spends all
     * coins and takes the rest from bonus: with 30 coins, a price of 50 and 40 bonus, bonus
     * becomes 20 and coins become 0. Any other type uses one free pass. Coins are zeroed in type 3
     * even when bonus cannot cover the rest.
     */
    public final void deductBalance(int unlockType, int chapterId) {

        CataloguesBean catalogue = getCatalogue(chapterId);

        if (catalogue == null) {
            return;
        }


        if (unlockType == 0) {
            // Logged for every coin-type charge, before the balance is checked.
            AnalyticsTracker.trackEvent(TrackingConstants.firstConsumptionCoins);

            int oldBalance = SpUtils.getInt("balance_coin", 0);
            int needCoin = catalogue.getNeedCoin();
            int newBalance = oldBalance - needCoin;
            if (oldBalance >= needCoin) {
                SpUtils.put("balance_coin", newBalance);
            }
        } else if (unlockType == 3) {
            int coinBalance = SpUtils.getInt("balance_coin", 0);
            int bonusBalance = SpUtils.getInt("balance_bonus", 0);

            int needCoin = catalogue.getNeedCoin();
            int remainCoin = needCoin - coinBalance;

            if (bonusBalance >= remainCoin) {
                SpUtils.put("balance_bonus", bonusBalance - remainCoin);
            }
            // Done unconditionally, after the optional bonus deduction.
            SpUtils.put("balance_coin", 0);
        } else if (unlockType == 1) {
            int oldBalance = SpUtils.getInt("balance_bonus", 0);
            int needBonus = catalogue.getNeedBonus();
            int newBalance = oldBalance - needBonus;
            if (oldBalance >= needBonus) {
                SpUtils.put("balance_bonus", newBalance);
            }
        } else {
            int oldBalance = SpUtils.getInt("balance_free_pass", 0);
            int newBalance = oldBalance - 1;
            if (oldBalance >= 1) {
                SpUtils.put("balance_free_pass", newBalance);
            }
        }
    }

    /** The chapter the screen opens at; the window is built there once the book's details arrive. */
    private int openChapter = 1;
    /** The books on offer with pass cards (discover/V3/pass/card/recommend), named on leaving mid-task. */
    public List<BookRecommendBean> freePassInfo;

    /**
     * If details are already loaded, it reads the history and builds the window now. Otherwise the
     * chapter waits for loadBookDetail() to pick it up.
     */
    public void loadInitialChapter(int chapter) {
        openChapter = chapter;
        if (bookDetails != null) {
            loadReadProgress(chapter);
        }
    }

    /**
     * Reloads the book at openChapter before any window exists, and at the current chapter
     * afterwards, so a reload keeps the reader's place. It also refreshes the auto-unlock product
     * and fills freePassInfo from the recommendation response.
     */
    public void loadBookDetail() {
        loadBookDetail(chapterCache == null ? openChapter : getCurrentChapter());
        loadBookProduct();
        Disposable disposable = ApiManager.getInstance().getApi().getNotFoundRecommend(String.valueOf(bookId))
                .compose(IoScheduler.getInstance().getScheduler())
                .compose(MainScheduler.getScheduler())
                .subscribe(offer -> freePassInfo = offer.getItems(), Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /** The page of the current chapter whose text holds the character offset. */
    public int findPosition(int offset) {
        // Offsets are assumed to rise page by page, so the last page starting at or before offset
        // wins. With page offsets 0, 800 and 1600, an offset of 1000 picks page 1, and an offset
        // below the first page picks page 0. The index is shifted by the previous chapter's pages
        // into the flat list.
        if (chapterCache == null || chapterCache.getCurList() == null) {
            return 0;
        }
        List<ChapterInfo> pages = chapterCache.getCurList();
        int index = 0;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getOffset() <= offset) {
                index = i;
            }
        }
        return chapterCache.getPrevPageCount() + index;
    }

    /**
     * True for VIP readers and for readers who removed ads.
     */
    public boolean isAdFree() {
        return SpUtils.isVip() || SpUtils.isAdsRemoved();
    }

    /** The account's balances, kept where the paywall reads them. */
    public void loadUserCoins() {
        // Hands the account to SpUtils.saveAccount. A failure is only printed, so the stored
        // balances stay as they were.
        Disposable disposable = ApiManager.getInstance().getApi().getAccountInfo()
                .compose(IoScheduler.getInstance().getScheduler())
                .compose(MainScheduler.getScheduler())
                .subscribe(SpUtils::saveAccount, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /** The catalogue's preview texts, for the paywall pages. */
    public void loadCatalogues() {
        // Requests the catalogue from the start and merges preview texts with needRefresh false,
        // so the window is left alone. The response is dropped if details have not arrived yet.
        Disposable disposable = ApiManager.getInstance().getApi().getCatalogues(bookId, 0)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(response -> {
                    // onChaptersPreviewLoaded reads bookDetails directly, hence this check.
                    if (bookDetails != null) {
                        onChaptersPreviewLoaded(false, getCurrentChapter(), response);
                    }
                }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /** Tells the backend a rewarded video for the chapter starts. */
    public void trackUnlockClick(int chapterId, int type) {
        // The response is ignored. Only errors are printed.
        Disposable disposable = ApiManager.getInstance().getApi().startAdVideo(bookId, chapterId, type)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(response -> { }, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    /** Buys the coin pack the retention offer lists at index, through Google Play. */
    public void payForProduct(int index, String productId) {
        // The purchase needs an Activity, so nothing happens when the view is not one.
        if (view instanceof Activity) {
            GooglePayManager.getInstance().purchase((Activity) view, 0, productId, "");
        }
    }

    /**
     * Returning true opts this presenter into EventBus, which the two sticky subscribers above
     * depend on.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

}
