/*
 * One callback receives the books recommended in place of the removed one; no separate
 * empty-result callback exists.
 */
package common.ui.mvp.page.novel.contract;

import com.teltavik.manga.page.novel.bean.BookRecommendBean;

import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * What NotFoundBookPresenter calls on the screen of a book that was taken down.
 */
public interface INotFoundBookView extends ErrorMvpView {
    void loadRecommendSuccess(List<BookRecommendBean> books);
}
