/*
 * BaseQuickAdapter that binds each guessed item into item_book_list: convert sets the name and
 * intro text and loads the cover.
 */
package feature.library.adapter;


import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.library.bean.GuessData;

import java.util.List;

import app.util.ImageLoader;

/**
 * The library's guessed books (PreferenceBookFragment): cover, name and intro.
 */
public class GuessAdapter extends BaseQuickAdapter<GuessData.ItemsBean, BaseViewHolder> {

    public GuessAdapter(List<GuessData.ItemsBean> data) {
        super(R.layout.item_book_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GuessData.ItemsBean item) {
        holder.setText(R.id.tv_book_name, item.getBookName());
        holder.setText(R.id.tv_book_intro, item.getIntro());
        // The three-argument load passes no placeholder drawable, unlike the load with a default
        // cover.
        ImageLoader.load(getContext(), holder.getView(R.id.iv_cover), item.getCover());
    }
}
