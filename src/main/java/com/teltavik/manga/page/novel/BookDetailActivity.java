/*
 * The book id is read from the intent in createPresenter, and initData then asks the presenter for
 * the details, tags, recommendations and batch-unlock button in one go. Each answer comes back
 * through a BookDetailView method that fills its own views. bookDetails also builds the catalogue
 * when the bean carries one. showOnBookshelf is the one place that keeps the onBookshelf flag and
 * the library label together. The read button starts the reader at readChapter, which prefers the
 * local history over the server's progress.
 */
package com.teltavik.manga.page.novel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landerel.lite.page.novel.mvp.BookDetailPresenter;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.novel.adapter.BookRecommendAdapter;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import java.util.List;

import app.ui.reader.novel.mvp.contract.BookDetailView;
import app.ui.reader.novel.mvp.contract.IBookDetailPresenter;
import app.novel.reader.base.db.ReadHistoryManager;
import app.util.ActivityJumper;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import app.util.ImageLoader;

/**
 * One book's detail screen, opened with the int extra "book_id": cover, name, author, tags,
 * intro, the library button, the catalogue and recommended books, all through
 * BookDetailPresenter. A book the server reports taken down opens NotFoundBookActivity instead.
 */
public class BookDetailActivity extends BaseMvpActivity<IBookDetailPresenter> implements BookDetailView {

    /**
     * Read from the "book_id" extra in createPresenter, and 0 when the extra is missing. Every
     * presenter call and both screens opened from here use it.
     */
    public int bookId;
    /**
     * Null until the presenter delivers the details, so readChapter checks it before use.
     */
    public BookDetailsBean bookDetails;
    /** The book's entries from book/detailList, with the reading progress. */
    public List<BookDetailsBean> detailList;
    /**
     * Decides whether a tap on the library button removes the book or adds it; only
     * showOnBookshelf changes it.
     */
    public boolean onBookshelf;

    private SimpleTitleView titleView;
    private EmptyErrorView emptyErrorView;
    private ImageView ivCover;
    private TextView tvBookName;
    private TextView tvAuthor;
    private TextView tvTags;
    private TextView tvChapterCount;
    private TextView tvIntro;
    private TextView tvLibrary;
    private TextView tvBatchUnlock;
    private LinearLayout llCatalogue;
    private TextView tvRecommendTitle;
    private BookRecommendAdapter recommendAdapter;

