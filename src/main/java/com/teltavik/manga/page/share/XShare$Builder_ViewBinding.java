/*
 * Connects a share-sheet Builder to its inflated layout. The constructor looks up ten views in
 * source and stores them in the Builder's fields. It attaches click listeners to five of them,
 * which call the Builder's share, copy and close handlers. Those five clickable views are also
 * kept here so unbind can detach their listeners. unbind may run at most once after construction;
 * it clears the Builder's fields and this object's references.
 */
package com.teltavik.manga.page.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landerel.lite.R;

public class XShare$Builder_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: unbind nulls it first, and a null value makes any later unbind
   * call fail.
   */
  public XShare.Builder target;

  public View facebookView;

  public View instagramView;

  public View whatsAppView;

  public View copyLinkView;

  public View closeView;

  public XShare$Builder_ViewBinding(final XShare.Builder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has the wrong type;
    // the quoted text only names the field in that error.
    target.mBookName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mBookName'", TextView.class);
    target.mBookType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mBookType'", TextView.class);
    target.mBookStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mBookStatus'", TextView.class);
    target.mBookImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mBookImage'", ImageView.class);
    // Found and cast in two steps because the same view is needed both for the typed field and for
    // the listener kept below.
    view = Utils.findRequiredView(source, R.id.tv_facebook, "field 'mFacebook' and method 'shareFacebook'");
    target.mFacebook = Utils.castView(view, R.id.tv_facebook, "field 'mFacebook'", TextView.class);
    facebookView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs shareFacebook once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instagram, "field 'mInstagram' and method 'shareInstagram'");
    target.mInstagram = Utils.castView(view, R.id.tv_instagram, "field 'mInstagram'", TextView.class);
    instagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareInstagram();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_whatsapp, "field 'mWhatsApp' and method 'shareWhatsApp'");
    target.mWhatsApp = Utils.castView(view, R.id.tv_whatsapp, "field 'mWhatsApp'", TextView.class);
    whatsAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWhatsApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_link, "field 'mCopyLink' and method 'copyLink'");
    target.mCopyLink = Utils.castView(view, R.id.tv_copy_link, "field 'mCopyLink'", TextView.class);
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'close'");
    target.mClose = Utils.castView(view, R.id.iv_close, "field 'mClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // Only a field with no listener, so no view reference is kept for it here.
    target.mContentBackground = Utils.findRequiredView(source, R.id.v_content_background, "field 'mContentBackground'");
  }

  @Override
  public void unbind() {
    XShare.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the bound flag is already down even if a later step
    // throws.
    this.target = null;

    target.mBookName = null;
    target.mBookType = null;
    target.mBookStatus = null;
    target.mBookImage = null;
    target.mFacebook = null;
    target.mInstagram = null;
    target.mWhatsApp = null;
    target.mCopyLink = null;
    target.mClose = null;
    target.mContentBackground = null;

    // Listeners are detached before the references go, since each anonymous listener holds the
    // Builder and would keep it reachable from the view.
    facebookView.setOnClickListener(null);
    facebookView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    whatsAppView.setOnClickListener(null);
    whatsAppView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
