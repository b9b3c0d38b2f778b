package com.landerel.lite.page.mine.mvp;

import Ou30070880.u3007Ooo.o8o0.u3007Ooo;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.h5.bean.FilePathBean;
import com.teltavik.manga.base.network.response.HttpResponse;

import java.io.File;

import app.network.ApiManager;
import app.network.io.IoScheduler;

import app.network.transformer.ResponseTransformer;

import u30070o.OoO08o_2;
import u30070o.ou30070u30078ou3007_2;
import u30070o.u3007Ou3007;

import com.blankj.utilcode.util.LogUtils;
import app.util.ToastUtils;

import dialog.LoadingDialogManager;

import app.module.main.page.mine.contract.IProfilePresenter;
import app.module.main.page.mine.contract.IProfileView;
import app.net.request.RequestParams;
import com.blankj.utilcode.util.LogUtils;

/**
 * Presenter for the profile screen. It loads the account, uploads an avatar image and saves edited
 * profile fields.
 */
public class ProfilePresenter extends BasePresenterImp<IProfileView> implements IProfilePresenter {

    public ProfilePresenter(IProfileView view) {
        super(view);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        onVisible();
    }

    @Override
    public void getProfile() {
        // handleResult unwraps the response, so the success handler receives the AccountBean
        // itself.
        u3007Ooo disposable = ApiClient.getInstance().getApi().getAccountInfo()
                .Oo0(RxSchedulers.getInstance().ioToMain())
                .Oo0(ResultTransformer.handleResult())
                .O〇8O08OOo(
                        bean -> showProfile(bean),
                        error -> showProfileError(error)
                );
        mDisposables.〇Ooo(disposable);
    }

    /**
     * 显示个人资料
     */
    private void showProfile(AccountBean bean) throws Exception {
        mView.setProfile(bean);
    }

    /**
     * 获取资料失败
     */
    private void showProfileError(Throwable error) throws Exception {
        // Every failure shows the same error view and does not retry.
        mView.showEmptyErrorView(
                Utils.getApp().getString(R.string.KEdhpsYBgi),
                "1"
        );
    }

    @Override
    public void uploadAvatar(File file) {
        // The file is sent as multipart/form-data in a part named "image", under its own file
        // name.
        u3007Ou3007 requestFile = u3007Ou3007.create(
                ou30070u30078ou3007_2.〇O("multipart/form-data"),
                file
        );

        OoO08o_2.u3007O8 body = OoO08o_2.u3007O8.〇Ooo(
                "image",
                file.getName(),
                requestFile
        );

        u3007Ooo disposable = ApiClient.getInstance().getApi().uploadImage(body)
                .Oo0(RxSchedulers.getInstance().ioToMain())
                .Oo0(ResultTransformer.handleResult())
                .O〇8O08OOo(
                        bean -> applyAvatar(bean),
                        throwable -> {
                            // Only the error path dismisses the shared loading dialog. The success
                            // path does not touch it.
                            LoadingDialogManager.getInstance().dismiss();
                            DebugLog.d("throwable::" + throwable.getMessage());
                            ToastHelper.show(R.string.PELScOvgrQ);
                        }
                );
        mDisposables.〇Ooo(disposable);
    }

    /**
     * 应用新头像
     */
    private void applyAvatar(FilePathBean bean) throws Exception {
        // The view gets only the returned full path. The profile is not saved here; updateProfile
        // does that.
        mView.setModifyImage(bean.getFullPath());
    }

    @Override
    public void updateProfile(Context context, String avatar, String nickname,
                              int gender, String birthday, String email) {
        // Every call sends all five fields, and gender goes as an int through putInt.
        RequestParams params = new RequestParams();
        params.put("avatar", avatar);
        params.put("nickname", nickname);
        params.putInt("gender", gender);
        params.put("birthday", birthday);
        params.put("email", email);

        u3007Ooo disposable = ApiClient.getInstance().getApi()
                .updateProfile(params)
                .Oo0(RxSchedulers.getInstance().ioToMain())
                .O〇8O08OOo(
                        response -> handleUpdateResponse(context, response),
                        error -> showUpdateError(error)
                );
        mDisposables.〇Ooo(disposable);
    }

    /**
     * 处理资料保存响应
     */
    private void handleUpdateResponse(Context context, HttpResponse response) throws Exception {
        // On code 0 the view is updated first, then the success text is read from the given
        // Context.
        if (response.getCode() == 0) {
            mView.setUpdate();
            mView.showMessage(context.getString(R.string.YZCwJDmmYQ));
        } else {
            // Any other code shows the server's own message.
            mView.showMessage(response.getMsg());
        }
    }

    /**
     * 保存资料失败
     */
    private void showUpdateError(Throwable error) throws Exception {
        LogUtils.e(error.getMessage());
        mView.showMessage(error.getMessage());
    }
}
