/*
 * Binds each recommended book's name and cover into item_discover_book rows. The click listener
 * set in the constructor opens BookDetailActivity for the tapped book.
 */
package com.teltavik.manga.page.novel.adapter;


import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;

import app.util.ImageLoader;

/**
 * A row of recommended books (book detail, taken-down book): cover and name; a tap opens the book.
 */
public class BookRecommendAdapter extends BaseQuickAdapter<BookRecommendBean, BaseViewHolder> {

    public BookRecommendAdapter() {
        super(R.layout.item_discover_book);
        // The book is looked up by position at tap time, so it follows the adapter's current list.
        setOnItemClickListener((adapter, view, position) -> BookDetailActivity.start(getContext(), getItem(position).getBookId()));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BookRecommendBean item) {
        holder.setText(R.id.tv_book_name, item.getBookName());
        ImageLoader.load(getContext(), holder.getView(R.id.iv_cover), item.getCover());
    }
}
