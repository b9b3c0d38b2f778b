/*
 * Drives a library screen. It fetches library data from the API service, pushes either the data or
 * an error state into LibraryView, and sends delete requests built from a set of selected ids.
 * refresh shows a loading dialog before fetching, while onFragmentResume fetches without one. Both
 * paths go through loadLibrary to fetchLibrary. Each network subscription is added to the shared
 * CompositeDisposable, and every view update happens inside the Rx subscribe handlers.
 */
package com.landerel.lite.page.library.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.landerel.lite.model.HttpResponse;
import com.landerel.lite.model.LibraryData;
import com.landerel.lite.model.RemoveBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import network.ApiClient;
import network.scheduler.RxSchedulers;

import transformer.ResultTransformer;

import com.app.ui.base.presenter.IPaymentCallback;
import com.app.ui.page.library.mvp.LibraryView;
import com.common.log.core.AppLogger;

public class LibraryPresenter implements IPaymentCallback {

    public LibraryView view;
    /**
     * Collects the subscriptions made by fetchLibrary and removeLibraries in one
     * CompositeDisposable, so they can be disposed of together.
     */
    public CompositeDisposable disposables;

    public LibraryPresenter(LibraryView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Error path of fetchLibrary. It hides the loading dialog whether or not refresh showed one,
     * puts the library_load_failed text on the empty/error view, and logs only the throwable's
     * message.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        view.hideLoadingDialog();
        view.showEmptyErrorView(Utils.getApp().getString(R.string.library_load_failed), "1");
        AppLogger.logMessage(throwable.getMessage());
    }

    private void onRemoveResponse(@NonNull HttpResponse response) throws Exception {
        // Codes 0 and 200 both count as success. Any other code, for example 401, sends the
        // server's msg and that code to the view instead of calling onRemoveSuccess.
        if (response.getCode() == 0 || response.getCode() == 200) {
            view.onRemoveSuccess();
        } else {
            view.showMessage(response.getMsg(), response.getCode());
        }
    }

    /**
     * Success path of fetchLibrary. The data reaches onLoadSuccess before the empty/error view is
     * hidden, so an earlier load failure stays visible until the new data has been handed over.
     */
    private void onDataLoaded(LibraryData data) throws Exception {
        view.hideLoadingDialog();
        view.onLoadSuccess(data);
        view.hideEmptyErrorView();
    }

    @Override
    public void refresh() {
        view.showLoadingDialog();
        loadLibrary();
    }

    public final void fetchLibrary() {
        // Unlike removeLibraries, this response passes through ResultTransformer after the
        // schedulers, so onDataLoaded receives LibraryData rather than the raw HttpResponse.
        Disposable disposable = ApiClient.getInstance()
                .getService()
                .getLibraryData()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(ResultTransformer.transform())
                .subscribe(this::onDataLoaded, this::onLoadError);

        disposables.add(disposable);
    }

    public void removeLibraries(@NonNull HashSet<Integer> choiceSet) {
        // Tạo danh sách các DelVOsBean và chuyển HashSet -> List

        List<RemoveBean.DelVOsBean> beans = new ArrayList<>();
        // Builds one DelVOsBean per selected id. HashSet iteration order is unspecified, so the
        // order of the delete list is too. An empty set still sends a request, with an empty list.
        for (Integer id : choiceSet) {
            RemoveBean.DelVOsBean bean = new RemoveBean.DelVOsBean();
            bean.setLibraryId(id);
            beans.add(bean);
        }
        // Tạo RemoveBean
        RemoveBean removeBean = new RemoveBean();
        removeBean.setDelVOs(beans);

        // Gọi API
        Disposable disposable = ApiClient.getInstance()
                .getService()
                .removeLibrary(removeBean)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(this::onRemoveResponse, throwable -> view.showMessage(throwable.getMessage()));
        // Transport failures show only the throwable's message. Server-side rejections arrive
        // through onRemoveResponse together with their code.
        disposables.add(disposable);
    }


    @Override
    public void onFragmentResume() {
        // Reloads every time the fragment resumes, without the loading dialog that refresh shows.
        loadLibrary();
    }

    /**
     * The common entry point for loading; it only delegates to fetchLibrary.
     */
    public void loadLibrary() {
        fetchLibrary();
    }


    @Override
    public void register() {
        IPaymentCallback.super.register();
    }


    /**
     * These lifecycle callbacks are no-ops. Loading is driven by refresh and onFragmentResume
     * instead.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void unregister() {
        IPaymentCallback.super.unregister();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Delegates to the IPaymentCallback default. This class's own subscriptions go into
        // disposables directly, not through this method.
        IPaymentCallback.super.addDisposable(disposable);
    }
}
