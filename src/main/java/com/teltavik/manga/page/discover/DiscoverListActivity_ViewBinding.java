/*
 * Assigns DiscoverListActivity's title, refresh layout, list and empty/error view by id, and nulls
 * them on unbind. Every lookup is required and throws on a missing or mistyped view.
 */
package com.teltavik.manga.page.discover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;

public class DiscoverListActivity_ViewBinding implements Unbinder {
  public DiscoverListActivity target;

  /**
   * Searches the window's decor view, so the activity's content must already be set when this
   * runs, or the required lookups fail.
   */
  public DiscoverListActivity_ViewBinding(DiscoverListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiscoverListActivity_ViewBinding(DiscoverListActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", SimpleTitleView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.layout_empty_error, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    DiscoverListActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so this binding no longer refers to the activity.
    this.target = null;

    target.mTitleView = null;
    target.mRefreshLayout = null;
    target.rvList = null;
    target.emptyErrorView = null;
  }
}
