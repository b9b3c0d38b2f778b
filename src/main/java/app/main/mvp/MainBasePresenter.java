/*
 * Declares the main screen's actions as one call each. insertMessage takes one message, and both
 * message loads select by push type, loadMessageList also by title.
 */
package app.main.mvp;

import com.teltavik.manga.page.mine.bean.MessageBean;

import app.mvp.DisposableMvpView;

/**
 * The main screen's presenter: start-up data, pop windows, account refresh, the email campaign
 * report and the local notify messages.
 */
public interface MainBasePresenter extends DisposableMvpView {

    void loadMainData();

    void requestPopWindow();

    void reportEmailRecord(String userId, String emailRecordId);

    void insertMessage(MessageBean bean);

    void loadMessageList(int pushType, String title);

    void loadNotifyMessages(int pushType);
}
