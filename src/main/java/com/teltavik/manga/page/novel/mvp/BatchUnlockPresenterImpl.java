/*
 * Handles chapter unlocking for one book: listing unlockable chapters, running batch unlocks,
 * toggling auto-unlock, fetching products and sending feedback. Each of these is an RxJava call on
 * IoScheduler's schedulers, kept in mDisposables. A successful unlock decrypts the response into
 * ZipUrlBean entries and announces the unlocked range with a sticky BookUnlockEvent. It then
 * queues the downloads in BookCacheManager and notifies the view. Auto-unlock changes are saved
 * per book through SpUtils and announced over EventBus.
 */
package com.teltavik.manga.page.novel.mvp;

import io.reactivex.disposables.Disposable;

import app.novel.reader.page.novel.event.BookUnlockEvent;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.novel.bean.BookProductBean;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;

import com.teltavik.manga.base.cache.BookCacheManager;

import java.lang.reflect.Type;
import java.util.List;

import app.network.ApiManager;
import app.network.io.IoScheduler;

import app.analytics.EventTracker;

import org.greenrobot.eventbus.EventBus;

import app.util.SpUtils;
import app.novel.reader.base.util.CryptoUtils;

import app.ui.reader.novel.mvp.contract.BatchUnlockPresenter;
import app.ui.reader.novel.mvp.contract.BatchUnlockView;
import com.google.gson.JsonObject;
import com.blankj.utilcode.util.GsonUtils;
import app.util.ResourceStrings;
import com.blankj.utilcode.util.LogUtils;

import app.util.ToastUtils;

import app.network.transformer.ResponseTransformer;

public class BatchUnlockPresenterImpl extends BasePresenterImp<BatchUnlockView> implements BatchUnlockPresenter {

    public BatchUnlockPresenterImpl(BatchUnlockView batchUnlockView) {
        super(batchUnlockView);
    }

    @Override
    public void loadUnlockProducts() {
        // The products are unwrapped by ResponseTransformer; failures only print a stack trace.
        Disposable disposable = ApiManager.getInstance().getApiService().getBookProduct()
                .compose(IoScheduler.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(this::handleProducts,
                        Throwable::printStackTrace);
        mDisposables.add(disposable);
    }
    
    private void handleProducts(BookProductBean bookProductBean) throws Exception {
    
    }

    @Override
    public void reportProblem(int type, String desc) {
        // The feedback body carries the numeric type and the free-text desc, for example
        // {"type":2,"desc":"..."}.
        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("type", type);
        requestParams.addProperty("desc", desc);
        Disposable disposable = ApiManager.getInstance().getApiService()
                .submitFeedback(requestParams)
                .compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(this::handleReportResult, Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    @Override
    public void loadBatchUnlockList(int bookId, int firstChapterIndex) {
        // On failure the view shows the load-failed empty state. On success that state is hidden
        // first and then the raw list is passed on.
        Disposable disposable = ApiManager.getInstance().getApiService()
                .getBatchUnlockList(bookId, firstChapterIndex)
                .compose(IoScheduler.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(this::handleBatchUnlockList,
                        this::handleBatchUnlockListError);
        mDisposables.add(disposable);
    }

    @Override
    public void setAutoUnlock(int bookId, boolean autoUnlock) {
        // The flag is sent to the server as 1 or 0. Only a 0 or 200 response stores it locally and
        // posts the BOOK_AUTO_UNLOCK_CHANGE string. The key is is_auto_unlock_ plus the id, for
        // example is_auto_unlock_42. On error a warning is logged and the stored flag stays as it
        // was.
        Disposable disposable = ApiManager.getInstance().getApiService()
                .setAutoUnlock(bookId, autoUnlock ? 1 : 0)
                .compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
                        SpUtils.putBoolean("is_auto_unlock_" + bookId, autoUnlock);
                        EventBus.getDefault().post("BOOK_AUTO_UNLOCK_CHANGE");
                    }
                }, throwable -> {
                    throwable.getMessage();
                    LogUtils.w(throwable.getMessage());
                });
        mDisposables.add(disposable);
    }

    @Override
    public void loadBatchUnlock(int bookId, int startChapterIndex, int unlockType, int unlockRate) {
        // The loading dialog opens before the request. handleUnlockError hides it on failure, and
        // handleUnlockResponse hides it once the payload has been parsed.
        mView.showLoadingDialog();
        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("bookId", bookId);
        requestParams.addProperty("startChapterIndex", startChapterIndex);
        requestParams.addProperty("unlockType", unlockType);
        Disposable disposable = ApiManager.getInstance().getApiService()
                .batchUnlock(requestParams)
                .compose(IoScheduler.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(s -> handleUnlockResponse(bookId, unlockType, s),
                        this::handleUnlockError);
        mDisposables.add(disposable);
    }

    private void handleUnlockError(Throwable throwable) throws Exception {
        mView.hideLoadingDialog();
        mView.showMessage(throwable.getMessage());
    }

    private void handleUnlockResponse(int bookId, int unlockType, String s) throws Exception {
        //解密
        String originData = CryptoUtils.decrypt(
                s,
                SpUtils.getString("config_sign", ""));
        if (TextUtils.isEmpty(originData)) {
            return;
        }
        // The decrypted text is parsed as a JSON array of ZipUrlBean, one entry per chapter to
        // download.
        Type type = GsonUtils.getListType(ZipUrlBean.class);
        List<ZipUrlBean> zipUrlList = GsonUtils.fromJson(originData, type);
        mView.hideLoadingDialog();
        //当前批量解锁的 起始章节和结束章节
        int currentUnlockStartChapter = zipUrlList.get(zipUrlList.size() - 1).getChapter();
        int currentUnlockEndChapter = zipUrlList.get(0).getChapter();
        //发送批量解锁发送改变的事件
        BookUnlockEvent unlockEvent = new BookUnlockEvent(bookId,
                currentUnlockStartChapter,
                currentUnlockEndChapter,
                unlockType);
        // A sticky post keeps the event for subscribers that register after it was sent.
        EventBus.getDefault().postSticky(unlockEvent);
        //处理多个章节的下载任务
        BookCacheManager.instance.handleTaskInBatch(zipUrlList,
                String.valueOf(bookId),
                "book_batch_download");
        //记录
        EventTracker.logEvent("batch_unlock", String.valueOf(bookId));
        // The batch_unlock_tip toast always shows. A second toast follows: unlockType 0 selects
        // unlock_success_batch, and any other value selects unlock_success_current.
        ToastUtils.show(ResourceStrings.getString(R.string.batch_unlock_tip));
        // 批量解锁/解锁当前，显示toast
        if (unlockType == 0) {
            ToastUtils.show(ResourceStrings.getString(R.string.unlock_success_batch));
        } else {
            ToastUtils.show(ResourceStrings.getString(R.string.unlock_success_current));
        }
        mView.batchUnlockSuccess();
    }
    
    private void handleBatchUnlockListError(Throwable throwable) throws Exception {
        // Failure replaces the list with the load-failed empty state and the argument "1".
        mView.showEmptyErrorView(Utils.getApp().getString(R.string.load_failed), "1");
    }
    
    private void handleBatchUnlockList(List batchUnlockListBeans) throws Exception {
        mView.hideEmptyErrorView();
        mView.showBatchUnlockList(batchUnlockListBeans);
    }
    
    private void handleReportResult(HttpResponse httpResponse) throws Exception {
        // The confirmation is shown for any response, whatever its code.
        mView.showMessage(R.string.feedback_submitted);
    }
}
