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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * Starts the app as Android would: the stub server stands in for the backend, the manifest's
 * launcher activity is built through the real Application, started activities are followed until
 * MainActivity shows, and each screen's visible text is printed and its picture saved to
 * target/screens/ (the welcome screen and the five main tabs). Not part of the normal test run:
 * mvn -q -pl app test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
// The Application is made only when the test asks for it, after the base URLs point at the stub.
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {
    private static final String MAIN_ACTIVITY = "com.teltavik.manga.page.main.MainActivity";
    private static final String[] TABS = {"library", "discover", "rewards", "genres", "mine"};
    private static final int MAX_SCREENS = 5;

    private final File screens = new File(System.getProperty("basedir", "."), "target/screens");
    /** The window drawn at each idle step: nothing here draws on its own, and a ViewPager
     * advances its scroll only while it is drawn. */
    private static View drawn;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            System.setProperty("api.base.url", server.baseUrl());
            System.setProperty("web.base.url", server.baseUrl());
            screens.mkdirs();
            run(RuntimeEnvironment.getApplication());
        } finally {
            server.stop();
        }
    }

    private void run(Application app) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        if (launcher == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        launch.setClassName(app, launcher.activityInfo.name);

        Activity activity = Robolectric.buildActivity(activityClass(launcher.activityInfo.name), launch).setup().get();
        drawn = activity.getWindow().getDecorView();
        idle(Duration.ofMillis(500));
        show("welcome", activity);

        Intent next = waitForStart(app);
        for (int i = 0; i < MAX_SCREENS && next != null; i++) {
            String name = next.getComponent().getClassName();
            activity = Robolectric.buildActivity(activityClass(name), next).setup().get();
            drawn = activity.getWindow().getDecorView();
            if (name.equals(MAIN_ACTIVITY)) {
                idle(Duration.ofSeconds(3));
                showTabs(activity);
                return;
            }
            idle(Duration.ofMillis(500));
            show(activity.getClass().getSimpleName(), activity);
            next = waitForStart(app);
        }
        throw new AssertionError("MainActivity did not show; the last screen was " + activity.getClass().getName());
    }

    /**
     * Selects each tab through the tab bar, as a tap on it does, and shows it.
     */
    private void showTabs(Activity main) throws Exception {
        View tabBar = main.findViewById(R.id.tl_main_tab);
        for (int tab = 0; tab < TABS.length; tab++) {
            tabBar.getClass().getMethod("setTab", int.class).invoke(tabBar, tab);
            idle(Duration.ofSeconds(2));
            show("main_" + tab + "_" + TABS[tab], main);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(name);
    }

    /**
     * Idles the main looper, with short sleeps while network replies arrive, until the current
     * screen starts another activity; null if none starts within 20 seconds.
     */
    private static Intent waitForStart(Application app) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            step();
        }
        return null;
    }

    private static void idle(Duration time) throws InterruptedException {
        for (long i = 0; i < time.toMillis() / 50; i++) {
            step();
        }
    }

    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (drawn != null && drawn.getWidth() > 0) {
            draw(drawn);
        }
        Thread.sleep(50);
    }

    private void show(String screen, Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        System.out.println("=== " + screen + " (" + activity.getClass().getSimpleName() + ")");
        List<String> texts = new ArrayList<>();
        collectText(decor, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        File png = new File(screens, screen + ".png");
        save(decor, png);
        System.out.println("  -> " + png.getPath());
    }

    private static void collectText(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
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

    private static Bitmap draw(View decor) {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void save(View decor, File png) throws IOException {
        Bitmap bitmap = draw(decor);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
