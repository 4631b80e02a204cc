/*
 * Maps Android layout resources to their data binding classes at run time, through reflection
 * instead of compiled references. On first use, loadLayouts reads each public static int field of
 * the app's R$layout class into two maps: id to name and name to id. layoutName and layoutId
 * answer from those maps. getDataBinder turns a layout id into its name, picks a binding class
 * name with a string switch, and instantiate loads that class and calls its constructor that takes
 * a DataBindingComponent and the root. getLayoutId goes the other way, from a "layout/<name>_0"
 * tag to an id, and convertBrIdToString reads binding variable names from a fixed table by index.
 */
package android.databinding;

import android.view.View;

/**
 * Holds no instance state: every public method uses only static maps, static helpers or constants,
 * so all instances share the same loaded tables.
 */
public class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }
  /**
   * The layouts are looked up by name in the app's R (com.dalnolia.live.tv.R.layout), and each
   * binding class by its name, so a layout or binding that is not in the build maps to nothing
   * (0 or null) instead of keeping this table from compiling.
   */
  private static final String LAYOUT_CLASS = "com.dalnolia.live.tv.R$layout";
  /**
   * Id-to-name map, filled once by loadLayouts and only read afterwards. When two layout fields
   * hold the same int value, the one the loop visits last keeps the entry.
   */
  private static volatile java.util.Map<Integer, String> sLayoutNames;
  /**
   * Name-to-id map. It is also the flag loadLayouts tests, so it is assigned last, and a non-null
   * value here implies sLayoutNames is already set.
   */
  private static volatile java.util.Map<String, Integer> sLayoutIds;

  /**
   * Lazily builds both lookup maps from R$layout. It runs on every layoutName and layoutId call,
   * but does real work only until one scan succeeds.
   */
  private static void loadLayouts() {
    // Fast path once loaded. Both fields are volatile and sLayoutNames is written before
    // sLayoutIds, so a thread that sees a non-null sLayoutIds here also sees the finished
    // sLayoutNames when it reads it in layoutName.
    if (sLayoutIds != null) {
      return;
    }
    // The maps are filled as locals and published only when complete, so no reader ever sees a
    // half-filled map. Two threads racing through here each build their own pair from the same
    // fields, and the later assignment stands.
    java.util.Map<Integer, String> names = new java.util.HashMap<>();
    java.util.Map<String, Integer> ids = new java.util.HashMap<>();
    // Loading the class and reading every field sit in one try block, so a single failed field
    // read abandons the whole scan rather than leaving some layouts mapped.
    try {
      // getFields returns only public fields, inherited ones included, in no guaranteed order.
      // Class.forName resolves the name through this class's loader and initializes R$layout if it
      // is not yet initialized.
      for (java.lang.reflect.Field f : Class.forName(LAYOUT_CLASS).getFields()) {
        // Skips anything that is not a static int field, because getInt(null) below only works on
        // static fields and only int fields hold layout ids.
        if (f.getType() == int.class && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
          // A null receiver is allowed for a static field. For example, a field named view_avatar
          // holding some id N adds N to "view_avatar" in one map and "view_avatar" to N in the
          // other.
          int id = f.getInt(null);
          names.put(id, f.getName());
          ids.put(f.getName(), id);
        }
      }
    } catch (ReflectiveOperationException e) {
      // Covers a missing R$layout class and an inaccessible field alike. Both static fields stay
      // null, so the next call repeats the whole scan and fails the same way instead of serving
      // partial maps.
      throw new IllegalStateException("app R.layout not found", e);
    }
    // Names first and ids last, because sLayoutIds is the loaded flag tested on entry. Swapping
    // these two writes would let a reader pass the check and then find sLayoutNames still null.
    sLayoutNames = names;
    sLayoutIds = ids;
  }

  /** The layout's resource name, "" for an id that is not an app layout. */
  static String layoutName(int layoutId) {
    // Triggers the one-time scan. After the first success this costs one volatile read, and an
    // unreadable R$layout makes the call throw IllegalStateException.
    loadLayouts();
    // Misses for any int that no static int field of R$layout holds, such as an id from another
    // resource type.
    String name = sLayoutNames.get(layoutId);
    // Returns "" rather than null because getDataBinder passes the result straight into a String
    // switch, which throws NullPointerException on null. An empty string matches no case, so the
    // caller falls through to its null return.
    return name == null ? "" : name;
  }

  /** The layout's resource id, 0 when the app has no layout of that name. */
  static int layoutId(String name) {
    // Same lazy scan as layoutName. A failed scan throws here instead of returning 0.
    loadLayouts();
    // Exact, case-sensitive match against the field name. A name spelled even slightly differently
    // from the R field gets null here.
    Integer id = sLayoutIds.get(name);
    // 0 means no such layout. It is the same value getLayoutId returns for an unknown tag, so the
    // two cases look alike to a caller.
    return id == null ? 0 : id;
  }

  /** A new binding of the named class over the root view, null when that class is not in the build. */
  static ViewDataBinding create(String bindingClass, DataBindingComponent bindingComponent, View view) {
    // Passes the single root view to the constructor whose parameter types are exactly
    // DataBindingComponent and View.
    return instantiate(bindingClass, View.class, bindingComponent, view);
  }

  /** The same for a layout with several root views. */
  static ViewDataBinding createMulti(String bindingClass, DataBindingComponent bindingComponent, View[] views) {
    // Looks for the constructor with parameters DataBindingComponent and View[] instead. A class
    // that exists but has only the View form throws IllegalStateException rather than returning
    // null.
    return instantiate(bindingClass, View[].class, bindingComponent, views);
  }

  /**
   * Shared by create and createMulti. It resolves the class by name, finds the constructor
   * matching rootType, and builds the binding. It returns null only when the class itself cannot
   * be found.
   */
  private static ViewDataBinding instantiate(String bindingClass, Class<?> rootType, DataBindingComponent component, Object root) {
    Class<?> cls;
    // Kept as its own try block so that only a missing class becomes null. A class that loads but
    // lacks the expected constructor is reported as an error below instead.
    try {
      // Class.forName also initializes the class, so a failing static initializer escapes as
      // ExceptionInInitializerError, which the ClassNotFoundException handler does not catch.
      cls = Class.forName(bindingClass);
    } catch (ClassNotFoundException e) {
      // The caller sees null, the same result as a layout with no case, so nothing here separates
      // "not in the build" from "not a bound layout".
      return null;
    }
    try {
      // getDeclaredConstructor finds non-public constructors too, but only with exactly these
      // parameter types. A constructor declared with a subclass or superclass of View in that
      // position does not match.
      java.lang.reflect.Constructor<?> c = cls.getDeclaredConstructor(DataBindingComponent.class, rootType);
      // Lets newInstance call a constructor that is not public. Without it that call would throw
      // IllegalAccessException for such a constructor.
      c.setAccessible(true);
      // If the named class is not a ViewDataBinding, this cast throws ClassCastException, which
      // none of the handlers below catch.
      return (ViewDataBinding) c.newInstance(component, root);
    } catch (java.lang.reflect.InvocationTargetException e) {
      // Takes out the exception the binding's constructor itself threw, so callers see the real
      // failure instead of the reflective wrapper.
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        // Unchecked exceptions from the constructor propagate unchanged, keeping their type for
        // callers that catch them.
        throw (RuntimeException) cause;
      }
      // Checked exceptions and Errors from the constructor both end up here, because only
      // RuntimeException passes the test above. The original stays available as the cause.
      throw new IllegalStateException(cause);
    } catch (ReflectiveOperationException e) {
      // Reached for NoSuchMethodException, IllegalAccessException or InstantiationException, for
      // example when the class exists but is abstract or declares no constructor with the required
      // parameter types.
      throw new IllegalStateException("binding " + bindingClass + " has no (DataBindingComponent, View) constructor", e);
    }
  }

  /** Other modules' mappers: none, this one maps every layout of the app. */
  public java.util.List<DataBinderMapper> collectDependencies() {
    // Collections.emptyList is immutable, so a caller that tries to add mappers to the returned
    // list gets UnsupportedOperationException.
    return java.util.Collections.emptyList();
  }
  /**
   * Returns the binding for a single root view inflated from layoutId, or null when the id has no
   * case. Case labels must be compile-time constants, so the R.layout fields used here have to be
   * final. Ids that are not constant would stop this switch from compiling. Every id comes from
   * com.dalnolia.live.tv.R. The claw layouts bind with classes in com.lanvenix.a and all others with
   * classes in com.dalnolia.live.tv.databinding or the module's databinding package.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Converts the id to its resource name first, so the cases compare strings and need no R
    // constants. For example, the id held by R$layout.activity_live becomes "activity_live", which
    // creates ActivityLiveBinding over the view. An id outside R$layout becomes "", matches
    // nothing and reaches the null return.
    switch(layoutName(layoutId)) {
        case "activity_app_diagnostic":
          // Each case returns directly, either the new binding or null when its class is not
          // found, so no case falls through into the next.
          return create("com.dalnolia.live.tv.databinding.ActivityAppDiagnosticBinding", bindingComponent, view);
        case "activity_big_avatar":
          return create("com.dalnolia.live.tv.databinding.ActivityBigAvatarBinding", bindingComponent, view);
        case "activity_debug_tool":
          return create("com.dalnolia.live.tv.databinding.ActivityDebugToolBinding", bindingComponent, view);
        // The case string has to match the R$layout field name exactly as spelled, while the
        // binding class name is separate from it. Both are plain strings, so a typo in either
        // gives null at run time instead of a build error.
        case "activity_frame_layot":
          return create("com.dalnolia.live.tv.databinding.ActivityFrameLayoutBinding", bindingComponent, view);
        case "activity_info_edit":
          return create("com.dalnolia.live.tv.databinding.ActivityInfoEditBinding", bindingComponent, view);
        case "activity_live":
          return create("com.dalnolia.live.tv.databinding.ActivityLiveBinding", bindingComponent, view);
        case "activity_profile_edit":
          return create("com.dalnolia.live.tv.databinding.ActivityProfileEditBinding", bindingComponent, view);
        case "activity_recycler":
          // Binding classes come from several packages. Each string is a fully qualified name
          // resolved by Class.forName, so a package left out of the build only makes its own cases
          // return null.
          return create("com.cydezo.module.awesome.databinding.ActivityRecyclerBinding", bindingComponent, view);
        case "activity_take":
          // Here the binding class name is not derived from the layout name, so this pairing has
          // to be kept by hand. Renaming either side silently turns this case into a null result.
          return create("com.cydezo.module.stream.databinding.TakeActivityBinding", bindingComponent, view);
        case "activity_userpage":
          return create("com.dalnolia.live.tv.databinding.ActivityUserpageBinding", bindingComponent, view);
        case "claw_activity_address_choose":
          return create("com.lanvenix.databinding.AddressChooseBinding", bindingComponent, view);
        case "claw_activity_address_edit":
          return create("com.lanvenix.databinding.AddressEditBinding", bindingComponent, view);
        case "claw_activity_address_manager":
          return create("com.lanvenix.databinding.AddressManagerBinding", bindingComponent, view);
        case "claw_activity_display":
          return create("com.lanvenix.databinding.ClawActivityDisplayBinding", bindingComponent, view);
        case "claw_activity_game_detail":
          return create("com.lanvenix.databinding.ClawActivityGameDetailBinding", bindingComponent, view);
        case "claw_activity_game_history":
          return create("com.lanvenix.databinding.ClawActivityGameHistoryBinding", bindingComponent, view);
        case "claw_activity_integral_detail":
          return create("com.lanvenix.databinding.ClawActivityIntegralDetailBinding", bindingComponent, view);
        case "claw_activity_integral_exchange":
          return create("com.lanvenix.databinding.ClawActivityIntegralExchangeBinding", bindingComponent, view);
        case "claw_activity_live":
          return create("com.lanvenix.databinding.ClawActivityLiveBinding", bindingComponent, view);
        case "claw_activity_my_prizes":
          return create("com.lanvenix.databinding.ClawActivityMyPrizesBinding", bindingComponent, view);
        case "claw_activity_order_confirm":
          return create("com.lanvenix.databinding.ClawActivityOrderConfirmBinding", bindingComponent, view);
        case "claw_activity_setting":
          return create("com.lanvenix.databinding.ClawActivitySettingBinding", bindingComponent, view);
        case "claw_activity_wawa_center":
          return create("com.lanvenix.databinding.ClawActivityWawaCenterBinding", bindingComponent, view);
        case "claw_activity_wawa_list":
          return create("com.lanvenix.databinding.ClawActivityWawaListBinding", bindingComponent, view);
        case "claw_dialog_game_result_failed":
          return create("com.lanvenix.databinding.ClawDialogGameResultFailedBinding", bindingComponent, view);
        case "claw_dialog_game_result_success":
          return create("com.lanvenix.databinding.ClawDialogGameResultSuccessBinding", bindingComponent, view);
        case "claw_dialog_game_success":
          return create("com.lanvenix.databinding.ClawDialogGameSuccessBinding", bindingComponent, view);
        case "claw_dialog_image":
          return create("com.lanvenix.databinding.ClawDialogImageBinding", bindingComponent, view);
        case "claw_dialog_share_bottom":
          return create("com.lanvenix.databinding.ClawDialogShareBottomBinding", bindingComponent, view);
        case "claw_dialog_user_card":
          return create("com.lanvenix.databinding.ClawDialogUserCardBinding", bindingComponent, view);
        case "claw_flow_item":
          return create("com.lanvenix.databinding.ClawFlowItemBinding", bindingComponent, view);
        case "claw_fragment_doll":
          return create("com.lanvenix.databinding.ClawDollBinding", bindingComponent, view);
        case "claw_fragment_doll_detail":
          return create("com.lanvenix.databinding.ClawFragmentDollDetailBinding", bindingComponent, view);
        case "claw_fragment_express_info":
          return create("com.lanvenix.databinding.ClawFragmentExpressInfoBinding", bindingComponent, view);
        case "claw_fragment_mp_t1":
          return create("com.lanvenix.databinding.ClawFragmentMpT1Binding", bindingComponent, view);
        case "claw_fragment_record":
          return create("com.lanvenix.databinding.ClawCatchRecordBinding", bindingComponent, view);
        case "claw_include_express_top":
          return create("com.lanvenix.databinding.ClawIncludeExpressTopBinding", bindingComponent, view);
        case "claw_include_fragment_toolbar":
          return create("com.lanvenix.databinding.ClawIncludeFragmentToolbarBinding", bindingComponent, view);
        case "claw_include_live_bottom":
          return create("com.lanvenix.databinding.ClawIncludeLiveBottomBinding", bindingComponent, view);
        case "claw_include_live_panel_edit":
          return create("com.lanvenix.databinding.ClawIncludeLivePanelEditBinding", bindingComponent, view);
        case "claw_include_live_panel_input":
          return create("com.lanvenix.databinding.ClawIncludeLivePanelInputBinding", bindingComponent, view);
        case "claw_item_address":
          return create("com.lanvenix.databinding.ClawItemAddressBinding", bindingComponent, view);
        case "claw_item_address_edit":
          return create("com.lanvenix.databinding.ClawItemAddressEditBinding", bindingComponent, view);
        case "claw_item_display_case":
          return create("com.lanvenix.databinding.ClawItemDisplayCaseBinding", bindingComponent, view);
        case "claw_item_display_top_view":
          return create("com.lanvenix.databinding.ClawItemDisplayTopViewBinding", bindingComponent, view);
        case "claw_item_doll_icon":
          return create("com.lanvenix.databinding.ClawItemDollIconBinding", bindingComponent, view);
        case "claw_item_express_detail":
          return create("com.lanvenix.databinding.ClawItemExpressDetailBinding", bindingComponent, view);
        case "claw_item_fish_ball_top_view":
          return create("com.lanvenix.databinding.ClawItemFishBallTopViewBinding", bindingComponent, view);
        case "claw_item_game_record":
          return create("com.lanvenix.databinding.ClawItemGameRecordBinding", bindingComponent, view);
        case "claw_item_home_wawa_room":
          return create("com.lanvenix.databinding.ClawItemHomeWawaRoomBinding", bindingComponent, view);
        case "claw_item_integral_layout":
          return create("com.lanvenix.databinding.ClawItemIntegralLayoutBinding", bindingComponent, view);
        case "claw_item_integral_top_view":
          return create("com.lanvenix.databinding.ClawItemIntegralTopViewBinding", bindingComponent, view);
        case "claw_item_list_record":
          return create("com.lanvenix.databinding.ClawItemListRecordBinding", bindingComponent, view);
        case "claw_item_prize":
          return create("com.lanvenix.databinding.ClawItemPrizeBinding", bindingComponent, view);
        case "claw_item_prize_button":
          return create("com.lanvenix.databinding.ClawItemPrizeButtonBinding", bindingComponent, view);
        case "claw_item_prize_count":
          return create("com.lanvenix.databinding.ClawItemPrizeCountBinding", bindingComponent, view);
        case "claw_item_prize_select":
          return create("com.lanvenix.databinding.ClawItemPrizeSelectBinding", bindingComponent, view);
        case "claw_item_prize_title":
          return create("com.lanvenix.databinding.ClawItemPrizeTitleBinding", bindingComponent, view);
        case "claw_item_share_view":
          return create("com.lanvenix.databinding.ClawItemShareViewBinding", bindingComponent, view);
        case "claw_item_top_doll_detail":
          return create("com.lanvenix.databinding.ClawItemTopDollDetailBinding", bindingComponent, view);
        case "claw_item_wawa_room":
          return create("com.lanvenix.databinding.ClawItemWawaRoomBinding", bindingComponent, view);
        case "claw_layout_custom_item":
          // This layout is bound through the View[] constructor even when inflated with one root,
          // so the view is wrapped in a one-element array. It creates the same class as the View[]
          // overload of getDataBinder.
          return createMulti("com.lanvenix.databinding.ClawLayoutCustomItemBinding", bindingComponent, new View[]{view});
        case "claw_layout_operate_view":
          return create("com.lanvenix.databinding.ClawLayoutOperateViewBinding", bindingComponent, view);
        case "claw_layout_recyclerview":
          return create("com.lanvenix.databinding.ClawLayoutRecyclerviewBinding", bindingComponent, view);
        case "claw_layout_recyclerview_claw":
          return create("com.lanvenix.databinding.ClawLayoutRecyclerviewClawBinding", bindingComponent, view);
        case "claw_layout_share_bottom":
          return create("com.lanvenix.databinding.ClawLayoutShareBottomBinding", bindingComponent, view);
        case "claw_toolbar_center":
          return create("com.lanvenix.databinding.ClawToolbarCenterBinding", bindingComponent, view);
        case "claw_view_countdown":
          return create("com.lanvenix.databinding.ClawViewCountdownBinding", bindingComponent, view);
        case "claw_view_custom_empty":
          return create("com.lanvenix.databinding.ClawViewCustomEmptyBinding", bindingComponent, view);
        case "claw_view_player_card":
          return create("com.lanvenix.databinding.ClawViewPlayerCardBinding", bindingComponent, view);
        case "claw_view_top_viewer":
          return create("com.lanvenix.databinding.ClawViewTopViewerBinding", bindingComponent, view);
        case "claw_wawalist_banner_header":
          return create("com.lanvenix.databinding.ClawWawalistBannerHeaderBinding", bindingComponent, view);
        case "dialog_accept_gift_pk":
          return create("com.cydezo.module.stream.databinding.DialogAcceptGiftPkBinding", bindingComponent, view);
        case "dialog_apply_gift_pk":
          return create("com.cydezo.module.stream.databinding.DialogApplyGiftPkBinding", bindingComponent, view);
        case "dialog_guess_notice":
          return create("com.cydezo.biz.guide.binding.GuessNoticeDialogBinding", bindingComponent, view);
        case "dialog_guess_win":
          return create("com.cydezo.module_live_room.databinding.GuessWinDialogBinding", bindingComponent, view);
        case "dialog_guide":
          return create("com.cydezo.biz.guide.binding.DialogGuideBinding", bindingComponent, view);
        case "dialog_lianmai_applicants":
          return create("com.dalnolia.live.tv.databinding.DialogLianmaiApplicantsBinding", bindingComponent, view);
        case "fragment_channel":
          return create("com.dalnolia.live.tv.databinding.FragmentChannelBinding", bindingComponent, view);
        case "fragment_link":
          return create("com.cydezo.module_live_room.databinding.LinkFragmentBinding", bindingComponent, view);
        case "fragment_link_anchor_list":
          return create("com.dalnolia.live.tv.databinding.FragmentLinkAnchorListBinding", bindingComponent, view);
        case "fragment_main_popular":
          return create("com.dalnolia.live.tv.databinding.FragmentMainPopularBinding", bindingComponent, view);
        case "fragment_recycler":
          return create("com.dalnolia.live.tv.databinding.FragmentRecyclerBinding", bindingComponent, view);
        case "fragment_userpage_info":
          return create("com.dalnolia.live.tv.databinding.FragmentUserpageInfoBinding", bindingComponent, view);
        case "frame_layout":
          return create("com.dalnolia.live.tv.databinding.FrameLayoutBinding", bindingComponent, view);
        case "include_adjust_beauty":
          return create("com.dalnolia.live.tv.databinding.IncludeAdjustBeautyBinding", bindingComponent, view);
        case "include_camera_menu":
          return create("com.cydezo.module.stream.databinding.CameraMenuBinding", bindingComponent, view);
        case "include_camera_preview":
          return create("com.cydezo.module.stream.databinding.CameraPreviewBinding", bindingComponent, view);
        case "include_contribution_view":
          return create("com.dalnolia.live.tv.databinding.ContributionViewBinding", bindingComponent, view);
        case "include_dialog_ipopover":
          return create("com.cydezo.module.awesome.databinding.IncludeDialogIpopoverBinding", bindingComponent, view);
        case "include_dialog_liang_binding":
          return create("com.cydezo.module.homepage.databinding.DialogLiangBinding", bindingComponent, view);
        case "include_dialog_liang_cashback_notice":
          return create("com.cydezo.biz.guide.binding.CashBackNoticeDialogBinding", bindingComponent, view);
        case "include_dialog_liang_guide_notice":
          return create("com.cydezo.module.homepage.databinding.DialogGuideNoticeBinding", bindingComponent, view);
        case "include_dialog_red_envelope":
          return create("com.dalnolia.live.tv.databinding.IncludeDialogRedEnvelopeBinding", bindingComponent, view);
        case "include_dialog_red_envelope_send":
          return create("com.dalnolia.live.tv.databinding.IncludeDialogRedEnvelopeSendBinding", bindingComponent, view);
        case "include_dialog_user_card":
          return create("com.dalnolia.live.tv.databinding.IncludeDialogUserCardBinding", bindingComponent, view);
        case "include_dialog_wawa_prize":
          return create("com.cydezo.biz.guide.binding.WawaPrizeDialogBinding", bindingComponent, view);
        case "include_guess_recharge":
          return create("com.cydezo.module_live_room.databinding.GuessRechargeBinding", bindingComponent, view);
        case "include_guess_top_bar":
          return create("com.cydezo.module_live_room.databinding.GuessTopBarBinding", bindingComponent, view);
        case "include_link_list":
          return create("com.cydezo.module.stream.databinding.IncludeLinkListBinding", bindingComponent, view);
        case "include_link_loading":
          return create("com.cydezo.module_live_room.databinding.LinkLoadingBinding", bindingComponent, view);
        case "include_live_ad":
          return create("com.cydezo.module.stream.databinding.IncludeLiveAdBinding", bindingComponent, view);
        case "include_live_content":
          return create("com.dalnolia.live.tv.databinding.IncludeLiveContentBinding", bindingComponent, view);
        case "include_live_ending":
          return create("com.dalnolia.live.tv.databinding.IncludeLiveEndingBinding", bindingComponent, view);
        case "include_live_top":
          return create("com.cydezo.module.stream.databinding.LiveTopBinding", bindingComponent, view);
        case "include_push_setting":
          return create("com.dalnolia.live.tv.databinding.IncludePushSettingBinding", bindingComponent, view);
        case "include_remote_window":
          return create("com.cydezo.module.stream.databinding.RemoteWindowBinding", bindingComponent, view);
        case "include_take_content":
          return create("com.cydezo.module.stream.databinding.IncludeTakeContentBinding", bindingComponent, view);
        case "include_take_end_page":
          return create("com.cydezo.module.stream.databinding.IncludeTakeEndPageBinding", bindingComponent, view);
        case "include_take_more":
          return create("com.dalnolia.live.tv.databinding.IncludeTakeMoreBinding", bindingComponent, view);
        case "include_take_start_page":
          return create("com.dalnolia.live.tv.databinding.IncludeTakeStartPageBinding", bindingComponent, view);
        case "item_channel":
          return create("com.dalnolia.live.tv.databinding.ItemChannelBinding", bindingComponent, view);
        case "item_fragment_home_header":
          return create("com.dalnolia.live.tv.databinding.ItemFragmentHomeHeaderBinding", bindingComponent, view);
        case "item_guess_result":
          return create("com.cydezo.module_live_room.databinding.GuessResultItemBinding", bindingComponent, view);
        case "item_guess_subject":
          return create("com.cydezo.module_live_room.databinding.GuessSubjectItemBinding", bindingComponent, view);
        case "item_header_contribution":
          return create("com.cydezo.module.awesome.databinding.ItemHeaderContributionBinding", bindingComponent, view);
        case "item_header_contribution_fans":
          return create("com.dalnolia.live.tv.databinding.ContributionHeaderBinding", bindingComponent, view);
        case "item_header_contribution_guard":
          return create("com.dalnolia.live.tv.databinding.GuardHeaderBinding", bindingComponent, view);
        case "item_header_showing_rank_contribution":
          return create("com.dalnolia.live.tv.databinding.FansHeaderBinding", bindingComponent, view);
        case "item_lianmai_applicant":
          return create("com.dalnolia.live.tv.databinding.ItemLianmaiApplicantBinding", bindingComponent, view);
        case "item_link_anchor":
          return create("com.dalnolia.live.tv.databinding.ItemLinkAnchorBinding", bindingComponent, view);
        case "item_list_push_setting":
          return create("com.dalnolia.live.tv.databinding.ItemListPushSettingBinding", bindingComponent, view);
        case "item_live_avatar":
          return create("com.cydezo.module.stream.databinding.ItemLiveAvatarBinding", bindingComponent, view);
        case "item_live_avatar_lianmai":
          return create("com.cydezo.module.stream.databinding.ItemLiveAvatarLianmaiBinding", bindingComponent, view);
        case "lay_baoxiang":
          return create("com.dalnolia.live.tv.databinding.LayBaoxiangBinding", bindingComponent, view);
        case "list_fragment_latest_header":
          return create("com.dalnolia.live.tv.databinding.ListFragmentLatestHeaderBinding", bindingComponent, view);
        case "list_item_banner":
          return create("com.dalnolia.live.tv.databinding.ListItemBannerBinding", bindingComponent, view);
        case "list_item_invite_add":
          return create("com.dalnolia.live.tv.databinding.ListItemInviteAddBinding", bindingComponent, view);
        case "list_item_invite_manage":
          return create("com.dalnolia.live.tv.databinding.ListItemInviteManageBinding", bindingComponent, view);
        case "list_item_latest":
          return create("com.dalnolia.live.tv.databinding.ListItemLatestBinding", bindingComponent, view);
        case "list_item_playback":
          return create("com.dalnolia.live.tv.databinding.ListItemPlaybackBinding", bindingComponent, view);
        case "list_item_popular":
          return create("com.dalnolia.live.tv.databinding.ListItemPopularBinding", bindingComponent, view);
        case "list_item_search_song":
          return create("com.dalnolia.live.tv.databinding.ListItemSearchSongBinding", bindingComponent, view);
        case "view_avatar":
          return create("com.dalnolia.live.tv.databinding.ViewAvatarBinding", bindingComponent, view);
        case "view_gift_pk":
          return create("com.cydezo.biz.gift.databinding.GiftPkBinding", bindingComponent, view);
        case "view_guess":
          return create("com.cydezo.module_live_room.databinding.ViewGuessBinding", bindingComponent, view);
        case "view_guess_banker":
          return create("com.dalnolia.live.tv.databinding.GuessBankerBinding", bindingComponent, view);
        case "view_guess_betting":
          return create("com.cydezo.module_live_room.databinding.GuessBettingViewBinding", bindingComponent, view);
        case "view_guess_item":
          return create("com.cydezo.module_live_room.databinding.ViewGuessItemBinding", bindingComponent, view);
        case "view_guess_subject":
          return create("com.cydezo.module_live_room.databinding.ViewGuessSubjectBinding", bindingComponent, view);
        case "view_hor_right_drawer":
          return create("com.dalnolia.live.tv.databinding.ViewHorRightDrawerBinding", bindingComponent, view);
        case "view_link_button":
          return create("com.cydezo.biz.gift.databinding.LinkButtonBinding", bindingComponent, view);
        case "view_live_rectify":
          return create("com.cydezo.module_live_room.databinding.LiveRectifyBinding", bindingComponent, view);
        case "view_settings_item":
          // Last case. Java rejects duplicate string labels in one switch, so each layout name can
          // appear only once and the order of cases does not affect which one matches.
          return create("com.dalnolia.live.tv.databinding.ViewSettingsItemBinding", bindingComponent, view);
    }
    // Reached for "" from an unknown id and for any app layout with no case above, such as a
    // layout that uses no data binding.
    return null;
  }
  /**
   * Multi-root variant. Only claw_layout_custom_item is handled here, so any other id, including
   * every id the single-view overload knows, returns null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Same name lookup as the single-view overload. An id outside R$layout becomes "" and falls
    // through to null, and an unreadable R$layout throws IllegalStateException.
    switch(layoutName(layoutId)) {
      case "claw_layout_custom_item":
        // The caller's array goes as is to the constructor taking DataBindingComponent and View[].
        // Its length and contents are not checked here.
        return createMulti("com.lanvenix.databinding.ClawLayoutCustomItemBinding", bindingComponent, views);
    }
    return null;
  }
  /**
   * Maps a binding tag of the form "layout/<name>_0" to that layout's resource id. For example,
   * "layout/view_avatar_0" calls layoutId("view_avatar") and returns the value of
   * R$layout.view_avatar, or 0 when that field is absent.
   */
  public int getLayoutId(String tag) {
    // The null check has to come first, because a String switch on null throws
    // NullPointerException instead of reaching the default return.
    if (tag == null) {
      return 0;
    }
    // Only tags ending in _0 are listed. A tag with any other suffix, case or prefix matches
    // nothing and returns 0 without ever calling loadLayouts, so it cannot throw.
    switch(tag) {
      // Tags appear in no particular order. Each passes on its own text with the "layout/" prefix
      // and the "_0" suffix removed, and that name must also appear in getDataBinder for the id to
      // produce a binding.
      case "layout/include_dialog_liang_binding_0":
        return layoutId("include_dialog_liang_binding");
      case "layout/claw_layout_operate_view_0":
        return layoutId("claw_layout_operate_view");
      case "layout/activity_info_edit_0":
        return layoutId("activity_info_edit");
      case "layout/include_dialog_wawa_prize_0":
        return layoutId("include_dialog_wawa_prize");
      case "layout/include_live_top_0":
        return layoutId("include_live_top");
      case "layout/claw_toolbar_center_0":
        return layoutId("claw_toolbar_center");
      case "layout/claw_item_address_edit_0":
        return layoutId("claw_item_address_edit");
      case "layout/claw_fragment_doll_0":
        return layoutId("claw_fragment_doll");
      case "layout/claw_activity_my_prizes_0":
        return layoutId("claw_activity_my_prizes");
      case "layout/claw_item_game_record_0":
        return layoutId("claw_item_game_record");
      case "layout/fragment_main_popular_0":
        return layoutId("fragment_main_popular");
      case "layout/activity_big_avatar_0":
        return layoutId("activity_big_avatar");
      case "layout/claw_activity_wawa_center_0":
        return layoutId("claw_activity_wawa_center");
      case "layout/item_live_avatar_0":
        return layoutId("item_live_avatar");
      case "layout/claw_activity_game_history_0":
        return layoutId("claw_activity_game_history");
      case "layout/claw_item_prize_count_0":
        return layoutId("claw_item_prize_count");
      case "layout/include_live_ending_0":
        return layoutId("include_live_ending");
      case "layout/list_item_search_song_0":
        return layoutId("list_item_search_song");
      case "layout/view_live_rectify_0":
        return layoutId("view_live_rectify");
      case "layout/view_avatar_0":
        return layoutId("view_avatar");
      case "layout/include_take_content_0":
        return layoutId("include_take_content");
      case "layout/claw_view_player_card_0":
        return layoutId("claw_view_player_card");
      case "layout/item_list_push_setting_0":
        return layoutId("item_list_push_setting");
      case "layout/include_take_more_0":
        return layoutId("include_take_more");
      case "layout/list_item_banner_0":
        return layoutId("list_item_banner");
      case "layout/include_dialog_user_card_0":
        return layoutId("include_dialog_user_card");
      case "layout/view_guess_betting_0":
        return layoutId("view_guess_betting");
      case "layout/claw_dialog_user_card_0":
        return layoutId("claw_dialog_user_card");
      case "layout/item_header_contribution_0":
        return layoutId("item_header_contribution");
      case "layout/list_item_popular_0":
        return layoutId("list_item_popular");
      case "layout/frame_layout_0":
        return layoutId("frame_layout");
      case "layout/claw_item_integral_top_view_0":
        return layoutId("claw_item_integral_top_view");
      case "layout/claw_item_express_detail_0":
        return layoutId("claw_item_express_detail");
      case "layout/claw_item_display_top_view_0":
        return layoutId("claw_item_display_top_view");
      case "layout/list_item_playback_0":
        return layoutId("list_item_playback");
      case "layout/list_item_latest_0":
        return layoutId("list_item_latest");
      case "layout/dialog_accept_gift_pk_0":
        return layoutId("dialog_accept_gift_pk");
      case "layout/fragment_link_0":
        return layoutId("fragment_link");
      case "layout/claw_wawalist_banner_header_0":
        return layoutId("claw_wawalist_banner_header");
      case "layout/claw_item_top_doll_detail_0":
        return layoutId("claw_item_top_doll_detail");
      case "layout/list_item_invite_manage_0":
        return layoutId("list_item_invite_manage");
      case "layout/claw_dialog_game_success_0":
        return layoutId("claw_dialog_game_success");
      case "layout/claw_item_prize_button_0":
        return layoutId("claw_item_prize_button");
      case "layout/dialog_guess_notice_0":
        return layoutId("dialog_guess_notice");
      case "layout/include_link_list_0":
        return layoutId("include_link_list");
      case "layout/claw_item_display_case_0":
        return layoutId("claw_item_display_case");
      case "layout/claw_view_custom_empty_0":
        return layoutId("claw_view_custom_empty");
      case "layout/claw_item_fish_ball_top_view_0":
        return layoutId("claw_item_fish_ball_top_view");
      case "layout/claw_dialog_game_result_failed_0":
        return layoutId("claw_dialog_game_result_failed");
      case "layout/claw_item_share_view_0":
        return layoutId("claw_item_share_view");
      case "layout/claw_fragment_express_info_0":
        return layoutId("claw_fragment_express_info");
      case "layout/claw_item_home_wawa_room_0":
        return layoutId("claw_item_home_wawa_room");
      case "layout/lay_baoxiang_0":
        return layoutId("lay_baoxiang");
      case "layout/activity_app_diagnostic_0":
        return layoutId("activity_app_diagnostic");
      case "layout/view_guess_0":
        return layoutId("view_guess");
      case "layout/claw_activity_integral_detail_0":
        return layoutId("claw_activity_integral_detail");
      case "layout/claw_activity_live_0":
        return layoutId("claw_activity_live");
      case "layout/item_fragment_home_header_0":
        return layoutId("item_fragment_home_header");
      case "layout/item_live_avatar_lianmai_0":
        return layoutId("item_live_avatar_lianmai");
      case "layout/claw_layout_recyclerview_claw_0":
        return layoutId("claw_layout_recyclerview_claw");
      case "layout/item_guess_result_0":
        return layoutId("item_guess_result");
      case "layout/include_guess_recharge_0":
        return layoutId("include_guess_recharge");
      case "layout/claw_dialog_game_result_success_0":
        return layoutId("claw_dialog_game_result_success");
      case "layout/view_link_button_0":
        return layoutId("view_link_button");
      case "layout/item_link_anchor_0":
        return layoutId("item_link_anchor");
      case "layout/fragment_channel_0":
        return layoutId("fragment_channel");
      case "layout/item_header_contribution_fans_0":
        return layoutId("item_header_contribution_fans");
      case "layout/claw_include_live_panel_edit_0":
        return layoutId("claw_include_live_panel_edit");
      case "layout/activity_recycler_0":
        return layoutId("activity_recycler");
      case "layout/include_link_loading_0":
        return layoutId("include_link_loading");
      case "layout/claw_item_wawa_room_0":
        return layoutId("claw_item_wawa_room");
      case "layout/claw_view_countdown_0":
        return layoutId("claw_view_countdown");
      case "layout/fragment_userpage_info_0":
        return layoutId("fragment_userpage_info");
      case "layout/claw_fragment_record_0":
        return layoutId("claw_fragment_record");
      case "layout/dialog_apply_gift_pk_0":
        return layoutId("dialog_apply_gift_pk");
      case "layout/claw_item_integral_layout_0":
        return layoutId("claw_item_integral_layout");
      case "layout/list_fragment_latest_header_0":
        return layoutId("list_fragment_latest_header");
      case "layout/activity_frame_layot_0":
        return layoutId("activity_frame_layot");
      case "layout/view_gift_pk_0":
        return layoutId("view_gift_pk");
      case "layout/claw_item_prize_title_0":
        return layoutId("claw_item_prize_title");
      case "layout/claw_activity_address_choose_0":
        return layoutId("claw_activity_address_choose");
      case "layout/claw_activity_display_0":
        return layoutId("claw_activity_display");
      case "layout/include_camera_menu_0":
        return layoutId("include_camera_menu");
      case "layout/dialog_guide_0":
        return layoutId("dialog_guide");
      case "layout/activity_live_0":
        return layoutId("activity_live");
      case "layout/activity_debug_tool_0":
        return layoutId("activity_debug_tool");
      case "layout/claw_include_live_panel_input_0":
        return layoutId("claw_include_live_panel_input");
      case "layout/claw_item_address_0":
        return layoutId("claw_item_address");
      // This tag yields the id that both getDataBinder overloads recognize for the one layout
      // bound through View[].
      case "layout/claw_layout_custom_item_0":
        return layoutId("claw_layout_custom_item");
      case "layout/view_hor_right_drawer_0":
        return layoutId("view_hor_right_drawer");
      case "layout/include_take_end_page_0":
        return layoutId("include_take_end_page");
      case "layout/include_dialog_red_envelope_0":
        return layoutId("include_dialog_red_envelope");
      case "layout/claw_dialog_share_bottom_0":
        return layoutId("claw_dialog_share_bottom");
      case "layout/claw_layout_recyclerview_0":
        return layoutId("claw_layout_recyclerview");
      case "layout/claw_activity_game_detail_0":
        return layoutId("claw_activity_game_detail");
      case "layout/claw_include_fragment_toolbar_0":
        return layoutId("claw_include_fragment_toolbar");
      case "layout/claw_item_prize_0":
        return layoutId("claw_item_prize");
      case "layout/activity_take_0":
        return layoutId("activity_take");
      case "layout/item_guess_subject_0":
        return layoutId("item_guess_subject");
      case "layout/item_header_showing_rank_contribution_0":
        return layoutId("item_header_showing_rank_contribution");
      case "layout/activity_profile_edit_0":
        return layoutId("activity_profile_edit");
      case "layout/claw_activity_integral_exchange_0":
        return layoutId("claw_activity_integral_exchange");
      case "layout/include_push_setting_0":
        return layoutId("include_push_setting");
      case "layout/claw_layout_share_bottom_0":
        return layoutId("claw_layout_share_bottom");
      case "layout/claw_fragment_doll_detail_0":
        return layoutId("claw_fragment_doll_detail");
      case "layout/include_adjust_beauty_0":
        return layoutId("include_adjust_beauty");
      case "layout/view_guess_subject_0":
        return layoutId("view_guess_subject");
      case "layout/item_channel_0":
        return layoutId("item_channel");
      case "layout/include_guess_top_bar_0":
        return layoutId("include_guess_top_bar");
      case "layout/dialog_guess_win_0":
        return layoutId("dialog_guess_win");
      case "layout/claw_fragment_mp_t1_0":
        return layoutId("claw_fragment_mp_t1");
      case "layout/claw_item_list_record_0":
        return layoutId("claw_item_list_record");
      case "layout/include_dialog_liang_cashback_notice_0":
        return layoutId("include_dialog_liang_cashback_notice");
      case "layout/claw_flow_item_0":
        return layoutId("claw_flow_item");
      case "layout/include_live_ad_0":
        return layoutId("include_live_ad");
      case "layout/claw_activity_address_manager_0":
        return layoutId("claw_activity_address_manager");
      case "layout/claw_activity_address_edit_0":
        return layoutId("claw_activity_address_edit");
      case "layout/claw_item_prize_select_0":
        return layoutId("claw_item_prize_select");
      case "layout/claw_view_top_viewer_0":
        return layoutId("claw_view_top_viewer");
      case "layout/include_dialog_liang_guide_notice_0":
        return layoutId("include_dialog_liang_guide_notice");
      case "layout/dialog_lianmai_applicants_0":
        return layoutId("dialog_lianmai_applicants");
      case "layout/claw_activity_order_confirm_0":
        return layoutId("claw_activity_order_confirm");
      case "layout/include_dialog_red_envelope_send_0":
        return layoutId("include_dialog_red_envelope_send");
      case "layout/include_live_content_0":
        return layoutId("include_live_content");
      case "layout/fragment_link_anchor_list_0":
        return layoutId("fragment_link_anchor_list");
      case "layout/claw_activity_setting_0":
        return layoutId("claw_activity_setting");
      case "layout/include_remote_window_0":
        return layoutId("include_remote_window");
      case "layout/claw_activity_wawa_list_0":
        return layoutId("claw_activity_wawa_list");
      case "layout/claw_item_doll_icon_0":
        return layoutId("claw_item_doll_icon");
      case "layout/claw_include_express_top_0":
        return layoutId("claw_include_express_top");
      case "layout/include_dialog_ipopover_0":
        return layoutId("include_dialog_ipopover");
      case "layout/fragment_recycler_0":
        return layoutId("fragment_recycler");
      case "layout/include_contribution_view_0":
        return layoutId("include_contribution_view");
      case "layout/view_guess_item_0":
        return layoutId("view_guess_item");
      case "layout/include_take_start_page_0":
        return layoutId("include_take_start_page");
      case "layout/view_settings_item_0":
        return layoutId("view_settings_item");
      case "layout/include_camera_preview_0":
        return layoutId("include_camera_preview");
      case "layout/view_guess_banker_0":
        return layoutId("view_guess_banker");
      case "layout/claw_dialog_image_0":
        return layoutId("claw_dialog_image");
      case "layout/item_lianmai_applicant_0":
        return layoutId("item_lianmai_applicant");
      case "layout/activity_userpage_0":
        return layoutId("activity_userpage");
      case "layout/list_item_invite_add_0":
        return layoutId("list_item_invite_add");
      case "layout/item_header_contribution_guard_0":
        return layoutId("item_header_contribution_guard");
      case "layout/claw_include_live_bottom_0":
        // Last tag. Like every case, it resolves through layoutId, so a layout removed from
        // R$layout makes its tag return 0 rather than fail.
        return layoutId("claw_include_live_bottom");
    }
    // An unknown tag gets the same 0 as a listed tag whose layout is missing from R$layout.
    return 0;
  }
  /**
   * Reverse lookup from a BR variable id to its name by array index. For example, 0 gives "_all",
   * 31 gives "item" and 66 gives "weeklyStar", while 67 or -1 gives null.
   */
  public String convertBrIdToString(int id) {
    // Both bounds are checked because reading the array at a negative or too-large index would
    // throw ArrayIndexOutOfBoundsException instead of returning null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // The position in sKeys is the id, so inserting a name anywhere but the end shifts every later
    // name to a different id.
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Nested holder class. The JVM initializes it, and so builds the key array, only on first access
   * from convertBrIdToString, so mappers that never convert ids never create the array.
   */
  private static class InnerBrLookup {
    // Binding variable names, indexed by BR id
    static String[] sKeys = new String[]{
      "_all"
      ,"ad1"
      ,"ad2"
      ,"ad3"
      ,"ad4"
      ,"address"
      ,"backCameraOn"
      ,"bean"
      ,"beauty"
      ,"beautyLevel"
      ,"beautyRedden"
      ,"beautyString"
      ,"beautyWhiten"
      ,"camera"
      ,"cash"
      ,"cityName"
      ,"clickUtil"
      ,"content"
      ,"data"
      ,"deletable"
      ,"dialogButtons"
      ,"dialogConfig"
      ,"diamondString"
      ,"envelope"
      ,"fansString"
      ,"followString"
      ,"image"
      ,"isAnchor"
      ,"isLandscape"
      ,"isMaster"
      ,"isShowing"
      ,"item"
      ,"light"
      ,"linkIn"
      ,"live"
      ,"locationOpen"
      ,"locationOpenString"
      ,"mediaInfo"
      ,"mirror"
      ,"mirrorString"
      ,"model"
      ,"online"
      ,"privateOn"
      ,"pushOn"
      ,"result"
      ,"resultString"
      ,"room"
      ,"roomId"
      ,"selected"
      ,"seleted"
      ,"self"
      ,"shareMedia"
      ,"spotlightString"
      ,"starlight"
      ,"starlightString"
      ,"stateString"
      ,"stats"
      ,"title"
      ,"topFan"
      ,"topFans"
      ,"type"
      ,"uri"
      ,"user"
      ,"user1"
      ,"user2"
      ,"user3"
      ,"weeklyStar"
    };
  }
}
