/*
 * setInfo pushes the book, the theme and the chapter list into the inner adapter and scrolls to
 * the current chapter; the adapter reads those fields on every bind. Clicks go to the
 * CatalogViewAction, which is looked up at click time, so taps do nothing once onDestroyView has
 * cleared it.
 */
package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's catalogue drawer: the book's name with a link to its detail page, then every
 * chapter, the one being read marked and the paid ones still locked shown with a lock.
 */
public class DrawerLayoutCatalogView extends LinearLayout {

    public interface CatalogViewAction {
        void onItemClick(CataloguesBean cataloguesBean);

        void onDetailClick();
    }

    private final TextView tvBookName;
    private final TextView tvChapterCount;
    private final RecyclerView rvCatalogue;
    private final CatalogAdapter adapter = new CatalogAdapter();
    /**
     * Nullable; while it is null, clicks are ignored.
     */
    private CatalogViewAction catalogViewAction;

    public DrawerLayoutCatalogView(Context context) {
        this(context, null);
    }

    public DrawerLayoutCatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_catalog_drawer, this, true);
        tvBookName = findViewById(R.id.tv_book_name);
        tvChapterCount = findViewById(R.id.tv_chapter_count);
        rvCatalogue = findViewById(R.id.rv_catalogue);
        rvCatalogue.setLayoutManager(new LinearLayoutManager(context));
        rvCatalogue.setAdapter(adapter);
        findViewById(R.id.tv_book_detail).setOnClickListener(v -> {
            if (catalogViewAction != null) catalogViewAction.onDetailClick();
        });
    }

    public void setCatalogViewAction(CatalogViewAction catalogViewAction) {
        this.catalogViewAction = catalogViewAction;
    }

    /**
     * bookDetail must not be null. Call this again to change the theme or the chapter: the colours
     * and marks are recomputed and every row is rebound.
     */
    public void setInfo(boolean night, BookDetailsBean bookDetail, List<CataloguesBean> catalogues, int currentChapter) {
        Context context = getContext();
        setBackgroundResource(night ? R.color.catalog_bg_night : R.color.catalog_bg);
        // Set before the name is coloured and before the rows bind, since both read it.
        adapter.textColor = ContextCompat.getColor(context, night ? R.color.reader_dialog_text_night : R.color.reader_dialog_text);
        tvBookName.setTextColor(adapter.textColor);
        tvBookName.setText(bookDetail.getBookName());
        // The given list is kept, not copied. A null list becomes an empty one, so the count shows
        // 0 and no scroll happens.
        adapter.items = catalogues == null ? new ArrayList<>() : catalogues;
        adapter.currentChapter = currentChapter;
        adapter.notifyDataSetChanged();
        tvChapterCount.setText(context.getString(R.string.catalog_chapter_count, adapter.items.size()));
        // Puts the first row whose chapter equals currentChapter at the top. For example, with
        // chapters 1 to 50 and currentChapter 12, row 11 scrolls into first place. With no match,
        // the list keeps its position.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).getChapter() == currentChapter) {
                ((LinearLayoutManager) rvCatalogue.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    public void onDestroyView() {
        catalogViewAction = null;
        // Detaches the adapter, so the list shows no rows from here on.
        rvCatalogue.setAdapter(null);
    }

    /**
     * Holds only what setInfo assigns; items starts empty, so the list is blank until setInfo
     * runs.
     */
    private class CatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<CataloguesBean> items = new ArrayList<>();
        int currentChapter;
        int textColor;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is enough; the views are
            // looked up again on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CataloguesBean item = items.get(position);
            TextView tvName = holder.itemView.findViewById(R.id.tv_chapter_name);
            ImageView ivLock = holder.itemView.findViewById(R.id.iv_lock);
            tvName.setText(item.getName());
            // The current chapter's row takes the accent colour; the others take the day or night
            // text colour.
            tvName.setTextColor(item.getChapter() == currentChapter
                    ? ContextCompat.getColor(holder.itemView.getContext(), R.color.reader_accent) : textColor);
            ivLock.setVisibility(item.isFree() ? View.GONE : View.VISIBLE);
            // Captures this bind's item, so a recycled row always reports the chapter it now
            // shows.
            holder.itemView.setOnClickListener(v -> {
                if (catalogViewAction != null) catalogViewAction.onItemClick(item);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
