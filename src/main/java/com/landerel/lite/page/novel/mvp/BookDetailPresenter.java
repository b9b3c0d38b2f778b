/*
 * Drives the book detail screen through RxJava API calls that hand their results to the
 * BookDetailView held in mView. Each call is composed with IoScheduler's schedulers and kept in
 * the inherited mDisposables. Chapter detail results are written to read history before the view
 * sees them. Catalogue results can start a first-chapter download through BookCacheManager when
 * ChapterCacheManager reports no cache. The detail and bookshelf calls skip ResponseTransformer
 * and check the raw HttpResponse code themselves. The lifecycle hooks forward to onVisible and
 * onInvisible, which are empty here.
 */
package com.landerel.lite.page.novel.mvp;

import io.reactivex.disposables.Disposable;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import app.novel.reader.page.novel.cache.ChapterCacheManager;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.page.novel.bean.RemoveBean;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;

import com.teltavik.manga.base.cache.BookCacheManager;

import java.util.List;

import app.novel.reader.base.db.ReadHistoryManager;

import app.network.ApiManager;
import app.network.io.IoScheduler;

import app.network.transformer.ResponseTransformer;

import app.util.SpUtils;
import app.novel.reader.base.util.CryptoUtils;

import app.ui.reader.novel.mvp.contract.IBookDetailPresenter;
import app.ui.reader.novel.mvp.contract.BookDetailView;
import com.google.gson.JsonObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;

/**
 * Presenter for the book detail screen. Loading is chained: loadCategoryTags fetches category
 * tags and then calls loadChapters. Its handler calls loadCatalogues, whose handler may preload
 * the first chapter.
 */
public class BookDetailPresenter extends BasePresenterImp<BookDetailView> implements IBookDetailPresenter {
    
    public BookDetailPresenter(BookDetailView mBaseView) {
        super(mBaseView);
    }
    
    @Override
    public void loadBookDetails(String bookId) {
        // ResponseTransformer is not applied here, so handleBookDetailResponse receives the whole
        // HttpResponse and branches on its code.
        Disposable disposable = ApiManager.getInstance().getApiService()
                .getBookDetails(bookId)
                .compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(this::handleBookDetailResponse,
                        this::handleDetailError);
        mDisposables.add(disposable);
    }
    
