package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.mine.ProfileActivity;
import com.teltavik.manga.page.rewards.RewardsFragment;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.config.ApiConstants;
import app.network.ApiManager;
import app.network.NovelApi;
import app.network.TestBackend;
import app.util.SpUtils;
import stubs.server.StubServer;

/**
 * The Rewards tab from the app's start: its page loads with the user's cookies, and each event the
 * page's bridge posts (a reader://event link, see UrlUtils) does its job against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RewardsTabTest {
    private Application app;
    private NovelApi api;
    private MainActivity main;
    private RewardsFragment rewards;
    private WebView page;

    @Before
    public void rewardsTab() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
        api = ApiManager.getInstance().getApi();
        main = (MainActivity) AppDriver.launchToMain(app, (name, screen) -> { });
        // The tab index and the adapter index below must stay the same, or the cast to
        // RewardsFragment fails.
        AppDriver.selectTab(main, 2);
        rewards = (RewardsFragment) main.tabAdapter.getFragment(2);
        page = rewards.getWebView();
        // Tests begin only after the first load has finished, so their URL checks never race the
        // page's own load.
        WebPage.finishLoading(page);
        // Launching can queue started activities, and clearing them means getNextStartedActivity
        // in a test returns only what that test's links started.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void thePageLoadsWithTheUsersCookiesAndTurnOnNotifyPaysItsTaskOnce() throws Exception {
        // The actual URL is the failure message, so a mismatch shows what was loaded.
        assertTrue(shadowOf(page).getLastLoadedUrl(), WebPage.lastLoaded(page).startsWith(ApiConstants.WEB_BASE_URL + "#/welfarePage"));
        String cookies = CookieManager.getInstance().getCookie(ApiConstants.WEB_BASE_URL);
        // The cookie values must equal what SpUtils holds for the signed-in user, so the page runs
        // as that same account.
        assertTrue(cookies, cookies.contains("userId=" + SpUtils.getInt("user_id", -1)));
        assertTrue(cookies, cookies.contains("token=" + SpUtils.getString("user_token", "")));
        int bonus = bonus();

        assertTrue(WebPage.open(page, "reader://turnOnNotify"));
        // Waiting for the refresh call shows the first event's request has finished, so the second
        // event below is a real repeat.
        AppDriver.until("the page refreshes", () -> "javascript:getData()".equals(WebPage.lastLoaded(page)));
        WebPage.open(page, "reader://turnOnNotify");
        // The repeat gets a second to pay. A second payment would make the total bonus + 20 and
        // fail the check.
        AppDriver.idle(Duration.ofSeconds(1));

        assertEquals("the task's 10 bonus, once", bonus + 10, bonus());
    }

    @Test
    public void theFacebookTasksAreDoneAndOpenFacebook() throws Exception {
        String group = "https://www.facebook.com/groups/reader";
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "FacebookActivity";
        // Registers a handler for the VIEW intent of the group link, so that intent resolves in
        // the test's package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(group)), facebook);
        int bonus = bonus();

        // data carries the URL-encoded link. The next assertion shows the app decodes it and
        // starts an activity with it.
        WebPage.open(page, "reader://joinFacebook?data=" + Uri.encode(group));
        assertEquals(group, shadowOf(app).getNextStartedActivity().getDataString());
        WebPage.open(page, "reader://focusFacebook?data=" + Uri.encode(group));
        // The two tasks together add 40. The wait polls because the requests finish off the test
        // thread.
        AppDriver.until("both tasks pay", () -> bonus() == bonus + 40);
    }

    /** A Facebook task whose request fails pays nothing, and the app goes on (on a device an
     * exception that reaches the main thread's handler ends it). */
    @Test
    public void aFailedFacebookTaskLeavesTheAppRunning() throws Exception {
        String group = "https://www.facebook.com/groups/reader";
        int bonus = bonus();
        try {
            // Only the join path fails here. The follow path is set separately below, so each
            // event is checked on its own.
            System.setProperty(StubServer.FAILING, "nc-user-service/task/join/fcb/done");
            // crashesDuring returns the exceptions that escaped the block, so an empty list means
            // the failure was absorbed.
            assertEquals("joinFacebook", Collections.emptyList(), AppDriver.crashesDuring(() -> {
                WebPage.open(page, "reader://joinFacebook?data=" + Uri.encode(group));
                AppDriver.idle(Duration.ofSeconds(1));
            }));
            System.setProperty(StubServer.FAILING, "nc-user-service/task/follow/fcb/done");
            assertEquals("focusFacebook", Collections.emptyList(), AppDriver.crashesDuring(() -> {
                WebPage.open(page, "reader://focusFacebook?data=" + Uri.encode(group));
                AppDriver.idle(Duration.ofSeconds(1));
            }));
        } finally {
            System.clearProperty(StubServer.FAILING);
        }
        // Neither failed task changed the bonus.
        assertEquals(bonus, bonus());
    }

    @Test
    public void fiveStarsOpensTheStoreAndOnReturnPaysTheTask() throws Exception {
        int bonus = bonus();

        WebPage.open(page, "reader://fiveStarReviews");
        Intent store = shadowOf(app).getNextStartedActivity();
        // The store link carries this app's own package name, and the intent is pinned to one
        // package.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        // Back from the store, the user is on the Rewards tab again.
        AppDriver.selectTab(main, 0);
        AppDriver.selectTab(main, 2);

        AppDriver.until("the task pays", () -> bonus() == bonus + 30);
        // needRateRefresh turning false shows the fragment has handled its pending refresh after
        // the payment.
        AppDriver.until("the page refreshes", () -> !rewards.needRateRefresh);
    }

    @Test
    public void aWatchedVideoPaysItsBonusAndAnswersThePage() throws Exception {
        int bonus = bonus();

        // data is passed back to the named callback, quoted. The app answers by loading
        // javascript:onVideoDone('1').
        WebPage.open(page, "reader://watchVideo?data=1&callback=onVideoDone");

        AppDriver.until("the page's callback", () -> "javascript:onVideoDone('1');".equals(WebPage.lastLoaded(page)));
        assertEquals(bonus + 5, bonus());
    }

    @Test
    public void theBookEventsOpenTheDiscoverTab() {
        // All three events lead to the same screen, so one loop checks them.
        for (String event : new String[]{"unlockNovelChapters", "unlock15Chapters", "shareBook"}) {
            WebPage.open(page, "reader://" + event);
            // Each pass takes exactly one intent off the queue, so an event that starts nothing
            // fails in its own pass.
            Intent tab = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
            assertEquals("1", tab.getStringExtra("page_one_level_index"));
        }
    }

    /** setting: a guest is asked to log in, a user without email binds one, else the email is verified; a failed verification request is told. */
    @Test
    public void settingGoesByTheUsersLoginAndEmail() throws Exception {
        WebPage.open(page, "reader://setting");
        // next polls main's own started activities, because the setting screens are started from
        // the activity.
        Intent login = next();
        assertEquals(WelcomeActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(2, login.getIntExtra("login_start_type", 0));

        // With the guest flag cleared and no email on the account yet, setting takes the profile
        // branch.
        SpUtils.put("is_visitor_login", false);
        WebPage.open(page, "reader://setting");
        Intent profile = next();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("H5_TO_PROFILE", 0));

        JsonObject fields = new JsonObject();
        fields.addProperty("nickname", "Reader");
        fields.addProperty("email", "reader@example.org");
        // blockingFirst waits until the server holds the email, before the event that depends on
        // it is sent.
        api.updateProfile(fields).blockingFirst();
        WebPage.open(page, "reader://setting");
        AppDriver.until("the verify dialog", () -> rewards.verifyDialog != null && rewards.verifyDialog.isShowing());
        // The positive button sends the verification request, and the toast shows the server
        // answered.
        rewards.verifyDialog.findViewById(R.id.tv_positive).performClick();
        AppDriver.until("the email is sent", () -> "Email sent successfully,please go to confirm".equals(ShadowToast.getTextOfLatestToast()));

        System.setProperty(StubServer.FAILING, "nc-user-service/account/getVerifyEmail");
        try {
            WebPage.open(page, "reader://setting");
            // The dialog object from the previous step is reused, so only isShowing is checked.
            AppDriver.until("the verify dialog again", () -> rewards.verifyDialog.isShowing());
            rewards.verifyDialog.findViewById(R.id.tv_positive).performClick();
            AppDriver.until("the failure is told", () -> app.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty(StubServer.FAILING);
        }
    }

    @Test
    public void checkForcedLoginAnswersThePageAndUpdateInfoSavesTheAccount() throws Exception {
        // The callback is answered with 'true' because the account is signed in.
        WebPage.open(page, "reader://checkForcedLogin?data=x&callback=checkLogin");
        AppDriver.until("the page's callback", () -> "javascript:checkLogin('true');".equals(WebPage.lastLoaded(page)));

        JsonObject fields = new JsonObject();
        fields.addProperty("nickname", "Updated reader");
        // The nickname changes only on the server, so updateInfo must fetch it and store it in
        // SpUtils for the wait below to pass.
        api.updateProfile(fields).blockingFirst();
        WebPage.open(page, "reader://updateInfo");
        AppDriver.until("the account is saved", () -> "Updated reader".equals(SpUtils.getString("account_nickname", "")));
    }

    private Intent next() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the first intent found. Once it is set, later polls
        // return true without taking another intent off the queue.
        AppDriver.until("a screen opens", () -> started[0] != null || (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        return started[0];
    }

    private int bonus() {
        // Read on every call, so polling loops see each change.
        return AppDriver.account().getBonus();
    }
}
