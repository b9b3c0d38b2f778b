/*
 * refreshData is the page's only action beyond those of DisposableMvpView.
 */
package app.main.core.page.discover.contract;

import app.mvp.DisposableMvpView;

/**
 * The presenter of one discover tab page.
 */
public interface DiscoverIndexPresenter extends DisposableMvpView {
    void refreshData();
}
