/*
 * Test helpers that drive the app's screens under Robolectric. Every wait is a count of calls to
 * step. Each step runs the main-looper work that is due, moves the looper clock 50 ms, draws the
 * view held in drawn and sleeps 50 ms of real time so that server replies from other threads can
 * arrive. The static fields drawn and opened are shared by all calls: launchToMain, next and shows
 * point drawn at the screen now on top, and next keeps its controller in opened. freshInstall
 * belongs after the Application exists and before any launch.
 */
package com.teltavik.manga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.teltavik.manga.page.mine.bean.AccountBean;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.network.ApiManager;
import app.network.transformer.ResponseTransformer;
import db.MessageDbManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as Android would under Robolectric: builds the manifest's launcher activity,
 * follows the activities each screen starts until MainActivity shows, and selects main tabs as a
 * tap on the tab bar does. The main looper is idled in short steps while network replies arrive.
 */
final class AppDriver {
    static final String MAIN_ACTIVITY = "com.teltavik.manga.page.main.MainActivity";
    /**
     * Bounds the chain of screens in launchToMain: five screens without MainActivity end in an
     * AssertionError instead of an endless loop.
     */
    private static final int MAX_SCREENS = 5;

    /** The window drawn at each idle step: nothing here draws on its own, and a ViewPager
     * advances its scroll only while it is drawn. */
    private static View drawn;

    private AppDriver() {
    }

    /**
     * Leaves the app as a new install finds it. Within one test JVM the earlier tests' preferences
     * (utilcode caches its SharedPreferences) and EventBus subscribers (their screens are never
     * destroyed) outlive the test; call after the Application is made.
     */
    static void freshInstall() throws ReflectiveOperationException {
        SPUtils.getInstance().clear();
        // With EventBus's private defaultInstance set to null, the next EventBus.getDefault()
        // builds a new bus that has no subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The message database's helper holds the earlier test's Application and files.
        Field messages = MessageDbManager.class.getDeclaredField("instance");
        messages.setAccessible(true);
        messages.set(null, null);
    }

    /**
     * Launches the launcher activity and returns MainActivity once it shows; each screen before it
     * is handed to onScreen with its simple name.
     */
    static Activity launchToMain(Application app, BiConsumer<String, Activity> onScreen) throws Exception {
        // The launcher is resolved from the manifest's intent filters, as the system does, so the
        // test follows whatever activity the manifest declares.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        if (launcher == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        // resolveActivity gives only an ActivityInfo; setting the class name lets getComponent()
        // read the first screen the same way as the intents started later.
        launch.setClassName(app, launcher.activityInfo.name);
        Intent next = launch;
        Activity activity = null;
        // Each pass builds one screen through setup, lets it run 500 ms, hands it to onScreen and
        // waits for the intent it starts. A screen that starts nothing within 20 s ends the loop
        // with next null. For example, a launcher that starts one screen which then starts
        // MainActivity returns on the third pass.
        for (int i = 0; i < MAX_SCREENS && next != null; i++) {
            String name = next.getComponent().getClassName();
            activity = Robolectric.buildActivity(activityClass(name), next).setup().get();
            drawn = activity.getWindow().getDecorView();
            if (name.equals(MAIN_ACTIVITY)) {
                // MainActivity gets 3 s (60 steps) to load its tabs and is returned without being
                // passed to onScreen.
                idle(Duration.ofSeconds(3));
                return activity;
            }
            idle(Duration.ofMillis(500));
            onScreen.accept(activity.getClass().getSimpleName(), activity);
            next = waitForStart(app);
        }
        throw new AssertionError("MainActivity did not show; the last screen was "
                + (activity == null ? "none" : activity.getClass().getName()));
    }

    /**
     * Selects a main tab through the tab bar, as a tap on it does, and lets it load.
     */
    static void selectTab(Activity main, int tab) throws Exception {
        View tabBar = main.findViewById(R.id.tl_main_tab);
        // setTab is called by reflection, so any tab-bar class with a public setTab(int) works
        // here.
        tabBar.getClass().getMethod("setTab", int.class).invoke(tabBar, tab);
        idle(Duration.ofSeconds(2));
    }

    /** The last screen next built, to drive its lifecycle. */
    static ActivityController<? extends Activity> opened;

    /**
     * Taps the shown text as a user does: the nearest view around it that takes clicks is clicked.
     */
    static void tap(View root, String text) throws InterruptedException {
        press(root, text, false);
    }

