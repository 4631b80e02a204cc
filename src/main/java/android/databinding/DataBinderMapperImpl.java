/*
 * Maps layout ids and view tags to generated data-binding objects, and binding-variable ids to
 * their names. getDataBinder turns a layout id into a name with layoutName, checks that the root
 * view carries the matching "layout/<name>_0" tag, and hands the binding's fully qualified class
 * name to create. getLayoutId goes the other way, from such a tag to an id through layoutId. The
 * two switches list the same 63 layouts, and any id or tag outside them is passed on to the
 * superclass. convertBrIdToString reads the fixed table in InnerBrLookup, where an id is simply an
 * array index.
 */
package android.databinding;

import android.view.View;


/**
 * The class keeps no instance state of its own. Every answer comes from the switch statements or
 * the static key table, so repeated calls with the same arguments take the same path and one
 * instance can serve any number of lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Holding the table in a nested class means the array is built only when InnerBrLookup is first
   * used, which in this class happens only in convertBrIdToString. Creating a DataBinderMapperImpl
   * does not allocate it.
   */
  private static class InnerBrLookup {
    /**
     * The index is the binding-variable id, so convertBrIdToString(0) gives "_all", 5 gives
     * "backCameraOn", and 53, the last of the 54 entries, gives "weeklyStar". Inserting or
     * removing a string shifts the name returned for every later id, so each entry must stay at
     * the position its id expects. The list is in ascending character-code order, which puts
     * "_all" (underscore, code 95) before the lowercase names.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"ad1"
      ,"ad2"
      ,"ad3"
      ,"ad4"
      ,"backCameraOn"
      ,"banVm"
      ,"beauty"
      ,"beautyLevel"
      ,"beautyRedden"
      ,"beautyString"
      ,"beautyWhiten"
      ,"camera"
      ,"cash"
      ,"cityName"
      ,"clickUtil"
      ,"data"
      ,"dialogButtons"
      ,"dialogConfig"
      ,"diamondString"
      ,"dismissListener"
      ,"hasLunBo"
      ,"image"
      ,"isAnchor"
      ,"isLandscape"
      ,"isShowing"
      ,"item"
      ,"light"
      ,"linkIn"
      ,"locationOpen"
      ,"locationOpenString"
      ,"mediaInfo"
      ,"mirror"
      ,"mirrorString"
      ,"online"
      ,"privateOn"
      ,"pushOn"
      ,"resultString"
      ,"roomId"
      ,"selected"
      ,"self"
      ,"shareMedia"
      ,"spotlightString"
      ,"starlight"
      ,"stateString"
      ,"title"
      ,"topFans"
      ,"type"
      ,"uri"
      ,"user"
      ,"user1"
      ,"user2"
      ,"user3"
      ,"weeklyStar"};
  }
    
  /**
   * Returns the binding for a single-root view of one of the listed layouts, after checking the
   * root's tag. The tag is read only inside a matching case, so for any other layout id this
   * method never looks at the view. Each case either returns a binding or throws, so the fallback
   * at the end is reached only when no case matched. For example, the id for activity_take with
   * tag "layout/activity_take_0" yields the TakeActivityBinding, while the same id with tag
   * "layout/activity_take_1" throws IllegalArgumentException naming that tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The switch compares whole strings, so similar names never match each other: "fragment_link"
    // and "fragment_link_anchor_list" are separate cases, and so are "view_guess" and its three
    // longer variants. A Java switch on a null String throws NullPointerException, so layoutName
    // must give a non-null name for any id passed in.
    switch(layoutName(layoutId)) {
                // Cases here are sorted by layout name, while getLayoutId lists the same layouts
                // in a different order. Order has no effect on matching. A new layout needs an
                // entry in both switches, with the same name and the same tag string in each.
                case "activity_take": {
          // Each case declares its own final tag inside its own braces, so the same local name can
          // be reused in every case without a clash. The value is whatever was set on the root
          // view passed in.
          final Object tag = view.getTag();
          // Checking for null before the equals test gives a view with no tag its own failure,
          // "view must have a tag", rather than the IllegalArgumentException that reports
          // "Received: null".
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    // Calling equals on the literal compares a tag of any type without a cast. An
                    // Integer tag, or a string spelled differently, simply fails the match and
                    // reaches the throw below. Only the "_0" suffix is accepted here, so
                    // "layout/activity_take_1" and "layout-land/activity_take_0" are both
                    // rejected.
                    if ("layout/activity_take_0".equals(tag)) {
                        // The binding class is named in a string, so the compiler does not check
                        // it: renaming or moving TakeActivityBinding means editing this literal by
                        // hand. Class names do not follow the layout names (activity_take maps to
                        // TakeActivityBinding), so they cannot be built from the case label.
                        return create("com.cydezo.module.stream.databinding.TakeActivityBinding", bindingComponent, view);
                    }
                    // String concatenation puts the tag's toString into the message, so the
                    // received value shows up in the exception text. For a non-String tag, that is
                    // the object's own string form.
                    throw new IllegalArgumentException("The tag for activity_take is invalid. Received: " + tag);
                }
                // biz_giftpk_view_gift_pk and biz_giftpk_view_link_button share the
                // biz_giftpk_view_ prefix but map to two classes in one package, GiftPkBinding and
                // LinkButtonBinding. Each still needs its own tag and its own case.
                case "biz_giftpk_view_gift_pk": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/biz_giftpk_view_gift_pk_0".equals(tag)) {
                        return create("com.cydezo.biz.gift.databinding.GiftPkBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for biz_giftpk_view_gift_pk is invalid. Received: " + tag);
                }
                case "biz_giftpk_view_link_button": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/biz_giftpk_view_link_button_0".equals(tag)) {
                        return create("com.cydezo.biz.gift.databinding.LinkButtonBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for biz_giftpk_view_link_button is invalid. Received: " + tag);
                }
                // BaoxiangBinding sits in a package named after the widget rather than one ending
                // in databinding. Class locations across this switch follow no single package
                // pattern, so each string has to be copied exactly as it is.
                case "biz_widget_layout_baoxiang": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/biz_widget_layout_baoxiang_0".equals(tag)) {
                        return create("com.cydezo.biz.widget.baoxiang.BaoxiangBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for biz_widget_layout_baoxiang is invalid. Received: " + tag);
                }
                // The three claw_ layouts map to classes in a package of their own, and their
                // class names keep the Claw prefix of the layout name:
                // ClawActivityWawaListBinding, ClawFragmentWebBinding and
                // ClawToolbarCenterBinding.
                case "claw_activity_wawa_list": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/claw_activity_wawa_list_0".equals(tag)) {
                        return create("com.lanvenix.databinding.ClawActivityWawaListBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for claw_activity_wawa_list is invalid. Received: " + tag);
                }
                case "claw_fragment_web": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/claw_fragment_web_0".equals(tag)) {
                        return create("com.lanvenix.databinding.ClawFragmentWebBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for claw_fragment_web is invalid. Received: " + tag);
                }
                case "claw_toolbar_center": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/claw_toolbar_center_0".equals(tag)) {
                        return create("com.lanvenix.databinding.ClawToolbarCenterBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for claw_toolbar_center is invalid. Received: " + tag);
                }
                // databinding_placeholder gets exactly the same checks as every other entry. Its
                // root view must still carry "layout/databinding_placeholder_0", or the call
                // throws.
                case "databinding_placeholder": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/databinding_placeholder_0".equals(tag)) {
                        return create("com.cydezo.biz.core.databinding.DatabindingPlaceholderBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for databinding_placeholder is invalid. Received: " + tag);
                }
                // dialog_accept_gift_pk and dialog_apply_gift_pk differ in a single word and have
                // separate tags and classes. A view inflated from the apply layout, tagged
                // "layout/dialog_apply_gift_pk_0", but passed with the accept layout's id, fails
                // the test on the next line and throws. The tag check therefore catches a mismatch
                // between the view and the id.
                case "dialog_accept_gift_pk": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/dialog_accept_gift_pk_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.DialogAcceptGiftPkBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_accept_gift_pk is invalid. Received: " + tag);
                }
                case "dialog_apply_gift_pk": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/dialog_apply_gift_pk_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.DialogApplyGiftPkBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_apply_gift_pk is invalid. Received: " + tag);
                }
                // DialogChatBanBinding is one of the many classes in the stream databinding
                // package used here. Its layout name and class name reorder the same words, so one
                // cannot be built from the other.
                case "dialog_chat_ban": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/dialog_chat_ban_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.DialogChatBanBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_chat_ban is invalid. Received: " + tag);
                }
                // dialog_guess_notice and dialog_guess_win are neighbours here but map to classes
                // in two different packages, GuessNoticeDialogBinding and GuessWinDialogBinding.
                // The other dialog_guess layouts are not dialogs and live under item_ and view_
                // names.
                case "dialog_guess_notice": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/dialog_guess_notice_0".equals(tag)) {
                        return create("com.cydezo.biz.guide.binding.GuessNoticeDialogBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_guess_notice is invalid. Received: " + tag);
                }
                case "dialog_guess_win": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/dialog_guess_win_0".equals(tag)) {
                        return create("com.cydezo.module_live_room.databinding.GuessWinDialogBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_guess_win is invalid. Received: " + tag);
                }
                // dialog_guide maps to DialogGuideBinding, the only class in this group whose
                // simple name keeps the layout's word order. Compare the two guess dialogs above,
                // where Dialog moves to the end.
                case "dialog_guide": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/dialog_guide_0".equals(tag)) {
                        return create("com.cydezo.biz.guide.binding.DialogGuideBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_guide is invalid. Received: " + tag);
                }
                case "dialog_lianmai_applicants": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/dialog_lianmai_applicants_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.DialogLianmaiApplicantsBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_lianmai_applicants is invalid. Received: " + tag);
                }
                // "fragment_link" and "fragment_link_anchor_list" start the same but are matched
                // as whole strings. The shorter name cannot capture views of the longer one, and
                // the two map to LinkFragmentBinding and FragmentLinkAnchorListBinding in
                // different packages.
                case "fragment_link": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/fragment_link_0".equals(tag)) {
                        return create("com.cydezo.module_live_room.databinding.LinkFragmentBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_link is invalid. Received: " + tag);
                }
                case "fragment_link_anchor_list": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/fragment_link_anchor_list_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.FragmentLinkAnchorListBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_link_anchor_list is invalid. Received: " + tag);
                }
                // include_adjust_beauty keeps the include_ prefix in its class name,
                // IncludeAdjustBeautyBinding. The two camera layouts that follow drop it, becoming
                // CameraMenuBinding and CameraPreviewBinding.
                case "include_adjust_beauty": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_adjust_beauty_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.IncludeAdjustBeautyBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_adjust_beauty is invalid. Received: " + tag);
                }
                case "include_camera_menu": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_camera_menu_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.CameraMenuBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_camera_menu is invalid. Received: " + tag);
                }
                case "include_camera_preview": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_camera_preview_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.CameraPreviewBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_camera_preview is invalid. Received: " + tag);
                }
                // include_contribution_view is the only entry whose class lives in its package.
                // The module_awesome contribution header layouts further down map to an unrelated
                // package, even though they share the contribution wording.
                case "include_contribution_view": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_contribution_view_0".equals(tag)) {
                        return create("com.dalnolia.live.tv.databinding.ContributionViewBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_contribution_view is invalid. Received: " + tag);
                }
                // Three include_dialog_liang_ layouts split across two packages. The binding and
                // guide_notice layouts map to DialogLiangBinding and DialogGuideNoticeBinding
                // together, while cashback_notice maps to CashBackNoticeDialogBinding elsewhere.
                // The word binding in the first layout's name is part of the layout name, not a
                // suffix added here.
                case "include_dialog_liang_binding": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_dialog_liang_binding_0".equals(tag)) {
                        return create("com.cydezo.module.homepage.databinding.DialogLiangBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_dialog_liang_binding is invalid. Received: " + tag);
                }
                case "include_dialog_liang_cashback_notice": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_dialog_liang_cashback_notice_0".equals(tag)) {
                        return create("com.cydezo.biz.guide.binding.CashBackNoticeDialogBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_dialog_liang_cashback_notice is invalid. Received: " + tag);
                }
                case "include_dialog_liang_guide_notice": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_dialog_liang_guide_notice_0".equals(tag)) {
                        return create("com.cydezo.module.homepage.databinding.DialogGuideNoticeBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_dialog_liang_guide_notice is invalid. Received: " + tag);
                }
                // WawaPrizeDialogBinding shares its package with CashBackNoticeDialogBinding,
                // GuessNoticeDialogBinding and DialogGuideBinding. That package ends in binding
                // rather than databinding, like the setting classes below.
                case "include_dialog_wawa_prize": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_dialog_wawa_prize_0".equals(tag)) {
                        return create("com.cydezo.biz.guide.binding.WawaPrizeDialogBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_dialog_wawa_prize is invalid. Received: " + tag);
                }
                // include_guess_recharge and include_guess_top_bar map to classes in the same
                // package as the view_guess family, GuessRechargeBinding and GuessTopBarBinding.
                case "include_guess_recharge": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_guess_recharge_0".equals(tag)) {
                        return create("com.cydezo.module_live_room.databinding.GuessRechargeBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_guess_recharge is invalid. Received: " + tag);
                }
                case "include_guess_top_bar": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_guess_top_bar_0".equals(tag)) {
                        return create("com.cydezo.module_live_room.databinding.GuessTopBarBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_guess_top_bar is invalid. Received: " + tag);
                }
                // include_link_list and include_link_loading share a prefix but map to
                // IncludeLinkListBinding and LinkLoadingBinding in different packages. Only the
                // exact tag decides which one is created.
                case "include_link_list": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_link_list_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.IncludeLinkListBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_link_list is invalid. Received: " + tag);
                }
                case "include_link_loading": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_link_loading_0".equals(tag)) {
                        return create("com.cydezo.module_live_room.databinding.LinkLoadingBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_link_loading is invalid. Received: " + tag);
                }
                case "include_live_ad": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_live_ad_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.IncludeLiveAdBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_live_ad is invalid. Received: " + tag);
                }
                // LiveTopBinding and IncludeLiveAdBinding, from the case above, sit in the same
                // package, even though only the ad class keeps the Include prefix.
                case "include_live_top": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_live_top_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.LiveTopBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_live_top is invalid. Received: " + tag);
                }
                case "include_remote_window": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_remote_window_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.RemoteWindowBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_remote_window is invalid. Received: " + tag);
                }
                // The three include_take_ layouts (content, end_page and start_page) each keep the
                // full name in their class, such as IncludeTakeContentBinding. They share a
                // package with TakeActivityBinding, created for activity_take.
                case "include_take_content": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_take_content_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.IncludeTakeContentBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_take_content is invalid. Received: " + tag);
                }
                case "include_take_end_page": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_take_end_page_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.IncludeTakeEndPageBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_take_end_page is invalid. Received: " + tag);
                }
                case "include_take_start_page": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/include_take_start_page_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.IncludeTakeStartPageBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for include_take_start_page is invalid. Received: " + tag);
                }
                // item_guess_result and item_guess_subject map to GuessResultItemBinding and
                // GuessSubjectItemBinding. view_guess_subject further down is a different layout
                // with its own class, ViewGuessSubjectBinding, so the item_ and view_ prefixes
                // must not be mixed up.
                case "item_guess_result": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/item_guess_result_0".equals(tag)) {
                        return create("com.cydezo.module_live_room.databinding.GuessResultItemBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_guess_result is invalid. Received: " + tag);
                }
                case "item_guess_subject": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/item_guess_subject_0".equals(tag)) {
                        return create("com.cydezo.module_live_room.databinding.GuessSubjectItemBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_guess_subject is invalid. Received: " + tag);
                }
                // item_lianmai_applicant and dialog_lianmai_applicants differ by the prefix and by
                // the trailing s. Each maps to its own class, and each tag has to match that exact
                // spelling.
                case "item_lianmai_applicant": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/item_lianmai_applicant_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.ItemLianmaiApplicantBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_lianmai_applicant is invalid. Received: " + tag);
                }
                case "item_link_anchor": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/item_link_anchor_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.ItemLinkAnchorBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_link_anchor is invalid. Received: " + tag);
                }
                // "item_live_avatar" does not match "item_live_avatar_lianmai", because switch
                // labels are compared as whole strings. The two layouts create
                // ItemLiveAvatarBinding and ItemLiveAvatarLianmaiBinding respectively.
                case "item_live_avatar": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/item_live_avatar_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.ItemLiveAvatarBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_avatar is invalid. Received: " + tag);
                }
                case "item_live_avatar_lianmai": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/item_live_avatar_lianmai_0".equals(tag)) {
                        return create("com.cydezo.module.stream.databinding.ItemLiveAvatarLianmaiBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_live_avatar_lianmai is invalid. Received: " + tag);
                }
                // Three layouts end in activity_recycler, and their classes have confusingly
                // similar names. module_awesome gives ActivityRecyclerBinding, module_setting
                // gives RecyclerActivityBinding, and module_userpage gives
                // ModuleUserpageActivityRecyclerBinding, each in a different package.
                case "module_awesome_activity_recycler": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_awesome_activity_recycler_0".equals(tag)) {
                        return create("com.cydezo.module.awesome.databinding.ActivityRecyclerBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_awesome_activity_recycler is invalid. Received: " + tag);
                }
                case "module_awesome_include_dialog_ipopover": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_awesome_include_dialog_ipopover_0".equals(tag)) {
                        return create("com.cydezo.module.awesome.databinding.IncludeDialogIpopoverBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_awesome_include_dialog_ipopover is invalid. Received: " + tag);
                }
                // The four module_awesome_item_header_ layouts map to classes whose names do not
                // line up with the layout names. The guard and showing_rank variants become
                // ContributionGuardHeaderBinding and RankContributionHeaderBinding, while the
                // plain and fans variants keep the ItemHeader wording.
                case "module_awesome_item_header_contribution": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_awesome_item_header_contribution_0".equals(tag)) {
                        return create("com.cydezo.module.awesome.databinding.ItemHeaderContributionBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_awesome_item_header_contribution is invalid. Received: " + tag);
                }
                case "module_awesome_item_header_contribution_fans": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_awesome_item_header_contribution_fans_0".equals(tag)) {
                        return create("com.cydezo.module.awesome.databinding.ItemHeaderContributionFansBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_awesome_item_header_contribution_fans is invalid. Received: " + tag);
                }
                case "module_awesome_item_header_contribution_guard": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_awesome_item_header_contribution_guard_0".equals(tag)) {
                        return create("com.cydezo.module.awesome.databinding.ContributionGuardHeaderBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_awesome_item_header_contribution_guard is invalid. Received: " + tag);
                }
                case "module_awesome_item_header_showing_rank_contribution": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_awesome_item_header_showing_rank_contribution_0".equals(tag)) {
                        return create("com.cydezo.module.awesome.databinding.RankContributionHeaderBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_awesome_item_header_showing_rank_contribution is invalid. Received: " + tag);
                }
                // The five module_setting_ layouts map to classes in a package ending in binding.
                // Their class names drop the module_setting_ prefix, as in AppDiagnosticBinding
                // and DebugToolBinding.
                case "module_setting_activity_app_diagnostic": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_setting_activity_app_diagnostic_0".equals(tag)) {
                        return create("com.cydezo.module.setting.binding.AppDiagnosticBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_setting_activity_app_diagnostic is invalid. Received: " + tag);
                }
                case "module_setting_activity_debug_tool": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_setting_activity_debug_tool_0".equals(tag)) {
                        return create("com.cydezo.module.setting.binding.DebugToolBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_setting_activity_debug_tool is invalid. Received: " + tag);
                }
                case "module_setting_activity_recycler": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_setting_activity_recycler_0".equals(tag)) {
                        return create("com.cydezo.module.setting.binding.RecyclerActivityBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_setting_activity_recycler is invalid. Received: " + tag);
                }
                // module_setting_include_push_setting and module_setting_item_list_push_setting
                // are separate layouts with separate classes, PushSettingBinding and
                // PushSettingItemBinding, and each is accepted only with its own tag.
                case "module_setting_include_push_setting": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_setting_include_push_setting_0".equals(tag)) {
                        return create("com.cydezo.module.setting.binding.PushSettingBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_setting_include_push_setting is invalid. Received: " + tag);
                }
                case "module_setting_item_list_push_setting": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_setting_item_list_push_setting_0".equals(tag)) {
                        return create("com.cydezo.module.setting.binding.PushSettingItemBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_setting_item_list_push_setting is invalid. Received: " + tag);
                }
                // The six module_userpage_ layouts share one package. Only
                // module_userpage_activity_recycler keeps the full module prefix in its class
                // name, and the rest are shortened, as in BigAvatarActivityBinding and
                // MyFansBinding.
                case "module_userpage_activity_big_avatar": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_userpage_activity_big_avatar_0".equals(tag)) {
                        return create("com.cydezo.module.userpage.databinding.BigAvatarActivityBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_userpage_activity_big_avatar is invalid. Received: " + tag);
                }
                case "module_userpage_activity_info_edit": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_userpage_activity_info_edit_0".equals(tag)) {
                        return create("com.cydezo.module.userpage.databinding.InfoEditActivityBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_userpage_activity_info_edit is invalid. Received: " + tag);
                }
                case "module_userpage_activity_my_fans": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_userpage_activity_my_fans_0".equals(tag)) {
                        return create("com.cydezo.module.userpage.databinding.MyFansBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_userpage_activity_my_fans is invalid. Received: " + tag);
                }
                case "module_userpage_activity_profile_edit": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_userpage_activity_profile_edit_0".equals(tag)) {
                        return create("com.cydezo.module.userpage.databinding.ProfileEditBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_userpage_activity_profile_edit is invalid. Received: " + tag);
                }
                case "module_userpage_activity_recycler": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_userpage_activity_recycler_0".equals(tag)) {
                        return create("com.cydezo.module.userpage.databinding.ModuleUserpageActivityRecyclerBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_userpage_activity_recycler is invalid. Received: " + tag);
                }
                case "module_userpage_activity_userpage": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/module_userpage_activity_userpage_0".equals(tag)) {
                        return create("com.cydezo.module.userpage.databinding.UserPageActivityBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for module_userpage_activity_userpage is invalid. Received: " + tag);
                }
                // "view_guess" is matched only by itself. view_guess_betting, view_guess_item and
                // view_guess_subject have their own cases, which map to GuessBettingViewBinding,
                // ViewGuessItemBinding and ViewGuessSubjectBinding.
                case "view_guess": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/view_guess_0".equals(tag)) {
                        return create("com.cydezo.module_live_room.databinding.ViewGuessBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_guess is invalid. Received: " + tag);
                }
                case "view_guess_betting": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/view_guess_betting_0".equals(tag)) {
                        return create("com.cydezo.module_live_room.databinding.GuessBettingViewBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_guess_betting is invalid. Received: " + tag);
                }
                case "view_guess_item": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/view_guess_item_0".equals(tag)) {
                        return create("com.cydezo.module_live_room.databinding.ViewGuessItemBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_guess_item is invalid. Received: " + tag);
                }
                case "view_guess_subject": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/view_guess_subject_0".equals(tag)) {
                        return create("com.cydezo.module_live_room.databinding.ViewGuessSubjectBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_guess_subject is invalid. Received: " + tag);
                }
                // view_live_rectify is the last case, and the switch has no default. Any name not
                // listed falls out of the switch without the view's tag being read.
                case "view_live_rectify": {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
                    if ("layout/view_live_rectify_0".equals(tag)) {
                        return create("com.cydezo.module_live_room.databinding.LiveRectifyBinding", bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_live_rectify is invalid. Received: " + tag);
                }
      }
    // Only layout ids not listed above reach this line: the older table in DataBinderMapper maps
    // the rest, and gives null for a layout without a binding.
    return super.getDataBinder(bindingComponent, view, layoutId);
  }

  /**
   * Array form, for layouts whose binding spans several root views. The views and layoutId are
   * handed on unchanged, so this class adds nothing to the answer for them, and it does not check
   * a tag on any of these views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // No layout here has several roots; the older table knows the one that does.
    return super.getDataBinder(bindingComponent, views, layoutId);
  }

  /**
   * Inverse of the tag check in getDataBinder: each listed tag is stripped of "layout/" and "_0",
   * and the bare name is turned into an id by layoutId. For example, "layout/view_guess_0" gives
   * layoutId("view_guess"). "layout/view_guess" without the suffix matches nothing here and falls
   * through to the superclass.
   */
  @Override
  public int getLayoutId(String tag) {
    // A String switch on null throws NullPointerException, so this guard runs first. A view
    // without a tag therefore yields 0 here instead of an exception, and layoutId is never called.
    if (tag == null) {
      return 0;
    }
    // Labels are compared as whole strings, so "layout/view_guess_betting_0" is matched only by
    // its own case, never by "layout/view_guess_0". Java rejects duplicate case labels at compile
    // time, so a tag cannot be listed twice by mistake.
    switch(tag) {
                // The order of these cases differs from getDataBinder's and carries no meaning.
                // Matching is by exact string, and the same 63 layouts appear in both switches.
                case "layout/biz_giftpk_view_link_button_0":
                    return layoutId("biz_giftpk_view_link_button");
                case "layout/include_dialog_liang_binding_0":
                    return layoutId("include_dialog_liang_binding");
                case "layout/include_dialog_wawa_prize_0":
                    return layoutId("include_dialog_wawa_prize");
                case "layout/databinding_placeholder_0":
                    return layoutId("databinding_placeholder");
                case "layout/include_live_top_0":
                    return layoutId("include_live_top");
                case "layout/claw_toolbar_center_0":
                    return layoutId("claw_toolbar_center");
                case "layout/module_setting_activity_debug_tool_0":
                    return layoutId("module_setting_activity_debug_tool");
                case "layout/module_userpage_activity_recycler_0":
                    return layoutId("module_userpage_activity_recycler");
                case "layout/module_userpage_activity_profile_edit_0":
                    return layoutId("module_userpage_activity_profile_edit");
                // "layout/item_live_avatar_0" and "layout/item_live_avatar_lianmai_0" are distinct
                // labels. The shorter tag does not match views tagged with the longer one.
                case "layout/item_live_avatar_0":
                    return layoutId("item_live_avatar");
                case "layout/view_live_rectify_0":
                    return layoutId("view_live_rectify");
                case "layout/module_awesome_include_dialog_ipopover_0":
                    return layoutId("module_awesome_include_dialog_ipopover");
                case "layout/include_take_content_0":
                    return layoutId("include_take_content");
                case "layout/view_guess_betting_0":
                    return layoutId("view_guess_betting");
                case "layout/module_userpage_activity_my_fans_0":
                    return layoutId("module_userpage_activity_my_fans");
                case "layout/dialog_accept_gift_pk_0":
                    return layoutId("dialog_accept_gift_pk");
                // "layout/fragment_link_0" here and "layout/fragment_link_anchor_list_0" further
                // down are separate labels, and each returns the id of its own layout.
                case "layout/fragment_link_0":
                    return layoutId("fragment_link");
                case "layout/biz_widget_layout_baoxiang_0":
                    return layoutId("biz_widget_layout_baoxiang");
                case "layout/dialog_guess_notice_0":
                    return layoutId("dialog_guess_notice");
                case "layout/include_link_list_0":
                    return layoutId("include_link_list");
                case "layout/module_awesome_activity_recycler_0":
                    return layoutId("module_awesome_activity_recycler");
                case "layout/module_userpage_activity_info_edit_0":
                    return layoutId("module_userpage_activity_info_edit");
                case "layout/claw_fragment_web_0":
                    return layoutId("claw_fragment_web");
                case "layout/view_guess_0":
                    return layoutId("view_guess");
                // The longest tag in the table still follows the same rule: the layout name is the
                // text between "layout/" and "_0", here
                // module_awesome_item_header_showing_rank_contribution.
                case "layout/module_awesome_item_header_showing_rank_contribution_0":
                    return layoutId("module_awesome_item_header_showing_rank_contribution");
                case "layout/item_live_avatar_lianmai_0":
                    return layoutId("item_live_avatar_lianmai");
                case "layout/item_guess_result_0":
                    return layoutId("item_guess_result");
                case "layout/module_userpage_activity_userpage_0":
                    return layoutId("module_userpage_activity_userpage");
                case "layout/include_guess_recharge_0":
                    return layoutId("include_guess_recharge");
                case "layout/item_link_anchor_0":
                    return layoutId("item_link_anchor");
                case "layout/include_link_loading_0":
                    return layoutId("include_link_loading");
                case "layout/dialog_apply_gift_pk_0":
                    return layoutId("dialog_apply_gift_pk");
                case "layout/module_awesome_item_header_contribution_guard_0":
                    return layoutId("module_awesome_item_header_contribution_guard");
                case "layout/module_setting_activity_app_diagnostic_0":
                    return layoutId("module_setting_activity_app_diagnostic");
                case "layout/include_camera_menu_0":
                    return layoutId("include_camera_menu");
                case "layout/dialog_guide_0":
                    return layoutId("dialog_guide");
                case "layout/include_take_end_page_0":
                    return layoutId("include_take_end_page");
                case "layout/module_awesome_item_header_contribution_0":
                    return layoutId("module_awesome_item_header_contribution");
                // For example, "layout/activity_take_0" returns layoutId("activity_take"). That is
                // the id for which getDataBinder expects this very tag and creates
                // TakeActivityBinding.
                case "layout/activity_take_0":
                    return layoutId("activity_take");
                case "layout/item_guess_subject_0":
                    return layoutId("item_guess_subject");
                case "layout/biz_giftpk_view_gift_pk_0":
                    return layoutId("biz_giftpk_view_gift_pk");
                case "layout/include_adjust_beauty_0":
                    return layoutId("include_adjust_beauty");
                case "layout/view_guess_subject_0":
                    return layoutId("view_guess_subject");
                case "layout/module_setting_item_list_push_setting_0":
                    return layoutId("module_setting_item_list_push_setting");
                case "layout/include_guess_top_bar_0":
                    return layoutId("include_guess_top_bar");
                case "layout/dialog_guess_win_0":
                    return layoutId("dialog_guess_win");
                case "layout/module_userpage_activity_big_avatar_0":
                    return layoutId("module_userpage_activity_big_avatar");
                case "layout/module_awesome_item_header_contribution_fans_0":
                    return layoutId("module_awesome_item_header_contribution_fans");
                case "layout/include_dialog_liang_cashback_notice_0":
                    return layoutId("include_dialog_liang_cashback_notice");
                case "layout/include_live_ad_0":
                    return layoutId("include_live_ad");
                case "layout/include_dialog_liang_guide_notice_0":
                    return layoutId("include_dialog_liang_guide_notice");
                case "layout/dialog_lianmai_applicants_0":
                    return layoutId("dialog_lianmai_applicants");
                case "layout/module_setting_include_push_setting_0":
                    return layoutId("module_setting_include_push_setting");
                // Adding a layout means adding a case both here and in getDataBinder, with
                // identical name and tag strings. A tag listed in only one switch would be handed
                // to the superclass by the other method.
                case "layout/fragment_link_anchor_list_0":
                    return layoutId("fragment_link_anchor_list");
                case "layout/module_setting_activity_recycler_0":
                    return layoutId("module_setting_activity_recycler");
                case "layout/include_remote_window_0":
                    return layoutId("include_remote_window");
                case "layout/claw_activity_wawa_list_0":
                    return layoutId("claw_activity_wawa_list");
                case "layout/include_contribution_view_0":
                    return layoutId("include_contribution_view");
                case "layout/view_guess_item_0":
                    return layoutId("view_guess_item");
                case "layout/include_take_start_page_0":
                    return layoutId("include_take_start_page");
                case "layout/dialog_chat_ban_0":
                    return layoutId("dialog_chat_ban");
                case "layout/include_camera_preview_0":
                    return layoutId("include_camera_preview");
                // The last explicit tag. Every case here returns at once, so nothing falls from
                // one case into the next.
                case "layout/item_lianmai_applicant_0":
                    return layoutId("item_lianmai_applicant");
                // Reached for any non-null tag not listed above, including a listed layout with a
                // different suffix such as "layout/item_lianmai_applicant_1".
                default:
                    break;
            }
    // Tags not listed here are looked up in the older table, which gives 0 when it has none.
    return super.getLayoutId(tag);
  }

  /**
   * Looks up the name of a binding-variable id by indexing the static table. For example, 0 gives
   * "_all", 26 gives "item", and 53 gives "weeklyStar". Unlike the other three methods, it never
   * consults the superclass.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Both bounds are checked, so a negative id, or one of 54 or more, returns null instead of
    // throwing ArrayIndexOutOfBoundsException. The upper bound follows the array length, so it
    // stays correct when entries are added.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        return InnerBrLookup.sKeys[localId];
    }
    // Out-of-range ids end here with null. Callers must be ready for a null name, since there is
    // no fallback lookup after this point.
    return null;
  }
}
