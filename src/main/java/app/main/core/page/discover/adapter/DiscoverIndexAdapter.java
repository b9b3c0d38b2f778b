/*
 * Renders a discover tab page as rows, one per column, each with a title and a nested horizontal
 * list of books. Every row view gets a data binding when its holder is created, and convert reads
 * that binding back. It then sets the title and the row click and feeds the nested BookAdapter,
 * which it creates for a row view once and reuses after recycling. A row click opens the column's
 * full list with a Bundle built from the column's name and codes; a book tap opens that book's
 * detail screen.
 */
package app.main.core.page.discover.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.ColumnBookInfo;
import com.teltavik.manga.page.discover.DiscoverListActivity;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;
import com.teltavik.manga.page.novel.BookDetailActivity;

import java.util.List;

import app.databinding.layout.ItemDiscoverIndexBinding;
import app.util.ActivityJumper;
import app.util.ImageLoader;

/**
 * The rows of a discover tab page: one row per column, its name over a horizontal list of its
 * books. The books arrive later through ColumnDetails, and the row is then notified again.
 */
public class DiscoverIndexAdapter extends BaseQuickAdapter<DiscoverColumnBean.Column, BaseViewHolder> {

    public DiscoverIndexAdapter() {
        // Every row uses the same layout, item_discover_index.
        super(R.layout.item_discover_index);
    }

    /**
     * setList copies the columns, so the presenter may change its own list afterwards.
     */
    public void setColumns(List<DiscoverColumnBean.Column> columns) {
        setList(columns);
    }

    /**
     * Only the column rows are bound; the banner header is a plain view.
     */
    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        // Creates the binding once per row view; convert later gets it back through
        // holder.getBinding.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DiscoverColumnBean.Column column) {
        ItemDiscoverIndexBinding binding = holder.getBinding();
        DiscoverColumnBean.ColumnDetails details = column.getColumnDetails();
        // Returns early while the column has no details yet, or if the view has no binding; the
        // row is filled on a later convert once details exist.
        if (binding == null || details == null) {
            return;
        }
        // moreView holds tv_title (see ItemDiscoverIndexBinding).
        binding.moreView.setText(details.getName());
        // The title bar holds "More", which lists the whole column.
        binding.rootLayout.setOnClickListener(view -> openColumn(column, details));
        RecyclerView recyclerView = binding.recyclerView;
        BookAdapter bookAdapter;
        // A recycled row view already carries its BookAdapter, so the horizontal layout manager
        // and adapter are set only the first time; later binds just swap the data.
        if (recyclerView.getAdapter() instanceof BookAdapter) {
            bookAdapter = (BookAdapter) recyclerView.getAdapter();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            bookAdapter = new BookAdapter();
            recyclerView.setAdapter(bookAdapter);
        }
        // setList replaces the nested list wholesale with this column's books, so a reused row
        // drops the previous column's entries.
        bookAdapter.setList(details.getBookInfoItems());
    }

    private void openColumn(DiscoverColumnBean.Column column, DiscoverColumnBean.ColumnDetails details) {
        // Values are keyed by plain strings; DiscoverListActivity receives exactly these four
        // entries, with is_show_scan always true from this path.
        Bundle bundle = new Bundle();
        bundle.putString("title", details.getName());
        bundle.putBoolean("is_show_scan", true);
        bundle.putInt("home_page_code", column.getHomepageCode());
        bundle.putInt("column_place_code", column.getPlaceCode());
        ActivityJumper.start(getContext(), DiscoverListActivity.class, bundle);
    }

    /**
     * The books of one column: cover and name; a tap opens the book.
     */
    public static class BookAdapter extends BaseQuickAdapter<ColumnBookInfo.ColumnBookItem, BaseViewHolder> {

        public BookAdapter() {
            super(R.layout.item_discover_book);
            // Registered once per nested adapter; the position is resolved to a book only when the
            // tap happens.
            setOnItemClickListener((adapter, view, position) ->
                    BookDetailActivity.start(getContext(), (int) getItem(position).getBookId()));
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ColumnBookInfo.ColumnBookItem item) {
            // Each book shows only name and cover; the cover goes through ImageLoader with this
            // adapter's context.
            holder.setText(R.id.tv_book_name, item.getBookName());
            ImageLoader.load(getContext(), holder.getView(R.id.iv_cover), item.getCover());
        }
    }
}
