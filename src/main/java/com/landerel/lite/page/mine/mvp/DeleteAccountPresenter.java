/*
 * Loads the account-cancellation info for display and sends the account deletion request, turning
 * each reply into a view call. Both requests pass through ApiTransformer, and their Disposables go
 * into the base class's mDisposables. A failed load, whether thrown or a non-zero code, shows the
 * empty error view.
 */
package com.landerel.lite.page.mine.mvp;

import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.AccountCancellationInfo;
import com.landerel.lite.model.HttpResponse;

import core.ui.mvp.page.mine.contract.DeleteAccountView;
import core.ui.mvp.page.mine.contract.IDeleteAccountPresenter;
import core.util.common.helper.GsonUtils;

import io.reactivex.disposables.Disposable;

import network.ApiManager;
import network.transformer.ApiTransformer;

public class DeleteAccountPresenter extends BasePresenterImp<DeleteAccountView> implements IDeleteAccountPresenter {

    public DeleteAccountPresenter(DeleteAccountView view) {
        super(view);
    }

    private void onUserInfo(HttpResponse response) throws Exception {
        String msg = "getUserInfo: " + GsonUtils.toJson(response);
        // Any non-zero code shows the error view. Only code 0 casts the data to
        // AccountCancellationInfo, and that cast throws if the data is of another type.
        if (response.getCode() != 0) {
            mView.showEmptyErrorView("", "1");
            return;
        }
        mView.showUserInfo((AccountCancellationInfo) response.getData());
    }

    private void onDeleteError(Throwable error) throws Exception {
        mView.deleteAccountFail();
    }

    private void onDeleteResult(HttpResponse response) throws Exception {
        String msg = "deleteAccount: " + GsonUtils.toJson(response);
        // A non-zero code reaches deleteAccountFail, as a thrown error does.
        if (response.getCode() != 0) {
            mView.deleteAccountFail();
            return;
        }
        mView.deleteAccountSuccess();
    }

    @Override
    public void loadUserInfo() {
        // A thrown error here shows the same empty error view as a non-zero code in onUserInfo, so
        // the view sees one failure state.
        Disposable disposable = ApiManager.getInstance().getApiService().getAccountCancellationInfo()
                .compose(ApiTransformer.getInstance().transformer())
                .subscribe(response -> onUserInfo(response), error -> {
                    mView.showEmptyErrorView("", "1");
                });
        mDisposables.add(disposable);
    }

    @Override
    public void deleteAccount() {
        // Success is reported only for code 0; no loading dialog is shown or hidden here.
        Disposable disposable = ApiManager.getInstance().getApiService().deleteAccount()
                .compose(ApiTransformer.getInstance().transformer())
                .subscribe(response -> onDeleteResult(response), error -> onDeleteError(error));
        mDisposables.add(disposable);
    }

}
