/*
 * Tests the reader from the app's start against the test backend. openBook(String) taps a shelved
 * book's tile, waits for its detail screen and taps "Read". openBook(Activity, int, int) starts a
 * given book and chapter directly. The tests turn pages with tap(), which sends touches at a share
 * of the page's width. They find paywalls with paywall() and position() and check results on the
 * page adapter, header and footer, the account balances, the reading-time statistic and the log.
 * Several tests make the backend silent or failing with StubServer system properties and always
 * clear them in finally.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.novel.CoinPayDialog;
import com.teltavik.manga.page.novel.ReadLastActivity;
import com.teltavik.manga.page.novel.dialog.AddBookshelfDialog;
import com.teltavik.manga.page.novel.dialog.FreePassDialog;
import com.teltavik.manga.page.novel.dialog.ReadRewardExplainDialog;
import com.teltavik.manga.page.novel.reader.ReaderStyle;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonObject;
import com.teltavik.manga.page.mine.TopUpActivity;
import com.teltavik.manga.page.mine.bean.AccountBean;

import app.network.ApiManager;
import com.teltavik.manga.page.novel.widget.ChapterUnlockView;

import app.util.SpUtils;
import com.teltavik.manga.page.novel.setting.ReadPrefs;

import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.novel.adapter.ChapterAdapter;
import com.teltavik.manga.page.novel.widget.BookPageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.network.TestBackend;
import stubs.server.StubServer;
import app.novel.reader.base.db.ReadHistoryManager;
import app.novel.reader.page.novel.cache.ChapterInfo;
import com.landerel.lite.model.TextPageType;

/**
 * The reader as a user meets it from the app's start: the book opens at its first chapter, laid
 * out into pages that show.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {
    /**
     * Title of the shelved book that opens as book 1: its detail screen is tapped by this text,
     * and later tests start book 1 directly.
     */
    private static final String LIGHTHOUSE = "The Lighthouse Keeper's Daughter";
    private Application app;
    /**
     * Set by showDetail and reused by read(), so a book can be read again from the same detail
     * screen.
     */
    private Activity detail;

    @Before
    public void start() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
    }

    /** From the app's start: the book's tile on the shelf, its detail screen, then "Read". */
    private ReadBookActivity openBook(String shelvedBook) throws Exception {
        showDetail(shelvedBook);
        return read();
    }

    /** From the app's start: the book's tile on the shelf opens its detail screen. */
    private void showDetail(String shelvedBook) throws Exception {
        Activity main = AppDriver.launchToMain(app, (name, screen) -> { });
        AppDriver.tap(main.getWindow().getDecorView(), shelvedBook);
        detail = AppDriver.next(app);
        // The detail screen has loaded once bookDetails is set; "Read" is tapped only after that.
        AppDriver.until("the book's details show", () -> ((BookDetailActivity) detail).bookDetails != null);
    }

    /** The detail screen's "Read". */
    private ReadBookActivity read() throws Exception {
        AppDriver.tap(detail.getWindow().getDecorView(), detail.getString(R.string.book_detail_read));
        ReadBookActivity reader = (ReadBookActivity) AppDriver.next(app);
        // Waits until the page adapter holds at least one page before returning the reader.
        AppDriver.until("the first pages show", () -> pages(reader).getItemCount() > 0);
        return reader;
    }

    private ReadBookActivity openBook(Activity from, int bookId, int chapter) throws Exception {
        ReadBookActivity.start(from, bookId, chapter);
        // Does not wait for pages, so callers can check error views or paywalls as they load.
        return (ReadBookActivity) AppDriver.next(app);
    }

    private static ChapterAdapter pages(ReadBookActivity reader) {
        return (ChapterAdapter) ((BookPageView) reader.findViewById(R.id.rv_page)).getAdapter();
    }

    @Test
    public void openAndReadTheFirstChapter() throws Exception {
        ReadBookActivity reader = openBook(LIGHTHOUSE);
        ChapterInfo first = pages(reader).getItem(0);
        assertEquals(1, first.getChapter());
        // The first line of the first page is the chapter title.
        assertTrue(first.getLines().get(0).isTitle());
        assertTrue(first.getContent().contains("The storm came in sideways"));
        assertEquals("Chapter 1 The Storm", ((TextView) reader.findViewById(R.id.tv_title_header)).getText().toString());
        // The footer starts "1/" on the first page of a chapter; on failure the message shows all
        // visible text.
        assertTrue(AppDriver.visibleText(reader.getWindow().getDecorView()).toString(), ((TextView) reader.findViewById(R.id.tv_progress_footer)).getText().toString().startsWith("1/"));
    }

    @Test
    public void turnPagesAndChaptersInBothPageModes() throws Exception {
        ReadBookActivity reader = openBook(LIGHTHOUSE);
        BookPageView pageView = reader.findViewById(R.id.rv_page);
        // Taps on the right tenth move forward until the header shows chapter 2.
        while (!header(reader).equals("Chapter 2 The Stranger")) {
            tap(pageView, 0.9f);
        }
        // The header just turned to chapter 2, so this is chapter 2's first page, "1/".
        assertTrue(footer(reader).startsWith("1/"));
        // The next chapter is loaded ahead: the adapter's last item already belongs to chapter 3.
        AppDriver.until("the chapter after it is loaded on the way", () -> pages(reader).getItem(pages(reader).getItemCount() - 1).getChapter() == 3);
        // One tap on the left tenth goes back over the chapter boundary into chapter 1.
        tap(pageView, 0.1f);
        assertEquals("Chapter 1 The Storm", header(reader));
        while (pageView.getLastSelectedPosition() > 0) {
            tap(pageView, 0.1f);
        }
        // At position 0 another backward tap cannot turn, and the reader shows the first-page
        // toast.
        tap(pageView, 0.1f);
        assertEquals(reader.getString(R.string.txt_had_first_page), ShadowToast.getTextOfLatestToast());

        // A tap in the middle opens the menu, where scroll mode is picked.
        tap(pageView, 0.5f);
        reader.findViewById(R.id.tv_mode_scroll).performClick();
        AppDriver.idle(Duration.ofSeconds(1));
        assertEquals(2, pageView.getPageMode());
        // Page mode 2 is scroll mode, and it is both applied to the view and stored in ReadPrefs.
        assertEquals(2, ReadPrefs.getInstance().getPageMode());
        // The click on the menu layer comes before paging on in scroll mode.
        reader.findViewById(R.id.book_page_menu).performClick();
        while (!header(reader).equals("Chapter 2 The Stranger")) {
            tap(pageView, 0.9f);
        }

        AppDriver.opened.pause();
        // The saved position is written once the reader is paused through AppDriver.opened, so the
        // test waits for the history record of book 1.
        AppDriver.until("the position is saved", () -> ReadHistoryManager.getInstance().getReadHistory(1) != null);
        assertEquals(2, ReadHistoryManager.getInstance().getReadHistory(1).getProgress());
        reader.finish();
        // Reading again from the same detail screen must start at the saved chapter 2.
        ReadBookActivity reopened = read();
        AppDriver.until("the reopened book starts at its saved chapter", () -> header(reopened).equals("Chapter 2 The Stranger"));
    }

    @Test
    public void theEndOfTheLastChapterOpensTheEndScreenWithItsRecommendationsAndShelving() throws Exception {
        // The book is first removed from the shelf so the end screen offers to add it back.
        showDetail("Ashes of the Ninth Crown");
        AppDriver.tap(detail.getWindow().getDecorView(), detail.getString(R.string.book_detail_remove));
        AppDriver.until("the book leaves the shelf", () -> detail.getString(R.string.removed_from_bookshelf).equals(ShadowToast.getTextOfLatestToast()));
        ReadBookActivity reader = read();
        BookPageView pageView = reader.findViewById(R.id.rv_page);
        // Forward taps continue until some activity starts, at most ten, which must be the end
        // screen.
        for (int i = 0; i < 10 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            tap(pageView, 0.9f);
        }
        ReadLastActivity last = (ReadLastActivity) AppDriver.next(app);
        RecyclerView recommended = last.findViewById(R.id.rv_recommend);
        AppDriver.until("the books recommended after it", () -> recommended.getAdapter().getItemCount() > 0);
        last.findViewById(R.id.tv_add_library).performClick();
        // Adding hides the add button and shows the added toast; both must hold.
        AppDriver.until("the book is back on the shelf", () -> !last.findViewById(R.id.tv_add_library).isShown()
                && last.getString(R.string.read_last_added).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String header(ReadBookActivity reader) {
        return ((TextView) reader.findViewById(R.id.tv_title_header)).getText().toString();
    }

    private static String footer(ReadBookActivity reader) {
        return ((TextView) reader.findViewById(R.id.tv_progress_footer)).getText().toString();
    }

    /** A tap on the page at the given share of its width, as a finger does. */
    static void tap(View view, float xShare) throws InterruptedException {
        // Both events share one down time; the up comes 50 ms after the down, a short tap.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() * xShare;
        float y = view.getHeight() / 2f;
        // The tap is sent at half the view's height, so only the width share picks the action:
        // about 0.1 back, 0.5 menu, 0.9 forward.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the page turn or menu time to settle before the caller reads the state.
        AppDriver.idle(Duration.ofMillis(300));
    }

    /** Opens the catalogue drawer as a user does: a tap in the page's middle, then the menu's catalogue. */
    private static RecyclerView catalogue(ReadBookActivity reader) throws InterruptedException {
        tap(reader.findViewById(R.id.rv_page), 0.5f);
        reader.findViewById(R.id.tv_menu_catalog).performClick();
        // Lets the drawer finish opening before the list inside it is used.
        AppDriver.idle(Duration.ofMillis(500));
        return reader.findViewById(R.id.rv_catalogue);
    }

    @Test
    public void unlockPaidChaptersEachWayOffered() throws Exception {
        ReadBookActivity reader = openBook(LIGHTHOUSE);
        // Catalogue position 2 is chapter 3, the first paid chapter of book 1.
        catalogue(reader).findViewHolderForAdapterPosition(2).itemView.performClick();
        ChapterUnlockView paywall = paywall(reader, 3);
        // The button offers 20 bonus; after auto-unlock is turned on it unlocks chapter 3.
        assertEquals(reader.getString(R.string.n_bonus_unlock, 20), paywall.btnAccountUnlock.getText().toString());
        paywall.llAutoUnlock.performClick();
        paywall.btnAccountUnlock.performClick();
        AppDriver.until("chapter 3 opens", () -> header(reader).equals("Chapter 3 The Ring") && currentPage(reader).getPageType() == TextPageType.TXT);
        // The stored bonus falls to 10 after the 20-bonus unlock, so it was 30 before; the -1
        // default fails the check if the value is missing.
        assertEquals(10, SpUtils.getInt("balance_bonus", -1));

        ChapterUnlockView next = paywall(reader, 4);
        // Only 10 bonus is left, so chapter 4's paywall asks for coins, and the rewarded video
        // unlocks it instead.
        assertEquals(reader.getString(R.string.purchase_coins_to_read), next.btnAccountUnlock.getText().toString());
        next.btnVideoUnlock.performClick();
        AppDriver.until("a rewarded video opens chapter 4", () -> header(reader).equals("Chapter 4 Harbour Talk") && currentPage(reader).getPageType() == TextPageType.TXT);

        ReadBookActivity other = openBook(reader, 3, 3);
        paywall(other, 3).btnAccountUnlock.performClick();
        AppDriver.idle(Duration.ofMillis(500));
        // Subscribing without a paid purchase shows the retention offer, a CoinPayDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_subscribe).performClick();
        AppDriver.until("the retention offer follows the unpaid purchase", () -> ShadowDialog.getLatestDialog() instanceof CoinPayDialog);
    }

    @Test
    public void coinsCoinsWithBonusAndAPassCardUnlockAsTheStandInAnswers() throws Exception {
        // Book 4 starts at its paid chapter 2.
        ReadBookActivity ceo = openBook(AppDriver.launchToMain(app, (name, screen) -> { }), 4, 2);
        ChapterUnlockView paywall = paywall(ceo, 2);
        assertEquals(ceo.getString(R.string.purchase_coins_to_read), paywall.btnAccountUnlock.getText().toString());
        paywall.ivCoinsTips.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_understand).performClick();
        // The coins tip's "understand" button starts the top-up screen; the idle after it lets the
        // paywall take clicks again.
        assertEquals(TopUpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppDriver.idle(Duration.ofSeconds(1));
        paywall.btnAccountUnlock.performClick();
        AppDriver.idle(Duration.ofMillis(500));
        // Makes the next purchase succeed, so subscribing pays and opens the chapter, unlike the
        // unpaid purchase in the previous test.
        BillingClient.payNextPurchaseForTest("GPA.0002", "purchase-token-2");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_subscribe).performClick();
        AppDriver.until("the bought coins open chapter 2", () -> header(ceo).equals("Chapter 2 Monday") && currentPage(ceo).getPageType() == TextPageType.TXT);
        // After the paid purchase and unlock: 99 − 45 = 54 coins, 30 bonus, 1 pass.
        assertBalances(99 - 45, 30, 1);

        ReadBookActivity lighthouse = openBook(ceo, 1, 3);
        ChapterUnlockView coins = paywall(lighthouse, 3);
        assertEquals(lighthouse.getString(R.string.n_coins_unlock, 20), coins.btnAccountUnlock.getText().toString());
        coins.btnAccountUnlock.performClick();
        AppDriver.until("coins open chapter 3", () -> header(lighthouse).equals("Chapter 3 The Ring") && currentPage(lighthouse).getPageType() == TextPageType.TXT);
        // Chapter 3 of book 1 costs 20 coins: 54 − 20 = 34, bonus untouched.
        assertBalances(34, 30, 1);

        ReadBookActivity ceoAgain = openBook(lighthouse, 4, 3);
        ChapterUnlockView mixed = paywall(ceoAgain, 3);
        // 34 coins are not enough, so the button offers all 34 coins plus 11 bonus.
        assertEquals(ceoAgain.getString(R.string.n_coins_bonus_unlock, 34, 11), mixed.btnAccountUnlock.getText().toString());
        mixed.btnAccountUnlock.performClick();
        AppDriver.until("coins and bonus open chapter 3", () -> header(ceoAgain).equals("Chapter 3 The Elevator") && currentPage(ceoAgain).getPageType() == TextPageType.TXT);
        // Coins fall to 0 and bonus to 30 − 11 = 19.
        assertBalances(0, 19, 1);

        ReadBookActivity last = openBook(ceoAgain, 1, 4);
        ChapterUnlockView card = paywall(last, 4);
        assertEquals(last.getString(R.string.purchase_coins_to_read), card.btnAccountUnlock.getText().toString());
        // With no coins left the button asks for a purchase; the pass card is used once it is
        // enabled.
        AppDriver.until("the pass card can be used", card.consUseCard::isEnabled);
        card.consUseCard.performClick();
        AppDriver.until("a pass card opens chapter 4", () -> header(last).equals("Chapter 4 Harbour Talk") && currentPage(last).getPageType() == TextPageType.TXT);
        // Only the pass count drops, from 1 to 0.
        assertBalances(0, 19, 0);
    }

    /** The account's balances as the stand-in keeps them. */
    private static void assertBalances(int coins, int bonus, int freePasses) {
        AccountBean account = AppDriver.account();
        // The three balances are compared as one list, so a failure shows all three together.
        assertEquals(List.of(coins, bonus, freePasses), List.of(account.getCoin(), account.getBonus(), account.getFreePass()));
    }

    private static ChapterInfo currentPage(ReadBookActivity reader) {
        // The page the view last selected, used to check that a chapter's text and not its paywall
        // is showing.
        return pages(reader).getItem(((BookPageView) reader.findViewById(R.id.rv_page)).getLastSelectedPosition());
    }

    /** The paywall of the chapter, once the pages hold it and it shows. */
    private static ChapterUnlockView paywall(ReadBookActivity reader, int chapter) throws Exception {
        BookPageView pageView = reader.findViewById(R.id.rv_page);
        // Waits until the adapter holds the chapter's unlock page.
        AppDriver.until("the paywall of chapter " + chapter, () -> position(reader, chapter) >= 0);
        // The page may not be laid out yet; each failed check scrolls to it and the next check
        // looks again.
        AppDriver.until("the paywall is turned to", () -> {
            boolean shown = pageView.getLayoutManager().findViewByPosition(position(reader, chapter)) != null;
            if (!shown) {
                pageView.scrollToPosition(position(reader, chapter));
            }
            return shown;
        });
        View page = pageView.getLayoutManager().findViewByPosition(position(reader, chapter));
        // The unlock page's view holds the ChapterUnlockView as its first child.
        return (ChapterUnlockView) ((android.view.ViewGroup) page).getChildAt(0);
    }

    /**
     * Linear scan for the first page of the chapter with page type UNLOCK; -1 while there is none,
     * so callers wait on >= 0.
     */
    private static int position(ReadBookActivity reader, int chapter) {
        for (int i = 0; i < pages(reader).getItemCount(); i++) {
            if (pages(reader).getItem(i).getChapter() == chapter && pages(reader).getItem(i).getPageType() == TextPageType.UNLOCK) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theMenusChangeTheChapterStyleThemeAndModeAndTheExitAsksToShelve() throws Exception {
        ReadBookActivity reader = openBook(LIGHTHOUSE);
        BookPageView pageView = reader.findViewById(R.id.rv_page);
        RecyclerView catalogue = catalogue(reader);
        // The catalogue drawer is open and lists the book's four chapters.
        assertTrue(((DrawerLayout) reader.findViewById(R.id.dl)).isDrawerOpen(reader.findViewById(R.id.dl_catalogue)));
        assertEquals(4, catalogue.getAdapter().getItemCount());
        reader.findViewById(R.id.tv_book_detail).performClick();
        android.content.Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(List.of(BookDetailActivity.class.getName(), 1), List.of(details.getComponent().getClassName(), details.getIntExtra("book_id", -1)));
        // Catalogue position 1 is chapter 2.
        catalogue.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppDriver.until("the catalogue jumps to chapter 2", () -> header(reader).equals("Chapter 2 The Stranger"));

        // The page count is kept to show that larger text splits the chapter into more pages.
        int pagesBefore = pages(reader).getItemCount();
        tap(pageView, 0.5f);
        // Six steps of both font size and spacing; font size must end at 24.
        for (int i = 0; i < 6; i++) {
            reader.findViewById(R.id.tv_font_bigger).performClick();
            reader.findViewById(R.id.tv_spacing_more).performClick();
        }
        AppDriver.until("bigger text takes more pages", () -> pages(reader).getItemCount() > pagesBefore);
        assertEquals(24, ReaderStyle.getInstance().getFontSize());
        // Restyling keeps the reader in chapter 2.
        assertEquals("Chapter 2 The Stranger", header(reader));
        SeekBar brightness = reader.findViewById(R.id.sb_brightness);
        // A tap at 80% of the bar's width; the window brightness must equal progress / 100, so a
        // progress of 80 gives 0.8.
        tap(brightness, 0.8f);
        AppDriver.until("the window takes the brightness", () -> brightness.getProgress() > 50
                && reader.getWindow().getAttributes().screenBrightness == brightness.getProgress() / 100f);

        reader.findViewById(R.id.tv_menu_night).performClick();
        AppDriver.idle(Duration.ofMillis(300));
        assertEquals(ContextCompat.getColor(reader, R.color.book_page_bg_night),
                ((ColorDrawable) ((ImageView) reader.findViewById(R.id.rv_bg)).getDrawable()).getColor());

        // Auto-read runs in scroll mode (2); a middle tap stops it and returns to page mode 1.
        reader.findViewById(R.id.tv_menu_auto_read).performClick();
        assertTrue(pageView.isAutoRead());
        assertEquals(2, pageView.getPageMode());
        AppDriver.until("auto-read scrolls on", () -> header(reader).equals("Chapter 3 The Ring") || pageView.getLastSelectedPosition() > 0);
        tap(pageView, 0.5f);
        assertTrue(!pageView.isAutoRead());
        assertEquals(1, pageView.getPageMode());

        // 600 seconds reported puts the reading task in progress, so leaving the book shows the
        // free-pass dialog.
        reportReadTime(600);
        reader.finish();
        ReadBookActivity midTask = read();
        AppDriver.idle(Duration.ofSeconds(1));
        midTask.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FreePassDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(midTask.isFinishing());
        // More time is reported before book 3, which is not on the shelf, is opened.
        reportReadTime(3000);
        ReadBookActivity unshelved = openBook(midTask, 3, 1);
        // Back is pressed only after the presenter holds the book's details.
        AppDriver.until("the book's details arrive", () -> unshelved.mPresenter.bookDetail != null);
        unshelved.onBackPressed();
        // Leaving an unshelved book asks to add it to the shelf.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddBookshelfDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
        // Adding the first book to the library shows an award dialog titled with 10 bonus.
        AppDriver.until("the first book added to the library pays its award", () -> ShadowDialog.getLatestDialog().isShowing()
                && reader.getString(R.string.added_to_library_award_n_bonus, 10).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString()));
    }

    /** Reading time counted on the backend, as the reader reports it. */
    private static void reportReadTime(int seconds) {
        JsonObject read = new JsonObject();
        read.addProperty("readTime", seconds);
        // blockingFirst waits until the backend has counted the time.
        ApiManager.getInstance().getApi().completeReadTask(read).blockingFirst();
    }

    @Test
    public void readingTimeCountsTowardsTheRewardsAndIsReported() throws Exception {
        ReadBookActivity reader = openBook(LIGHTHOUSE);
        TextView progress = reader.findViewById(R.id.tv_read_task_time);
        AppDriver.until("the task progress shows", progress::isShown);
        // Three seconds of reading is far under the 10 in the task, so the progress still shows 0
        // of 10.
        AppDriver.idle(Duration.ofSeconds(3));
        tap(reader.findViewById(R.id.rv_page), 0.9f);
        assertEquals(reader.getString(R.string.read_task_progress, 0, 10), progress.getText().toString());
        ((View) progress.getParent()).performClick();
        AppDriver.idle(Duration.ofMillis(500));
        assertTrue(reader.getSupportFragmentManager().findFragmentByTag("read_reward_explain") instanceof ReadRewardExplainDialog);

        AppDriver.opened.pause();
        // Pausing the reader through AppDriver.opened makes it report its time, so today's
        // statistic rises above 0.
        AppDriver.until("the reading time is reported", () -> todayReadTime() > 0);
    }

    /** A periodic report the backend answers only once the reader is hidden starts no timing there. */
    @Test
    public void aReportAnsweredAfterTheReaderIsHiddenCountsNoTimeWhileItIs() throws Exception {
        openBook(LIGHTHOUSE);
        // With the backend silent, the periodic reports sent during these 20 seconds are held
        // unanswered until the reader is paused.
        System.setProperty(StubServer.SILENT, "true");
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            AppDriver.opened.pause();
        } finally {
            System.clearProperty(StubServer.SILENT);
        }
        // Once the property is cleared the held reports are answered.
        AppDriver.until("the reports are answered", () -> todayReadTime() > 0);
        AppDriver.idle(Duration.ofSeconds(1));
        int reported = todayReadTime();
        // Thirty more seconds pass with the reader paused; today's time must not grow, so the late
        // answers started no timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppDriver.idle(Duration.ofSeconds(2));
        assertEquals(reported, todayReadTime());
    }

    private static int todayReadTime() {
        return ApiManager.getInstance().getApi().getTodayReadStatistic().blockingFirst().getData().getTodayReadTime();
    }

    @Test
    public void anInterstitialShowsAfterFivePaidPagesAndNotAgainWithinTheTimeGap() throws Exception {
        ReadBookActivity reader = openBook(LIGHTHOUSE);
        BookPageView pageView = reader.findViewById(R.id.rv_page);
        // Chapter 3 is unlocked first, since the interstitial counts pages of a paid chapter.
        catalogue(reader).findViewHolderForAdapterPosition(2).itemView.performClick();
        paywall(reader, 3).btnAccountUnlock.performClick();
        AppDriver.until("chapter 3 opens", () -> header(reader).equals("Chapter 3 The Ring") && currentPage(reader).getPageType() == TextPageType.TXT);
        // The log is cleared so only ads shown from here on are counted.
        ShadowLog.clear();
        boolean forward = true;
        // Nine turns stay inside chapter 3; at either end of the chapter the direction flips.
        for (int i = 0; i < 9; i++) {
            int position = pageView.getLastSelectedPosition();
            ChapterInfo ahead = pages(reader).getItem(position + (forward ? 1 : -1));
            if (ahead == null || ahead.getChapter() != 3) {
                forward = !forward;
            }
            tap(pageView, forward ? 0.9f : 0.1f);
            // Turns 1 to 4 show no ad, turn 5 shows one, and turns 6 to 9 show no second one.
            assertEquals("turn " + (i + 1), i < 4 ? 0 : 1, adsShown());
        }
    }

    private static long adsShown() {
        // Counts log lines that name the ads_int_reading slot together with "display".
        return ShadowLog.getLogs().stream().filter(log -> log.msg.contains("ads_int_reading") && log.msg.contains("display")).count();
    }

    @Test
    public void aSilentBackendShowsTheErrorViewAfterEightSecondsAndRetryLoadsTheBook() throws Exception {
        Activity main = AppDriver.launchToMain(app, (name, screen) -> { });
        // A silent backend leaves the reader's requests unanswered.
        System.setProperty(StubServer.SILENT, "true");
        try {
            ReadBookActivity reader = openBook(main, 1, 1);
            EmptyErrorView error = reader.findViewById(R.id.il_empty_error);
            AppDriver.idle(Duration.ofSeconds(3));
            // After 3 seconds the retry button is not shown yet.
            assertTrue(!error.getBtnAction().isShown());
            AppDriver.until("the error view with its retry shows", () -> error.isShown() && error.getBtnAction().isShown());
            // The backend answers again before retry, so the retry loads the book.
            System.clearProperty(StubServer.SILENT);
            error.getBtnAction().performClick();
            AppDriver.until("the book loads", () -> pages(reader).getItemCount() > 0 && !error.isShown());
        } finally {
            // Cleared again in case an assertion above failed, so later tests get answers.
            System.clearProperty(StubServer.SILENT);
        }
    }

    @Test
    public void aBookTheStandInCannotGiveShowsTheErrorViewWithRetry() throws Exception {
        // Book id 999 is one the backend cannot give, so loading fails to the error view.
        ReadBookActivity reader = openBook(AppDriver.launchToMain(app, (name, screen) -> { }), 999, 1);
        EmptyErrorView error = reader.findViewById(R.id.il_empty_error);
        AppDriver.until("the error view with its retry shows", () -> error.isShown() && error.getBtnAction().isShown());
        error.getBtnAction().performClick();
        // Retry shows the loading bar first, then ends in the error view again.
        assertTrue(error.pbLoading.isShown());
        AppDriver.until("the retry ends in the error view again", () -> error.getBtnAction().isShown());
    }
}
