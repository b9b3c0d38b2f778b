/*
 * Turns an Android layout resource id plus an inflated root view into the matching binding object
 * for 21 layouts, and turns a root view's tag string back into a layout id. Two tables carry the
 * data, each filled once in a static initializer. INTERNAL_LAYOUT_ID_LOOKUP maps each R.layout id
 * to a small local number that drives the switch in getDataBinder. LayoutTagMap.tagToLayoutId maps
 * each tag string to its R.layout id for getLayoutId. getDataBinder requires the root view's tag
 * to equal the exact string its layout expects, and throws when it does not; for ids outside the
 * 21 the methods return null or 0, and collectDependencies names two further mappers from other
 * packages.
 */
package com.landerel.lite;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.lite.ui.databinding.DialogQuickPayBinding;
import app.lite.ui.databinding.LiteActivityDeleteAccountBinding;
import app.lite.ui.databinding.LiteActivityNotFoundBookBinding;
import app.lite.ui.databinding.LiteActivityPassCardBinding;
import app.lite.ui.databinding.LiteActivityReadLastBinding;
import app.lite.ui.databinding.LiteDialogForceLoginBinding;
import app.lite.ui.databinding.LiteDialogOrderVerifyFailBinding;
import app.lite.ui.databinding.LiteDialogPassCardTipsBinding;
import app.lite.ui.databinding.LiteDialogPassCardTipsNightBinding;
import app.lite.ui.databinding.LiteDialogReadBackConfirmBinding;
import app.lite.ui.databinding.LiteDialogReadRewardExplainBinding;
import app.lite.ui.databinding.LiteDialogRecommendBookBinding;
import app.lite.ui.databinding.LiteDiscoverItem1Binding;
import app.lite.ui.databinding.LiteDiscoverItem2Binding;
import app.lite.ui.databinding.LiteDiscoverItem3Binding;
import app.lite.ui.databinding.LiteFragmentPassCardHistoryBinding;
import app.lite.ui.databinding.LiteItemDiscoverBannerBinding;
import app.lite.ui.databinding.LiteItemDiscoverHotTagBinding;
import app.lite.ui.databinding.LiteItemDiscoverSectionTopBinding;
import app.lite.ui.databinding.LiteLayoutBookPageStyleSelectorBinding;
import app.lite.ui.databinding.LiteViewMainTabBinding;

