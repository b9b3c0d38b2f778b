/*
 * The screen gets its book as a Serializable "book_detail" extra and finishes at once when it is
 * missing. initData fills the name and the finish tip, shows the add button only for a book not
 * yet in the library, and asks ReadLastPresenter for recommendations. The presenter answers
 * through addBookshelfSuccess, which hides the button and broadcasts the change on EventBus. It
 * also answers through loadLastReadRecommendSuccess, which refills the list the inner adapter
 * reads from.
 */
package com.teltavik.manga.page.novel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.page.library.event.AddToLibraryEvent;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;
import com.teltavik.manga.page.novel.mvp.ReadLastPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.databinding.layout.ActivityReadLastBinding;
import app.util.ActivityJumper;
import app.util.ImageLoader;
import common.ui.mvp.page.novel.contract.IReadLastView;

/**
 * Opened when the reader reaches the bottom of a book's last chapter: adds the book to the library
 * and shows the books recommended after it (a tap opens one's detail page).
 */
public class ReadLastActivity extends BaseMvpActivity<ReadLastPresenter> implements IReadLastView {
    /**
     * The key used by start and read back in createPresenter; both must match.
     */
    private static final String EXTRA_BOOK_DETAIL = "book_detail";

    private ActivityReadLastBinding binding;
    private BookDetailsBean bookDetail;
    private final List<BookRecommendBean> recommends = new ArrayList<>();

    public static void start(Context context, BookDetailsBean bookDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_BOOK_DETAIL, bookDetail);
        ActivityJumper.startActivityWithBundle(context, ReadLastActivity.class, bundle);
    }

    @Override
    public void initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_read_last);
    }

    @Override
    public ReadLastPresenter createPresenter() {
        // The bean is taken from the intent here, and initData reads it from the field; a missing
        // extra leaves it null.
        bookDetail = (BookDetailsBean) getIntent().getSerializableExtra(EXTRA_BOOK_DETAIL);
        return new ReadLastPresenter(this);
    }

    @Override
    public void initData() {
        binding.backButton.setOnClickListener(v -> finish());
        // Without a book there is nothing to show, so the screen closes at once.
        if (bookDetail == null) {
            finish();
            return;
        }
        binding.bookNameText.setText(bookDetail.getBookName());
        // The tip text is the read_last_tip string with the book's state name filled in.
        binding.finishTipText.setText(getString(R.string.read_last_tip, bookDetail.getStateName()));
        binding.addLibraryButton.setVisibility(bookDetail.isOnBookshelf() ? View.GONE : View.VISIBLE);
        // The button sends the book id to the presenter; the screen updates only once
        // addBookshelfSuccess arrives.
        binding.addLibraryButton.setOnClickListener(v -> mPresenter.addBookshelf(bookDetail.getBookId()));
        // Three recommended books per row.
        binding.recommendList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recommendList.setAdapter(new RecommendAdapter());
        mPresenter.loadLastReadRecommend(bookDetail.getBookId());
    }

    @Override
    public void addBookshelfSuccess(AddBookshelf addBookshelf) {
        // Marks this screen's bean as in the library, so its state matches the hidden button.
        bookDetail.setOnBookshelf(true);
        binding.addLibraryButton.setVisibility(View.GONE);
        showMessage(R.string.read_last_added);
        // Tells EventBus subscribers that the book was added, with its id and true.
        EventBus.getDefault().post(new AddToLibraryEvent(bookDetail.getBookId(), true));
    }

    @Override
    public void loadLastReadRecommendSuccess(List<BookRecommendBean> items) {
        // Cleared first so each reply replaces the list; a null reply leaves it empty.
        recommends.clear();
        if (items != null) {
            recommends.addAll(items);
        }
        // The adapter reads recommends directly, so this full refresh is what makes the new list
        // show.
        binding.recommendList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Reads the activity's recommends list and holds no data of its own.
     */
    private class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_last_book, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BookRecommendBean book = recommends.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(book.getBookName());
            // ic_book_cover_default is passed along with the cover.
            ImageLoader.load(ReadLastActivity.this, holder.itemView.findViewById(R.id.iv_cover), book.getCover(),
                    R.drawable.ic_book_cover_default);
            // Opens the tapped book's detail page.
            holder.itemView.setOnClickListener(v -> BookDetailActivity.start(ReadLastActivity.this, book.getBookId()));
        }

        @Override
        public int getItemCount() {
            return recommends.size();
        }
    }
}
