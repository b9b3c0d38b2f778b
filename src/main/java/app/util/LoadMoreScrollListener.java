/*
 * Drives paging with two flags. onScrolled sets loading and runs the callback, and the owner must
 * clear it with onPage or onPageFailed when the request ends; otherwise no further page is asked
 * for.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for a list's next page when its last row shows, while more are to come and none is on its
 * way. A list that does not fill its screen asks at once, after its rows are laid out.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final Runnable loadMore;
    /**
     * False until the first onPage, so no next page is asked for before a first page has reported
     * that one exists.
     */
    private boolean hasMore;
    private boolean loading;

    public LoadMoreScrollListener(Runnable loadMore) {
        this.loadMore = loadMore;
    }

    /** A page arrived; hasMore: a next one may follow. */
    public void onPage(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
    }

    /** The page asked for did not come; the next scroll asks again. */
    public void onPageFailed() {
        loading = false;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
        // canScrollVertically(1) is false when the list cannot move further down, that is, when
        // its end is on screen.
        if (hasMore && !loading && !list.canScrollVertically(1)) {
            loading = true;
            loadMore.run();
        }
    }
}
