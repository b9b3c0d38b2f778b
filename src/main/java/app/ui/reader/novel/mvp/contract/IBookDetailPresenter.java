/*
 * Requests the book detail screen makes. Most take the book id as a string; loadCatalogues and
 * loadBatchUnlockButton take it as an int.
 */
package app.ui.reader.novel.mvp.contract;

import app.mvp.DisposableMvpView;

/**
 * The presenter of the book detail screen (BookDetailPresenter). loadCategoryTags starts the
 * chain that ends in the catalogue: category tags, then loadChapters, then loadCatalogues.
 */
public interface IBookDetailPresenter extends DisposableMvpView {
    void loadBookDetails(String bookId);

    void loadChapters(String bookId);

    void loadRecommend(String bookId);

    void addToBookshelf(String bookId);

    void removeFromBookshelf(String bookId);

    /**
     * Takes the int book id, unlike the string-id loads before it in the chain.
     */
    void loadCatalogues(int bookId);

    void loadCategoryTags(String bookId);

    void loadBatchUnlockButton(int bookId);
}
