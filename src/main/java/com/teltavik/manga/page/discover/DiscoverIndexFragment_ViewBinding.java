/*
 * Assigns DiscoverIndexFragment's list, refresh layout, empty/error view and content frame from an
 * inflated view tree, and nulls them again on unbind. Every lookup is required: a missing id or a
 * view of another type makes the constructor throw instead of leaving a null field.
 */
package com.teltavik.manga.page.discover;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

public class DiscoverIndexFragment_ViewBinding implements Unbinder {
  public DiscoverIndexFragment target;

  public DiscoverIndexFragment_ViewBinding(DiscoverIndexFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.layout_empty_error, "field 'emptyErrorView'", EmptyErrorView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverIndexFragment target = this.target;
    // unbind may run once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.emptyErrorView = null;
    target.llContent = null;
  }
}
