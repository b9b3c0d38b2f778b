/*
 * Covers how messages are synced and read. MessagePresenter fetches one push type's messages from
 * TestBackend into MessageDbManager. DiscoverTabPresenter reports the unread count behind the
 * discover tab's red dot, and InboxActivity shows one InboxMessageFragment per type. The UI test
 * drives the real activity and waits with AppDriver.until. The presenter tests switch the IO
 * scheduler to trampoline and idle the main looper, so each call finishes before the next.
 * server() asks the backend directly for the same lists, to compare with what the app stored or
 * showed.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.landerel.lite.page.mine.mvp.MessagePresenter;
import com.teltavik.manga.page.discover.bean.DiscoverTabNameBean;
import com.teltavik.manga.page.discover.mvp.DiscoverTabPresenter;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.mine.InboxActivity;
import com.teltavik.manga.page.mine.InboxMessageFragment;
import com.teltavik.manga.page.mine.bean.MessageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.main.core.base.adapter.DiscoverPagerAdapter;
import app.main.core.page.discover.contract.DiscoverTabView;
import app.module.main.page.mine.contract.IMessageView;
import app.network.ApiManager;
import app.network.NovelApi;
import app.network.TestBackend;
import app.network.transformer.ResponseTransformer;
import app.util.SpUtils;
import db.MessageDbManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The inbox: the app syncs the stand-in's messages of each push type into its message database
 * at start, the discover tab's red dot shows while some are unread, and the inbox lists them per
 * type, marks an opened one read and deletes the picked ones.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InboxTest {
    /**
     * The application and API are set in setup after the backend starts and the install is reset,
     * and are shared by the tests and server().
     */
    private Application app;
    private NovelApi api;

    @Before
    public void freshInstall() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
        api = ApiManager.getInstance().getApi();
    }

    @After
    public void threads() {
        RxJavaPlugins.reset();
    }

    @Test
    public void theMessageIconOpensTheInboxAndReadingEveryMessageClearsTheRedDot() throws Exception {
        // Notifications are turned off so the inbox shows its notify-off banner, whose button must
        // open the app's notification settings.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = (MainActivity) AppDriver.launchToMain(app, (name, screen) -> { });
        AppDriver.selectTab(main, 1);
        View redDot = main.findViewById(R.id.v_inbox_red_dot);
        AppDriver.until("the red dot", () -> redDot.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.cl_message).performClick();
        // SearchTest.open returns the activity the click started, so the checks below run on the
        // real InboxActivity.
        InboxActivity inbox = (InboxActivity) SearchTest.open(app, InboxActivity.class);
        assertEquals(View.VISIBLE, inbox.llNotifyOff.getVisibility());
        inbox.findViewById(R.id.tv_notify_on).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        InboxMessageFragment notifications = list(inbox, 0);
        // The first list must reach two rows, in the same order as server(1).
        AppDriver.until("the first list", () -> notifications.adapter.getItemCount() == 2);
        assertEquals(titles(server(1)), titles(notifications.adapter.messages));
        // Opening row 0 marks it read; edit mode then turns the tap on row 1 into a pick, and
        // delete removes only that pick.
        SearchTest.tapRow(notifications.binding.rvMessages, 0);
        notifications.binding.tvEdit.performClick();
        SearchTest.tapRow(notifications.binding.rvMessages, 1);
        notifications.binding.tvDelete.performClick();
        AppDriver.until("the picked message deleted", () -> notifications.adapter.getItemCount() == 1);
        // Reading back from MessageDbManager checks the deletion and the read flag where they are
        // stored, not just in the adapter.
        List<MessageBean> kept = MessageDbManager.getInstance().queryMessages(1, 20, 0);
        assertEquals(titles(server(1).subList(0, 1)), titles(kept));
        assertTrue("the opened message is stored read", kept.get(0).isRead());

        // Page 1 holds the second list; opening its only message leaves every message read.
        inbox.vpInbox.setCurrentItem(1);
        InboxMessageFragment events = list(inbox, 1);
        AppDriver.until("the second list", () -> events.adapter.getItemCount() == 1);
        SearchTest.tapRow(events.binding.rvMessages, 0);
        inbox.finish();
        // Leaving and re-entering the discover tab makes it recount, and with nothing unread the
        // dot must become GONE.
        AppDriver.selectTab(main, 0);
        AppDriver.selectTab(main, 1);
        AppDriver.until("the red dot gone", () -> redDot.getVisibility() == View.GONE);
    }

    /** Each sync asks for what came after the stored time of its type, and stores the newest. */
    @Test
    public void theSyncStoresTheNewestTimeAndFetchesNothingTwice() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Messages view = new Messages();
        MessagePresenter presenter = new MessagePresenter(view, 1);

        presenter.loadNewMessages();
        shadowOf(Looper.getMainLooper()).idle();
        // The second sync must ask only for messages newer than the stored time, so it brings none
        // and the database still holds two, not four.
        presenter.loadNewMessages();
        shadowOf(Looper.getMainLooper()).idle();

        // server(1) is newest first, so item 0's time is the newest, and latest_notify_time_1 must
        // hold exactly that.
        assertEquals(server(1).get(0).getNotifyTime(), SpUtils.getLong("latest_notify_time_1", 0L));
        // The view must end with the same two titles in server order, so the empty second sync
        // must not wipe or double them.
        assertEquals(titles(server(1)), titles(view.shown));
        assertEquals(2, MessageDbManager.getInstance().queryMessages(1, 20, 0).size());
    }

    /** The red dot's count is the messages of every type not read yet. */
    @Test
    public void theUnreadCountFallsAsMessagesAreRead() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<MessageBean> all = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            List<MessageBean> messages = server(type);
            for (MessageBean message : messages) {
                // Each message is tagged with its type before saving, because the count covers
                // every type: two of type 1 plus one of type 2 gives the 3 the first report shows.
                message.setPushMessageType(type);
            }
            MessageDbManager.getInstance().saveMessages(messages);
            all.addAll(messages);
        }
        Dot view = new Dot();
        DiscoverTabPresenter presenter = new DiscoverTabPresenter(view);

        // The steps in order: an empty mark with false just reports 3; saving all.get(0) as read
        // drops it to 2; passing all.get(1)'s id with true marks that one read and leaves 1.
        presenter.markMessagesRead(Collections.emptyList(), false);
        all.get(0).setRead(true);
        MessageDbManager.getInstance().updateMessage(all.get(0));
        presenter.markMessagesRead(Collections.emptyList(), false);
        presenter.markMessagesRead(Collections.singletonList(all.get(1).getId()), true);
        shadowOf(Looper.getMainLooper()).idle();

        // Counts are recorded in call order, so the list also proves each report reflects the
        // state right after its step.
        assertEquals(List.of(3, 2, 1), view.counts);
    }

    private static InboxMessageFragment list(InboxActivity inbox, int index) {
        // The fragment is taken from the pager's adapter by position, 0 for the first list and 1
        // for the second.
        return (InboxMessageFragment) ((DiscoverPagerAdapter) inbox.vpInbox.getAdapter()).getFragment(index);
    }

    /** The stand-in's messages of one type, newest first. */
    private List<MessageBean> server(int type) {
        // The items are unwrapped with handleResult and returned in the backend's order, newest
        // first, which the sync test relies on for item 0.
        return api.getMessageList(type, 0L, 100, 0).compose(ResponseTransformer.handleResult()).blockingFirst().items;
    }

    private static List<String> titles(List<MessageBean> messages) {
        // Titles keep their list order, so comparing these lists also checks the order.
        List<String> titles = new ArrayList<>();
        for (MessageBean message : messages) {
            titles.add(message.getTitle());
        }
        return titles;
    }

    /** One inbox list as MessagePresenter sees it. */
    private static class Messages implements IMessageView {
        /**
         * onRefreshSuccess replaces the list and onLoadMoreSuccess appends to it, so the final
         * contents are what the view would display.
         */
        final List<MessageBean> shown = new ArrayList<>();

        @Override
        public void onRefreshSuccess(List<MessageBean> messages, boolean hasMore) {
            shown.clear();
            shown.addAll(messages);
        }

        @Override
        public void onLoadMoreSuccess(List<MessageBean> messages, boolean hasMore) {
            shown.addAll(messages);
        }

        @Override
        public void onMessagesDeleted(List<Integer> ids) {
        }
    }

    /** The discover tab host as DiscoverTabPresenter sees it, for the red dot alone. */
    private static class Dot implements DiscoverTabView {
        /**
         * Each unread count the presenter reports, in order.
         */
        final List<Integer> counts = new ArrayList<>();

        @Override
        public void showTabs(List<DiscoverTabNameBean> tabs) {
        }

        @Override
        public void refreshNoReadMessageCount(int count) {
            counts.add(count);
        }
    }
}
