package core.ui.mvp.page.mine.contract;

/**
 * The inbox screen as its presenter sees it.
 */
public interface InboxView {

    /** isOpen: the system lets the app post notifications. */
    void checkNotifySetting(boolean isOpen);
}
