/*
 * setData replaces the page list and the book, and each page's type picks its view. An UNLOCK page
 * gets a ChapterUnlockView inset by the reader margins inside a full-size frame; any other page
 * gets a PageTextView. The unlock view is bound with the book's rewarded-ad count against
 * AD_UNLOCK_LIMIT, plus the pass card, the bonus-unlock flag and the unlock listener. setPassCard
 * and setBonusUnlock refresh every page, so paywalls already shown pick up the change. ReaderStyle
 * supplies margins, text top and paints to both kinds of page.
 */
package com.teltavik.manga.page.novel.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.landerel.lite.model.TextLine;
import com.landerel.lite.model.TextPageType;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.reader.ReaderStyle;
import com.teltavik.manga.page.novel.setting.ReadPrefs;
import com.teltavik.manga.page.novel.widget.ChapterUnlockView;

import java.util.ArrayList;
import java.util.List;

import app.novel.reader.page.novel.cache.ChapterInfo;

/**
 * The reader's pages, one item a page as tall and wide as the page view: a text page draws its
 * laid-out lines, a locked chapter's page is its paywall (ChapterUnlockView).
 */
public class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Rewarded-video unlocks a book allows; the book's countAdUnlocked says how many were used. */
    public static final int AD_UNLOCK_LIMIT = 3;

    /**
     * The adapter's own list; setData copies the given pages into it.
     */
    private final List<ChapterInfo> data = new ArrayList<>();
    /**
     * May be null before setData, and onBindViewHolder treats null as no ad unlocks used.
     */
    private BookDetailsBean bookDetail;
    private PassCard passCard;
    /**
     * Starts as true, and onBindViewHolder reads null as true as well.
     */
    private Boolean bonusUnlock = true;
    /**
     * Handed to each paywall at bind time; setting it does not refresh pages already shown.
     */
    private ChapterUnlockView.ChapterUnlockListener unlockListener;

    public void setData(BookDetailsBean bookDetail, List<ChapterInfo> pages) {
        this.bookDetail = bookDetail;
        data.clear();
        // Pages are copied in, so later changes to the caller's list don't reach the adapter.
        data.addAll(pages);
        notifyDataSetChanged();
    }

    public List<ChapterInfo> getData() {
        return data;
    }

    /** The page at position, or null out of range. */
    public ChapterInfo getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** True when the page is there and a page follows it. */
    public boolean isPageLoaded(int position) {
        // The last page counts as not loaded: with 5 pages, positions 0 to 3 give true and 4 gives
        // false.
        return position >= 0 && position < data.size() - 1;
    }

    public void setPassCard(PassCard passCard) {
        this.passCard = passCard;
        notifyDataSetChanged();
    }

    public void setBonusUnlock(Boolean bonusUnlock) {
        this.bonusUnlock = bonusUnlock;
        notifyDataSetChanged();
    }

    public void setChapterUnlockListener(ChapterUnlockView.ChapterUnlockListener listener) {
        this.unlockListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The page type doubles as the view type, so onCreateViewHolder gets it as viewType.
        return data.get(position).getPageType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View page;
        if (viewType == TextPageType.UNLOCK) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            ChapterUnlockView unlockView = new ChapterUnlockView(parent.getContext());
            // Margin and text top from ReaderStyle place the paywall where text would start, full
            // width between the side margins.
            int margin = (int) ReaderStyle.getInstance().margin();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, (int) ReaderStyle.getInstance().textTop(), margin, 0);
            frame.addView(unlockView, params);
            page = frame;
        } else {
            page = new PageTextView(parent.getContext());
        }
        // Every page fills the list's width and height.
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChapterInfo page = data.get(position);
        // The view class, not the page type, picks the binding, matching what onCreateViewHolder
        // built.
        if (holder.itemView instanceof PageTextView) {
            ((PageTextView) holder.itemView).setPage(page);
            return;
        }
        // The unlock view is the frame's only child, added in onCreateViewHolder.
        ChapterUnlockView unlockView = (ChapterUnlockView) ((ViewGroup) holder.itemView).getChildAt(0);
        int used = bookDetail == null ? 0 : bookDetail.getCountAdUnlocked();
        unlockView.setUseBonusUnlock(bonusUnlock == null || bonusUnlock);
        // Ad unlock is offered while used stays below the limit: with 2 used it is offered, with 3
        // it is not. The used count and the limit are passed on too.
        unlockView.bind(page, used < AD_UNLOCK_LIMIT, used, AD_UNLOCK_LIMIT);
        unlockView.updatePassCard(passCard);
        unlockView.setChapterUnLockAction(unlockListener);
    }

    /** Draws one page's lines where the layout put them, in the day or night text colour. */
    public static class PageTextView extends View {
        private ChapterInfo page;

        public PageTextView(Context context) {
            super(context);
        }

        public void setPage(ChapterInfo page) {
            this.page = page;
            invalidate();
        }

        public ChapterInfo getPage() {
            return page;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // With no page or no lines, nothing is drawn.
            if (page == null || page.getLines() == null) {
                return;
            }
            ReaderStyle style = ReaderStyle.getInstance();
            // The colour resource is the text colour of the current background's colour style in
            // ReadPrefs.
            int color = ContextCompat.getColor(getContext(), ReadPrefs.getInstance().getBookBackground().getBackgroundColor().getTextColor());
            TextPaint title = style.textPaint(true);
            TextPaint body = style.textPaint(false);
            title.setColor(color);
            body.setColor(color);
            float left = style.margin();
            float top = style.textTop();
            for (TextLine line : page.getLines()) {
                TextPaint paint = line.isTitle() ? title : body;
                // The line's top is offset by textTop, and subtracting the paint's ascent, which
                // is negative, moves the baseline down by the text height above it. For example,
                // textTop 40, lineTop 60 and ascent -30 give a baseline at 130.
                canvas.drawText(line.getText(), left, top + line.getLineTop() - paint.ascent(), paint);
            }
        }
    }
}
