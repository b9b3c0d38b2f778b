/*
 * Lists one column's books in a single-layout quick adapter. setBooks replaces the whole list and
 * appendBooks adds a further page at its end. setOnBookClickListener turns the library's item
 * click into a callback with the position and the book at it. convert fills one row from the item
 * and shows the read count only when allowed.
 */
package app.main.core.page.discover.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.ColumnBookInfo;

import java.util.List;

import app.util.ImageLoader;

/**
 * The books of one column's list (DiscoverListActivity): cover, name and intro, and how often
 * each was read when the list shows read counts.
 */
public class BookListAdapter extends BaseQuickAdapter<ColumnBookInfo.ColumnBookItem, BaseViewHolder> {

    /** Called with the tapped book and its position. */
    public interface OnBookClickListener {
        void onBookClick(int position, ColumnBookInfo.ColumnBookItem book);
    }

    /**
     * Fixed at construction; when false, every row hides its read count.
     */
    private final boolean showScan;

    public BookListAdapter(boolean showScan) {
        super(R.layout.item_book_list);
        this.showScan = showScan;
    }

    /** The first page; hasMore is the presenter's, and the refresh layout's footer follows it. */
    public void setBooks(List<ColumnBookInfo.ColumnBookItem> books, boolean hasMore) {
        setList(books);
    }

    public void appendBooks(List<ColumnBookInfo.ColumnBookItem> books, boolean hasMore) {
        addData(books);
    }

    public void setOnBookClickListener(OnBookClickListener listener) {
        // The item is looked up at tap time from the position, so it reflects the current list. A
        // later call replaces this listener.
        setOnItemClickListener((adapter, view, position) -> listener.onBookClick(position, getItem(position)));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ColumnBookInfo.ColumnBookItem item) {
        holder.setText(R.id.tv_book_name, item.getBookName());
        holder.setText(R.id.tv_book_intro, item.getIntro());
        // The text is set even when the view is then hidden, so a recycled row never keeps another
        // book's count.
        holder.setText(R.id.tv_book_read_count, item.getNowReadCount());
        // Hidden when showScan is false or the count is null or empty; shown only for showScan
        // true with a non-empty count.
        holder.setGone(R.id.tv_book_read_count, !showScan || TextUtils.isEmpty(item.getNowReadCount()));
        ImageLoader.load(getContext(), holder.getView(R.id.iv_cover), item.getCover());
    }
}
