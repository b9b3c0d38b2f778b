/*
 * Runs a search screen whose state is the keyword and searchType of the last search. The
 * presenter's results arrive through the view methods and fill the adapters. Loading more, the
 * not-found feedback and retry all reuse that keyword and type. Typing asks the presenter for
 * hints, while search, called from the button, the keyboard's search key, a hot word, a category
 * or a hint, refreshes the results. Several views take turns in one place (hot lists, hints,
 * results, the empty/error view), and the visibility of rvResult decides both how an empty state
 * looks and what retry repeats.
 */
package com.teltavik.manga.page.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landerel.lite.model.SearchType;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.genres.bean.GenresTagBean;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.search.adapter.SearchListAdapter;
import com.teltavik.manga.page.search.bean.SearchBookBean;
import com.teltavik.manga.page.search.bean.SearchHintBean;
import com.landerel.lite.page.search.mvp.SearchPresenter;

import java.util.List;

import app.util.LoadMoreScrollListener;
import common.ui.mvp.page.search.contract.ISearchPresenter;
import common.ui.mvp.page.search.contract.ISearchView;

/**
 * The book search screen, opened from the discover tab and the library. It shows the hot lists
 * and the categories; typing lists hints, and a search lists the matching books 20 a page, more
 * on scroll. A search without results offers the "can't find this book" feedback. A book opens
 * its detail.
 */
public class SearchActivity extends BaseMvpActivity<ISearchPresenter> implements ISearchView {

    public EditText etSearch;
    public View svHot;
    public RecyclerView rvHints;
    public RecyclerView rvResult;
    public EmptyErrorView emptyErrorView;

    /**
     * Each adapter gets a row's text, a cover getter or null, and the click action. Hot words
     * search all books; categories search by classification.
     */
    public final SearchListAdapter<DiscoverModel.Items.InnerItems> hotWordAdapter =
            new SearchListAdapter<>(DiscoverModel.Items.InnerItems::getBookName, null, word -> search(word.getBookName(), SearchType.ALL));
    public final SearchListAdapter<GenresTagBean> categoryAdapter =
            new SearchListAdapter<>(GenresTagBean::getName, null, category -> search(category.getName(), SearchType.CLASSIFY));
    public final SearchListAdapter<DiscoverModel.Items.InnerItems> hotBookAdapter =
            new SearchListAdapter<>(DiscoverModel.Items.InnerItems::getBookName, DiscoverModel.Items.InnerItems::getCover,
                    book -> BookDetailActivity.start(this, book.getBookId()));
    /**
     * A hint searches with the type it carries.
     */
    public final SearchListAdapter<SearchHintBean> hintAdapter =
            new SearchListAdapter<>(SearchHintBean::getKeyWord, null, hint -> search(hint.getKeyWord(), hint.getType()));
    /**
     * A result row shows the book name and, on a second line, the author.
     */
    public final SearchListAdapter<SearchBookBean> resultAdapter =
            new SearchListAdapter<>(book -> book.getBookName() + "\n" + book.getAuthor(), SearchBookBean::getCover,
                    book -> BookDetailActivity.start(this, book.getBookId()));

    /** The results' next page, asked for when their last row shows. */
    public final LoadMoreScrollListener loadMore = new LoadMoreScrollListener(() -> mPresenter.loadMoreBooks(this.keyword, this.searchType));

