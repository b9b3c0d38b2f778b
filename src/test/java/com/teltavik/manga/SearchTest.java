/*
 * Tests search in two ways: one drives the real SearchActivity from the discover tab, the other
 * runs SearchPresenter against a recording view. The screen test compares each list it shows with
 * the same NovelApi call made directly and unwrapped by ResponseTransformer.handleResult, so it
 * holds for whatever data the backend serves. The paging test swaps the io scheduler for
 * trampoline, and threads() resets RxJavaPlugins afterwards. open and tapRow are package-visible
 * helpers that poll until a screen has been started or a row laid out.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landerel.lite.model.SearchType;
import com.landerel.lite.page.search.mvp.SearchPresenter;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.genres.bean.GenresTagBean;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.search.SearchActivity;
import com.teltavik.manga.page.search.bean.SearchBookBean;
import com.teltavik.manga.page.search.bean.SearchHintBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiManager;
import app.network.NovelApi;
import app.network.TestBackend;
import app.network.transformer.ResponseTransformer;
import common.ui.mvp.page.search.contract.ISearchView;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Search: opened from the discover tab, it shows the stand-in's hot lists and categories; a
 * keyword lists the books whose name or author holds it, a keyword without books offers the
 * "can't find this book" feedback, and a book opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchTest {
    private Application app;
    private NovelApi api;

    @Before
    public void freshInstall() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
        api = ApiManager.getInstance().getApi();
    }

    @After
    public void threads() {
        // Undoes the io scheduler override from pagesFollowTheBooksReceived so it does not leak
        // into other tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void theDiscoverSearchBoxFindsBooksAndTakesFeedbackForTheRest() throws Exception {
        Activity main = AppDriver.launchToMain(app, (name, screen) -> { });
        AppDriver.selectTab(main, 1);
        // The tap only queues an intent for SearchActivity, and open builds the activity from that
        // intent.
        main.findViewById(R.id.tv_search).performClick();
        SearchActivity search = (SearchActivity) open(app, SearchActivity.class);

        // The empty view being hidden shows the loads succeeded, not only that the adapters got
        // items.
        AppDriver.until("the hot lists and categories", () -> search.hotBookAdapter.getItemCount() > 0
                && search.categoryAdapter.getItemCount() > 0 && search.emptyErrorView.getVisibility() == View.GONE);
        assertEquals(api.getHotBooks().compose(ResponseTransformer.handleResult()).blockingFirst()
                .getItems().getBookInfoItems().get(0).getBookName(), search.hotBookAdapter.items.get(0).getBookName());
        assertEquals(api.getGenreTabs().compose(ResponseTransformer.handleResult()).blockingFirst().items.size(),
                search.categoryAdapter.getItemCount());

        search.etSearch.setText("harbor");
        // Typing alone shows hints, with no search submitted yet.
        AppDriver.until("the hints", () -> search.rvHints.getVisibility() == View.VISIBLE);
        assertEquals(api.searchByKeyword("harbor").compose(ResponseTransformer.handleResult()).blockingFirst()
                .items.get(0).getKeyWord(), search.hintAdapter.items.get(0).getKeyWord());

        // Two a page here, so that the books found come in several pages as the list shows its end.
        ((SearchPresenter) search.mPresenter).pageSize = 2;
        search.etSearch.setText("the");
        search.findViewById(R.id.tv_search).performClick();
        // One call at offset 0 for up to 100 matches gives the full expected list. It must exceed
        // 2 so that at least two pages are needed.
        List<String> expected = names(api.searchBooks("the", SearchType.ALL, 100, 0).compose(ResponseTransformer.handleResult()).blockingFirst().items);
        assertTrue(expected.size() > 2);
        // Each poll scrolls by one screen height, bringing the end of the list into view so the
        // next page is asked for. Polling stops when every book has arrived.
        AppDriver.until("every page as the list is scrolled to its end", () -> {
            search.rvResult.scrollBy(0, search.rvResult.getHeight());
            return search.resultAdapter.getItemCount() == expected.size();
        });
        // Equal lists also prove the pages were appended in the server's order.
        assertEquals(expected, names(search.resultAdapter.items));
        assertEquals(View.GONE, search.rvHints.getVisibility());
        // The tapped row's adapter position is used for the expected id, because child 0 need not
        // be item 0.
        int tapped = tapRow(search.rvResult, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(search.resultAdapter.items.get(tapped).getBookId(), detail.getIntExtra("book_id", 0));

        search.etSearch.setText("no such book");
        search.findViewById(R.id.tv_search).performClick();
        // Both conditions matter: the old results cleared and the empty view shown.
        AppDriver.until("the empty state", () -> search.resultAdapter.getItemCount() == 0
                && search.emptyErrorView.getVisibility() == View.VISIBLE);
        assertTrue(AppDriver.visibleText(search.getWindow().getDecorView())
                .contains(search.getString(R.string.search_not_found, "no such book")));
        // The action button sends the feedback. It is hidden after success, which the wait checks
        // along with the toast.
        search.emptyErrorView.getBtnAction().performClick();
        AppDriver.until("the feedback's answer", () -> ShadowToast.getLatestToast() != null
                && search.emptyErrorView.getBtnAction().getVisibility() == View.GONE);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
    }

    /** The offset of the next page is the count of books received; a new search starts at 0. */
    @Test
    public void pagesFollowTheBooksReceived() {
        // Trampoline runs io work on the calling thread. Each presenter call has fetched before it
        // returns, and only the main looper needs idling.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // An empty keyword counts every book the backend can return.
        int all = api.searchBooks("", SearchType.ALL, 100, 0).compose(ResponseTransformer.handleResult()).blockingFirst().items.size();
        Results view = new Results();
        SearchPresenter presenter = new SearchPresenter(view);
        // A page size one short of the total forces exactly two pages. With 5 books that gives
        // "first 4 more" then "next 1 done", and page becomes 5.
        presenter.pageSize = all - 1;

        presenter.refreshBooks("", SearchType.ALL);
        shadowOf(Looper.getMainLooper()).idle();
        presenter.loadMoreBooks("", SearchType.ALL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first " + (all - 1) + " more", "next 1 done"), view.pages);
        // page is the offset of the next request, that is, the books received so far.
        assertEquals(all, presenter.page);

        presenter.refreshBooks("", SearchType.ALL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("first " + (all - 1) + " more", view.pages.get(2));
        // A refresh starts again from offset 0, so page is all - 1 rather than all + all - 1.
        assertEquals(all - 1, presenter.page);
    }

    private static List<String> names(List<SearchBookBean> books) {
        List<String> names = new ArrayList<>();
        for (SearchBookBean book : books) {
            names.add(book.getBookName());
        }
        return names;
    }

    static Activity open(Application app, Class<? extends Activity> screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        // Holding the first intent found keeps later polls from taking another intent off the
        // queue.
        AppDriver.until(screen.getSimpleName() + " starts", 
                () -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        // setup takes the activity through create, start and resume with the started intent, so it
        // reads the same extras the app sent.
        Activity activity = Robolectric.buildActivity(screen, started[0]).setup().get();
        assertFalse(activity.isFinishing());
        return activity;
    }

    /** Taps the index-th row shown once the list has laid it out; returns its adapter position. */
    static int tapRow(RecyclerView list, int index) throws InterruptedException {
        AppDriver.until("row " + index, () -> list.getChildCount() > index);
        list.getChildAt(index).performClick();
        // The position is read from the same child that was clicked.
        return list.getChildAdapterPosition(list.getChildAt(index));
    }

    /** The search screen as SearchPresenter sees it, for the result pages alone. */
    private static class Results implements ISearchView {
        /**
         * Each call is recorded as a line such as "first 4 more", so a whole sequence is compared
         * in one assertEquals.
         */
        final List<String> pages = new ArrayList<>();

        @Override
        public void showSearchResult(List<SearchBookBean> books, boolean hasMore) {
            pages.add("first " + books.size() + (hasMore ? " more" : " done"));
        }

        @Override
        public void appendSearchResult(List<SearchBookBean> books, boolean hasMore) {
            pages.add("next " + books.size() + (hasMore ? " more" : " done"));
        }

        @Override
        public void showHotWords(List<DiscoverModel.Items.InnerItems> words) {
        }

        @Override
        public void showHotBooks(List<DiscoverModel.Items.InnerItems> books, List<DiscoverModel.Items.InnerItems> hotWords) {
        }

        @Override
        public void onLoadSuccess(List<GenresTagBean> categories) {
        }

        @Override
        public void showSearchHints(List<SearchHintBean> hints) {
        }

        @Override
        public void onFeedbackSuccess() {
        }
    }
}
