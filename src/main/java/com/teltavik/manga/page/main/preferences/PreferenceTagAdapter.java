/*
 * Shows tags and keeps the ids of the checked ones in one list: toggleCheck flips a tag's id in
 * that list and redraws its row, and convert colours each row by membership in it.
 */
package com.teltavik.manga.page.main.preferences;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The reading-preference tags, each checked or not; a checked tag is highlighted. Used by the
 * new-user dialog and, as ReadingPreferenceAdapter, by the reading-preference screen.
 */
public class PreferenceTagAdapter extends BaseQuickAdapter<PreferenceTagsModel, BaseViewHolder> {
    /**
     * Final and handed out directly by checkedTagIds and to the listener, so callers see and can
     * change the same list the rows are drawn from.
     */
    private final List<Integer> checkedIds = new ArrayList<>();

    public PreferenceTagAdapter() {
        super(R.layout.item_preference_tag);
    }

    /** The ids of the checked tags; the callers add the saved ones before the list is set. */
    public List<Integer> checkedTagIds() {
        return checkedIds;
    }

    /** Checks or unchecks the tag at this position, then hands the checked ids on. */
    public void toggleCheck(int position, OnCheckedListener listener) {
        // Held as Integer so checkedIds.remove takes the remove(Object) overload; an int here
        // would select remove(int) and drop by index.
        Integer id = getItem(position).getId();
        // remove returns false for an unchecked tag, so its id is appended; the list keeps check
        // order, e.g. checking 5 then 2 gives [5, 2].
        if (!checkedIds.remove(id)) {
            checkedIds.add(id);
        }
        notifyItemChanged(position);
        // The listener must not be null; it runs after the redraw request and receives the live
        // list, not a copy.
        listener.onChecked(checkedIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, PreferenceTagsModel item) {
        // Checked rows get white text on one fixed background, unchecked rows another fixed pair,
        // and itemView's selected state is set to match.
        boolean checked = checkedIds.contains(item.getId());
        holder.setText(R.id.tv_tag, item.getName())
                .setTextColor(R.id.tv_tag, checked ? Color.WHITE : 0xFF424242)
                .setBackgroundColor(R.id.tv_tag, checked ? 0xFFE91E63 : 0xFFEEEEEE);
        holder.itemView.setSelected(checked);
    }

    public interface OnCheckedListener {
        void onChecked(Collection<Integer> checkedIds);
    }
}
