/*
 * Fetches two lists and adds books to a library for a discover screen, passing each result to the
 * view through private callbacks. onResume shows a loading dialog and starts both requests. The
 * requests run independently, so either may finish first. Every subscription goes into
 * mDisposables from the base presenter, so its lifetime is tied to that shared container. Only the
 * getLibrary callbacks hide the loading dialog; the getRecommendList callbacks leave it as it is.
 */
package com.landerel.lite.page.discover.mvp;

import reactive.core.disposables.DisposableHandle;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.CommonBeanWrapper;
import com.landerel.lite.model.HttpResponse;
import com.landerel.lite.model.LibraryData;

import network.ApiManager;

import com.app.ui.contract.discover.mvp.IRecommendPresenter;
import com.app.ui.contract.discover.mvp.RecommendView;
import com.json.params.JsonParams;
import com.tools.log.util.Logger;

public class RecommendPresenter extends BasePresenterImp<RecommendView> implements IRecommendPresenter {
    public RecommendPresenter(RecommendView iView) {
        super(iView);
    }

    /**
     * Receives the getRecommendList result, passes its items list to refreshRecommendData and
     * clears any error view.
     */
    private void onRecommendLoaded(CommonBeanWrapper b) throws Exception {
        mView.refreshRecommendData(b.items);
        mView.hideEmptyErrorView();
    }

    private void onLibraryLoaded(LibraryData b) throws Exception {
        mView.onLoadSuccess(b);
        mView.hideLoadingDialog();
        mView.hideEmptyErrorView();
    }

    /**
     * Failure path for the getLibrary request: it replaces the content with the error view, hides
     * the dialog shown in onResume, then logs the message.
     */
    private void onLoadFailed(Throwable throwable) throws Exception {
        mView.showEmptyErrorView(Utils.getApp().getString(R.string.load_failed), "1");
        mView.hideLoadingDialog();
        Logger.warn(throwable.getMessage());
    }

    private void onRecommendError(Throwable throwable) throws Exception {
        Logger.error(throwable.getMessage());
        mView.showEmptyErrorView(Utils.getApp().getString(R.string.load_failed), "1");
    }

    /**
     * Both 0 and 200 count as success, so a response with code 200 marks the book as added and
     * shows the localized success text; any other code shows the server's message instead.
     */
    private void onAddToLibraryResult(HttpResponse response) throws Exception {
        if (response.getCode() == 0 || response.getCode() == 200) {
            mView.addToLibrarySuccess();
            mView.showMessage(Utils.getApp().getString(R.string.add_to_library_success));
        } else {
            mView.showMessage(response.getMsg());
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        // Shown before either request starts.
        mView.showLoadingDialog();
        loadLibrary();
        loadRecommendData();
    }

    @Override
    public void loadLibrary() {
        // Subscribes to getRecommendList, with results going to onRecommendLoaded and failures to
        // onRecommendError.
        DisposableHandle disposable = ApiManager.getInstance().getService().getRecommendList()
                .compose(network.transform.ResponseTransformer.getInstance().create())
                .compose(schedulers.SchedulerTransformer.applySchedulers())
                .subscribe(this::onRecommendLoaded, this::onRecommendError);
        mDisposables.add(disposable);
    }

    @Override
    public void addToLibrary(int bookId) {
        JsonParams params = new JsonParams();
        params.putInt("bookId", bookId);
        DisposableHandle disposable = ApiManager.getInstance().getService().addToLibrary(params)
                .compose(network.transform.ResponseTransformer.getInstance().create())
                .subscribe(this::onAddToLibraryResult, throwable -> Logger.error(throwable.getMessage()));
        mDisposables.add(disposable);
    }

    public void loadRecommendData() {
        // Subscribes to getLibrary; its two callbacks are the ones that hide the loading dialog.
        DisposableHandle disposable = ApiManager.getInstance().getService().getLibrary()
                .compose(network.transform.ResponseTransformer.getInstance().create())
                .compose(schedulers.SchedulerTransformer.applySchedulers())
                .subscribe(this::onLibraryLoaded, this::onLoadFailed);
        mDisposables.add(disposable);
    }
}
