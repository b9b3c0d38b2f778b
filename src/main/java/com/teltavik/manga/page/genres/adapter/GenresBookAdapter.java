/*
 * Binds each DiscoverItemBean to item_genres_book, setting the name and loading the cover with a
 * default drawable.
 */
package com.teltavik.manga.page.genres.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.novel.BookDetailActivity;

import app.util.ImageLoader;

/**
 * The books of one genre page; a tap opens the book.
 */
public class GenresBookAdapter extends BaseQuickAdapter<DiscoverItemBean, BaseViewHolder> {

    public GenresBookAdapter() {
        super(R.layout.item_genres_book);
        // getItem(position) is read at tap time, so the tap opens the book shown at that moment,
        // even after setList or addData.
        setOnItemClickListener((adapter, view, position) -> BookDetailActivity.start(getContext(), getItem(position).getBookId()));
    }

    @Override
    protected void convert(BaseViewHolder holder, DiscoverItemBean item) {
        holder.setText(R.id.tv_name, item.getBookName());
        ImageLoader.load(getContext(), holder.getView(R.id.iv_cover), item.getCover(), R.drawable.ic_book_cover_default);
    }
}
