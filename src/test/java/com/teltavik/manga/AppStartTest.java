package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.beans.ConfigBean;
import com.teltavik.manga.page.discover.bean.DiscoverTabNameBean;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.welcome.mvp.WelcomePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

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

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    @Before
    public void backend() throws Exception {
        TestBackend.start();
        RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
    }

    @Test
    public void launcherEndsInMainActivityWithFiveTabsFilledFromTheBackend() throws Exception {
        Activity main = AppDriver.launchToMain(RuntimeEnvironment.getApplication(), (name, screen) -> { });

        assertTrue(main instanceof MainActivity);
        assertEquals(5, ((MainActivity) main).fgContainer.getAdapter().getCount());
        assertFalse(HttpClientManager.getInstance().getUserToken().isEmpty());

        NovelApi api = ApiManager.getInstance().getApi();
        AppDriver.selectTab(main, 0);
        String shelfBook = api.getLibraryData().compose(ResponseTransformer.handleResult()).blockingFirst()
                .getItems().get(0).getBookName();
        assertTrue(AppDriver.visibleText(main.getWindow().getDecorView()).contains(shelfBook));

        AppDriver.selectTab(main, 1);
        DiscoverTabNameBean firstTab = api.getDiscoverTabs().compose(ResponseTransformer.handleResult())
                .blockingFirst().get(0);
        String firstColumn = api.getDiscoverColumns(String.valueOf(firstTab.getHomepageCode()))
                .compose(ResponseTransformer.handleResult()).blockingFirst().getList().get(0).getColumnDetails().getName();
        List<String> discover = AppDriver.visibleText(main.getWindow().getDecorView());
        assertTrue(discover.contains(firstTab.getHomepageName()));
        assertTrue(discover.contains(firstColumn));
    }

    @Test
    public void commonInitIsStoredWhereTheAppReadsIt() throws Exception {
        ConfigBean config = ApiManager.getInstance().getApi().init()
                .compose(ResponseTransformer.handleResult()).blockingFirst();
        Welcome view = new Welcome();

        new WelcomePresenter(view).loadConfig();
        AppDriver.until("the config loads", () -> view.configLoaded);

        assertEquals(config.getSign(), SpUtils.getString("config_sign", ""));
        assertEquals(config.getVersion(), SpUtils.getString("config_version", ""));
        assertEquals(config.getUpdate(), SpUtils.getInt("config_update", -1));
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
        assertEquals(guest.getUserId(), SpUtils.getInt("user_id", -1));
        assertTrue(SpUtils.getBoolean("is_visitor_login", false));
    }

    /** The welcome screen as WelcomePresenter sees it. */
    private static class Welcome implements IPresenterCallback {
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
