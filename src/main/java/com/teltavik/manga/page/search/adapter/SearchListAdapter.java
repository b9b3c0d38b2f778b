/*
 * Binds a list of any item type to item_search_book rows. The row's text and optional cover come
 * from functions passed to the constructor, so one adapter class serves several lists. setItems
 * replaces the list and append adds to it, and both end in a full redraw. onBindViewHolder then
 * takes the item at the row's position and passes it to the consumer when the row is tapped.
 */
package com.teltavik.manga.page.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import app.util.ImageLoader;

/**
 * One row per item of a search list (hot books, hot words, categories, hints, results): its
 * text, its cover when it has one, and a tap.
 */
public class SearchListAdapter<T> extends RecyclerView.Adapter<SearchListAdapter.Holder> {

    /**
     * Public and mutable: a change made straight to this list skips notifyDataSetChanged, so it
     * only shows after the next setItems or append.
     */
    public final List<T> items = new ArrayList<>();
    private final Function<T, String> text;
    /** Null for rows without a cover. */
    private final Function<T, String> cover;
    private final Consumer<T> onClick;

    public SearchListAdapter(Function<T, String> text, Function<T, String> cover, Consumer<T> onClick) {
        this.text = text;
        this.cover = cover;
        this.onClick = onClick;
    }

    public void setItems(List<T> list) {
        items.clear();
        // Clearing first means a null list leaves the adapter empty, and the adapter still
        // refreshes.
        append(list);
    }

    public void append(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        // Runs even when list is null, and always redraws every row rather than inserting a range.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = items.get(position);
        holder.tvName.setText(text.apply(item));
        // Visibility is set both ways on every bind, because a recycled holder keeps whatever the
        // previous row left.
        holder.ivCover.setVisibility(cover == null ? View.GONE : View.VISIBLE);
        if (cover != null) {
            ImageLoader.load(holder.itemView.getContext(), holder.ivCover, cover.apply(item), R.drawable.ic_book_cover_default);
        }
        // The lambda captures this bind's item, so a recycled row reports the item it shows now,
        // not the one it held before.
        holder.itemView.setOnClickListener(v -> onClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvName;

        Holder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.iv_cover);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
