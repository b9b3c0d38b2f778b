/*
 * Checks when LibraryPresenter.checkDailySign asks its view to show the daily sign panel, which
 * depends on a per-user "daily_check_show_" timestamp kept in SpUtils. Each test starts from a
 * fresh install with a saved guest. check() runs the presenter against a view that records what it
 * is shown, with IO work moved onto the calling thread. The last test goes through MainActivity's
 * library tab instead, to see that the timestamp is written.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.TimeUtils;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.library.mvp.LibraryPresenter;
import com.teltavik.manga.page.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiManager;
import app.network.HttpClientManager;
import app.network.TestBackend;
import app.network.transformer.ResponseTransformer;
import app.util.SpUtils;
import feature.library.contract.LibraryView;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The daily sign panel shows once a day, unless forced, while the user has not signed today. The
 * stand-in's panel is always unsigned. Requests run on the calling thread here, so after one idle
 * of the main looper a panel that did not show will not show.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DailySignTest {
    /**
     * The guest saved in setup; its user id is part of the preference key each test writes or
     * reads.
     */
    private LoginResultBean guest;

    @Before
    public void guest() throws Exception {
        TestBackend.start();
        // With LazyApplication on, the application is created only when first asked for, so it is
        // fetched before freshInstall and the network calls.
        RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
        // handleResult unwraps the response, so blockingFirst yields the LoginResultBean itself.
        guest = ApiManager.getInstance().getApi().guestLogin().compose(ResponseTransformer.handleResult()).blockingFirst();
        HttpClientManager.getInstance().saveAccountInfo(guest, true);
    }

    @After
    public void threads() {
        // Removes the trampoline IO scheduler that check() installs, so it does not carry over
        // into later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void thePanelShowsWhenThisUserHasNotSeenItToday() {
        // The timestamp is written under another user's id (userId + 1), so it must not hold back
        // this user's panel.
        SpUtils.put("daily_check_show_" + (guest.getUserId() + 1), System.currentTimeMillis());

        List<DailySignTaskInfo> shown = check(false);

        assertEquals(1, shown.size());
    }

    @Test
    public void seenTodayItShowsOnlyWhenForced() {
        SpUtils.put("daily_check_show_" + guest.getUserId(), System.currentTimeMillis());

        // The same day's timestamp hides the panel in a plain check, but force=true shows it
        // anyway.
        assertTrue(check(false).isEmpty());
        assertEquals(1, check(true).size());
    }

    /** The library tab records the showing where the presenter looks for it. */
    @Test
    public void theLibraryTabShowsThePanelAndRecordsItForToday() throws Exception {
        // The sign days are read from the backend first, so the text expected on screen matches
        // what it reports.
        int signDays = ApiManager.getInstance().getApi().getDailySignInfo()
                .compose(ResponseTransformer.handleResult()).blockingFirst().getSignDays();
        MainActivity main = (MainActivity) AppDriver.launchToMain(RuntimeEnvironment.getApplication(), (name, screen) -> { });
        AppDriver.selectTab(main, 0);

        assertTrue(AppDriver.visibleText(main.getWindow().getDecorView())
                .contains(main.getString(R.string.daily_sign_days, signDays)));
        // The key for this user must now hold today's time, which is what a later non-forced check
        // reads.
        assertTrue(TimeUtils.isToday(SpUtils.getLong("daily_check_show_" + guest.getUserId(), 0L)));
    }

    /** The panels shown to the view for one check. */
    private static List<DailySignTaskInfo> check(boolean force) {
        // Trampoline runs the request at once on this thread, so only the main-thread delivery is
        // left, and the single idle below drains it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Library view = new Library();
        new LibraryPresenter(view).checkDailySign(force);
        shadowOf(Looper.getMainLooper()).idle();
        return view.panels;
    }

    /** The library page as LibraryPresenter sees it. */
    private static class Library implements LibraryView {
        /**
         * Every panel the presenter asked to show, in order; an empty list means the panel was not
         * shown.
         */
        final List<DailySignTaskInfo> panels = new ArrayList<>();

        @Override
        public void onLoadSuccess(LibraryData libraryData) {
        }

        @Override
        public void onRemoveSuccess() {
        }

        @Override
        public void showDailySign(DailySignTaskInfo signTaskInfo) {
            panels.add(signTaskInfo);
        }
    }
}