    /** The keyword and search type of the list shown, which load-more continues. */
    public String keyword = "";
    public int searchType = SearchType.ALL;
    /** True while the box is filled by the screen itself, so no hints are asked for. */
    private boolean settingText;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public ISearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search);
        svHot = findViewById(R.id.sv_hot);
        rvHints = findViewById(R.id.rv_hints);
        rvResult = findViewById(R.id.rv_result);
        emptyErrorView = findViewById(R.id.layout_empty_error);
        list(R.id.rv_hot_words, hotWordAdapter);
        list(R.id.rv_categories, categoryAdapter);
        list(R.id.rv_hot_books, hotBookAdapter);
        list(R.id.rv_hints, hintAdapter);
        list(R.id.rv_result, resultAdapter);
        rvResult.addOnScrollListener(loadMore);
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etSearch.getText().toString(), SearchType.ALL));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etSearch.getText().toString(), SearchType.ALL);
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingText) {
                    onKeywordTyped(s.toString());
                }
            }
        });
    }

    private void list(int id, SearchListAdapter<?> adapter) {
        RecyclerView view = findViewById(id);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.setAdapter(adapter);
    }

    /** Typing asks for hints; an emptied box shows the hot lists again. */
    private void onKeywordTyped(String text) {
        if (text.isEmpty()) {
            rvHints.setVisibility(View.GONE);
            rvResult.setVisibility(View.GONE);
            hideEmptyErrorView();
            svHot.setVisibility(View.VISIBLE);
        } else {
            mPresenter.loadSearchHints(text);
        }
    }

    /** A new search: the box shows its keyword and the results start over from the first page. */
    public void search(String text, int type) {
        settingText = true;
        // setText fires afterTextChanged at once, inside the settingText window, so no hint
        // request is made.
        etSearch.setText(text);
        // Puts the cursor at the end of the new text.
        etSearch.setSelection(text.length());
        settingText = false;
        // Stored before the request, so load-more, the not-found text and retry all use this
        // search.
        keyword = text;
        searchType = type;
        rvHints.setVisibility(View.GONE);
        showLoadingDialog();
        mPresenter.refreshBooks(keyword, searchType);
    }

    @Override
    public void showHotWords(List<DiscoverModel.Items.InnerItems> words) {
        hotWordAdapter.setItems(words);
    }

    @Override
    public void showHotBooks(List<DiscoverModel.Items.InnerItems> books, List<DiscoverModel.Items.InnerItems> hotWords) {
        hotBookAdapter.setItems(books);
        hotWordAdapter.setItems(hotWords);
    }

    @Override
    public void onLoadSuccess(List<GenresTagBean> categories) {
        categoryAdapter.setItems(categories);
    }

    @Override
    public void showSearchResult(List<SearchBookBean> books, boolean hasMore) {
        // The visibility and the items are set before hideEmptyErrorView, which checks both. A
        // first page with no books therefore ends in the not-found state.
        svHot.setVisibility(View.GONE);
        rvResult.setVisibility(View.VISIBLE);
        // loadMore learns whether another page exists before the list changes.
        loadMore.onPage(hasMore);
        resultAdapter.setItems(books);
        hideEmptyErrorView();
    }

    @Override
    public void appendSearchResult(List<SearchBookBean> books, boolean hasMore) {
        loadMore.onPage(hasMore);
        // Later pages are appended; the empty state is not checked again.
        resultAdapter.append(books);
    }

    @Override
    public void showSearchHints(List<SearchHintBean> hints) {
        // A hint list that arrives after the box was emptied or searched is dropped.
        if (keyword.equals(etSearch.getText().toString()) || etSearch.getText().length() == 0) {
            return;
        }
        hintAdapter.setItems(hints);
        rvHints.setVisibility(View.VISIBLE);
    }

    /** The empty state, with the feedback for the keyword searched. */
    private void showNotFound() {
        emptyErrorView.setShowActionText();
        emptyErrorView.setActionText(R.string.search_feedback);
        // Type "0" keeps the feedback click set below; only type "1" replaces the button's action
        // with retry.
        showEmptyErrorView(getString(R.string.search_not_found, keyword), "0");
        // The keyword is copied, so the feedback sends the word that found nothing even if a later
        // search changes keyword.
        String searched = keyword;
        emptyErrorView.getBtnAction().setOnClickListener(v -> mPresenter.submitFeedback(searched));
    }

    @Override
    public void onFeedbackSuccess() {
        // Only the button hides, so the not-found text stays on screen.
        emptyErrorView.getBtnAction().setVisibility(View.GONE);
    }

    @Override
    public void showEmptyErrorView(String title, String type) {
        ISearchView.super.showEmptyErrorView(title, type);
        // For type "1" the button becomes a retry. Its text and click replace any earlier action,
        // such as feedback.
        if ("1".equals(type)) {
            emptyErrorView.setActionText(R.string.empty_error_retry);
            emptyErrorView.getBtnAction().setOnClickListener(v -> retry());
        }
    }

    private void retry() {
        showLoadingDialog();
        // With results on screen the same search runs again; otherwise the presenter's onResume is
        // called with this screen.
        if (rvResult.getVisibility() == View.VISIBLE) {
            mPresenter.refreshBooks(keyword, searchType);
        } else {
            mPresenter.onResume(this);
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    /** The empty state of a search without results stays while its results show. */
    @Override
    public void hideEmptyErrorView() {
        // A visible result list with no rows counts as not found, so the empty state is shown
        // again instead of hidden.
        if (rvResult.getVisibility() == View.VISIBLE && resultAdapter.getItemCount() == 0) {
            showNotFound();
        } else {
            emptyErrorView.setVisibility(View.GONE);
        }
    }

    /** A failed request ends its loading state. */
    @Override
    public void showMessage(String message) {
        ISearchView.super.showMessage(message);
        // Tells loadMore that the page failed, whichever request failed.
        loadMore.onPageFailed();
        // An error view still showing its loading bar is hidden; one already showing an error or
        // empty state stays.
        if (emptyErrorView.pbLoading.getVisibility() == View.VISIBLE) {
            emptyErrorView.setVisibility(View.GONE);
        }
    }
}
