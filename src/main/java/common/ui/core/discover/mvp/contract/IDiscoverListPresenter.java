/*
 * Results of refreshData and loadMoreData come back through IDiscoverListView's matching success
 * callbacks.
 */
package common.ui.core.discover.mvp.contract;

import app.mvp.DisposableMvpView;

/**
 * The presenter of one column's book list (DiscoverListActivity): the first page, then the next.
 */
public interface IDiscoverListPresenter extends DisposableMvpView {
    void refreshData();

    void loadMoreData();
}
