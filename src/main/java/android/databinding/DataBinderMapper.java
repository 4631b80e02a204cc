package android.databinding;

import android.view.View;

/**
 * Lookup tables for the data binding library: layout id to a binding instance, root view tag to
 * layout id, and BR id to variable name. All three are fixed switches or arrays, so nothing is
 * registered at run time. A new bound layout is found only after its cases are added here.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }
  /**
   * Returns the binding for a single root view inflated from layoutId, or null when the id has no
   * case. Case labels must be compile-time constants, so the R.layout fields used here have to be
   * final. Ids that are not constant would stop this switch from compiling. Every id comes from
   * com.dalnolia.live.tv.R. The claw layouts bind with classes in com.lanvenix.a and all others with
   * classes in com.dalnolia.live.tv.databinding or the module's databinding package.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
        case com.dalnolia.live.tv.R.layout.activity_app_diagnostic:
          return com.dalnolia.live.tv.databinding.ActivityAppDiagnosticBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.activity_big_avatar:
          return com.dalnolia.live.tv.databinding.ActivityBigAvatarBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.activity_debug_tool:
          return com.dalnolia.live.tv.databinding.ActivityDebugToolBinding.bind(view, bindingComponent);
        // The layout is spelled activity_frame_layot while the class is
        // ActivityFrameLayoutBinding. The tag in getLayoutId follows the layout spelling, so keep
        // the two in step when renaming either.
        case com.dalnolia.live.tv.R.layout.activity_frame_layot:
          return com.dalnolia.live.tv.databinding.ActivityFrameLayoutBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.activity_info_edit:
          return com.dalnolia.live.tv.databinding.ActivityInfoEditBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.activity_live:
          return com.dalnolia.live.tv.databinding.ActivityLiveBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.activity_profile_edit:
          return com.dalnolia.live.tv.databinding.ActivityProfileEditBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.activity_recycler:
          return com.cydezo.module.awesome.databinding.ActivityRecyclerBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.activity_take:
          return com.dalnolia.live.tv.databinding.ActivityTakeBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.activity_userpage:
          return com.dalnolia.live.tv.databinding.ActivityUserpageBinding.bind(view, bindingComponent);
        // The three address layouts bind to classes that drop the "Claw" and "Activity" parts of
        // the layout name. A search by layout name alone will not find AddressChooseBinding,
        // AddressEditBinding or AddressManagerBinding.
        case com.dalnolia.live.tv.R.layout.claw_activity_address_choose:
          return com.lanvenix.a.AddressChooseBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_activity_address_edit:
          return com.lanvenix.a.AddressEditBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_activity_address_manager:
          return com.lanvenix.a.AddressManagerBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_activity_display:
          return com.lanvenix.a.ClawActivityDisplayBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_activity_game_detail:
          return com.lanvenix.a.ClawActivityGameDetailBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_activity_game_history:
          return com.lanvenix.a.ClawActivityGameHistoryBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_activity_integral_detail:
          return com.lanvenix.a.ClawActivityIntegralDetailBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_activity_integral_exchange:
          return com.lanvenix.a.ClawActivityIntegralExchangeBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_activity_live:
          return com.lanvenix.a.ClawActivityLiveBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_activity_my_prizes:
          return com.lanvenix.a.ClawActivityMyPrizesBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_activity_order_confirm:
          return com.lanvenix.a.ClawActivityOrderConfirmBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_activity_setting:
          return com.lanvenix.a.ClawActivitySettingBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_activity_wawa_center:
          return com.lanvenix.a.ClawActivityWawaCenterBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_activity_wawa_list:
          return com.lanvenix.a.ClawActivityWawaListBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_dialog_game_result_failed:
          return com.lanvenix.a.ClawDialogGameResultFailedBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_dialog_game_result_success:
          return com.lanvenix.a.ClawDialogGameResultSuccessBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_dialog_game_success:
          return com.lanvenix.a.ClawDialogGameSuccessBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_dialog_image:
          return com.lanvenix.a.ClawDialogImageBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_dialog_share_bottom:
          return com.lanvenix.a.ClawDialogShareBottomBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_dialog_user_card:
          return com.lanvenix.a.ClawDialogUserCardBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_flow_item:
          return com.lanvenix.a.ClawFlowItemBinding.bind(view, bindingComponent);
        // The class name ClawDollBinding does not follow the layout name claw_fragment_doll.
        case com.dalnolia.live.tv.R.layout.claw_fragment_doll:
          return com.lanvenix.a.ClawDollBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_fragment_doll_detail:
          return com.lanvenix.a.ClawFragmentDollDetailBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_fragment_express_info:
          return com.lanvenix.a.ClawFragmentExpressInfoBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_fragment_mp_t1:
          return com.lanvenix.a.ClawFragmentMpT1Binding.bind(view, bindingComponent);
        // The class name ClawCatchRecordBinding does not follow the layout name
        // claw_fragment_record.
        case com.dalnolia.live.tv.R.layout.claw_fragment_record:
          return com.lanvenix.a.ClawCatchRecordBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_include_express_top:
          return com.lanvenix.a.ClawIncludeExpressTopBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_include_fragment_toolbar:
          return com.lanvenix.a.ClawIncludeFragmentToolbarBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_include_live_bottom:
          return com.lanvenix.a.ClawIncludeLiveBottomBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_include_live_panel_edit:
          return com.lanvenix.a.ClawIncludeLivePanelEditBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_include_live_panel_input:
          return com.lanvenix.a.ClawIncludeLivePanelInputBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_address:
          return com.lanvenix.a.ClawItemAddressBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_address_edit:
          return com.lanvenix.a.ClawItemAddressEditBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_display_case:
          return com.lanvenix.a.ClawItemDisplayCaseBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_display_top_view:
          return com.lanvenix.a.ClawItemDisplayTopViewBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_doll_icon:
          return com.lanvenix.a.ClawItemDollIconBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_express_detail:
          return com.lanvenix.a.ClawItemExpressDetailBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_fish_ball_top_view:
          return com.lanvenix.a.ClawItemFishBallTopViewBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_game_record:
          return com.lanvenix.a.ClawItemGameRecordBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_home_wawa_room:
          return com.lanvenix.a.ClawItemHomeWawaRoomBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_integral_layout:
          return com.lanvenix.a.ClawItemIntegralLayoutBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_integral_top_view:
          return com.lanvenix.a.ClawItemIntegralTopViewBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_list_record:
          return com.lanvenix.a.ClawItemListRecordBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_prize:
          return com.lanvenix.a.ClawItemPrizeBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_prize_button:
          return com.lanvenix.a.ClawItemPrizeButtonBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_prize_count:
          return com.lanvenix.a.ClawItemPrizeCountBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_prize_select:
          return com.lanvenix.a.ClawItemPrizeSelectBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_prize_title:
          return com.lanvenix.a.ClawItemPrizeTitleBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_share_view:
          return com.lanvenix.a.ClawItemShareViewBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_top_doll_detail:
          return com.lanvenix.a.ClawItemTopDollDetailBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_item_wawa_room:
          return com.lanvenix.a.ClawItemWawaRoomBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_layout_custom_item:
          // This layout alone is built through the constructor with the root wrapped in a
          // one-element array, because its binding class takes an array of root views instead of
          // offering bind(view, component). It is also the only case in the View[] overload below,
          // so change both together.
          return new com.lanvenix.a.ClawLayoutCustomItemBinding(bindingComponent, new View[]{view});
        case com.dalnolia.live.tv.R.layout.claw_layout_operate_view:
          return com.lanvenix.a.ClawLayoutOperateViewBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_layout_recyclerview:
          return com.lanvenix.a.ClawLayoutRecyclerviewBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_layout_recyclerview_claw:
          return com.lanvenix.a.ClawLayoutRecyclerviewClawBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_layout_share_bottom:
          return com.lanvenix.a.ClawLayoutShareBottomBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_toolbar_center:
          return com.lanvenix.a.ClawToolbarCenterBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_view_countdown:
          return com.lanvenix.a.ClawViewCountdownBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_view_custom_empty:
          return com.lanvenix.a.ClawViewCustomEmptyBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_view_player_card:
          return com.lanvenix.a.ClawViewPlayerCardBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_view_top_viewer:
          return com.lanvenix.a.ClawViewTopViewerBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.claw_wawalist_banner_header:
          return com.lanvenix.a.ClawWawalistBannerHeaderBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.dialog_accept_gift_pk:
          return com.cydezo.module.stream.databinding.DialogAcceptGiftPkBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.dialog_apply_gift_pk:
          return com.cydezo.module.stream.databinding.DialogApplyGiftPkBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.dialog_guess_notice:
          return com.dalnolia.live.tv.databinding.DialogGuessNoticeBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.dialog_guess_win:
          return com.dalnolia.live.tv.databinding.DialogGuessWinBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.dialog_guide:
          return com.cydezo.biz.guide.binding.DialogGuideBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.dialog_lianmai_applicants:
          return com.dalnolia.live.tv.databinding.DialogLianmaiApplicantsBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.fragment_channel:
          return com.dalnolia.live.tv.databinding.FragmentChannelBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.fragment_link:
          return com.dalnolia.live.tv.databinding.FragmentLinkBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.fragment_link_anchor_list:
          return com.dalnolia.live.tv.databinding.FragmentLinkAnchorListBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.fragment_main_popular:
          return com.dalnolia.live.tv.databinding.FragmentMainPopularBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.fragment_recycler:
          return com.dalnolia.live.tv.databinding.FragmentRecyclerBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.fragment_userpage_info:
          return com.dalnolia.live.tv.databinding.FragmentUserpageInfoBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.frame_layout:
          return com.dalnolia.live.tv.databinding.FrameLayoutBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_adjust_beauty:
          return com.dalnolia.live.tv.databinding.IncludeAdjustBeautyBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_camera_menu:
          return com.dalnolia.live.tv.databinding.IncludeCameraMenuBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_camera_preview:
          return com.dalnolia.live.tv.databinding.IncludeCameraPreviewBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_contribution_view:
          return com.dalnolia.live.tv.databinding.IncludeContributionViewBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_dialog_ipopover:
          return com.cydezo.module.awesome.databinding.IncludeDialogIpopoverBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_dialog_liang_binding:
          return com.dalnolia.live.tv.databinding.IncludeDialogLiangBindingBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_dialog_liang_cashback_notice:
          return com.dalnolia.live.tv.databinding.IncludeDialogLiangCashbackNoticeBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_dialog_liang_guide_notice:
          return com.dalnolia.live.tv.databinding.IncludeDialogLiangGuideNoticeBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_dialog_red_envelope:
          return com.dalnolia.live.tv.databinding.IncludeDialogRedEnvelopeBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_dialog_red_envelope_send:
          return com.dalnolia.live.tv.databinding.IncludeDialogRedEnvelopeSendBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_dialog_user_card:
          return com.dalnolia.live.tv.databinding.IncludeDialogUserCardBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_dialog_wawa_prize:
          return com.dalnolia.live.tv.databinding.IncludeDialogWawaPrizeBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_guess_recharge:
          return com.dalnolia.live.tv.databinding.IncludeGuessRechargeBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_guess_top_bar:
          return com.dalnolia.live.tv.databinding.IncludeGuessTopBarBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_link_list:
          return com.cydezo.module.stream.databinding.IncludeLinkListBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_link_loading:
          return com.dalnolia.live.tv.databinding.IncludeLinkLoadingBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_live_ad:
          return com.cydezo.module.stream.databinding.IncludeLiveAdBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_live_content:
          return com.dalnolia.live.tv.databinding.IncludeLiveContentBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_live_ending:
          return com.dalnolia.live.tv.databinding.IncludeLiveEndingBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_live_top:
          return com.dalnolia.live.tv.databinding.IncludeLiveTopBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_push_setting:
          return com.dalnolia.live.tv.databinding.IncludePushSettingBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_remote_window:
          return com.dalnolia.live.tv.databinding.IncludeRemoteWindowBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_take_content:
          return com.cydezo.module.stream.databinding.IncludeTakeContentBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_take_end_page:
          return com.cydezo.module.stream.databinding.IncludeTakeEndPageBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_take_more:
          return com.dalnolia.live.tv.databinding.IncludeTakeMoreBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.include_take_start_page:
          return com.dalnolia.live.tv.databinding.IncludeTakeStartPageBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.item_channel:
          return com.dalnolia.live.tv.databinding.ItemChannelBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.item_fragment_home_header:
          return com.dalnolia.live.tv.databinding.ItemFragmentHomeHeaderBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.item_guess_result:
          return com.dalnolia.live.tv.databinding.ItemGuessResultBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.item_guess_subject:
          return com.dalnolia.live.tv.databinding.ItemGuessSubjectBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.item_header_contribution:
          return com.cydezo.module.awesome.databinding.ItemHeaderContributionBinding.bind(view, bindingComponent);
        // The three contribution header layouts bind to ContributionHeaderBinding,
        // GuardHeaderBinding and FansHeaderBinding, whose names do not follow the layout names.
        // FansHeaderBinding belongs to item_header_showing_rank_contribution, not to
        // item_header_contribution_fans.
        case com.dalnolia.live.tv.R.layout.item_header_contribution_fans:
          return com.dalnolia.live.tv.databinding.ContributionHeaderBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.item_header_contribution_guard:
          return com.dalnolia.live.tv.databinding.GuardHeaderBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.item_header_showing_rank_contribution:
          return com.dalnolia.live.tv.databinding.FansHeaderBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.item_lianmai_applicant:
          return com.dalnolia.live.tv.databinding.ItemLianmaiApplicantBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.item_link_anchor:
          return com.dalnolia.live.tv.databinding.ItemLinkAnchorBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.item_list_push_setting:
          return com.dalnolia.live.tv.databinding.ItemListPushSettingBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.item_live_avatar:
          return com.cydezo.module.stream.databinding.ItemLiveAvatarBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.item_live_avatar_lianmai:
          return com.cydezo.module.stream.databinding.ItemLiveAvatarLianmaiBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.lay_baoxiang:
          return com.dalnolia.live.tv.databinding.LayBaoxiangBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.list_fragment_latest_header:
          return com.dalnolia.live.tv.databinding.ListFragmentLatestHeaderBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.list_item_banner:
          return com.dalnolia.live.tv.databinding.ListItemBannerBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.list_item_invite_add:
          return com.dalnolia.live.tv.databinding.ListItemInviteAddBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.list_item_invite_manage:
          return com.dalnolia.live.tv.databinding.ListItemInviteManageBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.list_item_latest:
          return com.dalnolia.live.tv.databinding.ListItemLatestBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.list_item_playback:
          return com.dalnolia.live.tv.databinding.ListItemPlaybackBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.list_item_popular:
          return com.dalnolia.live.tv.databinding.ListItemPopularBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.list_item_search_song:
          return com.dalnolia.live.tv.databinding.ListItemSearchSongBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.view_avatar:
          return com.dalnolia.live.tv.databinding.ViewAvatarBinding.bind(view, bindingComponent);
        // Several view_ layouts from here on bind to classes named without the "View" prefix:
        // GiftPkBinding, GuessBankerBinding, GuessBettingBinding, GuessItemBinding,
        // GuessSubjectBinding and LinkButtonBinding. view_guess, view_hor_right_drawer,
        // view_live_rectify and view_settings_item keep it.
        case com.dalnolia.live.tv.R.layout.view_gift_pk:
          return com.cydezo.biz.gift.databinding.GiftPkBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.view_guess:
          return com.cydezo.module_live_room.databinding.ViewGuessBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.view_guess_banker:
          return com.dalnolia.live.tv.databinding.GuessBankerBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.view_guess_betting:
          return com.dalnolia.live.tv.databinding.GuessBettingBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.view_guess_item:
          return com.dalnolia.live.tv.databinding.GuessItemBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.view_guess_subject:
          return com.dalnolia.live.tv.databinding.GuessSubjectBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.view_hor_right_drawer:
          return com.dalnolia.live.tv.databinding.ViewHorRightDrawerBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.view_link_button:
          return com.cydezo.biz.gift.databinding.LinkButtonBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.view_live_rectify:
          return com.dalnolia.live.tv.databinding.ViewLiveRectifyBinding.bind(view, bindingComponent);
        case com.dalnolia.live.tv.R.layout.view_settings_item:
          return com.dalnolia.live.tv.databinding.ViewSettingsItemBinding.bind(view, bindingComponent);
    }
    // Null marks an id without a binding class; callers have to check for it, since no exception
    // is thrown.
    return null;
  }
  /**
   * Overload for layouts whose inflated content has more than one root view. Only
   * claw_layout_custom_item is handled. Any other id returns null, including ids that the
   * single-view overload accepts.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    switch(layoutId) {
      case com.dalnolia.live.tv.R.layout.claw_layout_custom_item:
        // The views array goes to the constructor exactly as received: this method checks neither
        // its length nor its elements for null, and does not copy it.
        return new com.lanvenix.a.ClawLayoutCustomItemBinding(bindingComponent, views);
    }
    return null;
  }
  /**
   * Maps the tag stored on a bound layout's root view back to its layout resource id. Tags have
   * the form "layout/<layout name>_0", so "layout/activity_live_0" yields R.layout.activity_live.
   * Matching is exact and case-sensitive. A tag without the "_0" suffix, with another prefix or in
   * another case falls through to 0.
   */
  int getLayoutId(String tag) {
    // A view with no tag yields 0. Switching on a null String throws NullPointerException, so this
    // check has to stay ahead of the switch.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by hashCode and then equals, so the order of the cases has no effect
    // on the result. Two identical labels do not compile.
    switch(tag) {
      // Cases here are in no particular order and need not follow getDataBinder. Each new bound
      // layout needs a tag case here as well as a case there. Without the tag case, its tag
      // resolves to 0 even though a binding class exists.
      case "layout/include_dialog_liang_binding_0":
        return com.dalnolia.live.tv.R.layout.include_dialog_liang_binding;
      case "layout/claw_layout_operate_view_0":
        return com.dalnolia.live.tv.R.layout.claw_layout_operate_view;
      case "layout/activity_info_edit_0":
        return com.dalnolia.live.tv.R.layout.activity_info_edit;
      case "layout/include_dialog_wawa_prize_0":
        return com.dalnolia.live.tv.R.layout.include_dialog_wawa_prize;
      case "layout/include_live_top_0":
        return com.dalnolia.live.tv.R.layout.include_live_top;
      case "layout/claw_toolbar_center_0":
        return com.dalnolia.live.tv.R.layout.claw_toolbar_center;
      case "layout/claw_item_address_edit_0":
        return com.dalnolia.live.tv.R.layout.claw_item_address_edit;
      case "layout/claw_fragment_doll_0":
        return com.dalnolia.live.tv.R.layout.claw_fragment_doll;
      case "layout/claw_activity_my_prizes_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_my_prizes;
      case "layout/claw_item_game_record_0":
        return com.dalnolia.live.tv.R.layout.claw_item_game_record;
      case "layout/fragment_main_popular_0":
        return com.dalnolia.live.tv.R.layout.fragment_main_popular;
      case "layout/activity_big_avatar_0":
        return com.dalnolia.live.tv.R.layout.activity_big_avatar;
      case "layout/claw_activity_wawa_center_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_wawa_center;
      case "layout/item_live_avatar_0":
        return com.dalnolia.live.tv.R.layout.item_live_avatar;
      case "layout/claw_activity_game_history_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_game_history;
      case "layout/claw_item_prize_count_0":
        return com.dalnolia.live.tv.R.layout.claw_item_prize_count;
      case "layout/include_live_ending_0":
        return com.dalnolia.live.tv.R.layout.include_live_ending;
      case "layout/list_item_search_song_0":
        return com.dalnolia.live.tv.R.layout.list_item_search_song;
      case "layout/view_live_rectify_0":
        return com.dalnolia.live.tv.R.layout.view_live_rectify;
      case "layout/view_avatar_0":
        return com.dalnolia.live.tv.R.layout.view_avatar;
      case "layout/include_take_content_0":
        return com.dalnolia.live.tv.R.layout.include_take_content;
      case "layout/claw_view_player_card_0":
        return com.dalnolia.live.tv.R.layout.claw_view_player_card;
      case "layout/item_list_push_setting_0":
        return com.dalnolia.live.tv.R.layout.item_list_push_setting;
      case "layout/include_take_more_0":
        return com.dalnolia.live.tv.R.layout.include_take_more;
      case "layout/list_item_banner_0":
        return com.dalnolia.live.tv.R.layout.list_item_banner;
      case "layout/include_dialog_user_card_0":
        return com.dalnolia.live.tv.R.layout.include_dialog_user_card;
      case "layout/view_guess_betting_0":
        return com.dalnolia.live.tv.R.layout.view_guess_betting;
      case "layout/claw_dialog_user_card_0":
        return com.dalnolia.live.tv.R.layout.claw_dialog_user_card;
      case "layout/item_header_contribution_0":
        return com.dalnolia.live.tv.R.layout.item_header_contribution;
      case "layout/list_item_popular_0":
        return com.dalnolia.live.tv.R.layout.list_item_popular;
      case "layout/frame_layout_0":
        return com.dalnolia.live.tv.R.layout.frame_layout;
      case "layout/claw_item_integral_top_view_0":
        return com.dalnolia.live.tv.R.layout.claw_item_integral_top_view;
      case "layout/claw_item_express_detail_0":
        return com.dalnolia.live.tv.R.layout.claw_item_express_detail;
      case "layout/claw_item_display_top_view_0":
        return com.dalnolia.live.tv.R.layout.claw_item_display_top_view;
      case "layout/list_item_playback_0":
        return com.dalnolia.live.tv.R.layout.list_item_playback;
      case "layout/list_item_latest_0":
        return com.dalnolia.live.tv.R.layout.list_item_latest;
      case "layout/dialog_accept_gift_pk_0":
        return com.dalnolia.live.tv.R.layout.dialog_accept_gift_pk;
      case "layout/fragment_link_0":
        return com.dalnolia.live.tv.R.layout.fragment_link;
      case "layout/claw_wawalist_banner_header_0":
        return com.dalnolia.live.tv.R.layout.claw_wawalist_banner_header;
      case "layout/claw_item_top_doll_detail_0":
        return com.dalnolia.live.tv.R.layout.claw_item_top_doll_detail;
      case "layout/list_item_invite_manage_0":
        return com.dalnolia.live.tv.R.layout.list_item_invite_manage;
      case "layout/claw_dialog_game_success_0":
        return com.dalnolia.live.tv.R.layout.claw_dialog_game_success;
      case "layout/claw_item_prize_button_0":
        return com.dalnolia.live.tv.R.layout.claw_item_prize_button;
      case "layout/dialog_guess_notice_0":
        return com.dalnolia.live.tv.R.layout.dialog_guess_notice;
      case "layout/include_link_list_0":
        return com.dalnolia.live.tv.R.layout.include_link_list;
      case "layout/claw_item_display_case_0":
        return com.dalnolia.live.tv.R.layout.claw_item_display_case;
      case "layout/claw_view_custom_empty_0":
        return com.dalnolia.live.tv.R.layout.claw_view_custom_empty;
      case "layout/claw_item_fish_ball_top_view_0":
        return com.dalnolia.live.tv.R.layout.claw_item_fish_ball_top_view;
      case "layout/claw_dialog_game_result_failed_0":
        return com.dalnolia.live.tv.R.layout.claw_dialog_game_result_failed;
      case "layout/claw_item_share_view_0":
        return com.dalnolia.live.tv.R.layout.claw_item_share_view;
      case "layout/claw_fragment_express_info_0":
        return com.dalnolia.live.tv.R.layout.claw_fragment_express_info;
      case "layout/claw_item_home_wawa_room_0":
        return com.dalnolia.live.tv.R.layout.claw_item_home_wawa_room;
      case "layout/lay_baoxiang_0":
        return com.dalnolia.live.tv.R.layout.lay_baoxiang;
      case "layout/activity_app_diagnostic_0":
        return com.dalnolia.live.tv.R.layout.activity_app_diagnostic;
      case "layout/view_guess_0":
        return com.dalnolia.live.tv.R.layout.view_guess;
      case "layout/claw_activity_integral_detail_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_integral_detail;
      case "layout/claw_activity_live_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_live;
      case "layout/item_fragment_home_header_0":
        return com.dalnolia.live.tv.R.layout.item_fragment_home_header;
      case "layout/item_live_avatar_lianmai_0":
        return com.dalnolia.live.tv.R.layout.item_live_avatar_lianmai;
      case "layout/claw_layout_recyclerview_claw_0":
        return com.dalnolia.live.tv.R.layout.claw_layout_recyclerview_claw;
      case "layout/item_guess_result_0":
        return com.dalnolia.live.tv.R.layout.item_guess_result;
      case "layout/include_guess_recharge_0":
        return com.dalnolia.live.tv.R.layout.include_guess_recharge;
      case "layout/claw_dialog_game_result_success_0":
        return com.dalnolia.live.tv.R.layout.claw_dialog_game_result_success;
      case "layout/view_link_button_0":
        return com.dalnolia.live.tv.R.layout.view_link_button;
      case "layout/item_link_anchor_0":
        return com.dalnolia.live.tv.R.layout.item_link_anchor;
      case "layout/fragment_channel_0":
        return com.dalnolia.live.tv.R.layout.fragment_channel;
      case "layout/item_header_contribution_fans_0":
        return com.dalnolia.live.tv.R.layout.item_header_contribution_fans;
      case "layout/claw_include_live_panel_edit_0":
        return com.dalnolia.live.tv.R.layout.claw_include_live_panel_edit;
      case "layout/activity_recycler_0":
        return com.dalnolia.live.tv.R.layout.activity_recycler;
      case "layout/include_link_loading_0":
        return com.dalnolia.live.tv.R.layout.include_link_loading;
      case "layout/claw_item_wawa_room_0":
        return com.dalnolia.live.tv.R.layout.claw_item_wawa_room;
      case "layout/claw_view_countdown_0":
        return com.dalnolia.live.tv.R.layout.claw_view_countdown;
      case "layout/fragment_userpage_info_0":
        return com.dalnolia.live.tv.R.layout.fragment_userpage_info;
      case "layout/claw_fragment_record_0":
        return com.dalnolia.live.tv.R.layout.claw_fragment_record;
      case "layout/dialog_apply_gift_pk_0":
        return com.dalnolia.live.tv.R.layout.dialog_apply_gift_pk;
      case "layout/claw_item_integral_layout_0":
        return com.dalnolia.live.tv.R.layout.claw_item_integral_layout;
      case "layout/list_fragment_latest_header_0":
        return com.dalnolia.live.tv.R.layout.list_fragment_latest_header;
      case "layout/activity_frame_layot_0":
        return com.dalnolia.live.tv.R.layout.activity_frame_layot;
      case "layout/view_gift_pk_0":
        return com.dalnolia.live.tv.R.layout.view_gift_pk;
      case "layout/claw_item_prize_title_0":
        return com.dalnolia.live.tv.R.layout.claw_item_prize_title;
      case "layout/claw_activity_address_choose_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_address_choose;
      case "layout/claw_activity_display_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_display;
      case "layout/include_camera_menu_0":
        return com.dalnolia.live.tv.R.layout.include_camera_menu;
      case "layout/dialog_guide_0":
        return com.dalnolia.live.tv.R.layout.dialog_guide;
      case "layout/activity_live_0":
        return com.dalnolia.live.tv.R.layout.activity_live;
      case "layout/activity_debug_tool_0":
        return com.dalnolia.live.tv.R.layout.activity_debug_tool;
      case "layout/claw_include_live_panel_input_0":
        return com.dalnolia.live.tv.R.layout.claw_include_live_panel_input;
      case "layout/claw_item_address_0":
        return com.dalnolia.live.tv.R.layout.claw_item_address;
      case "layout/claw_layout_custom_item_0":
        return com.dalnolia.live.tv.R.layout.claw_layout_custom_item;
      case "layout/view_hor_right_drawer_0":
        return com.dalnolia.live.tv.R.layout.view_hor_right_drawer;
      case "layout/include_take_end_page_0":
        return com.dalnolia.live.tv.R.layout.include_take_end_page;
      case "layout/include_dialog_red_envelope_0":
        return com.dalnolia.live.tv.R.layout.include_dialog_red_envelope;
      case "layout/claw_dialog_share_bottom_0":
        return com.dalnolia.live.tv.R.layout.claw_dialog_share_bottom;
      case "layout/claw_layout_recyclerview_0":
        return com.dalnolia.live.tv.R.layout.claw_layout_recyclerview;
      case "layout/claw_activity_game_detail_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_game_detail;
      case "layout/claw_include_fragment_toolbar_0":
        return com.dalnolia.live.tv.R.layout.claw_include_fragment_toolbar;
      case "layout/claw_item_prize_0":
        return com.dalnolia.live.tv.R.layout.claw_item_prize;
      case "layout/activity_take_0":
        return com.dalnolia.live.tv.R.layout.activity_take;
      case "layout/item_guess_subject_0":
        return com.dalnolia.live.tv.R.layout.item_guess_subject;
      case "layout/item_header_showing_rank_contribution_0":
        return com.dalnolia.live.tv.R.layout.item_header_showing_rank_contribution;
      case "layout/activity_profile_edit_0":
        return com.dalnolia.live.tv.R.layout.activity_profile_edit;
      case "layout/claw_activity_integral_exchange_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_integral_exchange;
      case "layout/include_push_setting_0":
        return com.dalnolia.live.tv.R.layout.include_push_setting;
      case "layout/claw_layout_share_bottom_0":
        return com.dalnolia.live.tv.R.layout.claw_layout_share_bottom;
      case "layout/claw_fragment_doll_detail_0":
        return com.dalnolia.live.tv.R.layout.claw_fragment_doll_detail;
      case "layout/include_adjust_beauty_0":
        return com.dalnolia.live.tv.R.layout.include_adjust_beauty;
      case "layout/view_guess_subject_0":
        return com.dalnolia.live.tv.R.layout.view_guess_subject;
      case "layout/item_channel_0":
        return com.dalnolia.live.tv.R.layout.item_channel;
      case "layout/include_guess_top_bar_0":
        return com.dalnolia.live.tv.R.layout.include_guess_top_bar;
      case "layout/dialog_guess_win_0":
        return com.dalnolia.live.tv.R.layout.dialog_guess_win;
      case "layout/claw_fragment_mp_t1_0":
        return com.dalnolia.live.tv.R.layout.claw_fragment_mp_t1;
      case "layout/claw_item_list_record_0":
        return com.dalnolia.live.tv.R.layout.claw_item_list_record;
      case "layout/include_dialog_liang_cashback_notice_0":
        return com.dalnolia.live.tv.R.layout.include_dialog_liang_cashback_notice;
      case "layout/claw_flow_item_0":
        return com.dalnolia.live.tv.R.layout.claw_flow_item;
      case "layout/include_live_ad_0":
        return com.dalnolia.live.tv.R.layout.include_live_ad;
      case "layout/claw_activity_address_manager_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_address_manager;
      case "layout/claw_activity_address_edit_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_address_edit;
      case "layout/claw_item_prize_select_0":
        return com.dalnolia.live.tv.R.layout.claw_item_prize_select;
      case "layout/claw_view_top_viewer_0":
        return com.dalnolia.live.tv.R.layout.claw_view_top_viewer;
      case "layout/include_dialog_liang_guide_notice_0":
        return com.dalnolia.live.tv.R.layout.include_dialog_liang_guide_notice;
      case "layout/dialog_lianmai_applicants_0":
        return com.dalnolia.live.tv.R.layout.dialog_lianmai_applicants;
      case "layout/claw_activity_order_confirm_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_order_confirm;
      case "layout/include_dialog_red_envelope_send_0":
        return com.dalnolia.live.tv.R.layout.include_dialog_red_envelope_send;
      case "layout/include_live_content_0":
        return com.dalnolia.live.tv.R.layout.include_live_content;
      case "layout/fragment_link_anchor_list_0":
        return com.dalnolia.live.tv.R.layout.fragment_link_anchor_list;
      case "layout/claw_activity_setting_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_setting;
      case "layout/include_remote_window_0":
        return com.dalnolia.live.tv.R.layout.include_remote_window;
      case "layout/claw_activity_wawa_list_0":
        return com.dalnolia.live.tv.R.layout.claw_activity_wawa_list;
      case "layout/claw_item_doll_icon_0":
        return com.dalnolia.live.tv.R.layout.claw_item_doll_icon;
      case "layout/claw_include_express_top_0":
        return com.dalnolia.live.tv.R.layout.claw_include_express_top;
      case "layout/include_dialog_ipopover_0":
        return com.dalnolia.live.tv.R.layout.include_dialog_ipopover;
      case "layout/fragment_recycler_0":
        return com.dalnolia.live.tv.R.layout.fragment_recycler;
      case "layout/include_contribution_view_0":
        return com.dalnolia.live.tv.R.layout.include_contribution_view;
      case "layout/view_guess_item_0":
        return com.dalnolia.live.tv.R.layout.view_guess_item;
      case "layout/include_take_start_page_0":
        return com.dalnolia.live.tv.R.layout.include_take_start_page;
      case "layout/view_settings_item_0":
        return com.dalnolia.live.tv.R.layout.view_settings_item;
      case "layout/include_camera_preview_0":
        return com.dalnolia.live.tv.R.layout.include_camera_preview;
      case "layout/view_guess_banker_0":
        return com.dalnolia.live.tv.R.layout.view_guess_banker;
      case "layout/claw_dialog_image_0":
        return com.dalnolia.live.tv.R.layout.claw_dialog_image;
      case "layout/item_lianmai_applicant_0":
        return com.dalnolia.live.tv.R.layout.item_lianmai_applicant;
      case "layout/activity_userpage_0":
        return com.dalnolia.live.tv.R.layout.activity_userpage;
      case "layout/list_item_invite_add_0":
        return com.dalnolia.live.tv.R.layout.list_item_invite_add;
      case "layout/item_header_contribution_guard_0":
        return com.dalnolia.live.tv.R.layout.item_header_contribution_guard;
      case "layout/claw_include_live_bottom_0":
        return com.dalnolia.live.tv.R.layout.claw_include_live_bottom;
    }
    // 0 is returned for every unknown tag. Android never assigns 0 as a resource id, so callers
    // can read it as "no bound layout".
    return 0;
  }
  /**
   * Reverse lookup from a BR id to a binding variable name. With the 67 names listed, id 0 gives
   * "_all", 5 gives "address" and 66 gives "weeklyStar".
   */
  String convertBrIdToString(int id) {
    // Valid ids run from 0 to sKeys.length - 1. Both -1 and 67 return null here instead of
    // throwing ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Holder class: Java initializes a nested class on first use, so sKeys is built only when
   * convertBrIdToString first runs. The names are in ascending character order, with "_all" ahead
   * of the lowercase names because '_' sorts below 'a'. Inserting or removing a name shifts every
   * later index, so this list must change together with the BR ids it is indexed by.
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
