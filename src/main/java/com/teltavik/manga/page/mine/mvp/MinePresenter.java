/*
 * Loads the data for an IMineView: onStart fetches discover banners, and loadAccount fetches
 * account info. The account reply is checked by its code here instead of through
 * ResponseTransformer, so a non-zero code and a request failure both end in the same error view.
 */
package com.teltavik.manga.page.mine.mvp;

import event.AccountUpdatedEvent;

import io.reactivex.disposables.Disposable;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.base.network.response.HttpResponse;

import java.util.List;

import app.network.ApiManager;
import app.network.io.IoScheduler;

import app.network.transformer.ResponseTransformer;

import org.greenrobot.eventbus.EventBus;

import app.util.SpUtils;

import app.module.main.page.mine.contract.IMineView;
import app.module.main.page.mine.contract.IMinePresenter;

public class MinePresenter extends BasePresenterImp<IMineView> implements IMinePresenter {

    public MinePresenter(IMineView view) {
        super(view);
    }

    @Override
    public void onStart() {
        // Only banners load on start; the account loads when loadAccount is called.
        loadBanners();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public void loadAccount() {
        Disposable disposable = ApiManager.getInstance().getApi().getAccountInfo()
                .compose(IoScheduler.ioToMain())
                .subscribe(
                        response -> handleAccountResponse(response),
                        error -> mView.showEmptyErrorView(Utils.getApp().getString(R.string.KEdhpsYBgi), "1")
                );
        mDisposables.add(disposable);
    }

    public void loadBanners() {
        Disposable disposable = ApiManager.getInstance().getApi().getDiscoverBanner()
                .compose(IoScheduler.ioToMain())
                .compose(ResponseTransformer.handleResult())
                .subscribe(
                        banners -> showBanners(banners),
                        Throwable::printStackTrace
                );
        mDisposables.add(disposable);
    }

    /**
     * On code 0 the loading dialog is hidden even when data is null. With data, the account is
     * saved through SpUtils before the view shows it, and AccountUpdatedEvent is posted last,
     * after both.
     */
    private void handleAccountResponse(HttpResponse response) throws Exception {
        if (response.getCode() == 0) {
            mView.hideLoadingDialog();
            if (response.getData() != null) {
                SpUtils.saveAccount((AccountBean) response.getData());
                mView.showAccount((AccountBean) response.getData());
                EventBus.getDefault().post(new AccountUpdatedEvent());
            }
        } else {
            mView.showEmptyErrorView(
                    Utils.getApp().getString(R.string.KEdhpsYBgi),
                    "1"
            );
        }
    }

    /**
     * The raw List is passed on exactly as ResponseTransformer delivered it.
     */
    private void showBanners(List banners) throws Exception {
        mView.refreshDiscoverBanner(banners);
    }
}
