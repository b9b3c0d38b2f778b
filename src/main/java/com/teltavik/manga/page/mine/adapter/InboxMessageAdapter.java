/*
 * Keeps the messages in a list and the picked ids in a set, both public so the screen can read the
 * selection. setMessages replaces or appends, setEditing switches mode and always empties the
 * selection, and remove drops messages and their ids from both. Rows are bound through a view
 * binding. The click handler reads the editing flag at click time to choose between opening and
 * toggling.
 */
package com.teltavik.manga.page.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import app.databinding.layout.LayoutInboxEventItemBinding;

/**
 * The messages of one inbox list. A tap opens a message; in edit mode it picks the message for
 * deletion instead.
 */
public class InboxMessageAdapter extends RecyclerView.Adapter<InboxMessageAdapter.Holder> {

    public final List<MessageBean> messages = new ArrayList<>();
    /**
     * The selection holds message ids, not positions, so it stays right when rows are added or
     * removed.
     */
    public final Set<Integer> selectedIds = new HashSet<>();
    public boolean editing;
    private final Consumer<MessageBean> onOpen;

    public InboxMessageAdapter(Consumer<MessageBean> onOpen) {
        this.onOpen = onOpen;
    }

    public void setMessages(List<MessageBean> list, boolean append) {
        if (!append) {
            messages.clear();
        }
        messages.addAll(list);
        notifyDataSetChanged();
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void remove(List<Integer> ids) {
        // Uses contains on the id list, which scans the list once for each message.
        messages.removeIf(message -> ids.contains(message.getId()));
        // Removed ids also leave the selection, so a message that is gone cannot stay picked.
        selectedIds.removeAll(ids);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInboxEventItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MessageBean message = messages.get(position);
        LayoutInboxEventItemBinding binding = holder.binding;
        binding.tvTitle.setText(message.getTitle());
        binding.tvContent.setText(message.getContent());
        // notifyTime is read as epoch milliseconds and shown as minutes.
        binding.tvTime.setText(TimeUtils.millis2String(message.getNotifyTime(), "yyyy-MM-dd HH:mm"));
        // The unread dot follows the read flag that was set locally on the bean.
        binding.vUnread.setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
        binding.ivCheck.setVisibility(editing ? View.VISIBLE : View.GONE);
        // The check icon is set even while it is hidden, so it is already right when edit mode
        // begins.
        binding.ivCheck.setImageResource(selectedIds.contains(message.getId()) ? R.drawable.ic_lib_check_on : R.drawable.ic_list_check_off);
        holder.itemView.setOnClickListener(v -> {
            if (!editing) {
                onOpen.accept(message);
            } else if (!selectedIds.remove(message.getId())) {
                selectedIds.add(message.getId());
            }
            // Uses the holder's current position, since the bound position can be stale after
            // other rows change.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final LayoutInboxEventItemBinding binding;

        Holder(LayoutInboxEventItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
