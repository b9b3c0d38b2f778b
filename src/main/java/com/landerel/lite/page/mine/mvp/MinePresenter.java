package com.landerel.lite.page.mine.mvp;

import event.AccountChangedEvent;

import Ou30070880.u3007Ooo.o8o0.u3007Ooo;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.AccountBean;
import com.landerel.lite.model.HttpResponse;

import java.util.List;

import http.ApiClient;
import http.rx.RxSchedulers;

import transformer.ResultTransformer;

import u30070o0ou30078Ou3007.O8u3007oO8u300788.O8u3007oO8u300788.u3007O8;

import utils.SpUtils;

import app.module.main.page.mine.contract.IMineView;
import app.module.main.page.mine.contract.IMinePresenter;

/**
 * Presenter for the mine page. It loads banners on start and fetches the account only when asked.
 */
public class MinePresenter extends BasePresenterImp<IMineView> implements IMinePresenter {

    public MinePresenter(IMineView view) {
        super(view);
    }

    @Override
    public void onStart() {
        loadBanners();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public void loadAccount() {
        u3007Ooo disposable = ApiClient.getInstance().getApi().getAccountInfo()
                .Oo0(RxSchedulers.getInstance().ioToMain())
                .O〇8O08OOo(
                        response -> handleAccountResponse(response),
                        Throwable::printStackTrace
                );
        mDisposables.〇Ooo(disposable);
    }

    public void loadBanners() {
        u3007Ooo disposable = ApiClient.getInstance().getApi().getDiscoverBanner()
                .Oo0(RxSchedulers.getInstance().ioToMain())
                .Oo0(ResultTransformer.handleResult())
                .O〇8O08OOo(
                        banners -> showBanners(banners),
                        Throwable::printStackTrace
                );
        mDisposables.〇Ooo(disposable);
    }

    private void handleAccountResponse(HttpResponse response) throws Exception {
        // Code 0 is success, and only this path hides the loading dialog.
        if (response.getCode() == 0) {
            mView.hideLoadingDialog();
            if (response.getData() != null) {
                SpUtils.saveAccount((AccountBean) response.getData());
                // The event is posted after saveAccount, so the stored account is already replaced
                // when it goes out.
                u3007O8.〇O8().o0o8〇(new AccountChangedEvent());
            }
        } else {
            // For a non-zero code the error view is shown and the loading dialog is left as it is.
            mView.showEmptyErrorView(
                    Utils.getApp().getString(R.string.KEdhpsYBgi),
                    "1"
            );
        }
    }

    private void showBanners(List banners) throws Exception {
        mView.refreshDiscoverBanner(banners);
    }
}
