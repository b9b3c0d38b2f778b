/*
 * checkNotifySetting needs a Context to ask the system; InboxView receives the answer as a
 * boolean.
 */
package core.ui.mvp.page.mine.contract;

import android.content.Context;

import app.mvp.DisposableMvpView;

/**
 * The inbox screen's presenter: it reads whether the system lets the app post notifications.
 */
public interface IInboxPresenter extends DisposableMvpView {

    void checkNotifySetting(Context context);
}
