/*
 * Two success callbacks: one for adding the finished book to the bookshelf, with its AddBookshelf
 * result, and one for the recommendations shown at the end.
 */
package common.ui.mvp.page.novel.contract;

import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;

import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * What ReadLastPresenter calls on the end-of-book screen.
 */
public interface IReadLastView extends ErrorMvpView {
    void addBookshelfSuccess(AddBookshelf addBookshelf);

    void loadLastReadRecommendSuccess(List<BookRecommendBean> items);
}
