/*
 * Shows the history as pages from the presenter: refresh replaces the list, loadMore appends, and
 * after each page the scroll listener is told whether more remain. Deleting one book, the selected
 * books or everything runs through the presenter. The list is trimmed only in the success
 * callbacks, which then show or hide the empty view by the row count. setEditing keeps edit mode
 * in step across the adapter, the edit label and the delete-selected button.
 */
package com.teltavik.manga.page.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landerel.lite.page.mine.mvp.ReadHistoryPresenter;
import com.teltavik.manga.R;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.mine.adapter.ReadHistoryAdapter;
import com.teltavik.manga.page.novel.BookDetailActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.util.LoadMoreScrollListener;
import common.ui.mvp.page.mine.contract.IReadHistoryView;

/**
 * The books read, the last read first, 20 a page from bookshelf/read/history; opened by the
 * library's history icon. A book opens its detail; one, the picked ones or all can be deleted.
 */
public class ReadHistoryActivity extends BaseMvpActivity<ReadHistoryPresenter> implements IReadHistoryView {

    public EmptyErrorView emptyErrorView;
    public TextView tvEdit;
    public View tvDeleteSelected;
    /** The next 20, asked for when the last book shows. */
    public final LoadMoreScrollListener loadMore = new LoadMoreScrollListener(() -> mPresenter.loadMore());
    /**
     * A tap opens the book's detail page; the row's delete action asks the presenter to delete
     * that book's id.
     */
    public final ReadHistoryAdapter adapter = new ReadHistoryAdapter(book -> BookDetailActivity.start(this, book.getBookId()), book -> mPresenter.deleteHistory(book.getBookId()));

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_read_history);
    }

    @Override
    public ReadHistoryPresenter createPresenter() {
        return new ReadHistoryPresenter(this);
    }

    @Override
    public void initView() {
        emptyErrorView = findViewById(R.id.layout_empty_error);
        tvEdit = findViewById(R.id.tv_edit);
        tvDeleteSelected = findViewById(R.id.tv_delete_selected);
        RecyclerView list = findViewById(R.id.rv_history);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(loadMore);
        // The adapter's editing flag is the one state the toggle reads, so the label and the
        // button follow it.
        tvEdit.setOnClickListener(v -> setEditing(!adapter.editing));
        findViewById(R.id.tv_clear).setOnClickListener(v -> mPresenter.clearHistory());
        // Passes a copy, so taps made while the request is running do not change the set the
        // presenter received.
        tvDeleteSelected.setOnClickListener(v -> mPresenter.batchDeleteHistory(new HashSet<>(adapter.selectedIds)));
        // The first page loads with the loading dialog showing.
        showLoadingDialog();
        mPresenter.refresh();
    }

    private void setEditing(boolean editing) {
        adapter.setEditing(editing);
        tvEdit.setText(editing ? R.string.done : R.string.edit);
        tvDeleteSelected.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefreshSuccess(List<ReadHistoryBean> books, boolean hasMore) {
        // The scroll listener learns whether another page exists before the rows change.
        loadMore.onPage(hasMore);
        adapter.setBooks(books, false);
        showEmptyIfNone();
    }

    @Override
    public void onLoadMoreSuccess(List<ReadHistoryBean> books, boolean hasMore) {
        loadMore.onPage(hasMore);
        adapter.setBooks(books, true);
    }

    @Override
    public void onDelReadHistorySuccess(int id) {
        // A single id is wrapped in a set so that it uses the same remove path as the batch
        // delete.
        adapter.remove(Collections.singleton(id));
        showEmptyIfNone();
    }

    @Override
    public void onBatchDelReadHistorySuccess() {
        // The rows are removed before setEditing(false), because that call empties selectedIds and
        // nothing would be removed afterwards.
        adapter.remove(adapter.selectedIds);
        setEditing(false);
        showEmptyIfNone();
    }

    @Override
    public void onClearReadHistorySuccess() {
        // Clearing empties the local list without waiting for another refresh.
        adapter.setBooks(Collections.emptyList(), false);
        setEditing(false);
        showEmptyIfNone();
    }

    private void showEmptyIfNone() {
        // Decides by the rows left, so removing the last book shows the empty message.
        if (adapter.getItemCount() == 0) {
            showEmptyErrorView(getString(R.string.history_empty), "0");
        } else {
            hideEmptyErrorView();
        }
    }

    @Override
    public void showEmptyErrorView(String title, String type) {
        IReadHistoryView.super.showEmptyErrorView(title, type);
        // Also reports a failed page to the scroll listener, and this runs too when the list is
        // merely empty.
        loadMore.onPageFailed();
        // The retry starts again from the first page, with the loading dialog showing.
        emptyErrorView.getBtnAction().setOnClickListener(v -> {
            showLoadingDialog();
            mPresenter.refresh();
        });
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }
}
