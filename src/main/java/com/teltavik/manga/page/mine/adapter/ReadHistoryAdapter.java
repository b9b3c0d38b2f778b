/*
 * Keeps the books in a list and the picked ids in a set, both public for the screen. setBooks
 * replaces or appends, setEditing switches mode and empties the selection, and remove drops books
 * by id. Each row carries two actions passed in by the screen, open and delete. The row's click
 * reads the editing flag at click time to choose between opening and toggling.
 */
package com.teltavik.manga.page.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import app.util.ImageLoader;

/**
 * The books of the reading history. A tap opens a book, its delete action removes it; in edit
 * mode a tap picks the book instead.
 */
public class ReadHistoryAdapter extends RecyclerView.Adapter<ReadHistoryAdapter.Holder> {

    public final List<ReadHistoryBean> books = new ArrayList<>();
    /**
     * The selection holds book ids, which is what the batch delete sends.
     */
    public final HashSet<Integer> selectedIds = new HashSet<>();
    public boolean editing;
    private final Consumer<ReadHistoryBean> onOpen;
    private final Consumer<ReadHistoryBean> onDelete;

    public ReadHistoryAdapter(Consumer<ReadHistoryBean> onOpen, Consumer<ReadHistoryBean> onDelete) {
        this.onOpen = onOpen;
        this.onDelete = onDelete;
    }

    public void setBooks(List<ReadHistoryBean> list, boolean append) {
        if (!append) {
            books.clear();
        }
        books.addAll(list);
        notifyDataSetChanged();
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Entering or leaving edit mode always starts with nothing picked.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void remove(Collection<Integer> ids) {
        // The selection is left as it is; single delete is offered only outside edit mode, where
        // the selection is always empty.
        books.removeIf(book -> ids.contains(book.getBookId()));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ReadHistoryBean book = books.get(position);
        holder.tvName.setText(book.getBookName());
        // Shows the book's progress through a formatted string resource.
        holder.tvProgress.setText(holder.itemView.getContext().getString(R.string.history_progress, book.getProgress()));
        ImageLoader.load(holder.itemView.getContext(), holder.ivCover, book.getCover(), R.drawable.ic_book_cover_default);
        holder.ivCheck.setVisibility(editing ? View.VISIBLE : View.GONE);
        holder.ivCheck.setImageResource(selectedIds.contains(book.getBookId()) ? R.drawable.ic_lib_check_on : R.drawable.ic_list_check_off);
        // The per-row delete hides in edit mode, so there a tap only picks.
        holder.tvDelete.setVisibility(editing ? View.GONE : View.VISIBLE);
        holder.tvDelete.setOnClickListener(v -> onDelete.accept(book));
        holder.itemView.setOnClickListener(v -> {
            if (!editing) {
                onOpen.accept(book);
            } else if (!selectedIds.remove(book.getBookId())) {
                selectedIds.add(book.getBookId());
            }
            // Redraws just this row at its current position, so the check icon follows the tap.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivCheck;
        final ImageView ivCover;
        final TextView tvName;
        final TextView tvProgress;
        final TextView tvDelete;

        Holder(View view) {
            super(view);
            ivCheck = view.findViewById(R.id.iv_check);
            ivCover = view.findViewById(R.id.iv_cover);
            tvName = view.findViewById(R.id.tv_name);
            tvProgress = view.findViewById(R.id.tv_progress);
            tvDelete = view.findViewById(R.id.tv_delete);
        }
    }
}
