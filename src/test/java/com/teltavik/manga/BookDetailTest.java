/*
 * Each test starts from a fresh install with MainActivity reached through the launcher. It taps
 * tiles by their visible titles and checks the screens that open against the same data fetched
 * directly through NovelApi. The fixed titles and counts are the stub server's data. The tall
 * screen qualifier keeps more of each page inside the visible area, which is all that visibleText
 * and tap can see.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.teltavik.manga.page.discover.DiscoverListActivity;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.genres.GenresTabFragment;
import com.teltavik.manga.page.genres.bean.GenresTagBean;
import com.teltavik.manga.page.library.LibraryFragment;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.novel.NotFoundBookActivity;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.network.ApiManager;
import app.novel.reader.base.db.ReadHistoryManager;
import app.novel.reader.page.novel.cache.ChapterCacheManager;
import app.network.NovelApi;
import app.network.TestBackend;
import app.network.transformer.ResponseTransformer;

/**
 * Book tiles open their book, from the app's start: the detail with its shelf button, a taken-down
 * book, a column's "More" list, the library's guessed books and the Genres tab's pages; and the
 * shelf's edit mode.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1400dp")
public class BookDetailTest {
    private Application app;
    private Activity main;
    private NovelApi api;

    @Before
    public void start() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        api = ApiManager.getInstance().getApi();
        AppDriver.freshInstall();
        main = AppDriver.launchToMain(app, (name, screen) -> { });
    }

    @Test
    public void aDiscoverTileShowsItsBook() throws Exception {
        AppDriver.selectTab(main, 1);
        // If the title is not visible, tap fails and lists the texts that are, for instance when
        // the discover page has not loaded yet.
        AppDriver.tap(main.getWindow().getDecorView(), "Midnight at Harbor Street");

        Activity detail = AppDriver.next(app);
        // Book 3 is requested with a String id here, but with an int in the history and cache
        // calls below.
        BookDetailsBean book = api.getBookDetails("3").compose(ResponseTransformer.handleResult()).blockingFirst();
        List<String> shown = AppDriver.visibleText(detail.getWindow().getDecorView());
        assertTrue(detail instanceof BookDetailActivity);
        shows(shown, book.getBookName());
        shows(shown, book.getAuthor());
        shows(shown, book.getIntro());
        // The chapter count goes through the same string resource the screen uses, filled with the
        // catalogue's size.
        shows(shown, detail.getString(R.string.book_detail_chapters, book.getCatalogues().size()));
        shows(shown, book.getCatalogues().get(0).getName());
        String recommended = api.getLastReadRecommend(3).compose(ResponseTransformer.handleResult())
                .blockingFirst().getItems().get(0).getBookName();
        shows(shown, recommended);
        // The detail keeps the book's position and fetches its first chapter for the reader.
        assertEquals(book.getProgress(), ReadHistoryManager.getInstance().getReadHistory(3).getProgress());
        // Caching runs after the screen has shown, so it is polled instead of asserted once.
        AppDriver.until("the first chapter cached", () -> ChapterCacheManager.getInstance().hasCache(3, book.getCatalogues().get(0)));
    }

    @Test
    public void addThenRemoveChangesTheShelf() throws Exception {
        AppDriver.selectTab(main, 1);
        AppDriver.tap(main.getWindow().getDecorView(), "Midnight at Harbor Street");
        Activity detail = AppDriver.next(app);
        AppDriver.tap(detail.getWindow().getDecorView(), detail.getString(R.string.book_detail_add));
        detail.finish();

        // shows makes MainActivity the drawn window again and idles 2 s before its shelf is read.
        AppDriver.shows(main);
        AppDriver.selectTab(main, 0);
        assertTrue(shelf(main).contains("Midnight at Harbor Street"));
        AppDriver.tap(main.getWindow().getDecorView(), "Midnight at Harbor Street");
        detail = AppDriver.next(app);
        AppDriver.tap(detail.getWindow().getDecorView(), detail.getString(R.string.book_detail_remove));
        assertEquals(detail.getString(R.string.removed_from_bookshelf), ShadowToast.getTextOfLatestToast());
        detail.finish();

        AppDriver.shows(main);
        // Leaving the library and selecting it again gives it a tab change before the shelf is
        // read.
        AppDriver.selectTab(main, 1);
        AppDriver.selectTab(main, 0);
        assertFalse(shelf(main).contains("Midnight at Harbor Street"));
    }

    /** What the library shows above its guessed books. */
    private static List<String> shelf(Activity main) {
        List<String> shown = AppDriver.visibleText(main.getWindow().getDecorView());
        // The list is cut at the guess heading; if the heading is not visible, indexOf gives -1
        // and subList throws.
        return shown.subList(0, shown.indexOf(main.getString(R.string.library_guess)));
    }

    @Test
    public void aTakenDownBookShowsTheNotFoundScreen() throws Exception {
        AppDriver.selectTab(main, 1);
        AppDriver.tap(main.getWindow().getDecorView(), "The Vanished Atlas");
        // This first next returns the detail screen the tap opened; for a taken-down book that
        // screen starts the not-found screen, which the second next returns.
        AppDriver.next(app);

        Activity notFound = AppDriver.next(app);
        assertTrue(notFound instanceof NotFoundBookActivity);
        List<String> shown = AppDriver.visibleText(notFound.getWindow().getDecorView());
        shows(shown, notFound.getString(R.string.not_found_book_title));
        // The tapped book is id 7 on the server.
        String instead = api.getNotFoundRecommend("7").compose(ResponseTransformer.handleResult())
                .blockingFirst().getItems().get(0).getBookName();
        shows(shown, instead);
    }

    @Test
    public void moreListsTheColumnAndLoadsItsSecondPage() throws Exception {
        AppDriver.selectTab(main, 1);
        AppDriver.tap(main.getWindow().getDecorView(), "All Stories");

        DiscoverListActivity list = (DiscoverListActivity) AppDriver.next(app);
        // The first page must hold 30 books; autoLoadMore fetches the next page and the list grows
        // to 37.
        assertEquals(30, list.bookAdapter.getData().size());
        list.mRefreshLayout.autoLoadMore();
        AppDriver.until("the second page", () -> list.bookAdapter.getData().size() > 30);
        assertEquals(37, list.bookAdapter.getData().size());
    }

    @Test
    public void editModeRemovesThePickedBooksAndCancelKeepsTheShelf() throws Exception {
        AppDriver.selectTab(main, 0);
        View screen = main.getWindow().getDecorView();
        List<String> books = new ArrayList<>();
        api.getLibraryData().compose(ResponseTransformer.handleResult()).blockingFirst().getItems()
                .forEach(book -> books.add(book.getBookName()));
        List<String> before = shelf(main);

        // A long press on the first shelf title enters edit mode: cancel, select all and remove
        // show and the tab bar hides.
        AppDriver.longPress(screen, books.get(0));
        assertTrue(AppDriver.visibleText(screen).containsAll(List.of(main.getString(R.string.library_cancel),
                main.getString(R.string.library_select_all), main.getString(R.string.library_remove))));
        assertFalse(main.findViewById(R.id.tl_main_tab).isShown());
        // Cancel must leave the shelf as it was and bring the tab bar back.
        AppDriver.tap(screen, main.getString(R.string.library_cancel));
        assertEquals(before, shelf(main));
        assertTrue(main.findViewById(R.id.tl_main_tab).isShown());

        // In edit mode a plain tap on a second title adds it to the selection, so two ids are
        // picked.
        AppDriver.longPress(screen, books.get(0));
        AppDriver.tap(screen, books.get(1));
        assertEquals(2, ((LibraryFragment) ((MainActivity) main).fragments.get(0)).libraryAdapter.selectedIds.size());
        AppDriver.tap(screen, main.getString(R.string.library_remove));
        AppDriver.until("the shelf without the picked books", () -> !shelf(main).contains(books.get(1)));
        assertFalse(shelf(main).contains(books.get(0)));
        // The removal must reach the server: the library reply afterwards holds two fewer books.
        assertEquals(books.size() - 2, api.getLibraryData().compose(ResponseTransformer.handleResult()).blockingFirst().getItems().size());
        assertFalse(AppDriver.visibleText(screen).contains(main.getString(R.string.library_cancel)));
        assertTrue(main.findViewById(R.id.tl_main_tab).isShown());
    }

    @Test
    public void eachGenreTabShowsItsBooksAndABookOpensItsDetail() throws Exception {
        AppDriver.selectTab(main, 3);
        GenresTabFragment genres = (GenresTabFragment) ((MainActivity) main).fragments.get(3);
        List<GenresTagBean> tags = api.getGenreTabs().compose(ResponseTransformer.handleResult()).blockingFirst().items;
        assertEquals(tags.size(), genres.tlGenres.getTabCount());
        List<List<String>> books = new ArrayList<>();
        List<String> all = new ArrayList<>();
        DiscoverItemBean book = null;
        for (GenresTagBean tag : tags) {
            List<String> names = new ArrayList<>();
            // The offset is empty for the first page, with at most 30 books per tag.
            for (DiscoverItemBean item : api.getGenreBooks(Map.of("cid", String.valueOf(tag.getCid()), "type",
                    String.valueOf(tag.getType()), "limit", "30", "offset", ""))
                    .compose(ResponseTransformer.handleResult()).blockingFirst().getBookInfoItems()) {
                // Each tag's first book replaces book, so after the loop it holds the first book
                // of the last tag that has books. That tab is the one left showing by the loop
                // below, so the book can be tapped there.
                book = names.isEmpty() ? item : book;
                names.add(item.getBookName());
            }
            books.add(names);
            all.addAll(names);
        }

        View screen = main.getWindow().getDecorView();
        // Each tab is clicked in order and waited on until its first book shows. Every title on
        // screen that belongs to some tag must then belong to this tag, so books left over from
        // another tab fail.
        for (int i = 0; i < tags.size(); i++) {
            assertEquals(tags.get(i).getName(), String.valueOf(genres.tlGenres.getTabAt(i).getText()));
            genres.tlGenres.getTabAt(i).view.performClick();
            List<String> names = books.get(i);
            AppDriver.until(tags.get(i).getName() + "'s books", () -> AppDriver.visibleText(screen).contains(names.get(0)));
            // A copy, because retainAll changes the list it is called on.
            List<String> page = new ArrayList<>(AppDriver.visibleText(screen));
            page.retainAll(all);
            assertTrue(tags.get(i).getName() + " shows " + page, names.containsAll(page));
        }
        AppDriver.tap(screen, book.getBookName());
        Activity detail = AppDriver.next(app);
        assertTrue(detail instanceof BookDetailActivity);
        // The detail screen's intent carries the book's id under the book_id extra.
        assertEquals(book.getBookId(), detail.getIntent().getIntExtra("book_id", 0));
    }

    private static void shows(List<String> shown, String text) {
        // Fails with all visible texts listed, so that a missing title can be traced.
        assertTrue(text + " not in " + shown, shown.contains(text));
    }

    @Test
    public void theLibraryShowsTheGuessedBooks() throws Exception {
        AppDriver.selectTab(main, 0);

        // The first title of page 1 of the guessed books must be visible in the library.
        String guessed = api.getGuessBooks(1).compose(ResponseTransformer.handleResult()).blockingFirst()
                .getItems().get(0).getBookName();
        shows(AppDriver.visibleText(main.getWindow().getDecorView()), guessed);
    }
}
