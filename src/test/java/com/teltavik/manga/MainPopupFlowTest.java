/*
 * Checks the order of MainActivity's start-up dialogs against TestBackend. On a first launch,
 * registerDialog shows the login's award bonus, and homeAdDialog with the floating suspension
 * cover appear only after that dialog is closed by either button. When a guest is already saved,
 * no registration dialog is built and the pop windows come at once. pop() fetches the backend's
 * pop windows to find the item each view should show.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.main.datasource.PopBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.network.ApiManager;
import app.network.HttpClientManager;
import app.network.NovelApi;
import app.network.TestBackend;
import app.network.transformer.ResponseTransformer;

/**
 * The main screen's pop-ups: the bonus dialog after a registration comes before the server's pop
 * windows, a later start shows the pop windows at once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainPopupFlowTest {
    /**
     * Set in setup after the backend starts and the install is reset.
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

    @Test
    public void registrationShowsTheBonusFirstAndItsOkButtonBringsThePopWindows() throws Exception {
        // This login only reads awardBonus and is not saved, so the launch still begins without an
        // account and shows the bonus.
        int award = api.guestLogin().compose(ResponseTransformer.handleResult()).blockingFirst().getAwardBonus();
        MainActivity main = (MainActivity) AppDriver.launchToMain(app, (name, screen) -> { });

        assertTrue(main.registerDialog.isShowing());
        assertEquals(main.getString(R.string.congratulations_on_getting_n_bonus, award),
                ((TextView) main.registerDialog.findViewById(R.id.tv_title)).getText().toString());
        assertFalse("the pop windows wait for the bonus dialog", main.homeAdDialog.isShowing());

        // tv_left closes the bonus dialog, and only after that may the pop windows load.
        main.registerDialog.findViewById(R.id.tv_left).performClick();
        AppDriver.until("the home pop-up", () -> main.homeAdDialog.isShowing());

        assertFalse(main.registerDialog.isShowing());
        // The home pop-up must be the most recent dialog shown, so nothing was opened after it.
        assertSame(main.homeAdDialog, ShadowDialog.getLatestDialog());
        // The floating cover takes the style-2 window's cover, while the pop-up itself holds style
        // 0.
        assertEquals(pop(2).getCover(), main.suspensionBean.getCover());
        assertEquals(View.VISIBLE, main.ivSuspensionCover.getVisibility());

        // The pop-up holds the server's style-0 window: a tap opens its command, a main tab.
        main.homeAdDialog.findViewById(R.id.iv_cover).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The expected tab is the "tab" query parameter of the style-0 command, passed to the new
        // MainActivity as page_one_level_index.
        assertEquals(Uri.parse(pop(0).getCmd()).getQueryParameter("tab"), opened.getStringExtra("page_one_level_index"));
    }

    @Test
    public void theBonusDialogsCheckButtonOpensTheWelfarePageThenThePopWindows() throws Exception {
        MainActivity main = (MainActivity) AppDriver.launchToMain(app, (name, screen) -> { });

        // tv_understand opens a web page on the welfare route and still leads on to the pop
        // windows.
        main.registerDialog.findViewById(R.id.tv_understand).performClick();

        Intent web = shadowOf(app).getNextStartedActivity();
        // Only the end of the URL is checked, so the base address is left free.
        assertTrue(web.getStringExtra("url").endsWith("#/welfarePage?hideNav=1"));
        AppDriver.until("the home pop-up", () -> main.homeAdDialog.isShowing());
    }

    @Test
    public void aLaterStartGoesStraightToThePopWindows() throws Exception {
        LoginResultBean earlier = api.guestLogin().compose(ResponseTransformer.handleResult()).blockingFirst();
        // Saving this guest first makes the launch a later start rather than a registration.
        HttpClientManager.getInstance().saveAccountInfo(earlier, true);

        MainActivity main = (MainActivity) AppDriver.launchToMain(app, (name, screen) -> { });
        AppDriver.until("the home pop-up", () -> main.homeAdDialog.isShowing());

        // registerDialog stays null, because the dialog is never built when an account is already
        // saved.
        assertNull(main.registerDialog);
        assertEquals(View.VISIBLE, main.ivSuspensionCover.getVisibility());
        // A matching token shows the launch reused the saved guest rather than logging in again.
        assertEquals("the saved guest is kept, no new one is made", earlier.getToken(),
                HttpClientManager.getInstance().getUserToken());
    }

    private PopBean.ItemsBean pop(int styleCode) {
        // Each call fetches the pop windows for argument 1 again and returns the first item with
        // the given style code.
        List<PopBean.ItemsBean> items = api.getPopWindow(1).compose(ResponseTransformer.handleResult()).blockingFirst().getItems();
        for (PopBean.ItemsBean item : items) {
            if (item.getStyleCode() == styleCode) {
                return item;
            }
        }
        // Fails with a clear message instead of returning null and causing a null pointer later.
        throw new AssertionError("the stand-in has no pop window of style " + styleCode);
    }
}
