/*
 * Keeps one number, selected, as the page the reader is on, and moves it three ways. Taps and
 * nextPage/previousPage go through turnTo, which checks bounds and jumps. Scrolls and snaps reach
 * settle through the scroll listener, and settle reads back the first visible page.
 * scrollToPosition, which every jump uses, records its target. Each change of page reaches the
 * gesture listener through notifyPage, and running past either end reaches it through onReachEdge.
 * initPageMode must run first: until then layoutManager is null, currentPosition gives NO_POSITION
 * and scrolling moves no page.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The reader's pages. Page mode 2 scrolls them vertically (and reads on its own while auto-read
 * runs); the other modes turn one page at a time, sideways. A tap on the right third turns to the
 * next page, on the left third to the previous one, in the middle shows the menu; a swipe turns
 * too. Taps on a paywall's controls are left to them.
 */
public class BookPageView extends RecyclerView {

    /** Pixels auto-read scrolls every frame (16 ms). */
    private static final int AUTO_READ_STEP = 3;

    /**
     * Any mode but 2 counts as a sideways, one-page mode; 1 is only the value before initPageMode.
     */
    private int pageMode = 1;
    /**
     * Created anew by every initPageMode; currentPosition reads pages back through it.
     */
    private LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * The page last known to be shown. scrollToPosition sets it on every jump, and settle sets it
     * when a scroll brings another page up. settle and the edge reports compare against it.
     */
    private int selected;
    private boolean autoRead;
    private OnPageGestureListener gestureListener;
    private OnAutoReadStateChangeListener autoReadListener;
    private Runnable menuToggle;
    private final GestureDetector tapDetector;
    /**
     * Reposts itself every 16 ms while autoRead holds and the list can still scroll down, moving 3
     * px a frame. At the bottom it stops reposting and reports the edge once, but autoRead itself
     * stays true.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (!autoRead) {
                return;
            }
            if (canScrollVertically(1)) {
                scrollBy(0, AUTO_READ_STEP);
                postDelayed(this, 16);
            } else if (gestureListener != null) {
                gestureListener.onReachEdge(selected, true);
            }
        }
    };

    public BookPageView(@NonNull Context context) {
        this(context, null);
    }

    public BookPageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a single tap counts. The detector is fed every touch in dispatchTouchEvent, so a
        // tap is seen even when a page's own views take the touch.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e);
                return true;
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // In mode 2 any vertical movement can bring a new page to the top, so settle runs
                // on every step, with the direction taken from the sign of dy.
                if (pageMode == 2 && dy != 0) {
                    settle(dy > 0);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE) {
                    return;
                }
                if (pageMode != 2) {
                    // In the paged modes the snap has finished, so the page now in view is
                    // compared with selected. From 3 to 4, the move counts as forwards.
                    settle(currentPosition() > selected);
                } else if (!canScrollVertically(1) && gestureListener != null) {
                    gestureListener.onReachEdge(selected, true);
                }
            }
        });
    }

    public void initPageMode(int pageMode) {
        this.pageMode = pageMode;
        layoutManager = new LinearLayoutManager(getContext(), pageMode == 2 ? VERTICAL : HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // Detaching first leaves mode 2 without snapping, and lets the paged modes attach it
        // afresh to the new layout manager so that a fling stops on a single page.
        snapHelper.attachToRecyclerView(null);
        if (pageMode != 2) {
            snapHelper.attachToRecyclerView(this);
        }
    }

    public int getPageMode() {
        return pageMode;
    }

    /** Lays the pages out for the mode and stays on the page shown. */
    public void rebuildPageMode(int pageMode) {
        // Read before initPageMode, because the new layout manager starts from the top; the jump
        // afterwards puts the same page back.
        int position = selected;
        initPageMode(pageMode);
        scrollToPosition(position);
    }

    public void rebuildFlipMode(int pageMode) {
        rebuildPageMode(pageMode);
    }

    public void switchToScrollMode() {
        rebuildPageMode(2);
    }

    @Override
    public void scrollToPosition(int position) {
        // Recorded before the jump, so that the settle which follows the scroll finds the page
        // unchanged and sends no second notice.
        selected = position;
        super.scrollToPosition(position);
    }

    public void scrollToPage(int position) {
        scrollToPosition(position);
    }

    /** New pages are about to come in around the one shown: any scroll stops first. */
    public void prepareLoadMore() {
        stopScroll();
    }

    public int getLastSelectedPosition() {
        return selected;
    }

    public boolean isAutoRead() {
        return autoRead;
    }