/**
 * A null from getDataBinder and a 0 from getLayoutId are how this class reports that a layout or
 * tag is not among its own 21.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 21 with none at 0, because SparseIntArray.get returns 0 for a key it
   * lacks; getDataBinder relies on that 0 to tell an unknown layout from a known one.
   */
  private static final int LAYOUT_DIALOGQUICKPAY = 1;

  private static final int LAYOUT_LITEACTIVITYDELETEACCOUNT = 2;

  private static final int LAYOUT_LITEACTIVITYNOTFOUNDBOOK = 3;

  private static final int LAYOUT_LITEACTIVITYPASSCARD = 4;

  private static final int LAYOUT_LITEACTIVITYREADLAST = 5;

  private static final int LAYOUT_LITEDIALOGFORCELOGIN = 6;

  private static final int LAYOUT_LITEDIALOGORDERVERIFYFAIL = 7;

  private static final int LAYOUT_LITEDIALOGPASSCARDTIPS = 8;

  private static final int LAYOUT_LITEDIALOGPASSCARDTIPSNIGHT = 9;

  private static final int LAYOUT_LITEDIALOGREADBACKCONFIRM = 10;

  private static final int LAYOUT_LITEDIALOGREADREWARDEXPLAIN = 11;

  private static final int LAYOUT_LITEDIALOGRECOMMENDBOOK = 12;

  private static final int LAYOUT_LITEDISCOVERITEM1 = 13;

  private static final int LAYOUT_LITEDISCOVERITEM2 = 14;

  private static final int LAYOUT_LITEDISCOVERITEM3 = 15;

  private static final int LAYOUT_LITEFRAGMENTPASSCARDHISTORY = 16;

  private static final int LAYOUT_LITEITEMDISCOVERBANNER = 17;

  private static final int LAYOUT_LITEITEMDISCOVERHOTTAG = 18;

  private static final int LAYOUT_LITEITEMDISCOVERSECTIONTOP = 19;

  private static final int LAYOUT_LITELAYOUTBOOKPAGESTYLESELECTOR = 20;

  private static final int LAYOUT_LITEVIEWMAINTAB = 21;

  /**
   * Keyed by R.layout id and valued by the local ids above; the initial capacity of 21 equals the
   * number of entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each put pairs one layout resource with its local id. A layout with no put here reads as 0,
    // so getDataBinder returns null for it even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_quick_pay, LAYOUT_DIALOGQUICKPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_activity_delete_account, LAYOUT_LITEACTIVITYDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_activity_not_found_book, LAYOUT_LITEACTIVITYNOTFOUNDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_activity_pass_card, LAYOUT_LITEACTIVITYPASSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_activity_read_last, LAYOUT_LITEACTIVITYREADLAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_dialog_force_login, LAYOUT_LITEDIALOGFORCELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_dialog_order_verify_fail, LAYOUT_LITEDIALOGORDERVERIFYFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_dialog_pass_card_tips, LAYOUT_LITEDIALOGPASSCARDTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_dialog_pass_card_tips_night, LAYOUT_LITEDIALOGPASSCARDTIPSNIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_dialog_read_back_confirm, LAYOUT_LITEDIALOGREADBACKCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_dialog_read_reward_explain, LAYOUT_LITEDIALOGREADREWARDEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_dialog_recommend_book, LAYOUT_LITEDIALOGRECOMMENDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_discover_item1, LAYOUT_LITEDISCOVERITEM1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_discover_item2, LAYOUT_LITEDISCOVERITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_discover_item3, LAYOUT_LITEDISCOVERITEM3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_fragment_pass_card_history, LAYOUT_LITEFRAGMENTPASSCARDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_item_discover_banner, LAYOUT_LITEITEMDISCOVERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_item_discover_hot_tag, LAYOUT_LITEITEMDISCOVERHOTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_item_discover_section_top, LAYOUT_LITEITEMDISCOVERSECTIONTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_layout_book_page_style_selector, LAYOUT_LITELAYOUTBOOKPAGESTYLESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lite_view_main_tab, LAYOUT_LITEVIEWMAINTAB);
  }

  /**
   * Returns a new two-element list on every call, with the mapper from
   * androidx.databinding.library.baseAdapters first and the one from com.chad.library second;
   * nothing here caches or deduplicates them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-root version: it looks up the local id, checks the root view's tag, then builds the
   * binding class for that layout. Example: R.layout.dialog_quick_pay maps to 1, the tag must be
   * "layout/dialog_quick_pay_0", and a DialogQuickPayBinding is returned. The same layoutId with
   * the tag "layout/lite_view_main_tab_0" throws IllegalArgumentException instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id not in the table yields 0, which skips the whole block, so an unknown id never reads
    // the view's tag and goes straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and compared by calling equals on each string literal, so a tag of
      // another type, such as an Integer, never matches and falls to the throw.
      final Object tag = view.getTag();
      // A missing tag is reported with a plain RuntimeException before the switch. This is
      // separate from the IllegalArgumentException thrown below when a tag is present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value the table can hold, 1 through 21, has a case here. Every case either returns
      // or throws, so control never leaves the switch normally.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGQUICKPAY: {
          if ("layout/dialog_quick_pay_0".equals(tag)) {
            return new DialogQuickPayBinding(bindingComponent, view);
          }
          // The message names the layout the id asked for and echoes the tag that was received,
          // which helps spot a view inflated from a different layout.
          throw new IllegalArgumentException("The tag for dialog_quick_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEACTIVITYDELETEACCOUNT: {
          if ("layout/lite_activity_delete_account_0".equals(tag)) {
            return new LiteActivityDeleteAccountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_activity_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEACTIVITYNOTFOUNDBOOK: {
          if ("layout/lite_activity_not_found_book_0".equals(tag)) {
            return new LiteActivityNotFoundBookBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_activity_not_found_book is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEACTIVITYPASSCARD: {
          if ("layout/lite_activity_pass_card_0".equals(tag)) {
            return new LiteActivityPassCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_activity_pass_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEACTIVITYREADLAST: {
          if ("layout/lite_activity_read_last_0".equals(tag)) {
            return new LiteActivityReadLastBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_activity_read_last is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEDIALOGFORCELOGIN: {
          if ("layout/lite_dialog_force_login_0".equals(tag)) {
            return new LiteDialogForceLoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_dialog_force_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEDIALOGORDERVERIFYFAIL: {
          if ("layout/lite_dialog_order_verify_fail_0".equals(tag)) {
            return new LiteDialogOrderVerifyFailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_dialog_order_verify_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEDIALOGPASSCARDTIPS: {
          if ("layout/lite_dialog_pass_card_tips_0".equals(tag)) {
            return new LiteDialogPassCardTipsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_dialog_pass_card_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEDIALOGPASSCARDTIPSNIGHT: {
          if ("layout/lite_dialog_pass_card_tips_night_0".equals(tag)) {
            return new LiteDialogPassCardTipsNightBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_dialog_pass_card_tips_night is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEDIALOGREADBACKCONFIRM: {
          if ("layout/lite_dialog_read_back_confirm_0".equals(tag)) {
            return new LiteDialogReadBackConfirmBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_dialog_read_back_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEDIALOGREADREWARDEXPLAIN: {
          if ("layout/lite_dialog_read_reward_explain_0".equals(tag)) {
            return new LiteDialogReadRewardExplainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_dialog_read_reward_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEDIALOGRECOMMENDBOOK: {
          if ("layout/lite_dialog_recommend_book_0".equals(tag)) {
            return new LiteDialogRecommendBookBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_dialog_recommend_book is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEDISCOVERITEM1: {
          if ("layout/lite_discover_item1_0".equals(tag)) {
            return new LiteDiscoverItem1Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_discover_item1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEDISCOVERITEM2: {
          if ("layout/lite_discover_item2_0".equals(tag)) {
            return new LiteDiscoverItem2Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_discover_item2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEDISCOVERITEM3: {
          if ("layout/lite_discover_item3_0".equals(tag)) {
            return new LiteDiscoverItem3Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_discover_item3 is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEFRAGMENTPASSCARDHISTORY: {
          if ("layout/lite_fragment_pass_card_history_0".equals(tag)) {
            return new LiteFragmentPassCardHistoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_fragment_pass_card_history is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEITEMDISCOVERBANNER: {
          if ("layout/lite_item_discover_banner_0".equals(tag)) {
            return new LiteItemDiscoverBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_item_discover_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEITEMDISCOVERHOTTAG: {
          if ("layout/lite_item_discover_hot_tag_0".equals(tag)) {
            return new LiteItemDiscoverHotTagBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_item_discover_hot_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEITEMDISCOVERSECTIONTOP: {
          if ("layout/lite_item_discover_section_top_0".equals(tag)) {
            return new LiteItemDiscoverSectionTopBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_item_discover_section_top is invalid. Received: " + tag);
        }
        case  LAYOUT_LITELAYOUTBOOKPAGESTYLESELECTOR: {
          if ("layout/lite_layout_book_page_style_selector_0".equals(tag)) {
            return new LiteLayoutBookPageStyleSelectorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_layout_book_page_style_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_LITEVIEWMAINTAB: {
          if ("layout/lite_view_main_tab_0".equals(tag)) {
            return new LiteViewMainTabBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lite_view_main_tab is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId was not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-root version: it returns null for a null or empty array. Otherwise it only checks that
   * the first view carries a tag when the layout is known. It builds no binding, so every call
   * that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same rule as the single-root version: 0 means the layout is not one of the 21, and no tag
    // check happens.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; tags on the later views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id. For example,
   * "layout/lite_discover_item2_0" gives R.layout.lite_discover_item2, and any string not put in
   * LayoutTagMap gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. HashMap would accept a null key as well, and with no null
    // entry the result would be the same 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    // The Integer is unboxed only after the null check, so an unknown tag returns 0 rather than
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The layouts declare no binding variables, so no BR id has a name here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // localId is never read; every call, for any id, returns null.
    return null;
  }

  /**
   * Being a nested static class, its static block runs the first time tagToLayoutId is accessed,
   * not when the outer class loads. A caller that only uses getDataBinder therefore never builds
   * this table.
   */
  public static class LayoutTagMap {
    /**
     * HashMap rounds a capacity of 21 up to 32 buckets. With the default 0.75 load factor that
     * gives a resize threshold of 24, so all 21 entries fit without a rehash.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(21);

    static {
      // Keys must match the literals compared in getDataBinder character for character, including
      // the "_0" ending. A tag changed in one place but not the other makes getLayoutId and
      // getDataBinder disagree about the same view.
      tagToLayoutId.put("layout/dialog_quick_pay_0", R.layout.dialog_quick_pay);
      tagToLayoutId.put("layout/lite_activity_delete_account_0", R.layout.lite_activity_delete_account);
      tagToLayoutId.put("layout/lite_activity_not_found_book_0", R.layout.lite_activity_not_found_book);
      tagToLayoutId.put("layout/lite_activity_pass_card_0", R.layout.lite_activity_pass_card);
      tagToLayoutId.put("layout/lite_activity_read_last_0", R.layout.lite_activity_read_last);
      tagToLayoutId.put("layout/lite_dialog_force_login_0", R.layout.lite_dialog_force_login);
      tagToLayoutId.put("layout/lite_dialog_order_verify_fail_0", R.layout.lite_dialog_order_verify_fail);
      tagToLayoutId.put("layout/lite_dialog_pass_card_tips_0", R.layout.lite_dialog_pass_card_tips);
      tagToLayoutId.put("layout/lite_dialog_pass_card_tips_night_0", R.layout.lite_dialog_pass_card_tips_night);
      tagToLayoutId.put("layout/lite_dialog_read_back_confirm_0", R.layout.lite_dialog_read_back_confirm);
      tagToLayoutId.put("layout/lite_dialog_read_reward_explain_0", R.layout.lite_dialog_read_reward_explain);
      tagToLayoutId.put("layout/lite_dialog_recommend_book_0", R.layout.lite_dialog_recommend_book);
      tagToLayoutId.put("layout/lite_discover_item1_0", R.layout.lite_discover_item1);
      tagToLayoutId.put("layout/lite_discover_item2_0", R.layout.lite_discover_item2);
      tagToLayoutId.put("layout/lite_discover_item3_0", R.layout.lite_discover_item3);
      tagToLayoutId.put("layout/lite_fragment_pass_card_history_0", R.layout.lite_fragment_pass_card_history);
      tagToLayoutId.put("layout/lite_item_discover_banner_0", R.layout.lite_item_discover_banner);
      tagToLayoutId.put("layout/lite_item_discover_hot_tag_0", R.layout.lite_item_discover_hot_tag);
      tagToLayoutId.put("layout/lite_item_discover_section_top_0", R.layout.lite_item_discover_section_top);
      tagToLayoutId.put("layout/lite_layout_book_page_style_selector_0", R.layout.lite_layout_book_page_style_selector);
      tagToLayoutId.put("layout/lite_view_main_tab_0", R.layout.lite_view_main_tab);
    }
  }
}
