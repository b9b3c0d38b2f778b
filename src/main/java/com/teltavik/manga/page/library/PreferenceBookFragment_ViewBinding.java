/*
 * Binds and releases PreferenceBookFragment's emptyErrorView: the constructor looks the view up in
 * source by id and stores it in the fragment, and unbind clears it again, once only.
 */
package com.teltavik.manga.page.library;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

public class PreferenceBookFragment_ViewBinding implements Unbinder {
  public PreferenceBookFragment target;

  public PreferenceBookFragment_ViewBinding(PreferenceBookFragment target, View source) {
    this.target = target;

    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  /**
   * Drops target before clearing the field, so a second unbind finds null and throws instead of
   * touching the fragment again.
   */
  @Override
  public void unbind() {
    PreferenceBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyErrorView = null;
  }
}