    /** Presses the shown text long: the nearest view around it that takes long clicks is pressed. */
    static void longPress(View root, String text) throws InterruptedException {
        press(root, text, true);
    }

    private static void press(View root, String text, boolean longPress) throws InterruptedException {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text + " in " + visibleText(root));
        }
        // Climbs from the matched TextView to the first ancestor that has a click listener, or
        // that is long-clickable for a long press, which is the view a touch on that text reaches.
        while (longPress ? !view.isLongClickable() : !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        // Four steps let the work the click posts run before the caller reads the screen.
        idle(Duration.ofMillis(200));
    }

    /** The screen the last one started, built as Android would, drawn from now on and let load. */
    static Activity next(Application app) throws Exception {
        // Takes the intent the last tap or call started; the 20 s wait also covers screens that
        // are started only after a network reply.
        Intent next = waitForStart(app);
        if (next == null) {
            throw new AssertionError("no screen was started");
        }
        // The controller is kept in opened so that a test can later pause, stop or destroy this
        // screen.
        opened = Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup();
        Activity activity = opened.get();
        drawn = activity.getWindow().getDecorView();
        idle(Duration.ofMillis(2500));
        return activity;
    }

    /** The account as the stand-in keeps it. */
    static AccountBean account() {
        // Blocks the calling thread, and because of handleResult an error reply is thrown instead
        // of returned.
        return ApiManager.getInstance().getApi().getAccountInfo().compose(ResponseTransformer.handleResult()).blockingFirst();
    }

    /** Draws this screen from now on (the one on top), and lets it load. */
    static <A extends Activity> A shows(A activity) throws InterruptedException {
        drawn = activity.getWindow().getDecorView();
        idle(Duration.ofSeconds(2));
        return activity;
    }

    /** The text of every TextView that shows on screen, in layout order. */
    static List<String> visibleText(View view) {
        List<String> texts = new ArrayList<>();
        collectText(view, texts);
        return texts;
    }

    static Bitmap draw(View decor) {
        // createBitmap needs a positive width and height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(name);
    }

    /**
     * Idles until the current screen starts another activity; null if none starts within 20 seconds.
     */
    private static Intent waitForStart(Application app) throws InterruptedException {
        // 400 steps of 50 ms of real sleep make the 20 s limit. getNextStartedActivity removes the
        // intent it returns, so each start is seen only once.
        for (int i = 0; i < 400; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            step();
        }
        return null;
    }

    /** Steps of a test that may throw. */
    interface Steps {
        void run() throws Exception;
    }

    /**
     * Runs the steps with the main thread's uncaught-exception handler recording what reaches it
     * (on a device such an exception ends the app), and returns what it recorded.
     */
    static List<Throwable> crashesDuring(Steps steps) throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // The thread's own handler is saved and put back in finally, so it is restored even when a
        // step throws.
        Thread.UncaughtExceptionHandler android = Thread.currentThread().getUncaughtExceptionHandler();
        // The handler records and does not rethrow, so the steps go on after an exception reaches
        // it and the caller decides what the list means.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(android);
        }
        return crashes;
    }

    /** Idles until done holds; fails after 10 seconds. */
    static void until(String what, BooleanSupplier done) throws InterruptedException {
        // 200 steps make the 10 s limit; done is tested before each step, so a condition that
        // already holds costs no step.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            step();
        }
        // Tested again because the loop may end on the count after done turned true during the
        // last step.
        if (!done.getAsBoolean()) {
            throw new AssertionError("not within 10 s: " + what);
        }
    }

    static void idle(Duration time) throws InterruptedException {
        // The time is cut to whole 50 ms steps: 2 s gives 40 steps, 120 ms gives 2, and anything
        // under 50 ms gives none.
        for (long i = 0; i < time.toMillis() / 50; i++) {
            step();
        }
    }

    private static void step() throws InterruptedException {
        // idle runs everything already due, then idleFor moves the looper clock 50 ms so that
        // delayed posts come due.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Skipped until the window has a width, because createBitmap needs a positive size.
        if (drawn != null && drawn.getWidth() > 0) {
            draw(drawn);
        }
        // The real sleep gives work on other threads, such as HTTP calls, time to post results to
        // the main looper.
        Thread.sleep(50);
    }

    private static View find(View view, String text) {
        // Hidden views, views with no part on screen and everything under them are skipped, so
        // only text a user could see is matched.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // The whole trimmed text must be equal, not just contain the wanted text, and the first
        // match in depth-first layout order wins.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectText(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and line breaks become spaces, so each entry compares as one
            // line.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), texts);
            }
        }
    }
}
