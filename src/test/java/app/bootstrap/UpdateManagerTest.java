/*
 * Robolectric tests of the update check. Each case stores a version, an update mode and a
 * last-offered time as the config and runs checkVersion. It then counts the done callbacks and
 * inspects which dialogs are shown. The cases cover version comparison, no offer, a forced update,
 * the 24-hour limit on optional offers and a finished top activity.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.teltavik.manga.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.ResourceStrings;
import app.util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private static final long HOUR = 60 * 60 * 1000L;

    private FragmentActivity top;
    /**
     * Counts done callbacks across every check in one test; JUnit's new instance per test starts
     * it at 0.
     */
    private int callbacks;

    @Before
    public void topActivity() {
        // The top screen; the update dialog is expected to attach to it.
        top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void versionsCompareAsNumbersPartByPart() {
        // Parts compare as numbers: 10 beats 9, which a plain string comparison would get wrong.
        assertTrue(ResourceStrings.isNewVersion("2.5.10", "2.5.9"));
        assertFalse(ResourceStrings.isNewVersion("2.5.9", "2.5.10"));
        assertTrue(ResourceStrings.isNewVersion("10.0.0", "9.9.9"));
        assertFalse(ResourceStrings.isNewVersion("2.5.2", "2.5.2"));
        // A longer version with the same prefix is newer, but 2.5 is newer than neither 2.5.0 nor
        // 2.5.1.
        assertTrue(ResourceStrings.isNewVersion("2.5.2.1", "2.5.2"));
        assertFalse(ResourceStrings.isNewVersion("2.5", "2.5.0"));
        assertFalse(ResourceStrings.isNewVersion("2.5", "2.5.1"));
    }

    @Test
    public void withNothingToOfferTheFlowEndsAtOnceWithoutADialog() {
        // An empty version, the same version, and update mode 0 each end the flow with one
        // callback and no dialog.
        check("", 2, 0L);
        check("2.5.2", 2, 0L);
        check("2.6.0", 0, 0L);

        assertEquals(3, callbacks);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void aForcedUpdateShowsADialogThatCannotBePutOff() {
        // Offered just now, yet a forced update still shows, so the 24-hour limit binds only
        // optional ones.
        check("2.5.10", 2, System.currentTimeMillis());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertSame(top, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_later).getVisibility());
        // A forced dialog never ends the flow.
        assertEquals(0, callbacks);
    }

    @Test
    public void anOptionalUpdateIsOfferedAtMostOnceIn24Hours() {
        check("2.6.0", 1, 0L);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, callbacks);
        dialog.findViewById(R.id.tv_later).performClick();
        // Idling the main looper lets a posted callback run before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, callbacks);

        // Offered an hour ago: the offer is skipped, the callback fires at once, and no second
        // dialog appears.
        check("2.6.0", 1, System.currentTimeMillis() - HOUR);
        assertEquals(2, callbacks);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Offered 25 hours ago: the dialog shows again, so the count stays at 2 while it waits.
        check("2.6.0", 1, System.currentTimeMillis() - 25 * HOUR);
        assertEquals(2, callbacks);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withNoScreenToShowTheDialogOnTheFlowEndsAtOnce() {
        // With the only activity finished there is no screen for the dialog, so the flow ends with
        // one callback.
        top.finish();
        check("2.6.0", 2, 0L);

        assertEquals(1, callbacks);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /** Stores the server config as the welcome screen does and runs the check once. */
    private void check(String version, int update, long lastOffered) {
        SpUtils.put("config_version", version);
        SpUtils.put("config_update", update);
        SpUtils.putLong("config_time", lastOffered);
        new UpdateManager().checkVersion(() -> callbacks++);
    }
}
