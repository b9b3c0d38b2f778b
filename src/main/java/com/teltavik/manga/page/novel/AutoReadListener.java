/*
 * Listens to the page view's auto-read switch. When auto-read stops, it restores the saved last
 * page mode into the prefs, the page view, the header and footer, and the presenter's pages.
 */
package com.teltavik.manga.page.novel;

import android.view.View;

import com.teltavik.manga.page.novel.setting.ReadPrefs;
import com.teltavik.manga.page.novel.widget.BookPageView;

/**
 * When auto-read stops, the reader goes back to the page mode it had before auto-read began.
 */
public class AutoReadListener implements BookPageView.OnAutoReadStateChangeListener {

    private final ReadBookActivity activity;

    public AutoReadListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoReadStateChanged(boolean autoRead) {
        ReadPrefs prefs = ReadPrefs.getInstance();
        // Starting auto-read needs nothing here, and stopping with the mode already at the last
        // one leaves nothing to restore.
        if (autoRead || prefs.getPageMode() == prefs.getLastPageMode()) {
            return;
        }
        // The prefs change first, because the lines below read the restored mode back from them.
        prefs.setPageMode(prefs.getLastPageMode());
        activity.mPageView.rebuildPageMode(prefs.getPageMode());
        // Mode 1 hides the header and footer; any other mode shows them.
        activity.mPageHeader.setVisibility(prefs.getPageMode() == 1 ? View.GONE : View.VISIBLE);
        activity.mPageFooter.setVisibility(prefs.getPageMode() == 1 ? View.GONE : View.VISIBLE);
        // The presenter rebuilds the pages only after the page view has taken the restored mode.
        activity.mPresenter.rebuildPages();
    }
}
