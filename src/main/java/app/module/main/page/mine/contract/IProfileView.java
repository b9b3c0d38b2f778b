/*
 * One callback per presenter action: the loaded profile, the uploaded avatar's URL, and
 * confirmation that the save succeeded.
 */
package app.module.main.page.mine.contract;

import com.teltavik.manga.page.mine.bean.AccountBean;

import app.mvp.ErrorMvpView;

/**
 * What ProfilePresenter calls on the profile screen.
 */
public interface IProfileView extends ErrorMvpView {
    void setProfile(AccountBean bean);

    /** An uploaded avatar's full URL. */
    void setModifyImage(String url);

    /** The profile was saved. */
    void setUpdate();
}
