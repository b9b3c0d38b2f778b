/*
 * Binds ReadBookActivity's view fields. The constructor looks up each id in the source view and
 * stores the typed view in the activity's matching field, and unbind sets all those fields back to
 * null. Butterknife's findRequiredViewAsType throws an exception naming the field when a view is
 * missing or of another type, so the layout must hold every id listed here.
 */
package com.teltavik.manga.page.novel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.DrawerLayoutCatalogView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.novel.widget.BookGuideView;
import com.teltavik.manga.page.novel.widget.BookPageMenu;
import com.teltavik.manga.page.novel.widget.BookPageView;
import com.teltavik.manga.page.novel.widget.ReadTaskProgressView;

import butterknife.internal.Utils;

public class ReadBookActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  public ReadBookActivity target;

  /**
   * source is the view the ids are looked up in; target receives the results.
   */
  public ReadBookActivity_ViewBinding(ReadBookActivity target, View source) {
    this.target = target;

    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.il_empty_error, "field 'emptyErrorView'", EmptyErrorView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.rv_bg, "field 'ivBackground'", ImageView.class);
    target.mPageHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mPageHeader'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.dl, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mCatalogView = Utils.findRequiredViewAsType(source, R.id.dl_catalogue, "field 'mCatalogView'", DrawerLayoutCatalogView.class);
    target.mPageMenu = Utils.findRequiredViewAsType(source, R.id.book_page_menu, "field 'mPageMenu'", BookPageMenu.class);
    target.mPageView = Utils.findRequiredViewAsType(source, R.id.rv_page, "field 'mPageView'", BookPageView.class);
    target.tvPageHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_header, "field 'tvPageHeaderTitle'", TextView.class);
    target.tvProgressFooter = Utils.findRequiredViewAsType(source, R.id.tv_progress_footer, "field 'tvProgressFooter'", TextView.class);
    target.mPageFooter = Utils.findRequiredViewAsType(source, R.id.ll_page_footer, "field 'mPageFooter'", LinearLayout.class);
    target.mBookGuideView = Utils.findRequiredViewAsType(source, R.id.book_page_guide, "field 'mBookGuideView'", BookGuideView.class);
    target.readTaskProgressView = Utils.findRequiredViewAsType(source, R.id.read_task_progress_view, "field 'readTaskProgressView'", ReadTaskProgressView.class);
  }

  @Override
  public void unbind() {
    ReadBookActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    // With every field nulled, the activity keeps no reference to its views after unbind, and code
    // reading these fields afterwards gets null.
    target.emptyErrorView = null;
    target.ivBackground = null;
    target.mPageHeader = null;
    target.mDrawerLayout = null;
    target.mCatalogView = null;
    target.mPageMenu = null;
    target.mPageView = null;
    target.tvPageHeaderTitle = null;
    target.tvProgressFooter = null;
    target.mPageFooter = null;
    target.mBookGuideView = null;
    target.readTaskProgressView = null;
  }
}
