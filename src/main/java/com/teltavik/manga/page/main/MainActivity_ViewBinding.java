/*
 * Wires MainActivity's ten view fields to the views in its layout and later clears them: the
 * constructor looks each up in source by id, and unbind nulls them all, so the activity holds no
 * views once unbound.
 */
package com.teltavik.manga.page.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.TabViewPager;
import com.teltavik.manga.kotlin.widget.URLSVGAImageView;
import com.teltavik.manga.page.main.widget.MainTabView;
import com.teltavik.manga.page.main.widget.RecommendView;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * Every lookup is required: if an id is missing from source or names a view of another type, the
   * lookup fails at once with the quoted field name in its message, so layout and fields must stay
   * in step.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    // The id fm_container lands in fgContainer; ids and field names do not always match, so a
    // rename on either side must be made here too.
    target.fgContainer = Utils.findRequiredViewAsType(source, R.id.fm_container, "field 'fgContainer'", TabViewPager.class);
    target.tlMainTab = Utils.findRequiredViewAsType(source, R.id.tl_main_tab, "field 'tlMainTab'", MainTabView.class);
    target.frame_touch = Utils.findRequiredViewAsType(source, R.id.frame_touch, "field 'frame_touch'", RelativeLayout.class);
    target.recommend_view = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommend_view'", RecommendView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    target.clCloseCover = Utils.findRequiredViewAsType(source, R.id.cl_close_cover, "field 'clCloseCover'", ConstraintLayout.class);
    target.ivCloseCover = Utils.findRequiredViewAsType(source, R.id.iv_close_cover, "field 'ivCloseCover'", AppCompatImageView.class);
    target.ivCloseSVGCover = Utils.findRequiredViewAsType(source, R.id.iv_close_svg_cover, "field 'ivCloseSVGCover'", URLSVGAImageView.class);
    target.ivSuspensionCover = Utils.findRequiredViewAsType(source, R.id.iv_suspension_cover, "field 'ivSuspensionCover'", AppCompatImageView.class);
  }

  /**
   * Works on a local copy of target and nulls the field first; a second call therefore meets null
   * and throws, and a binding cannot be reused after unbinding.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a new field needs a line in both places.
    target.rlContent = null;
    target.fgContainer = null;
    target.tlMainTab = null;
    target.frame_touch = null;
    target.recommend_view = null;
    target.ivClose = null;
    target.clCloseCover = null;
    target.ivCloseCover = null;
    target.ivCloseSVGCover = null;
    target.ivSuspensionCover = null;
  }
}