    public static void start(Context context, int bookId) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        ActivityJumper.start(context, BookDetailActivity.class, bundle);
    }

    @Override
    public IBookDetailPresenter createPresenter() {
        // The id is taken here, before the presenter is built; initData and the click handlers
        // read the field.
        bookId = getIntent().getIntExtra("book_id", 0);
        return new BookDetailPresenter(this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_book_detail);
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.title_view);
        emptyErrorView = findViewById(R.id.layout_empty_error);
        ivCover = findViewById(R.id.iv_cover);
        tvBookName = findViewById(R.id.tv_book_name);
        tvAuthor = findViewById(R.id.tv_author);
        tvTags = findViewById(R.id.tv_tags);
        tvChapterCount = findViewById(R.id.tv_chapter_count);
        tvIntro = findViewById(R.id.tv_intro);
        tvLibrary = findViewById(R.id.tv_library);
        tvBatchUnlock = findViewById(R.id.tv_batch_unlock);
        llCatalogue = findViewById(R.id.ll_catalogue);
        tvRecommendTitle = findViewById(R.id.tv_recommend_title);
        RecyclerView rvRecommend = findViewById(R.id.rv_recommend);
        // Horizontal, so the recommended books scroll sideways in one row.
        rvRecommend.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recommendAdapter = new BookRecommendAdapter();
        rvRecommend.setAdapter(recommendAdapter);
        tvLibrary.setOnClickListener(view -> onLibraryClick());
        // The chapter is worked out at tap time, so progress that arrived after the screen opened
        // still counts.
        findViewById(R.id.tv_read).setOnClickListener(view -> ReadBookActivity.start(this, bookId, readChapter()));
    }

    @Override
    public void initData() {
        // The presenter's loaders take the id as text, except loadBatchUnlockButton, which gets
        // the int.
        String id = String.valueOf(bookId);
        showLoadingDialog();
        mPresenter.loadBookDetails(id);
        // Category tags first, then the detail list and the catalogue.
        mPresenter.loadCategoryTags(id);
        mPresenter.loadRecommend(id);
        mPresenter.loadBatchUnlockButton(bookId);
    }

    /** The chapter the book was last read at on this device, else as the backend has it, else the first. */
    private int readChapter() {
        ReadHistoryBean history = ReadHistoryManager.getInstance().getReadHistory(bookId);
        // Local history wins over the server. Math.max keeps the chapter at least 1, so a saved
        // progress of 0 opens chapter 1.
        if (history != null) {
            return Math.max(1, history.getProgress());
        }
        // With no history and no details loaded yet, or with a server progress of 0 or less, the
        // reader opens at chapter 1.
        return bookDetails == null ? 1 : Math.max(1, bookDetails.getProgress());
    }

    private void onLibraryClick() {
        // The request follows the flag as last set by showOnBookshelf; the flag changes only when
        // the presenter reports back, not on the tap.
        if (onBookshelf) {
            mPresenter.removeFromBookshelf(String.valueOf(bookId));
        } else {
            mPresenter.addToBookshelf(String.valueOf(bookId));
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void onBookUnshelve() {
        // The taken-down screen gets the same "book_id" so it can load recommendations for it.
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        ActivityJumper.start(this, NotFoundBookActivity.class, bundle);
        // Finishing means Back from the taken-down screen does not return to this detail page.
        finish();
    }

    @Override
    public void bookDetails(BookDetailsBean bookDetails) {
        this.bookDetails = bookDetails;
        // The loading dialog shown in initData is closed on this answer.
        hideLoadingDialog();
        titleView.setTitle(bookDetails.getBookName());
        ImageLoader.load(this, ivCover, bookDetails.getCover());
        tvBookName.setText(bookDetails.getBookName());
        tvAuthor.setText(bookDetails.getAuthor());
        List<String> types = bookDetails.getTypes();
        String state = bookDetails.getStateName();
        // Joins the state and the types with " · ". State "Ongoing" with types Romance and Drama
        // gives "Ongoing · Romance · Drama"; with no types list, only the state shows.
        tvTags.setText(types == null ? state : state + " · " + TextUtils.join(" · ", types));
        tvIntro.setText(bookDetails.getIntro());
        showOnBookshelf(bookDetails.isOnBookshelf());
        // Catalogue rows come from the details bean when it has them; otherwise only a direct
        // bookCatalogData call fills the catalogue.
        if (bookDetails.getCatalogues() != null) {
            bookCatalogData(bookDetails.getBookId(), bookDetails.getCatalogues());
        }
    }

    @Override
    public void bookDetailData(List<BookDetailsBean> bookDetails) {
        // Kept for other code to read; nothing on this screen shows it.
        detailList = bookDetails;
    }

    @Override
    public void bookCatalogData(int bookId, List<CataloguesBean> catalogues) {
        // The count is the size of the list given, so an empty catalogue shows 0 chapters.
        tvChapterCount.setText(getString(R.string.book_detail_chapters, catalogues.size()));
        // Old rows are removed first, so a second call replaces the catalogue instead of adding to
        // it.
        llCatalogue.removeAllViews();
        for (CataloguesBean chapter : catalogues) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_book_catalogue, llCatalogue, false);
            item.setText(chapter.getName());
            llCatalogue.addView(item);
        }
    }

    @Override
    public void setRecommend(LastReadRecommend recommend) {
        // The title is hidden when the list is null or empty, so no heading shows above an empty
        // row.
        boolean any = recommend.getItems() != null && !recommend.getItems().isEmpty();
        tvRecommendTitle.setVisibility(any ? View.VISIBLE : View.GONE);
        recommendAdapter.setList(recommend.getItems());
    }

    @Override
    public void showBatchUnlockButton(BatchUnlockButton button) {
        // The button is shown only when isShowOff is true; the discount text is set either way.
        tvBatchUnlock.setVisibility(button.isShowOff() ? View.VISIBLE : View.GONE);
        tvBatchUnlock.setText(getString(R.string.book_detail_batch_unlock, button.getDiscount()));
    }

    @Override
    public void onBookShelfChanged(boolean added, AddBookshelf addBookshelf) {
        // The new state comes from the presenter's reply.
        showOnBookshelf(added);
    }

    private void showOnBookshelf(boolean onBookshelf) {
        this.onBookshelf = onBookshelf;
        // Keeps the flag and the label in step: a book on the shelf shows the remove text,
        // otherwise the add text.
        tvLibrary.setText(onBookshelf ? R.string.book_detail_remove : R.string.book_detail_add);
    }
}
