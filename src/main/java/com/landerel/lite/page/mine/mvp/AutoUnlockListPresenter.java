/*
 * Pages through the auto-unlock book list from the API and switches auto-unlock on or off for one
 * book, passing each outcome to the view. loadList asks for pageSize items from pageOffset, and
 * handlePage picks refresh or load-more delivery by whether the offset is zero, then moves the
 * offset past what arrived. refresh resets the offset before loading again. Every request's
 * Disposable goes into the shared CompositeDisposable.
 */
package com.landerel.lite.page.mine.mvp;

import com.landerel.lite.R;
import com.landerel.lite.model.AutoUnlockConfigBean;
import com.landerel.lite.model.CommonBeanWrapper;
import com.landerel.lite.model.HttpResponse;

import core.ui.mvp.page.mine.contract.AutoUnlockListView;
import core.ui.mvp.page.mine.contract.IAutoUnlockListPresenter;
import core.util.common.helper.LogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import network.ApiManager;
import network.transformer.ApiTransformer;

import rx.RxTransformers;

import utils.SPUtils;

public class AutoUnlockListPresenter implements IAutoUnlockListPresenter {

    public AutoUnlockListView view;
    public CompositeDisposable disposables;

    /**
     * Zero marks the first page; it grows by each page's item count and only refresh puts it back
     * to zero.
     */
    public int pageOffset = 0;
    public int pageSize = 30;

    public AutoUnlockListPresenter(AutoUnlockListView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    private void showLoadError(Throwable e) throws Exception {
        view.showEmptyErrorView("", "1");
        LogUtils.d(e.getCause());
    }

    private void showErrorMessage(Throwable e) throws Exception {
        view.hideLoadingDialog();
        view.hideEmptyErrorView();
        view.showMessage(e.getMessage());
    }

    private void handlePage(CommonBeanWrapper wrapper) throws Exception {
        if (0 == pageOffset) {
            // The second argument tells the view more may follow: a full page, such as 30 items
            // with pageSize 30, gives true, while 12 items gives false.
            view.onRefreshSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        } else {
            view.onLoadMoreSuccess(wrapper.items, wrapper.items.size() >= pageSize);
        }
        // Moved after the view call, so the next loadList starts past these items; pages of 30
        // then 12 leave the offset at 42.
        pageOffset += wrapper.items.size();

    }

    private void onSwitchResponse(int switchState, AutoUnlockConfigBean item, int position, HttpResponse response) throws Exception {
        view.hideLoadingDialog();
        view.hideEmptyErrorView();
        // Codes 0 and 200 both count as success; any other code shows the server message with that
        // code.
        if (response.getCode() != 0 && response.getCode() != 200) {//失败
            view.showMessage(response.getMsg(), response.getCode());
        } else {
            if (switchState == 1) {//打开成功
                // The preference keyed by book id and the item's checked state are both updated
                // before the view redraws that position.
                SPUtils.put("is_auto_unlock_" + item.getBookId(), true);
                view.showMessage(R.string.jSZTqerpjc);
                item.setChecked(true);
            } else {//已关
                SPUtils.put("is_auto_unlock_" + item.getBookId(), false);
                view.showMessage(R.string.WreqnAosoR);
                item.setChecked(false);
            }
            view.onSwitchAutoUnlockSuccess(position);
        }
    }

    @Override
    public void loadData() {
        loadList();
    }

    @Override
    public void switchAutoUnlock(int position, AutoUnlockConfigBean item, int switchState) {
        // The dialog is hidden again by onSwitchResponse on a reply or by showErrorMessage on an
        // error.
        view.showLoadingDialog();
        Disposable disposable = ApiManager.getInstance().getApiService().switchAutoUnlock(item.getBookId(), switchState)
                .compose(ApiTransformer.getInstance().transformer())
                .subscribe(response -> onSwitchResponse(switchState, item, position, response), error -> showErrorMessage(error));
        disposables.add(disposable);
    }

    public void loadList() {
        Disposable disposable = ApiManager.getInstance().getApiService().getAutoUnlockList(pageOffset, pageSize)
                .compose(RxTransformers.common())
                .compose(ApiTransformer.getInstance().transformer())
                .subscribe(wrapper -> handlePage(wrapper), error -> showLoadError(error));
        disposables.add(disposable);
    }

    @Override
    public void refresh() {
        pageOffset = 0;
        loadList();
    }
}
