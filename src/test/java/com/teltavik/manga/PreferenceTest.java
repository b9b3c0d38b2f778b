/*
 * Tests the reading-preference tags end to end against the test backend started by TestBackend.
 * Each test starts from a fresh install, launches to the main screen and takes the first-start
 * dialog from the fragment manager. It then drives either that dialog or RdPreferenceActivity by
 * clicks. It checks the result by asking the backend directly through all() and saved(), which
 * block on the API. Two tests change JVM-wide state (RxJavaPlugins hooks and StubServer system
 * properties) and always undo it in finally blocks so later tests see a normal backend.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.main.preferences.PreferenceFragment;
import com.teltavik.manga.page.preferences.RdPreferenceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.network.ApiManager;
import app.network.NovelApi;
import app.network.TestBackend;
import app.network.transformer.ResponseTransformer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.StubServer;

/**
 * Reading-preference tags: a new user picks them in the dialog of the first start; the reading
 * preference screen shows the saved ones checked and changes them; skip and back save nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PreferenceTest {
    private NovelApi api;
    private MainActivity main;
    /**
     * The first-start dialog, found by its fragment tag right after launch; the first three tests
     * read their views from it.
     */
    private PreferenceFragment dialog;

    @Before
    public void newUser() throws Exception {
        // The backend must be up before the fresh install and launch, which talk to it.
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
        api = ApiManager.getInstance().getApi();
        // The second argument is a no-op listener, since no screen change during launch matters
        // here.
        main = (MainActivity) AppDriver.launchToMain(app, (name, screen) -> { });
        dialog = (PreferenceFragment) main.getSupportFragmentManager().findFragmentByTag("PreferenceFragment");
    }

    @Test
    public void aNewUserPicksTagsThenTheScreenShowsAndChangesThem() throws Exception {
        RecyclerView tags = dialog.requireView().findViewById(R.id.recycler_tags);
        View complete = dialog.requireView().findViewById(R.id.tv_completed);
        // The dialog has loaded once its adapter holds as many tags as the backend's tag list,
        // all(), so positions 0 and 2 below exist.
        AppDriver.until("the tags", () -> tags.getAdapter() != null && tags.getAdapter().getItemCount() == all());
        assertFalse("nothing checked yet", complete.isEnabled());
        // Checking the tags at positions 0 and 2 gives two picks, which the size check after the
        // dialog closes expects.
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        tags.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(complete.isEnabled());
        complete.performClick();
        // The save finishes asynchronously, so the backend is asked only after the dialog has left
        // the fragment manager.
        AppDriver.until("the dialog closes", () -> !dialog.isAdded());
        List<Integer> picked = saved();
        assertEquals(2, picked.size());

        RdPreferenceActivity screen = Robolectric.buildActivity(RdPreferenceActivity.class).setup().get();
        // The screen counts as loaded only when every saved id is checked and the full tag list is
        // bound; checking either alone could pass on a half-loaded list.
        AppDriver.until("the saved tags checked", () -> screen.getPreferenceAdapter().checkedTagIds().containsAll(picked)
                && screen.getPreferenceAdapter().getItemCount() == all());
        assertTrue(screen.binding.tvCompleted.isEnabled());
        // A short idle before the click, as in the failed-save test, so the click on position 0 is
        // not lost.
        AppDriver.idle(Duration.ofMillis(500));
        // Position 0 was checked in the dialog, so this click unchecks it and leaves only the tag
        // at position 2 checked.
        screen.binding.recyclerTags.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.binding.tvCompleted.performClick();
        AppDriver.until("saved and closed", screen::isFinishing);
        // Position 0 is now unchecked, so only the second of the two saved ids is left; for saved
        // ids [a, b], subList(1, 2) is [b].
        assertEquals(picked.subList(1, 2), saved());

        RdPreferenceActivity again = Robolectric.buildActivity(RdPreferenceActivity.class).setup().get();
        // The back arrow finishes the screen without a save click.
        again.binding.ivBack.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void skipClosesTheDialogAndSavesNothing() throws Exception {
        // Lets the dialog finish its first load before skip is pressed.
        AppDriver.idle(Duration.ofSeconds(1));
        dialog.requireView().findViewById(R.id.tv_skip).performClick();
        AppDriver.until("the dialog closes", () -> !dialog.isAdded());
        // Skip made no save request, so the backend still holds no tags for the fresh user.
        assertTrue(saved().isEmpty());
    }

    /** Skip while the saved tags are still on their way closes the dialog, and their late answer
     * goes nowhere (on a device an exception that reaches the main thread's handler ends the app). */
    @Test
    public void skipWhileTheSavedTagsLoadClosesTheDialog() throws Exception {
        AppDriver.idle(Duration.ofSeconds(1));
        List<Throwable> crashes = AppDriver.crashesDuring(() -> {
            try {
                // As the error view's retry does: the tag list is answered at once, the saved tags are held.
                RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
                dialog.loadData();
                // Reset right after loadData so that only its requests see the trampoline hook.
                RxJavaPlugins.reset();
                // While this property is set the backend leaves requests unanswered, which holds
                // the saved-tags answer until after skip.
                System.setProperty(StubServer.SILENT, "true");
                shadowOf(Looper.getMainLooper()).idle();
                dialog.requireView().findViewById(R.id.tv_skip).performClick();
                AppDriver.until("the dialog closes", () -> !dialog.isAdded());
                // Clearing the property lets the held answer arrive after the dialog is gone; the
                // idle gives it time to be delivered.
                System.clearProperty(StubServer.SILENT);
                AppDriver.idle(Duration.ofSeconds(1));
            } finally {
                // Repeated here so a failure above cannot leave the RxJava hook or the silent
                // backend in place for later tests.
                RxJavaPlugins.reset();
                System.clearProperty(StubServer.SILENT);
            }
        });
        // Any throwable from the late answer would be collected by crashesDuring and fail this
        // comparison.
        assertEquals(Collections.emptyList(), crashes);
        assertTrue(saved().isEmpty());
    }

    /** A save that fails leaves the reading preference screen open and usable, to save again. */
    @Test
    public void aFailedSaveLeavesThePreferenceScreenToTryAgain() throws Exception {
        RdPreferenceActivity screen = Robolectric.buildActivity(RdPreferenceActivity.class).setup().get();
        // Waits for the full tag list; a fresh install has nothing saved, so no tag starts
        // checked.
        AppDriver.until("the tags", () -> screen.getPreferenceAdapter().getItemCount() == all());
        AppDriver.idle(Duration.ofMillis(500));
        screen.binding.recyclerTags.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The property names the endpoint path the backend will fail, here only the set-preference
        // request.
        System.setProperty(StubServer.FAILING, "nc-user-service/account/set/preference");
        try {
            screen.binding.tvCompleted.performClick();
            // The loading view going back to GONE marks the failed request as handled; the finally
            // block then lets the retry succeed.
            AppDriver.until("the loading view goes", () -> screen.stateView.getVisibility() == View.GONE);
        } finally {
            System.clearProperty(StubServer.FAILING);
        }
        // A failed save must not finish the screen, so the same checked tag can be saved again.
        assertFalse(screen.isFinishing());
        screen.binding.tvCompleted.performClick();
        AppDriver.until("saved and closed", screen::isFinishing);
        // Only position 0 was checked, so the successful retry saves exactly one tag.
        assertEquals(1, saved().size());
    }

    private int all() {
        // Number of tags the backend offers, read with a blocking call through handleResult; tests
        // compare adapter counts with it.
        return api.preferenceTagList().compose(ResponseTransformer.handleResult()).blockingFirst().items.size();
    }

    private List<Integer> saved() {
        // The tag ids the backend holds for the user; empty when nothing was saved.
        return api.userPreferenceTags().compose(ResponseTransformer.handleResult()).blockingFirst().getTagIdList();
    }
}
