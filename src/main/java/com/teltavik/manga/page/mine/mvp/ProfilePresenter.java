/*
 * Reads, edits and saves the user's profile for an IProfileView. getProfile and uploadAvatar
 * unwrap replies through ResponseTransformer and hand the resulting bean straight to the view.
 * updateProfile instead checks the raw HttpResponse code itself. uploadAvatar gives the view only
 * the uploaded file's full path, through setModifyImage.
 */
package com.teltavik.manga.page.mine.mvp;

import io.reactivex.disposables.Disposable;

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

import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.blankj.utilcode.util.LogUtils;
import app.util.ToastUtils;

import dialog.LoadingDialogManager;

import app.module.main.page.mine.contract.IProfilePresenter;
import app.module.main.page.mine.contract.IProfileView;
import com.google.gson.JsonObject;

public class ProfilePresenter extends BasePresenterImp<IProfileView> implements IProfilePresenter {

    public ProfilePresenter(IProfileView view) {
        super(view);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // Creation delegates to the inherited onVisible.
        onVisible();
    }

    @Override
    public void getProfile() {
        Disposable disposable = ApiManager.getInstance().getApi().getAccountInfo()
                .compose(IoScheduler.ioToMain())
                .compose(ResponseTransformer.handleResult())
                .subscribe(
                        bean -> showProfile(bean),
                        error -> showProfileError(error)
                );
        mDisposables.add(disposable);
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
        // The error is neither logged nor shown; the view gets a fixed string resource.
        mView.showEmptyErrorView(
                Utils.getApp().getString(R.string.KEdhpsYBgi),
                "1"
        );
    }

    @Override
    public void uploadAvatar(File file) {
        // The whole file becomes the request body with a multipart/form-data media type, so it
        // must exist and be readable when the request is written.
        RequestBody requestFile = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                file
        );

        // The server receives the file under the form field name image, with the local file name
        // as its filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData(
                "image",
                file.getName(),
                requestFile
        );

        Disposable disposable = ApiManager.getInstance().getApi().uploadImage(body)
                .compose(IoScheduler.ioToMain())
                .compose(ResponseTransformer.handleResult())
                .subscribe(
                        bean -> applyAvatar(bean),
                        throwable -> {
                            // Only this failure path dismisses the LoadingDialogManager dialog;
                            // the success path does not touch it.
                            LoadingDialogManager.getInstance().dismiss();
                            LogUtils.d("throwable::" + throwable.getMessage());
                            ToastUtils.showToast(R.string.PELScOvgrQ);
                        }
                );
        mDisposables.add(disposable);
    }

    /**
     * 应用新头像
     */
    private void applyAvatar(FilePathBean bean) throws Exception {
        mView.setModifyImage(bean.getFullPath());
    }

    @Override
    public void updateProfile(Context context, String avatar, String nickname,
                              int gender, String birthday, String email) {
        // Every call sends all five fields, and gender goes as an int.
        JsonObject params = new JsonObject();
        params.addProperty("avatar", avatar);
        params.addProperty("nickname", nickname);
        params.addProperty("gender", gender);
        params.addProperty("birthday", birthday);
        params.addProperty("email", email);

        Disposable disposable = ApiManager.getInstance().getApi()
                .updateProfile(params)
                .compose(IoScheduler.ioToMain())
                .subscribe(
                        response -> handleUpdateResponse(context, response),
                        error -> showUpdateError(error)
                );
        mDisposables.add(disposable);
    }

    /**
     * 处理资料保存响应
     */
    private void handleUpdateResponse(Context context, HttpResponse response) throws Exception {
        // On code 0 the view is told to update and shows the success text resolved through the
        // passed Context; any other code shows the server's msg as is.
        if (response.getCode() == 0) {
            mView.setUpdate();
            mView.showMessage(context.getString(R.string.YZCwJDmmYQ));
        } else {
            mView.showMessage(response.getMsg());
        }
    }

    /**
     * 保存资料失败
     */
    private void showUpdateError(Throwable error) throws Exception {
        // Request or parsing failures show the exception message directly, which can be null.
        LogUtils.e(error.getMessage());
        mView.showMessage(error.getMessage());
    }
}
