/*
 * Both search calls take the keyword q and a csId; refreshBooks starts the results over and
 * loadMoreBooks asks for the next page, and both answer through ISearchView.
 */
package common.ui.mvp.page.search.contract;

import app.mvp.DisposableMvpView;

/**
 * The search screen's presenter: hot lists and categories, the keyword search in pages, the
 * hints while typing and the "can't find this book" feedback.
 */
public interface ISearchPresenter extends DisposableMvpView {

    void loadMoreBooks(String q, int csId);

    void refreshBooks(String q, int csId);

    void loadSearchHotBooks();

    void loadHotSearch();

    void submitFeedback(String keyword);

    void loadSearchHints(String keyword);
}
