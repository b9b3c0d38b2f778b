/*
 * A single Robolectric test that runs the real start-up against a StubServer and records every
 * screen it passes. The server's base URL goes into the api.base.url and web.base.url system
 * properties before RuntimeEnvironment.getApplication() first creates the Application.
 * AppDriver.launchToMain then follows start-up, handing each screen's name and activity to show,
 * and returns the main activity. Each of the five tabs is selected on that activity in turn and
 * shown again. show prints the text AppDriver finds under the window's decor view and writes
 * AppDriver's drawing of it as a PNG. The server is stopped in a finally block, so a failed launch
 * still shuts it down.
 */
package com.teltavik.manga;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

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
    /**
     * Position is the tab index given to AppDriver.selectTab; the name only labels the output, so
     * index 2 is saved as main_2_rewards.png.
     */
    private static final String[] TABS = {"library", "discover", "rewards", "genres", "mine"};

    /**
     * Falls back to the working directory when the basedir property is not set.
     */
    private final File screens = new File(System.getProperty("basedir", "."), "target/screens");

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            // These must be set before getApplication below, which is where the lazily made
            // Application is created.
            System.setProperty("api.base.url", server.baseUrl());
            System.setProperty("web.base.url", server.baseUrl());
            // The result is ignored; if the folder cannot be made, the FileOutputStream in show
            // fails instead.
            screens.mkdirs();
            // show declares IOException, so the callback rethrows it as UncheckedIOException; only
            // WelcomeActivity is renamed, and other screen names are used as given.
            Activity main = AppDriver.launchToMain(RuntimeEnvironment.getApplication(), (name, screen) -> {
                try {
                    show(name.equals("WelcomeActivity") ? "welcome" : name, screen);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            for (int tab = 0; tab < TABS.length; tab++) {
                // The same main activity is reused, so each picture shows it after its own tab
                // switch.
                AppDriver.selectTab(main, tab);
                show("main_" + tab + "_" + TABS[tab], main);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Prints a header such as "=== welcome (WelcomeActivity)", then each visible text indented by
     * two spaces, then saves the PNG under the screen name plus .png in target/screens, replacing
     * any file from an earlier run.
     */
    private void show(String screen, Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        System.out.println("=== " + screen + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : AppDriver.visibleText(decor)) {
            System.out.println("  " + text);
        }
        File png = new File(screens, screen + ".png");
        Bitmap bitmap = AppDriver.draw(decor);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + png.getPath());
    }
}
