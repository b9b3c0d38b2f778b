/*
 * Binds the library fragment's views and click handlers from an inflated root view, and later
 * releases them. The constructor looks up each view by id, assigns it to the fragment's fields,
 * and installs debouncing click listeners that call the fragment's handler methods. unbind
 * reverses this. The two must pair up: unbind may run once per binding, and afterwards the
 * fragment's view fields are null and no bound view keeps a click listener.
 */
package com.teltavik.manga.page.library;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.library.widget.nestrecycler.NestedRecyclerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LibraryFragment_ViewBinding implements Unbinder {
  public LibraryFragment target;

  /**
   * Each view* field keeps a clicked view only so that unbind can detach its listener. The search
   * and history views are held nowhere else, since the fragment has no field for them.
   */
  public View viewWelfare;

  public View viewCancel;

  public View viewRemove;

  public View viewSelectAll;

  public View viewSearch;

  public View viewHistory;

  /**
   * Every lookup uses the required variants, so a layout lacking any of these ids fails here with
   * an exception whose message includes the quoted field or method description, instead of leaving
   * a null field behind.
   */
  public LibraryFragment_ViewBinding(final LibraryFragment target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.clShelfTop = Utils.findRequiredViewAsType(source, R.id.cl_shelf_top, "field 'clShelfTop'", ConstraintLayout.class);
    target.clShelfEdit = Utils.findRequiredViewAsType(source, R.id.cl_shelf_edit, "field 'clShelfEdit'", ConstraintLayout.class);
    // A view that is both a field and a click target is found once as a plain View. It is then
    // cast for the fragment field and kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.fl_welfare, "field 'flWelfare' and method 'onWelfare'");
    target.flWelfare = Utils.castView(view, R.id.fl_welfare, "field 'flWelfare'", FrameLayout.class);
    viewWelfare = view;
    // The debouncing listener suppresses repeat clicks that arrive in quick succession. The
    // anonymous class captures the fragment, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWelfare();
      }
    });
    target.mSvgaImage = Utils.findRequiredViewAsType(source, R.id.svgaImage, "field 'mSvgaImage'", SVGAImageView.class);
    target.mIvWelfare = Utils.findRequiredViewAsType(source, R.id.iv_welfare, "field 'mIvWelfare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onRemoveClick'");
    target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", TextView.class);
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick(p0);
      }
    });
    target.clRemove = Utils.findRequiredViewAsType(source, R.id.ll_remove, "field 'clRemove'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onSelectAllClick'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", NestedRecyclerView.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    // Search and history are click-only bindings, so no fragment field is assigned for them.
    view = Utils.findRequiredView(source, R.id.iv_lib_search, "method 'onSearchClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lib_history, "method 'onHistoryClick'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick(p0);
      }
    });
  }

  /**
   * A second call throws, because the first call sets target to null. The local copy keeps the
   * fragment reachable while its fields are cleared.
   */
  @Override
  public void unbind() {
    LibraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.clShelfTop = null;
    target.clShelfEdit = null;
    target.flWelfare = null;
    target.mSvgaImage = null;
    target.mIvWelfare = null;
    target.tvCancel = null;
    target.tvRemove = null;
    target.clRemove = null;
    target.tvSelectAll = null;
    target.refreshLayout = null;
    target.rvList = null;
    target.emptyErrorView = null;

    // Clearing the listeners drops the anonymous objects that reference the fragment, so the views
    // no longer keep it reachable after unbinding.
    viewWelfare.setOnClickListener(null);
    viewWelfare = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
  }
}
