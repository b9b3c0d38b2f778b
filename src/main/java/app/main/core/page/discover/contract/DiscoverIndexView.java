/*
 * Banners, the column list and each column's details reach a page through separate calls, so a
 * column can appear before its books; finishLoading and showNetworkError are the other two
 * outcomes.
 */
package app.main.core.page.discover.contract;

import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;

import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * What BaseDiscoverPresenter calls on one discover tab page.
 */
public interface DiscoverIndexView extends ErrorMvpView {
    void showBanners(List<DiscoverBannerBean> banners);

    void showColumns(List<DiscoverColumnBean.Column> columns);

    void updateColumn(DiscoverColumnBean.ColumnDetails columnDetails);

    void finishLoading();

    void showNetworkError();
}
