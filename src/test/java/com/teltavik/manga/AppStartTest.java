/*
 * Starts the app from its launcher against the stub server and checks what the first screens load.
 * MainActivity must show five tabs whose shelf and discover contents match the server's replies.
 * The discover tab's chest animation must keep its rhythm across tab switches, stop and resume.
 * Error views and the end of a pull must appear when a named server path fails. WelcomePresenter
 * must store the config and the guest login. @Before starts the server before the lazily built
 * Application, then wipes preferences, the EventBus and the message database so that each test
 * begins as a fresh install.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.beans.ConfigBean;
import com.teltavik.manga.page.discover.bean.DiscoverTabNameBean;
import com.teltavik.manga.page.discover.DiscoverIndexFragment;
import com.teltavik.manga.page.discover.DiscoverTabFragment;
import com.teltavik.manga.page.library.LibraryFragment;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.welcome.mvp.WelcomePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.analytics.TrackingConstants;
import app.network.ApiManager;
import app.network.HttpClientManager;
import app.network.NovelApi;
import app.network.TestBackend;
import app.network.transformer.ResponseTransformer;
import app.ui.contract.page.welcome.login.IPresenterCallback;
import app.util.SpUtils;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
        // With LazyApplication on, this call builds the Application. It has to follow
        // TestBackend.start, so the base URLs are set first, and precede freshInstall, which needs
        // the Application.
        RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
    }

    @Test
    public void launcherEndsInMainActivityWithFiveTabsFilledFromTheBackend() throws Exception {
        Activity main = AppDriver.launchToMain(RuntimeEnvironment.getApplication(), (name, screen) -> { });

        assertTrue(main instanceof MainActivity);
        assertEquals(5, ((MainActivity) main).fgContainer.getAdapter().getCount());
        assertFalse(HttpClientManager.getInstance().getUserToken().isEmpty());

        // Each check fetches the same data the screen loaded and compares it, so it holds for
        // whatever the server returns, as long as the lists are not empty.
        NovelApi api = ApiManager.getInstance().getApi();
        AppDriver.selectTab(main, 0);
        String shelfBook = api.getLibraryData().compose(ResponseTransformer.handleResult()).blockingFirst()
                .getItems().get(0).getBookName();
        assertTrue(AppDriver.visibleText(main.getWindow().getDecorView()).contains(shelfBook));

        AppDriver.selectTab(main, 1);
        DiscoverTabNameBean firstTab = api.getDiscoverTabs().compose(ResponseTransformer.handleResult())
                .blockingFirst().get(0);
        // The columns request takes the tab's homepage code as a String; the first column's name
        // must show on the first discover page.
        String firstColumn = api.getDiscoverColumns(String.valueOf(firstTab.getHomepageCode()))
                .compose(ResponseTransformer.handleResult()).blockingFirst().getList().get(0).getColumnDetails().getName();
        List<String> discover = AppDriver.visibleText(main.getWindow().getDecorView());
        assertTrue(discover.contains(firstTab.getHomepageName()));
        assertTrue(discover.contains(firstColumn));
    }

    @Test
    public void discoverKeepsTheChosenTabAndOneChestRoundAcrossResumes() throws Exception {
        AppDriver.launchToMain(RuntimeEnvironment.getApplication(), (name, screen) -> { });
        // A second MainActivity is built directly and its controller kept, so that the test can
        // pause, stop and resume it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = AppDriver.shows(controller.get());
        AppDriver.selectTab(main, 1);
        DiscoverTabFragment discover = (DiscoverTabFragment) main.fragments.get(1);
        assertEquals(3, chestStartsInOneRound(discover));

        // After choosing page 1, leaving the tab and coming back, the page must still be 1 and one
        // round must still count 3, not more.
        discover.mVpContainer.setCurrentItem(1);
        AppDriver.selectTab(main, 0);
        AppDriver.selectTab(main, 1);
        assertEquals(1, discover.mVpContainer.getCurrentItem());
        assertEquals(3, chestStartsInOneRound(discover));

        controller.pause().stop();
        // A stopped screen must start no animation; after restart, resume and one second to
        // settle, the count is back to 3.
        assertEquals(0, chestStartsInOneRound(discover));
        controller.restart().start().resume();
        AppDriver.idle(Duration.ofSeconds(1));
        assertEquals(3, chestStartsInOneRound(discover));
    }

    /** One round of the chest cycle (10.5 s) plays the chest once and its reward animation twice. */
    private static int chestStartsInOneRound(DiscoverTabFragment discover) {
        // A one-element array lets the callback lambda count the starts.
        int[] starts = {0};
        discover.mSvgaImage.setCallback(() -> starts[0]++);
        // idleFor moves only the looper clock, so the 10.5 s round takes no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        return starts[0];
    }

    @Test
    public void failedLoadsShowTheirErrorViewsAndEndThePull() throws Exception {
        try {
            // StubServer.FAILING names the path the server fails. The property is global to the
            // JVM, so the finally clears it for later tests.
            System.setProperty(StubServer.FAILING, "nc-novel-service/discover/V3/index/nav/list");
            MainActivity main = (MainActivity) AppDriver.launchToMain(RuntimeEnvironment.getApplication(), (name, screen) -> { });
            DiscoverTabFragment discover = (DiscoverTabFragment) main.fragments.get(1);
            AppDriver.selectTab(main, 1);
            AppDriver.until("the tabs' error view with its retry shows", () -> discover.emptyErrorView.getBtnAction().isShown());

            // Pointing FAILING at the shelf path lets the discover retry succeed while the library
            // tab, loaded afterwards, gets an error.
            System.setProperty(StubServer.FAILING, "nc-novel-service//bookshelf/index");
            discover.emptyErrorView.getBtnAction().performClick();
            AppDriver.until("the tabs show", () -> discover.mVpContainer.getAdapter() != null && !discover.emptyErrorView.isShown());
            AppDriver.selectTab(main, 0);
            assertTrue(((LibraryFragment) main.fragments.get(0)).getErrorView().getBtnAction().isShown());

            AppDriver.selectTab(main, 1);
            DiscoverIndexFragment featured = (DiscoverIndexFragment) discover.pagerAdapter.getItem(0);
            System.setProperty(StubServer.FAILING, "nc-novel-service/discover/V3/index/column/detail");
            // autoRefresh starts a pull; waiting for Refreshing before None keeps a state that
            // never left None from passing.
            featured.mRefreshLayout.autoRefresh();
            AppDriver.until("the pull starts", () -> featured.mRefreshLayout.getState() == RefreshState.Refreshing);
            AppDriver.until("the pull ends though no column loads", () -> featured.mRefreshLayout.getState() == RefreshState.None);
        } finally {
            System.clearProperty(StubServer.FAILING);
        }
    }

    @Test
    public void commonInitIsStoredWhereTheAppReadsIt() throws Exception {
        // The config is fetched once directly, then loaded through WelcomePresenter, and the
        // stored values are compared with this direct reply.
        ConfigBean config = ApiManager.getInstance().getApi().init()
                .compose(ResponseTransformer.handleResult()).blockingFirst();
        Welcome view = new Welcome();

        new WelcomePresenter(view).loadConfig();
        AppDriver.until("the config loads", () -> view.configLoaded);

        assertEquals(config.getSign(), SpUtils.getString("config_sign", ""));
        assertEquals(config.getVersion(), SpUtils.getString("config_version", ""));
        assertEquals(config.getUpdate(), SpUtils.getInt("config_update", -1));
        // The default is the opposite of the expected value, so a missing key cannot match by
        // chance.
        assertEquals(config.isProxyFilter(), SpUtils.getBoolean("is_proxy_filter", !config.isProxyFilter()));
        assertEquals(config.getModule().contains("welfare"), TrackingConstants.getWelfareEnabled());
        assertEquals(config.getModule().contains("lottery"), TrackingConstants.getLotteryEnabled());
    }

    @Test
    public void guestLoginStoresTheGuestsTokenAndId() throws Exception {
        Welcome view = new Welcome();

        new WelcomePresenter(view).loginAsGuest(0);
        AppDriver.until("the guest logs in", () -> !view.logins.isEmpty());

        LoginResultBean guest = view.logins.get(0);
        assertEquals(guest.getToken(), HttpClientManager.getInstance().getUserToken());
        // The -1 default cannot match a real user id, so the key must have been written.
        assertEquals(guest.getUserId(), SpUtils.getInt("user_id", -1));
        assertTrue(SpUtils.getBoolean("is_visitor_login", false));
    }

    /** The welcome screen as WelcomePresenter sees it. */
    private static class Welcome implements IPresenterCallback {
        /**
         * Records only the two callbacks these tests wait for; until polls these fields on the
         * main thread between steps.
         */
        boolean configLoaded;
        final List<LoginResultBean> logins = new ArrayList<>();

        @Override
        public void onConfigLoaded() {
            configLoaded = true;
        }

        @Override
        public void onLoginSuccess(LoginResultBean bean, int source) {
            logins.add(bean);
        }
    }
}
