/*
 * Reads the profile, uploads an avatar file, and saves edited fields; gender is an int and
 * birthday a String.
 */
package app.module.main.page.mine.contract;

import android.content.Context;

import java.io.File;

import app.mvp.DisposableMvpView;

/**
 * The profile screen's presenter.
 */
public interface IProfilePresenter extends DisposableMvpView {
    void getProfile();

    void uploadAvatar(File file);

    void updateProfile(Context context, String avatar, String nickname, int gender, String birthday, String email);
}
