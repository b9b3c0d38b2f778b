/*
 * loadRecommend takes the removed book's id as a string; its results arrive through
 * INotFoundBookView.
 */
package common.ui.mvp.page.novel.contract;

import app.mvp.DisposableMvpView;

/**
 * The presenter of the screen of a book that was taken down: the books it offers instead.
 */
public interface INotFoundBookPresenter extends DisposableMvpView {
    void loadRecommend(String bookId);
}
