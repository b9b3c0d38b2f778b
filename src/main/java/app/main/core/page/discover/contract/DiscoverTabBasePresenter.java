/*
 * The discover host's actions: loading tabs and push messages, refreshing, marking messages read,
 * and attach and detach hooks around the host.
 */
package app.main.core.page.discover.contract;

import java.util.List;

import app.mvp.DisposableMvpView;

/**
 * The discover tab host's presenter.
 */
public interface DiscoverTabBasePresenter extends DisposableMvpView {
    /**
     * tabNames arrives as one String, not a list.
     */
    void loadTabs(String tabNames, boolean showLoading);

    void loadPushMessages(int pushMessageType);

    void refreshData();

    void onAttach();

    void onDetach();

    void markMessagesRead(List<Integer> markedIds, boolean onlyMarkNoRead);
}
