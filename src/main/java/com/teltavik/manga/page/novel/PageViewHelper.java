/*
 * Finds the book_page_menu view in the page view's root and hands its toggleMenu to the page view.
 * When the root has no such menu, nothing is bound and the page view is left as it was.
 */
package com.teltavik.manga.page.novel;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.widget.BookPageMenu;
import com.teltavik.manga.page.novel.widget.BookPageView;

/**
 * Joins the page view to the menu of its screen: a tap in the middle of a page shows or hides it.
 */
public final class PageViewHelper {

    private PageViewHelper() {
    }

    public static void bind(BookPageView pageView) {
        BookPageMenu menu = pageView.getRootView().findViewById(R.id.book_page_menu);
        if (menu != null) {
            pageView.setMenuToggle(menu::toggleMenu);
        }
    }
}
