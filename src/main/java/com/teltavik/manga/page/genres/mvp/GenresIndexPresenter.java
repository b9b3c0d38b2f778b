/*
 * Pages through the books of one genre category using a cursor made of the server's offset and the
 * id of the last book received. refresh clears the cursor and onLoadMore reuses it, and both go
 * through fetchPage. onBeanLoaded uses the cursor to decide whether a page was a refresh or an
 * append, then moves the cursor forward. The cursor fields are public and shared.
 */
package com.teltavik.manga.page.genres.mvp;

import io.reactivex.disposables.Disposable;

import com.teltavik.manga.page.discover.bean.DiscoverItemV3Bean;

import java.util.HashMap;

import app.network.ApiManager;

import com.app.ui.contract.genres.mvp.GenresIndexView;
import com.app.ui.contract.genres.mvp.IGenresIndexPresenter;

public class GenresIndexPresenter implements IGenresIndexPresenter {
    public final int categoryId;
    public GenresIndexView view;
    public Disposable disposable;
    /**
     * Null means the next response is treated as the first page.
     */
    public Double offset = null;
    public int lastBookId = 0;
    public final int genreType;

    public GenresIndexPresenter(GenresIndexView view, int categoryId, int genreType) {
        this.view = view;
        this.categoryId = categoryId;
        this.genreType = genreType;
    }

    private void showLoadError(Throwable throwable) throws Exception {
        view.showEmptyErrorView("", "1");
    }

    /**
     * Only a non-empty page moves lastBookId, so an empty page keeps the previous id for the next
     * request.
     */
    private void onBeanLoaded(DiscoverItemV3Bean b) throws Exception {
        // A full page of 30 items means more may follow
        if (offset == null) {
            view.onRefreshSuccess(b.getBookInfoItems(), b.getBookInfoItems().size() >= 30);
        } else {
            view.onLoadMoreSuccess(b.getBookInfoItems(), b.getBookInfoItems().size() >= 30);
        }
        // Taken from the response even when it is null, in which case the following page is
        // reported through onRefreshSuccess.
        offset = b.getOffset();
        if (b.getBookInfoItems().size() > 0) {
            lastBookId = b.getBookInfoItems().get(b.getBookInfoItems().size() - 1).getBookId();
        }
    }

    @Override
    public void onRefreshStart() {
        view.showLoadingDialog();
        refresh();
    }

    @Override
    public void onLoadMore() {
        fetchPage();
    }

    public void fetchPage() {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("cid", String.valueOf(categoryId));
        map.put("type", String.valueOf(genreType));
        map.put("limit", String.valueOf(30));
        map.put("bookId", String.valueOf(lastBookId));
        // The first page sends an empty offset; later pages send the Double as text, so 30.0
        // becomes "30.0".
        if (offset == null) {
            map.put("offset", "");
        } else {
            map.put("offset", String.valueOf(offset));
        }
        disposable = ApiManager.getInstance().getApi().getGenreBooks(map)
                .compose(app.network.io.IoScheduler.applySchedulers())
                .compose(app.network.transformer.ResponseTransformer.create())
                .subscribe(this::onBeanLoaded, this::showLoadError);
    }

    @Override
    public void refresh() {
        // Both cursor parts must reset before fetchPage so that the request is built as a first
        // page.
        offset = null;
        lastBookId = 0;
        fetchPage();
    }
}