    public void setAutoRead(boolean autoRead) {
        // Any pending frame is removed first, so turning auto-read on twice never runs two loops
        // at double speed. The listener is told on every call, even when the state is unchanged.
        this.autoRead = autoRead;
        removeCallbacks(autoScroll);
        if (autoRead) {
            postDelayed(autoScroll, 16);
        }
        if (autoReadListener != null) {
            autoReadListener.onAutoReadStateChanged(autoRead);
        }
    }

    public void stopAutoReadAt(int position) {
        // Only the frames stop; autoRead keeps its value, and no listener is told.
        removeCallbacks(autoScroll);
        scrollToPosition(position);
    }

    public void setOnPageGestureListener(OnPageGestureListener listener) {
        this.gestureListener = listener;
    }

    public void setOnAutoReadStateChangeListener(OnAutoReadStateChangeListener listener) {
        this.autoReadListener = listener;
    }

    /** What a tap in the middle does besides telling the listener: shows or hides the menu. */
    public void setMenuToggle(Runnable menuToggle) {
        this.menuToggle = menuToggle;
    }

    /** Turns to the next page, or tells the listener the pages end here. */
    public void nextPage() {
        turnTo(selected + 1, true);
    }

    public void previousPage() {
        turnTo(selected - 1, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only watches here; the event still goes on to the RecyclerView, so swipes
        // and scrolls work as usual.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void onTap(MotionEvent e) {
        // While auto-read runs, a tap does nothing but stop it.
        if (autoRead) {
            setAutoRead(false);
            return;
        }
        View page = findChildViewUnder(e.getX(), e.getY());
        // A paywall is a page whose first child is a ChapterUnlockView. A tap inside its controls
        // is left to them.
        if (page instanceof ViewGroup && ((ViewGroup) page).getChildAt(0) instanceof ChapterUnlockView
                && ((ChapterUnlockView) ((ViewGroup) page).getChildAt(0)).isTouchInside(e)) {
            return;
        }
        // The zones split the width in thirds, in every mode. On a width of 900, x above 600 turns
        // forwards, x below 300 turns back, and anything between shows the menu.
        if (e.getX() > getWidth() * 2 / 3f) {
            nextPage();
        } else if (e.getX() < getWidth() / 3f) {
            previousPage();
        } else {
            if (gestureListener != null) {
                gestureListener.onMenuShow();
            }
            if (menuToggle != null) {
                menuToggle.run();
            }
        }
    }

    private void turnTo(int position, boolean forward) {
        Adapter<?> adapter = getAdapter();
        // Out of range, or with no adapter, the page stays where it is and the edge is reported
        // with the current page. On page 4 of 5 items, a forward turn to 5 reaches 5 >= 5 and
        // reports the bottom.
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            if (gestureListener != null) {
                gestureListener.onReachEdge(selected, forward);
            }
            return;
        }
        scrollToPosition(position);
        notifyPage(position, forward);
    }

    private void settle(boolean forward) {
        int position = currentPosition();
        // NO_POSITION (nothing laid out) is ignored, and so is the same page again, so each page
        // is announced once.
        if (position != NO_POSITION && position != selected) {
            selected = position;
            notifyPage(position, forward);
        }
    }

    private int currentPosition() {
        if (layoutManager == null) {
            return NO_POSITION;
        }
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Falls back to a partly shown page when none fits wholly, as happens when one page is
        // taller than the view in mode 2.
        return position == NO_POSITION ? layoutManager.findFirstVisibleItemPosition() : position;
    }

    private void notifyPage(int position, boolean forward) {
        if (gestureListener == null) {
            return;
        }
        // Mode 2 reports pages scrolled into view; the other modes report pages turned to.
        if (pageMode == 2) {
            gestureListener.onNextPage(position, forward);
        } else {
            gestureListener.onPageSelected(position, forward);
        }
    }

    public interface OnPageGestureListener {
        /** The pages end at position: at the last one (bottom) or the first one. */
        void onReachEdge(int position, boolean isBottom);

        /** Page mode 2: the page at position came to the top, scrolling down (bottom) or up. */
        void onNextPage(int position, boolean isBottom);

        /** The other modes: the page at position was turned to, forwards (bottom) or back. */
        void onPageSelected(int position, boolean isBottom);

        /**
         * Called on a tap in the middle third, before menuToggle runs.
         */
        void onMenuShow();
    }

    public interface OnAutoReadStateChangeListener {
        void onAutoReadStateChanged(boolean autoRead);
    }
}
