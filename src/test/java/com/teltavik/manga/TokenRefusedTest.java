/*
 * Two Robolectric tests of what the app does when its session is refused. Each test starts
 * TestBackend, only then creates the lazy Application, and resets app state through
 * AppDriver.freshInstall. The first reaches the main screen, posts a LoginOutEvent on the default
 * EventBus, and checks the next started intent and the latest toast. The second builds
 * WelcomeActivity directly with login_start_type 1, with RxJava's io work moved onto the calling
 * thread, and checks that it waits for the guest button before logging in. The @After hook resets
 * RxJavaPlugins so that change does not reach later tests.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import app.login.event.LoginOutEvent;
import app.network.HttpClientManager;
import app.network.TestBackend;
import app.util.SpUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * A refused token: the main screen sends the user back to the welcome screen with
 * login_start_type 1, which offers the sign-in buttons instead of logging in as a guest.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TokenRefusedTest {
    /**
     * Set in freshInstall before each test to the application the lazy runner creates on the first
     * getApplication call.
     */
    private Application app;

    @Before
    public void freshInstall() throws Exception {
        // Started before the Application exists, since getApplication on the next line is what
        // creates it under LazyApplication.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
    }

    @After
    public void threads() {
        // Clears the io scheduler handler the second test installs, along with any other RxJava
        // hooks, so each test starts with the standard schedulers.
        RxJavaPlugins.reset();
    }

    @Test
    public void aLogOutEventOnTheMainScreenOpensTheWelcomeScreenToSignIn() throws Exception {
        // The screens passed on the way are not inspected, so the callback is empty.
        Activity main = AppDriver.launchToMain(app, (name, screen) -> { });

        EventBus.getDefault().post(new LoginOutEvent());

        // Takes the oldest started intent not yet taken from the application's shadow, so it must
        // be the one the logout caused.
        Intent welcome = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The default 0 makes a missing extra fail here instead of passing as 1.
        assertEquals(1, welcome.getIntExtra("login_start_type", 0));
        assertEquals(main.getString(R.string.token_is_invalid), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Requests run on the calling thread here, so once the main looper is idle a guest login that
     * the screen started by itself would have stored its token.
     */
    @Test
    public void openedToSignInItOffersTheButtonsAndLogsInAsAGuestOnlyWhenAsked() {
        // Installed before the activity is built so the requests it makes while being set up
        // already run on this thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Intent signIn = new Intent(app, WelcomeActivity.class).putExtra("login_start_type", 1);
        // setup() takes the activity through create, start and resume, as Android does when it is
        // opened.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, signIn).setup().get();
        // Runs all main-thread work posted so far; with io work on the trampoline, the screen's
        // start-up requests have finished by then.
        shadowOf(Looper.getMainLooper()).idle();

        // A stored config version shows the start-up requests did run, so the empty token below
        // means no guest login happened, not that nothing had run yet.
        assertFalse(SpUtils.getString("config_version", "").isEmpty());
        assertTrue(welcome.findViewById(R.id.tv_google).isShown());
        assertTrue(welcome.findViewById(R.id.tv_facebook).isShown());
        assertTrue(welcome.findViewById(R.id.tv_guest).isShown());
        assertEquals("", HttpClientManager.getInstance().getUserToken());
        // Null means the screen started no activity by itself, so it did not go on to the main
        // screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Only this click should start the guest login; after idling, a token is stored and
        // MainActivity is the next started activity.
        welcome.findViewById(R.id.tv_guest).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(HttpClientManager.getInstance().getUserToken().isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
