/*
 * Connects a BookTopMenu to its views. The constructor looks up six views by id under source and
 * stores them in the menu's fields; any that is missing or has the wrong type fails there. unbind
 * drops those references again and may run only once.
 */
package com.teltavik.manga.page.novel.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.teltavik.manga.R;

import butterknife.internal.Utils;

public class BookTopMenu_ViewBinding implements Unbinder {
  public BookTopMenu target;

  public BookTopMenu_ViewBinding(BookTopMenu target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.mDownloadContainer = Utils.findRequiredViewAsType(source, R.id.fl_download_container, "field 'mDownloadContainer'", FrameLayout.class);
    target.ivDownloadOff = Utils.findRequiredViewAsType(source, R.id.iv_download_off, "field 'ivDownloadOff'", ImageView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    BookTopMenu target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the menu holding none of the views.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.mDownloadContainer = null;
    target.ivDownloadOff = null;
    target.tvDiscount = null;
  }
}
