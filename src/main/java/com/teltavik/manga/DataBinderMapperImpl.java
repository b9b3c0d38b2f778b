/*
 * Turns a data-binding request into a generated binding object in two steps. First, a layout
 * resource id goes through INTERNAL_LAYOUT_ID_LOOKUP and comes out as a small 1-based index. Then
 * the switch in the single-view getDataBinder checks that the root view's tag matches that layout
 * before it constructs the binding for the view. getLayoutId works in the other direction, turning
 * a tag string into a layout resource id through sKeys, and a caller can pass that id back into
 * getDataBinder. Both tables are static and are filled only in this file's static initializers,
 * once, when each class is loaded.
 */
package com.teltavik.manga;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.layout.ActivityDeleteAccountBindingImpl;
import app.databinding.layout.ActivityNotFoundBookBindingImpl;
import app.databinding.layout.ActivityPassCardBindingImpl;
import app.databinding.layout.ActivityReadLastBindingImpl;
import app.databinding.layout.TagsLayoutBinding;
import app.databinding.layout.VerifyCodeLayoutBinding;
import app.databinding.layout.DialogForceLoginBindingImpl;
import app.databinding.layout.DialogH5GameFullScreenBindingImpl;
import app.databinding.layout.DialogH5GameTopUpBindingImpl;
import app.databinding.layout.DialogOrderVerifyFailBindingImpl;
import app.databinding.layout.DialogPassCardTipsBindingImpl;
import app.databinding.layout.DialogPassCardTipsNightBindingImpl;
import app.databinding.layout.DialogReadBackConfirmBindingImpl;
import app.databinding.layout.DialogReadRewardExplainBindingImpl;
import app.databinding.layout.DialogRecommendBookBindingImpl;
import app.databinding.layout.DialogRedeemSuccessBindingImpl;
import app.databinding.layout.FragmentInboxEventBindingImpl;
import app.databinding.layout.FragmentPassCardHistoryBindingImpl;
import app.databinding.layout.ItemDiscoverBannerBindingImpl;
import app.databinding.layout.ItemDiscoverClassifyTagBindingImpl;
import app.databinding.layout.ItemDiscoverIndexBindingImpl;
import app.databinding.layout.ItemDiscoverSectionHotBindingImpl;
import app.databinding.layout.ItemDiscoverSectionSpecialBindingImpl;
import app.databinding.layout.ItemPreferenceHeadBindingImpl;
import app.databinding.layout.ItemRdpreferenceHeadBindingImpl;
import app.databinding.layout.ItemViewLibraryHeadBindingImpl;
import app.databinding.layout.LayoutBookPageStyleSelectorBindingImpl;
import app.databinding.layout.LayoutDailyItemInfoBindingImpl;
import app.databinding.layout.LayoutDailySignBindingImpl;
import app.databinding.layout.LayoutInboxEventItemBindingImpl;
import app.databinding.layout.ViewMainTabBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the 31 layouts listed here, by resource id or by tag, to their binding classes. The
 * index constants, INTERNAL_LAYOUT_ID_LOOKUP, the switch in getDataBinder and the sKeys map must all list the
 * same layouts. A layout missing from any one of them fails to bind or resolves to 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Indices start at 1 and never use 0, because SparseIntArray.get returns 0 for an absent key,
   * and both getDataBinder methods read 0 as a layout this mapper does not handle. Adding a layout takes a new unique
   * index, a lookup entry, a switch case and an sKeys entry.
   */
  private static final int LAYOUT_ACTIVITYDELETEACCOUNT = 1;

  /**
   * The indices run from 1 to 31 with no gaps. They are only compared inside the switches, so
   * their actual values matter only in being distinct and above zero.
   */
  private static final int LAYOUT_ACTIVITYNOTFOUNDBOOK = 2;

  private static final int LAYOUT_ACTIVITYPASSCARD = 3;

  private static final int LAYOUT_ACTIVITYREADLAST = 4;

  private static final int LAYOUT_ACTIVITYREADINGPREFERENCE = 5;

  private static final int LAYOUT_ACTIVITYREDEEM = 6;

  private static final int LAYOUT_DIALOGFORCELOGIN = 7;

  private static final int LAYOUT_DIALOGH5GAMEFULLSCREEN = 8;

  private static final int LAYOUT_DIALOGH5GAMETOPUP = 9;

  private static final int LAYOUT_DIALOGORDERVERIFYFAIL = 10;

  private static final int LAYOUT_DIALOGPASSCARDTIPS = 11;

  private static final int LAYOUT_DIALOGPASSCARDTIPSNIGHT = 12;

  private static final int LAYOUT_DIALOGREADBACKCONFIRM = 13;

  private static final int LAYOUT_DIALOGREADREWARDEXPLAIN = 14;

  private static final int LAYOUT_DIALOGRECOMMENDBOOK = 15;

  private static final int LAYOUT_DIALOGREDEEMSUCCESS = 16;

  private static final int LAYOUT_FRAGMENTINBOXEVENT = 17;

  private static final int LAYOUT_FRAGMENTPASSCARDHISTORY = 18;

  private static final int LAYOUT_ITEMDISCOVERBANNER = 19;

  private static final int LAYOUT_ITEMDISCOVERCLASSIFYTAG = 20;

  private static final int LAYOUT_ITEMDISCOVERINDEX = 21;

  private static final int LAYOUT_ITEMDISCOVERSECTIONHOT = 22;

  private static final int LAYOUT_ITEMDISCOVERSECTIONSPECIAL = 23;

  private static final int LAYOUT_ITEMPREFERENCEHEAD = 24;

  private static final int LAYOUT_ITEMRDPREFERENCEHEAD = 25;

  private static final int LAYOUT_ITEMVIEWLIBRARYHEAD = 26;

  private static final int LAYOUT_LAYOUTBOOKPAGESTYLESELECTOR = 27;

  private static final int LAYOUT_LAYOUTDAILYITEMINFO = 28;

  private static final int LAYOUT_LAYOUTDAILYSIGN = 29;

  private static final int LAYOUT_LAYOUTINBOXEVENTITEM = 30;

  /**
   * This highest index equals the number of layouts and the initial capacity of 31 given to both
   * tables.
   */
  private static final int LAYOUT_VIEWMAINTAB = 31;

  // Maps layout resource ids to the indices used in the switches below.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Each put stores a resource id as the key and an index as the value. SparseIntArray keeps its
    // keys sorted and finds them by binary search. If the same resource id were put twice, the
    // later put would replace the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delete_account, LAYOUT_ACTIVITYDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_not_found_book, LAYOUT_ACTIVITYNOTFOUNDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pass_card, LAYOUT_ACTIVITYPASSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_last, LAYOUT_ACTIVITYREADLAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reading_preference, LAYOUT_ACTIVITYREADINGPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_redeem, LAYOUT_ACTIVITYREDEEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_force_login, LAYOUT_DIALOGFORCELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_h5_game_full_screen, LAYOUT_DIALOGH5GAMEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_h5_game_top_up, LAYOUT_DIALOGH5GAMETOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_verify_fail, LAYOUT_DIALOGORDERVERIFYFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pass_card_tips, LAYOUT_DIALOGPASSCARDTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pass_card_tips_night, LAYOUT_DIALOGPASSCARDTIPSNIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_read_back_confirm, LAYOUT_DIALOGREADBACKCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_read_reward_explain, LAYOUT_DIALOGREADREWARDEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recommend_book, LAYOUT_DIALOGRECOMMENDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_redeem_success, LAYOUT_DIALOGREDEEMSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_event, LAYOUT_FRAGMENTINBOXEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pass_card_history, LAYOUT_FRAGMENTPASSCARDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_banner, LAYOUT_ITEMDISCOVERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_classify_tag, LAYOUT_ITEMDISCOVERCLASSIFYTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_index, LAYOUT_ITEMDISCOVERINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_section_hot, LAYOUT_ITEMDISCOVERSECTIONHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_section_special, LAYOUT_ITEMDISCOVERSECTIONSPECIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preference_head, LAYOUT_ITEMPREFERENCEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rdpreference_head, LAYOUT_ITEMRDPREFERENCEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_library_head, LAYOUT_ITEMVIEWLIBRARYHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_book_page_style_selector, LAYOUT_LAYOUTBOOKPAGESTYLESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_daily_item_info, LAYOUT_LAYOUTDAILYITEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_daily_sign, LAYOUT_LAYOUTDAILYSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inbox_event_item, LAYOUT_LAYOUTINBOXEVENTITEM);
    // The JVM runs a class's static initializer once, before any static member can be used, so
    // getDataBinder never sees a partly filled lookup table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_main_tab, LAYOUT_VIEWMAINTAB);
  }

  /**
   * Returns a binding only when the layout id is registered and the view's tag equals that
   * layout's exact tag string. An unregistered id returns null. A registered id with a missing or
   * different tag throws. Example: R.layout.view_main_tab gives index 31, so case
   * LAYOUT_VIEWMAINTAB runs, and a view tagged "layout/view_main_tab_0" yields a new
   * ViewMainTabBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // get returns 0 for a missing key, so any id that was never put, including 0 or a negative
    // value, yields 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be registered, so a view from an
      // unrelated layout that has no tag gets null instead of an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises a plain RuntimeException, while a wrong tag in the switch raises
        // IllegalArgumentException. A caller that wants to tell the two apart has to catch them
        // separately.
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal rather than on tag. A tag that is not a
      // String therefore never matches and ends in that case's throw, and tag's own equals is
      // never called.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDELETEACCOUNT: {
          // The tag has to be the full string, including the "layout/" prefix and the "_0" suffix.
          // A tag built with a different suffix fails this comparison even when the layout name is
          // right.
          if ("layout/activity_delete_account_0".equals(tag)) {
            return new ActivityDeleteAccountBindingImpl(component, view);
          }
          // String concatenation calls tag's toString, so the message shows whatever that object
          // prints.
          throw new IllegalArgumentException("The tag for activity_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTFOUNDBOOK: {
          if ("layout/activity_not_found_book_0".equals(tag)) {
            return new ActivityNotFoundBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_not_found_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSCARD: {
          if ("layout/activity_pass_card_0".equals(tag)) {
            return new ActivityPassCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pass_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADLAST: {
          if ("layout/activity_read_last_0".equals(tag)) {
            return new ActivityReadLastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_last is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADINGPREFERENCE: {
          if ("layout/activity_reading_preference_0".equals(tag)) {
            return new TagsLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reading_preference is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREDEEM: {
          if ("layout/activity_redeem_0".equals(tag)) {
            return new VerifyCodeLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_redeem is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFORCELOGIN: {
          if ("layout/dialog_force_login_0".equals(tag)) {
            return new DialogForceLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_force_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGH5GAMEFULLSCREEN: {
          if ("layout/dialog_h5_game_full_screen_0".equals(tag)) {
            return new DialogH5GameFullScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_h5_game_full_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGH5GAMETOPUP: {
          if ("layout/dialog_h5_game_top_up_0".equals(tag)) {
            return new DialogH5GameTopUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_h5_game_top_up is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGORDERVERIFYFAIL: {
          if ("layout/dialog_order_verify_fail_0".equals(tag)) {
            return new DialogOrderVerifyFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_order_verify_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPASSCARDTIPS: {
          if ("layout/dialog_pass_card_tips_0".equals(tag)) {
            return new DialogPassCardTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pass_card_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPASSCARDTIPSNIGHT: {
          // The comparison is exact, so a view tagged "layout/dialog_pass_card_tips_0" never
          // matches here even though that tag shares its beginning with this one. Each of the two
          // tips layouts accepts only its own tag.
          if ("layout/dialog_pass_card_tips_night_0".equals(tag)) {
            return new DialogPassCardTipsNightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pass_card_tips_night is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREADBACKCONFIRM: {
          if ("layout/dialog_read_back_confirm_0".equals(tag)) {
            return new DialogReadBackConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_read_back_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREADREWARDEXPLAIN: {
          if ("layout/dialog_read_reward_explain_0".equals(tag)) {
            return new DialogReadRewardExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_read_reward_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECOMMENDBOOK: {
          if ("layout/dialog_recommend_book_0".equals(tag)) {
            return new DialogRecommendBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recommend_book is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREDEEMSUCCESS: {
          if ("layout/dialog_redeem_success_0".equals(tag)) {
            return new DialogRedeemSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_redeem_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINBOXEVENT: {
          if ("layout/fragment_inbox_event_0".equals(tag)) {
            return new FragmentInboxEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox_event is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSCARDHISTORY: {
          if ("layout/fragment_pass_card_history_0".equals(tag)) {
            return new FragmentPassCardHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pass_card_history is invalid. Received: " + tag);
        }
        // Every case has the same shape: either it returns a new binding built from the same
        // component and view, or it throws. No case falls through into the next.
        case  LAYOUT_ITEMDISCOVERBANNER: {
          if ("layout/item_discover_banner_0".equals(tag)) {
            return new ItemDiscoverBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERCLASSIFYTAG: {
          if ("layout/item_discover_classify_tag_0".equals(tag)) {
            return new ItemDiscoverClassifyTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_classify_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERINDEX: {
          if ("layout/item_discover_index_0".equals(tag)) {
            return new ItemDiscoverIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERSECTIONHOT: {
          if ("layout/item_discover_section_hot_0".equals(tag)) {
            return new ItemDiscoverSectionHotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_section_hot is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERSECTIONSPECIAL: {
          if ("layout/item_discover_section_special_0".equals(tag)) {
            return new ItemDiscoverSectionSpecialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_section_special is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREFERENCEHEAD: {
          if ("layout/item_preference_head_0".equals(tag)) {
            return new ItemPreferenceHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_preference_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRDPREFERENCEHEAD: {
          if ("layout/item_rdpreference_head_0".equals(tag)) {
            return new ItemRdpreferenceHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rdpreference_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWLIBRARYHEAD: {
          if ("layout/item_view_library_head_0".equals(tag)) {
            return new ItemViewLibraryHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_library_head is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOOKPAGESTYLESELECTOR: {
          if ("layout/layout_book_page_style_selector_0".equals(tag)) {
            return new LayoutBookPageStyleSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_book_page_style_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDAILYITEMINFO: {
          if ("layout/layout_daily_item_info_0".equals(tag)) {
            return new LayoutDailyItemInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_daily_item_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDAILYSIGN: {
          if ("layout/layout_daily_sign_0".equals(tag)) {
            return new LayoutDailySignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_daily_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINBOXEVENTITEM: {
          if ("layout/layout_inbox_event_item_0".equals(tag)) {
            return new LayoutInboxEventItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_inbox_event_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMAINTAB: {
          if ("layout/view_main_tab_0".equals(tag)) {
            return new ViewMainTabBindingImpl(component, view);
          }
          // The lookup only holds indices 1 to 31, and each of them has a case that returns or
          // throws. So the null below is reached only when the lookup gave 0.
          throw new IllegalArgumentException("The tag for view_main_tab is invalid. Received: " + tag);
        }
      }
    }
    // Returning null rather than throwing lets the caller treat the layout as one this mapper does
    // not handle.
    return null;
  }

  /**
   * Used for layouts that are inflated as several root views rather than one. It shares the lookup
   * table and the tag rule with the single-view version.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns null before anything else, so view[0] below never indexes an
    // empty array.
    if(view == null || view.length == 0) {
      return null;
    }
    // This uses the same lookup as the single-view method, so an unregistered layout id again
    // gives 0 and leads to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read. The tags of the other roots in the array are never
      // checked.
      final Object tag = view[0].getTag();
      // As in the single-view getDataBinder, a known layout whose first root has no tag throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so every registered layout whose first root has a tag reaches
      // the null return. Example: R.layout.view_main_tab with a tagged root gives index 31,
      // matches nothing, and returns null.
      switch(localizedLayoutId) {
      }
    }
    // Unregistered layouts, and registered ones that pass the tag check, both end here with null.
    return null;
  }

  /**
   * Returns 0 for a null or unknown tag, the same "no layout" value the index lookup uses.
   * Example: "layout/view_main_tab_0" gives R.layout.view_main_tab, while "layout/view_main_tab_1"
   * gives 0, because keys are compared exactly.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, and sKeys never stores one, so the lookup alone would also end
    // in 0. This check only skips the map access.
    if (tag == null) {
      return 0;
    }
    // get returns null for a missing key. The ternary below has to test for null before unboxing,
    // because unboxing a null Integer would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the further mappers, of which there are none. The list is new each
   * time, so callers may modify it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No library on the class path has data-bound layouts, so there is no further mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    // The list is created with capacity 0 and holds nothing. Callers that combine mappers get no
    // extra entries from this one.
    return result;
  }

  /**
   * The layouts declare no binding variables, so no BR id has a name here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Every id maps to null, including ids that look valid, so callers cannot use this method to
    // tell known ids from unknown ones.
    return null;
  }

  // Maps layout tags to layout resource ids.
  public static class InnerLayoutIdLookup {
    /**
     * Keys must be the exact tag strings that getDataBinder compares against. Values are layout resource ids,
     * not the 1-based indices. Example: "layout/view_main_tab_0" gives R.layout.view_main_tab,
     * which INTERNAL_LAYOUT_ID_LOOKUP turns into 31. The 31 is only an initial capacity. With
     * HashMap's default load factor of 0.75, the table grows once it holds more than 23 entries.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Every tag here must end in the same suffix the matching case in getDataBinder checks. A tag
      // changed in only one place makes getLayoutId return a valid id that getDataBinder then rejects.
      sKeys.put("layout/activity_delete_account_0", R.layout.activity_delete_account);
      // Each value is the same R.layout constant that INTERNAL_LAYOUT_ID_LOOKUP uses as a key.
      // That match is what makes an id from getLayoutId resolve to an index in getDataBinder.
      sKeys.put("layout/activity_not_found_book_0", R.layout.activity_not_found_book);
      sKeys.put("layout/activity_pass_card_0", R.layout.activity_pass_card);
      sKeys.put("layout/activity_read_last_0", R.layout.activity_read_last);
      sKeys.put("layout/activity_reading_preference_0", R.layout.activity_reading_preference);
      sKeys.put("layout/activity_redeem_0", R.layout.activity_redeem);
      sKeys.put("layout/dialog_force_login_0", R.layout.dialog_force_login);
      sKeys.put("layout/dialog_h5_game_full_screen_0", R.layout.dialog_h5_game_full_screen);
      sKeys.put("layout/dialog_h5_game_top_up_0", R.layout.dialog_h5_game_top_up);
      sKeys.put("layout/dialog_order_verify_fail_0", R.layout.dialog_order_verify_fail);
      sKeys.put("layout/dialog_pass_card_tips_0", R.layout.dialog_pass_card_tips);
      sKeys.put("layout/dialog_pass_card_tips_night_0", R.layout.dialog_pass_card_tips_night);
      sKeys.put("layout/dialog_read_back_confirm_0", R.layout.dialog_read_back_confirm);
      sKeys.put("layout/dialog_read_reward_explain_0", R.layout.dialog_read_reward_explain);
      sKeys.put("layout/dialog_recommend_book_0", R.layout.dialog_recommend_book);
      sKeys.put("layout/dialog_redeem_success_0", R.layout.dialog_redeem_success);
      sKeys.put("layout/fragment_inbox_event_0", R.layout.fragment_inbox_event);
      sKeys.put("layout/fragment_pass_card_history_0", R.layout.fragment_pass_card_history);
      sKeys.put("layout/item_discover_banner_0", R.layout.item_discover_banner);
      sKeys.put("layout/item_discover_classify_tag_0", R.layout.item_discover_classify_tag);
      sKeys.put("layout/item_discover_index_0", R.layout.item_discover_index);
      sKeys.put("layout/item_discover_section_hot_0", R.layout.item_discover_section_hot);
      sKeys.put("layout/item_discover_section_special_0", R.layout.item_discover_section_special);
      sKeys.put("layout/item_preference_head_0", R.layout.item_preference_head);
      sKeys.put("layout/item_rdpreference_head_0", R.layout.item_rdpreference_head);
      sKeys.put("layout/item_view_library_head_0", R.layout.item_view_library_head);
      sKeys.put("layout/layout_book_page_style_selector_0", R.layout.layout_book_page_style_selector);
      sKeys.put("layout/layout_daily_item_info_0", R.layout.layout_daily_item_info);
      sKeys.put("layout/layout_daily_sign_0", R.layout.layout_daily_sign);
      sKeys.put("layout/layout_inbox_event_item_0", R.layout.layout_inbox_event_item);
      // This is the last of 31 entries, one for each index constant. No two keys are equal, so no
      // put here replaces an earlier one. A duplicate key added later would silently replace the
      // earlier layout id.
      sKeys.put("layout/view_main_tab_0", R.layout.view_main_tab);
    }
  }
}
