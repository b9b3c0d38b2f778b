/*
 * Drives a search screen. On resume it shows a loading dialog and starts two requests: hot search
 * data and genre tabs. The hot-search result feeds a second request for hot books, so the view
 * gets the hot books together with the hot words, or null words if the first call failed. Keyword
 * search is paged by an item offset: refreshBooks resets it to zero, and each result either
 * replaces or extends the shown list. Hints and feedback are separate one-shot requests, and each
 * subscription is added to mDisposables.
 */
package com.landerel.lite.page.search.mvp;

import io.reactivex.disposables.Disposable;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.discover.bean.SearchHotV2Bean;

import java.util.List;

import com.google.gson.JsonObject;
import common.ui.mvp.page.search.contract.ISearchPresenter;
import common.ui.mvp.page.search.contract.ISearchView;
import com.blankj.utilcode.util.LogUtils;

import app.network.ApiManager;
import app.network.io.IoScheduler;
import app.network.transformer.ResponseTransformer;

public class SearchPresenter extends BasePresenterImp<ISearchView> implements ISearchPresenter {

    /**
     * page is an item offset, not a page number, because handleSearchResult adds the count of
     * returned items to it. pageSize is both the request size and the threshold for whether more
     * results exist.
     */
    public int page = 0, pageSize = 20;

    public SearchPresenter(ISearchView iView) {
        super(iView);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        mView.showLoadingDialog();
        loadSearchHotBooks();
        loadBookCategories();
    }

    @Override
    public void loadMoreBooks(String q, int csId) {
        // Sends the current offset, so the request continues after the items already received.
        requestBooks(q, csId);
    }

    public void requestHotSearch() {
        // Only the book info items of the response reach showHotWords.
        Disposable disposable = ApiManager.getInstance().getApi().getSearchHot()
                .compose(IoScheduler.getInstance().applySchedulers()).compose(ResponseTransformer.handleResult())
                .subscribe(bean -> onHotWordsLoaded(bean.getItems().getBookInfoItems()), Throwable::printStackTrace);
        mDisposables.add(disposable);
    }


    public void requestBooks(final String q, final int csId) {
        // page is read when the request is built and is advanced only in handleSearchResult.
        Disposable disposable = ApiManager.getInstance().getApi().searchBooks(q, csId, pageSize, page)
                .compose(IoScheduler.getInstance().applySchedulers()).compose(ResponseTransformer.handleResult())
                .subscribe(this::handleSearchResult, this::handleSearchFailure);
        mDisposables.add(disposable);
    }

    /**
     * hotWords is null when the hot search request failed. It is passed unchanged to the view both
     * on success and on error.
     */
    public void requestHotBooks(List<DiscoverModel.Items.InnerItems> hotWords) {
        Disposable disposable = ApiManager.getInstance().getApi().getHotBooks()
                .compose(IoScheduler.getInstance().applySchedulers()).compose(ResponseTransformer.handleResult())
                .subscribe(booksWrapper -> showHotBooksWithList(hotWords, booksWrapper), throwable -> handleHotBooksListError(hotWords, throwable));
        mDisposables.add(disposable);
    }

    @Override
    public void refreshBooks(String q, int csId) {
        // With the offset at zero, handleSearchResult replaces the list instead of appending to
        // it.
        page = 0;
        requestBooks(q, csId);
    }

    @Override
    public void loadSearchHotBooks() {
        // First step of the hot books chain. On success the hot words go to requestHotBooks, and
        // on failure it is called with null, so the hot book request is made either way.
        Disposable disposable = ApiManager.getInstance().getApi().getSearchHot()
                .compose(ResponseTransformer.handleResult()).compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(bean -> handleHotBooks(bean), this::handleHotBooksError);
        mDisposables.add(disposable);
    }

    @Override
    public void loadHotSearch() {
        requestHotSearch();
    }

    @Override
    public void submitFeedback(String keyword) {
        final JsonObject params = new JsonObject();
        params.addProperty("desc", keyword);
        params.addProperty("type", 5);
        // No result transformer is applied here, so the raw HttpResponse reaches
        // handleFeedbackResponse and its code is checked there. Request errors go to
        // showSearchError.
        Disposable disposable = ApiManager.getInstance().getApi().submitFeedback(params)
                .compose(IoScheduler.getInstance().applySchedulers())
                .subscribe(response -> handleFeedbackResponse(response), e -> showSearchError(e));
        mDisposables.add(disposable);
    }

