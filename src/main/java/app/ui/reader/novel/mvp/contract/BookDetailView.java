/*
 * Callbacks the book detail presenter makes as its separate loads finish: book details in single
 * and list form, a catalogue together with its book id, a last-read recommendation, the
 * batch-unlock button, a taken-down book, and shelf changes. Each load reports through its own
 * method, so the screen fills its parts one callback at a time.
 */
package app.ui.reader.novel.mvp.contract;

import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * What BookDetailPresenter calls on the book detail screen.
 */
public interface BookDetailView extends ErrorMvpView {
    /** The server reports the book taken down. */
    void onBookUnshelve();

    void bookDetails(BookDetailsBean bookDetails);

    void bookDetailData(List<BookDetailsBean> bookDetails);

    void bookCatalogData(int bookId, List<CataloguesBean> catalogues);

    void setRecommend(LastReadRecommend recommend);

    void showBatchUnlockButton(BatchUnlockButton button);

    /** added: the book is on the shelf now (with the reply), else it left the shelf. */
    void onBookShelfChanged(boolean added, AddBookshelf addBookshelf);
}
