/*
 * Wires DiscoverTabFragment: it assigns the indicator, pager, red dot, welfare views, SVGA view,
 * empty/error view and content view, and sends taps on the welfare icon, the search box and the
 * message area to the fragment's onViewClicked. The three tapped views are also kept in this
 * binding's own fields so that unbind can detach their listeners. The search and message views get
 * no fragment field here.
 */
package com.teltavik.manga.page.discover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DiscoverTabFragment_ViewBinding implements Unbinder {
  public DiscoverTabFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  public View viewIvWelfare;

  public View viewTvSearch;

  public View viewClMessage;

  public DiscoverTabFragment_ViewBinding(final DiscoverTabFragment target, View source) {
    this.target = target;

    View view;
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_discover, "field 'mIndicator'", MagicIndicator.class);
    target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewPager.class);
    target.vInboxRedDot = Utils.findRequiredView(source, R.id.v_inbox_red_dot, "field 'vInboxRedDot'");
    // Found first as a plain View, because the same view both fills mIvWelfare and takes a click
    // listener; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_welfare, "field 'mIvWelfare' and method 'onViewClicked'");
    target.mIvWelfare = Utils.castView(view, R.id.iv_welfare, "field 'mIvWelfare'", ImageView.class);
    viewIvWelfare = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable posted by the previous click, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flWelfare = Utils.findRequiredViewAsType(source, R.id.fl_welfare, "field 'flWelfare'", FrameLayout.class);
    target.mSvgaImage = Utils.findRequiredViewAsType(source, R.id.svga_image, "field 'mSvgaImage'", SVGAImageView.class);
    target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.layout_empty_error, "field 'emptyErrorView'", EmptyErrorView.class);
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    // Click only: tv_search gets no field and is reached just through viewTvSearch.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_message, "method 'onViewClicked'");
    viewClMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mVpContainer = null;
    target.vInboxRedDot = null;
    target.mIvWelfare = null;
    target.flWelfare = null;
    target.mSvgaImage = null;
    target.emptyErrorView = null;
    target.llContent = null;

    // The listeners are removed so that these views stop pointing at the fragment after unbind.
    viewIvWelfare.setOnClickListener(null);
    viewIvWelfare = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewClMessage.setOnClickListener(null);
    viewClMessage = null;
  }
}