    @Override
    public void loadSearchHints(String keyword) {
        // A failed hint lookup is only logged, and the view is not told.
        Disposable disposable = ApiManager.getInstance().getApi().searchByKeyword(keyword)
                .compose(IoScheduler.getInstance().applySchedulers()).compose(ResponseTransformer.handleResult())
                .subscribe(wrapper -> handleSearchHints(wrapper), throwable -> LogUtils.d(throwable.getMessage()));
        mDisposables.add(disposable);
    }

    public void loadBookCategories() {
        Disposable disposable = ApiManager.getInstance().getApi().getGenreTabs()
                .compose(IoScheduler.getInstance().applySchedulers()).compose(ResponseTransformer.handleResult())
                .subscribe(csWrapper -> handleLoadSuccess(csWrapper), this::handleBooksLoadError);
        mDisposables.add(disposable);
    }


    //<editor-fold desc="handle">
    private void showSearchError(Throwable e) throws Exception {
        LogUtils.d(e.getMessage());
        mView.showMessage(e.getMessage());
    }

    private void onHotWordsLoaded(List items) throws Exception {
        mView.showHotWords(items);
    }

    private void handleHotBooksListError(List<DiscoverModel.Items.InnerItems> hotWords, Throwable throwable) throws Exception {
        // The hot words still reach the view, with a null book list, before the error view is
        // shown.
        mView.showHotBooks(null, hotWords);
        LogUtils.d(throwable.getMessage());
        mView.showEmptyErrorView(Utils.getApp().getString(R.string.str_air_search_books_failed), "1");
    }

    private void handleSearchFailure(Throwable throwable) throws Exception {
        LogUtils.d(throwable.getMessage());
        mView.showMessage(throwable.getMessage());
    }

    private void handleLoadSuccess(CommonBeanWrapper wrapper) throws Exception {
        // A successful genre load also hides any error view shown earlier.
        mView.onLoadSuccess(wrapper.items);
        mView.hideEmptyErrorView();
    }

    private void handleSearchResult(CommonBeanWrapper wrapper) throws Exception {
        // The last argument says whether more may follow. With pageSize 20, 20 returned items
        // gives true and 19 gives false.
        if (page == 0) {
            mView.showSearchResult(wrapper.items, wrapper.items.size() >= pageSize);
        } else
            mView.appendSearchResult(wrapper.items, wrapper.items.size() >= pageSize);
        // For example, an offset of 20 plus 15 returned items gives 35 for the next request.
        page += wrapper.items.size();
    }

    private void showHotBooksWithList(List<DiscoverModel.Items.InnerItems> hotWords, SearchHotV2Bean bean) throws Exception {
        mView.showHotBooks(bean.getItems().getBookInfoItems(), hotWords);
    }

    private void handleHotBooksError(Throwable throwable) throws Exception {
        // Even without hot words, hot books are still requested, and the null words are passed
        // through to the view.
        requestHotBooks(null);
        LogUtils.d(throwable.getMessage());
    }

    private void handleHotBooks(SearchHotV2Bean bean) throws Exception {
        requestHotBooks(bean.getItems().getBookInfoItems());
    }

    private void handleSearchHints(CommonBeanWrapper wrapper) throws Exception {
        mView.showSearchHints(wrapper.items);
    }

    private void handleFeedbackResponse(HttpResponse response) throws Exception {
        // Only code 0 triggers the success callback, but the response message is shown in both
        // cases.
        if (response.getCode() == 0) mView.onFeedbackSuccess();
        mView.showMessage(response.getMsg());
    }

    private void handleBooksLoadError(Throwable throwable) throws Exception {
        LogUtils.d(throwable.getMessage());
        // Uses the same message and argument as the hot books failure path.
        mView.showEmptyErrorView(Utils.getApp().getString(R.string.str_air_search_books_failed), "1");
    }
    //</editor-fold>

}
