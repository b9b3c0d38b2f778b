/*
 * Tests the reader's "more" sheet and reward explanation against the test backend. openBook
 * launches the main screen once per test and starts ReadBookActivity for a book and chapter. It
 * waits until the page adapter holds pages. more() opens the sheet, and the tests act on
 * ShadowDialog's latest dialog or on fragments found by tag. Results are checked through toasts,
 * the clipboard, the account's bonus and the unlock info the API returns.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.novel.dialog.ReadRewardExplainDialog;
import com.teltavik.manga.page.novel.widget.BookPageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.config.ApiConstants;
import app.network.ApiManager;
import app.network.TestBackend;

/**
 * The reader's side pieces as a user meets them from the app's start: the "more" sheet's report
 * and share, and the reading rewards' explanation.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderSidePiecesTest {
    private Application app;

    @Before
    public void start() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
    }

    /**
     * Null until openBook first runs; JUnit makes a new instance per test, so each test launches
     * the main screen once.
     */
    private Activity main;

    private ReadBookActivity openBook(int bookId, int chapter) throws Exception {
        if (main == null) {
            main = AppDriver.launchToMain(app, (name, screen) -> { });
        }
        ReadBookActivity.start(main, bookId, chapter);
        ReadBookActivity reader = (ReadBookActivity) AppDriver.next(app);
        // The reader is usable once its page adapter holds at least one page.
        AppDriver.until("the pages show", () -> ((BookPageView) reader.findViewById(R.id.rv_page)).getAdapter().getItemCount() > 0);
        return reader;
    }

    /** Opens the "more" sheet; the idle first lets the last click's debounce end. */
    private static Dialog more(ReadBookActivity reader) throws InterruptedException {
        AppDriver.idle(Duration.ofMillis(100));
        reader.findViewById(R.id.iv_more).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * At a paid chapter: the chapter is reported (feedback/bookDetail), the book's link is
     * copied and shared (task/share/done), auto-unlock is turned on for the book (unlock/switch).
     */
    @Test
    public void theMoreSheetReportsTheChapterSharesTheBookAndTurnsOnAutoUnlock() throws Exception {
        ReadBookActivity reader = openBook(1, 3);
        // Chapter 3 of book 1 is paid, so the reader shows a paywall with btn_account_unlock, and
        // auto-unlock in the sheet appears there.
        AppDriver.until("the paywall shows", () -> reader.findViewById(R.id.btn_account_unlock) != null);

        more(reader).findViewById(R.id.tv_report).performClick();
        // The report form opened from the sheet is now the latest dialog.
        Dialog report = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) report.findViewById(R.id.rg_report_type)).getChildAt(1)).setChecked(true);
        ((EditText) report.findViewById(R.id.et_report_reason)).setText("A paragraph is cut off");
        // The second report type is picked and a reason typed before submitting.
        report.findViewById(R.id.tv_submit).performClick();
        AppDriver.until("the report is thanked for",
                () -> ShadowToast.showedToast(app.getString(R.string.thank_you_for_your_feedback)));

        more(reader).findViewById(R.id.tv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.tv_copy_link).performClick();
        // The copied link is read from the clipboard's first item.
        String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith(ApiConstants.H5_BASE_URL + "#/bookShare?bookId=1&"));
        // Copying the link also closes the share dialog.
        assertFalse(share.isShowing());

        // The bonus is read before sharing so the award can be checked as a difference.
        int bonus = AppDriver.account().getBonus();
        more(reader).findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_facebook).performClick();
        AppDriver.until("the share task pays its award",
                () -> AppDriver.account().getBonus() == bonus + 10);

        more(reader).findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_whatsapp).performClick();
        // With no WhatsApp to share to, the sheet only shows a toast.
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());

        View autoUnlock = more(reader).findViewById(R.id.ll_auto_unlock);
        assertTrue(autoUnlock.isShown());
        autoUnlock.performClick();
        // Auto-unlock is checked through the backend's unlock info for book 1, not through the
        // view.
        AppDriver.until("auto-unlock is on for the book",
                () -> ApiManager.getInstance().getApi().getUnlockInfo(1).blockingFirst().getData().isAutoUnlock());
    }

    /** A tap on the reading-task progress explains the rewards: each of the stand-in's three tiers. */
    @Test
    public void theTaskProgressOpensTheRewardTiers() throws Exception {
        ReadBookActivity reader = openBook(1, 1);
        View progress = reader.findViewById(R.id.read_task_progress_view);
        AppDriver.until("the task progress shows", progress::isShown);
        progress.performClick();
        // Lets the dialog fragment be added before it is looked up by its tag.
        AppDriver.idle(Duration.ofMillis(300));
        ReadRewardExplainDialog explain = (ReadRewardExplainDialog) reader.getSupportFragmentManager().findFragmentByTag("read_reward_explain");
        // The text is checked for the three tiers 10, 30 and 60, matching the "+N" and "N min"
        // labels below.
        assertEquals(app.getString(R.string.reading_rewards_explain_three, 10, 30, 60), explain.binding.explainText.getText().toString());
        assertTrue(AppDriver.visibleText(explain.binding.progressContainer).containsAll(List.of("+10", "10 min", "+30", "30 min", "+60", "60 min")));
    }
}
