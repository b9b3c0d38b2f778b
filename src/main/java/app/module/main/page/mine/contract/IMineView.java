/*
 * Two callbacks: the account to display, and a banner list that reuses the discover banner type.
 */
package app.module.main.page.mine.contract;

import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.mine.bean.AccountBean;

import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * What MinePresenter calls on the mine tab.
 */
public interface IMineView extends ErrorMvpView {
    void showAccount(AccountBean account);

    void refreshDiscoverBanner(List<DiscoverBannerBean> banners);
}
