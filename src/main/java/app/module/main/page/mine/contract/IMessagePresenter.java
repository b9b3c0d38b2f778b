/*
 * Also a PushMessageListener, so the presenter can register itself with PushMessageManager and
 * hear pushes for its list.
 */
package app.module.main.page.mine.contract;

import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.List;

import app.module.main.push.listener.PushMessageListener;
import app.mvp.DisposableMvpView;

/**
 * The presenter of one push type's message list in the inbox: the local messages 20 a page, the
 * sync of new ones from the server, reading and deleting them.
 */
public interface IMessagePresenter extends DisposableMvpView, PushMessageListener {

    void loadMore();

    /**
     * Takes message ids, the same type IMessageView.onMessagesDeleted reports back.
     */
    void deleteMessages(List<Integer> ids);

    void loadNewMessages();

    void updateMessage(MessageBean message);

    void loadPage(boolean isRefresh);

    /** The list starts: it listens for pushes. */
    void onStart();
}