    @Override
    public void loadChapters(String bookId) {
        // On success each BookDetailsBean passes to handleBookDetails, which records read history
        // and then calls loadCatalogues. On failure the error is only logged, so the catalogue
        // step never runs.
        Disposable disposable = ApiManager.getInstance().getApiService()
                .getBookDetailList(bookId)
                .compose(IoScheduler.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(chaptersBeans -> handleBookDetails(bookId, chaptersBeans),
                        throwable -> {
                            LogUtils.e(throwable.getMessage());
                        });
        mDisposables.add(disposable);
    }
    
    @Override
    public void loadRecommend(String bookId) {
        // Integer.parseInt throws NumberFormatException for a non-numeric bookId before any
        // request is built.
        Disposable disposable = ApiManager.getInstance().getApiService()
                .getLastReadRecommend(Integer.parseInt(bookId))
                .compose(IoScheduler.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(this::handleRecommend,
                        throwable -> LogUtils.e("getRecommend::" + throwable.getMessage()));
        mDisposables.add(disposable);
    }
    
    @Override
    public void addToBookshelf(String bookId) {
        // The id is sent as a JSON string property, for example {"bookId":"42"}.
        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("bookId", bookId);
        Disposable disposable = ApiManager
                .getInstance()
                .getApiService()
                .addBookshelf(requestParams)
                .compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(this::handleAddResponse,
                        throwable -> {
                            LogUtils.e(throwable.getMessage());
                        });
        mDisposables.add(disposable);
    }
    
    @Override
    public void removeFromBookshelf(String bookId) {
        // Unlike addToBookshelf, the id is carried in a RemoveBean rather than a JsonObject.
        RemoveBean removeBean = new RemoveBean();
        removeBean.setBookId(bookId);
        //移出收藏功能
        Disposable disposable = ApiManager.getInstance().getApiService()
                .removeBooks(removeBean)
                .compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(this::handleRemoveResponse,
                        throwable -> {
                            LogUtils.e(throwable.getMessage());
                        });
        mDisposables.add(disposable);
    }
    
    @Override
    public void loadCatalogues(int bookId) {
        // On success handleCatalogues decides whether to preload chapter one. On failure the error
        // is only logged and the view gets no catalogue.
        Disposable disposable = ApiManager.getInstance().getApiService()
                .getCatalogues(bookId)
                .compose(IoScheduler.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(cataloguesBeans -> handleCatalogues(bookId, cataloguesBeans),
                        throwable -> {
                            LogUtils.e(throwable.getMessage());
                        });
        mDisposables.add(disposable);
    }
    
    /**
     * Starts the chain described on the class. categoryTags is filled only when the tag request
     * succeeds.
     */
    @Override
    public void loadCategoryTags(String bookId) {
        // Chapters are loaded next whether or not the tags arrive.
        mDisposables.add(ApiManager.getInstance().getApiService()
                .getCategoryTags()
                .compose(IoScheduler.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(categoryTagBeanCommonBeanWrapper -> handleCategoryTags(bookId, categoryTagBeanCommonBeanWrapper),
                        throwable -> onCategoryTagsError(bookId, throwable)));
    }
    
    @Override
    public void loadBatchUnlockButton(int bookId) {
        // The button data goes straight to the view; errors are only logged.
        Disposable disposable = ApiManager.getInstance().getApiService()
                .getBatchUnlockButton(bookId)
                .compose(IoScheduler.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(this::onBatchUnlockButton,
                        throwable -> {
                            LogUtils.e(throwable.getMessage());
                        });
        mDisposables.add(disposable);
    }
    
    /**
     * Both lifecycle callbacks end in methods that are empty in this class, so neither does any
     * work here.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        onVisible();
    }
    
    @Override
    public void onDestroy(LifecycleOwner owner) {
        onInvisible();
    }
    
    @Override
    public void onInvisible() {
    
    }
    
    @Override
    public void onVisible() {
    
    }
    
    private void handleBookDetailResponse(HttpResponse httpResponse) throws Exception {
        // Code 5003006 takes its own branch, which tells the view the book is unshelved. Codes 0
        // and 200 both count as success. Both non-success branches clear the loading dialog and
        // the empty/error view; the success branch calls bookDetails without hiding them.
        if (httpResponse.getCode() == 5003006) {
            mView.hideLoadingDialog();
            mView.hideEmptyErrorView();
            mView.onBookUnshelve();
        }else if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            // The cast assumes getData holds a BookDetailsBean for this endpoint.
            BookDetailsBean data = (BookDetailsBean) httpResponse.getData();
            mView.bookDetails(data);
            
        } else {
            mView.hideLoadingDialog();
            mView.hideEmptyErrorView();
        }
    }
    
    /**
     * A network or parsing failure clears the same two views as a non-success code, but never
     * calls onBookUnshelve.
     */
    private void handleDetailError(Throwable throwable) throws Exception {
        mView.hideLoadingDialog();
        mView.hideEmptyErrorView();
        LogUtils.e(throwable.getMessage());
    }
    
    private void handleCategoryTags(String bookId,
                                    CommonBeanWrapper<CategoryTagBean> categoryTagBeanCommonBeanWrapper) throws Exception {
        // Replaces categoryTags with the wrapper's items before the chain continues to
        // loadChapters.
        categoryTags = categoryTagBeanCommonBeanWrapper.items;
        loadChapters(bookId);
    }
    
    private void onBatchUnlockButton(BatchUnlockButton batchUnlockButton) throws Exception {
        mView.showBatchUnlockButton(batchUnlockButton);
    }
    
    private void handleRecommend(LastReadRecommend lastReadRecommend) throws Exception {
        mView.setRecommend(lastReadRecommend);
    }
    
    private void handleCatalogues(int bookId, List<CataloguesBean> cataloguesBeans) throws Exception {
        // A null list is ignored completely. An empty list still reaches the view but triggers no
        // preload. preloadFirstChapter repeats the first-entry cache check, so it can also be
        // called directly.
        if (cataloguesBeans != null) {
            if (cataloguesBeans.size() > 0) {
                if (!ChapterCacheManager.getInstance().hasCache(bookId, cataloguesBeans.get(0))) {
                    preloadFirstChapter(bookId, cataloguesBeans);
                }
            }
            mView.bookCatalogData(bookId, cataloguesBeans);
        }
    }
    
    private void handleRemoveResponse(HttpResponse httpResponse) throws Exception {
        // Codes 0 and 200 count as success. Any other code shows the server's own message instead
        // of the localized text.
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            mView.onBookShelfChanged(false, null);
            mView.showMessage(Utils.getApp().getString(R.string.removed_from_bookshelf));
            
        } else {
            mView.showMessage(httpResponse.getMsg());
        }
        
    }
    
    private void handleAddResponse(HttpResponse httpResponse) throws Exception {
        // On success the AddBookshelf payload goes to the view with true. Removal passes false and
        // null instead.
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            AddBookshelf addBookshelf = (AddBookshelf) httpResponse.getData();
            mView.onBookShelfChanged(true, addBookshelf);
        } else {
            mView.showMessage(httpResponse.getMsg());
        }
        
    }
    
    private void handleBookDetails(String bookId, List<BookDetailsBean> cataloguesBeans) throws Exception {
        // Every returned entry is written to read history before the view is updated. For example,
        // three beans queue three inserts, and their outcome is only logged.
        for (BookDetailsBean bookDetailsBean : cataloguesBeans) {
            insertReadHistory(bookDetailsBean.getBookId(), bookDetailsBean.getProgress(), bookDetailsBean.getPercent());
        }
        mView.bookDetailData(cataloguesBeans);
        // Parses the same string id that loadChapters received. The catalogue request starts only
        // from this success path.
        loadCatalogues(Integer.parseInt(bookId));
    }
    
    /**
     * The error is logged and the chain continues as if the tags had arrived.
     */
    private void onCategoryTagsError(String bookId, Throwable e) throws Exception {
        LogUtils.e(e.getMessage());
        loadChapters(bookId);
    }
    
    /**
     * Stays null until the first successful tag response, and keeps its previous value when a
     * later tag request fails.
     */
    public List<CategoryTagBean> categoryTags;
    
    //记录详情默认阅读进度
    public final void insertReadHistory(int bookId, int progress, double percent) {
        // Progress is clamped to at least 1: 0 or -5 becomes 1, and 7 stays 7. Percent is stored
        // unchanged.
        int pr = progress < 1 ? 1 : progress;
        ReadHistoryBean bean = new ReadHistoryBean();
        bean.setBookId(bookId);
        bean.setPercent(percent);
        bean.setProgress(pr);
        // This subscription is not added to mDisposables.
        ReadHistoryManager.getInstance()
                .insert(bean)
                .subscribe(b -> LogUtils.d("insertReadHistory success"),
                        Throwable::printStackTrace);
    }
    
    public void preloadFirstChapter(int bookId, List<CataloguesBean> cataloguesBeans) {
        // Returns early for a null or empty list, and when chapter one already has a cache entry.
        if (cataloguesBeans == null || cataloguesBeans.size() == 0)
            return;
        if (ChapterCacheManager.getInstance().hasCache(bookId, cataloguesBeans.get(0))) {
            return;
        }
        // Requests the download URL for chapter 1 whichever chapter the first catalogue entry is.
        // The payload is decrypted with the value stored under config_sign.
        Disposable disposable = ApiManager.getInstance().getApiService()
                .getChapterDownloadUrl(bookId, 1)
                .compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
                        String decryptData = CryptoUtils.decrypt(httpResponse.getData(),
                                SpUtils.getString("config_sign", ""));
                        String logString = "loadFirstChapterOne: decryptData = " + decryptData;
                        // An empty decryption result ends the handler. Otherwise the JSON becomes
                        // a ZipUrlBean and is passed to BookCacheManager under the label
                        // book_detail.
                        if (TextUtils.isEmpty(decryptData)) {
                            return;
                        }
                        ZipUrlBean zipUrlBean = GsonUtils.fromJson(decryptData, ZipUrlBean.class);
                        if (zipUrlBean != null) {
                            BookCacheManager.instance.handleNextTask(String.valueOf(bookId),
                                    zipUrlBean,
                                    "book_detail");
                        }
                        
                    }
                    String logString = "loadFirstChapterOne: " + httpResponse;
                }, throwable -> LogUtils.e(throwable.getMessage()));
        mDisposables.add(disposable);
    }
}
