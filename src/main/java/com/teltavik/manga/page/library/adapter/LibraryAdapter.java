/*
 * Binds each shelf book's name and cover into item_library_book and draws its check mark from
 * editing and selectedIds; each method that changes that state then asks for a redraw, so convert
 * picks up the new state.
 */
package com.teltavik.manga.page.library.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.library.bean.LibraryData;

import java.util.HashSet;

import app.util.ImageLoader;

/**
 * The shelf books of LibraryData. In edit mode every book shows a check mark, and selectedIds
 * holds the libraryIds of the books picked for removal.
 */
public class LibraryAdapter extends BaseQuickAdapter<LibraryData.ItemsBean, BaseViewHolder> {

    public boolean editing;
    public HashSet<Integer> selectedIds = new HashSet<>();

    public LibraryAdapter() {
        super(R.layout.item_library_book);
    }

    @Override
    protected void convert(BaseViewHolder holder, LibraryData.ItemsBean item) {
        holder.setText(R.id.tv_name, item.getBookName());
        ImageLoader.load(getContext(), holder.getView(R.id.iv_cover), item.getCover(), R.drawable.ic_book_cover_default);
        // The check mark is hidden unless editing, and its image follows whether the book's
        // libraryId is in selectedIds, so a mark stays with the book rather than with a row
        // position.
        holder.setGone(R.id.iv_check, !editing);
        holder.setImageResource(R.id.iv_check, selectedIds.contains(item.getLibraryId())
                ? R.drawable.ic_lib_check_on : R.drawable.ic_lib_check_off);
    }

    /**
     * Entering or leaving edit mode starts with nothing picked.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void toggleSelected(int position) {
        int libraryId = getItem(position).getLibraryId();
        // remove returns false when the id was absent, so an unpicked id is added and a picked one
        // dropped: id 7 absent becomes picked, and a second tap unpicks it.
        if (!selectedIds.remove(libraryId)) {
            selectedIds.add(libraryId);
        }
        notifyItemChanged(position);
    }

    public void selectAll() {
        // Only adds, never removes, so books already picked stay picked; the set keeps an id from
        // appearing twice.
        for (LibraryData.ItemsBean item : getData()) {
            selectedIds.add(item.getLibraryId());
        }
        notifyDataSetChanged();
    }
}
