/*
 * Two callbacks for the discover host: the tabs to show and the number of unread messages.
 */
package app.main.core.page.discover.contract;

import com.teltavik.manga.page.discover.bean.DiscoverTabNameBean;

import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * What DiscoverTabPresenter calls on the discover tab host.
 */
public interface DiscoverTabView extends ErrorMvpView {
    void showTabs(List<DiscoverTabNameBean> tabs);

    void refreshNoReadMessageCount(int count);
}
