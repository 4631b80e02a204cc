/*
 * Connects a HorLotteryLightFragment to the views of its inflated layout, and later disconnects
 * it. The constructor looks up each required view by resource ID under the given root and casts it
 * to the expected widget class. It stores each view in a fragment field, and sends clicks from
 * eight views to the fragment's single onViewClicked method through debouncing listeners. Clicked
 * views are also kept in this object's own fields so that unbind can detach their listeners. Build
 * it once on the UI thread after the layout exists, and call unbind exactly once when the views go
 * away.
 */
package com.dalnolia.live.tv.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.BgWhiteSwitchView;
import com.cydezo.biz.lottery.widget.LotteryEditText;

public class HorLotteryLightFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views. The constructor sets it and unbind clears it, so a null
   * value here marks an object that has already been unbound.
   */
  private HorLotteryLightFragment target;

  /**
   * Each of these eight fields holds a view that has a click listener, so that unbind can remove
   * the listener. They are kept apart from the fragment's own fields because two of the clicked
   * views have no fragment field at all.
   */
  private View viewPrizeConfigDiamond;

  private View viewPrizeConfigCustom;

  private View viewPrizeConfigHelp;

  private View viewConditionSetting;

  private View viewConfigBtn;

  private View viewWordRules;

  private View viewGiftSettingLayout;

  private View viewConfigBtnReset;

  /**
   * Binds in a fixed order and fails fast. If an ID is absent under source, or the found view is
   * not of the expected class, the library throws an IllegalStateException whose message uses the
   * description string. Views bound before that point stay assigned.
   */
  @UiThread
  public HorLotteryLightFragment_ViewBinding(final HorLotteryLightFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves two bindings: the same view is cast into the fragment field and also gets
    // the click listener. The local variable view is reused for each such pair.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.verlottery_prize_config_diamond, "field 'mConfigDiamondBtn' and method 'onViewClicked'");
    target.mConfigDiamondBtn = butterknife.internal.Utils.castView(view, R.id.verlottery_prize_config_diamond, "field 'mConfigDiamondBtn'", TextView.class);
    viewPrizeConfigDiamond = view;
    // The debouncing listener drops a click that comes too soon after another before it calls
    // doClick. Every clickable view forwards to the same onViewClicked, so the fragment must tell
    // them apart by the clicked view, for example by its ID.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.verlottery_prize_config_custom, "field 'mConfigCustomBtn' and method 'onViewClicked'");
    target.mConfigCustomBtn = butterknife.internal.Utils.castView(view, R.id.verlottery_prize_config_custom, "field 'mConfigCustomBtn'", TextView.class);
    viewPrizeConfigCustom = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.verlottery_prize_config_help, "field 'mConfigHelpBtn' and method 'onViewClicked'");
    target.mConfigHelpBtn = butterknife.internal.Utils.castView(view, R.id.verlottery_prize_config_help, "field 'mConfigHelpBtn'", ImageView.class);
    viewPrizeConfigHelp = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no listener are bound by findRequiredViewAsType, which does the lookup and the
    // cast in one call. No extra reference is kept here, so unbind only nulls the fragment field.
    target.mDiamondPrizeNameEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_diamond_prize_name_edit, "field 'mDiamondPrizeNameEdit'", LotteryEditText.class);
    target.mDiamondPrizeNameHelp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_diamond_prize_name_help, "field 'mDiamondPrizeNameHelp'", TextView.class);
    target.mDiamondPrizeNumEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_diamond_prize_num_edit, "field 'mDiamondPrizeNumEdit'", LotteryEditText.class);
    target.mDiamondPrizeNumHelp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_diamond_prize_num_help, "field 'mDiamondPrizeNumHelp'", TextView.class);
    target.mDiamondPrizeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_diamond_prize_layout, "field 'mDiamondPrizeLayout'", LinearLayout.class);
    target.mCustomPrizeNameEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_custom_prize_name_edit, "field 'mCustomPrizeNameEdit'", LotteryEditText.class);
    target.mCustomPrizeNameHelp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_custom_prize_name_help, "field 'mCustomPrizeNameHelp'", TextView.class);
    target.mCustomPrizeNumEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_custom_prize_num_edit, "field 'mCustomPrizeNumEdit'", LotteryEditText.class);
    target.mCustomPrizeNumHelp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_custom_prize_num_help, "field 'mCustomPrizeNumHelp'", TextView.class);
    target.mCustomPrizeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_custom_prize_layout, "field 'mCustomPrizeLayout'", LinearLayout.class);
    target.mGiftText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_gift_text, "field 'mGiftText'", TextView.class);
    target.mGiftImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_gift_img, "field 'mGiftImg'", SimpleDraweeView.class);
    target.mGiftNumEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_gift_num_edit, "field 'mGiftNumEdit'", LotteryEditText.class);
    target.mGiftNumHelp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_gift_num_help, "field 'mGiftNumHelp'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.verlottery_condition_setting, "field 'mConditionSetting' and method 'onViewClicked'");
    target.mConditionSetting = butterknife.internal.Utils.castView(view, R.id.verlottery_condition_setting, "field 'mConditionSetting'", TextView.class);
    viewConditionSetting = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mConfigSwitchview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_config_switchview, "field 'mConfigSwitchview'", BgWhiteSwitchView.class);
    target.mConfigBtnHelp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_config_btn_help, "field 'mConfigBtnHelp'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.verlottery_config_btn, "field 'mConfigPayBtn' and method 'onViewClicked'");
    target.mConfigPayBtn = butterknife.internal.Utils.castView(view, R.id.verlottery_config_btn, "field 'mConfigPayBtn'", TextView.class);
    viewConfigBtn = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGiftLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_gift_layout, "field 'mGiftLayout'", LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.verlottery_word_rules, "field 'mWordRules' and method 'onViewClicked'");
    target.mWordRules = butterknife.internal.Utils.castView(view, R.id.verlottery_word_rules, "field 'mWordRules'", TextView.class);
    viewWordRules = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This area and the reset button are wired only for clicks. viewGiftSettingLayout and
    // viewConfigBtnReset are the only references to them, and unbind needs them to remove their
    // listeners.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.verlottery_gift_setting_layout, "method 'onViewClicked'");
    viewGiftSettingLayout = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.verlottery_config_btn_reset, "method 'onViewClicked'");
    viewConfigBtnReset = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Undoes what the constructor set up. A subclass that overrides it must call this version, as
   * CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    HorLotteryLightFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a repeat call is rejected even if a later step fails
    // partway.
    this.target = null;

    // Nulling the fragment's fields lets the old views be collected while the fragment lives on.
    // Fragment code that reads these fields after unbind gets null.
    target.mConfigDiamondBtn = null;
    target.mConfigCustomBtn = null;
    target.mConfigHelpBtn = null;
    target.mDiamondPrizeNameEdit = null;
    target.mDiamondPrizeNameHelp = null;
    target.mDiamondPrizeNumEdit = null;
    target.mDiamondPrizeNumHelp = null;
    target.mDiamondPrizeLayout = null;
    target.mCustomPrizeNameEdit = null;
    target.mCustomPrizeNameHelp = null;
    target.mCustomPrizeNumEdit = null;
    target.mCustomPrizeNumHelp = null;
    target.mCustomPrizeLayout = null;
    target.mGiftText = null;
    target.mGiftImg = null;
    target.mGiftNumEdit = null;
    target.mGiftNumHelp = null;
    target.mConditionSetting = null;
    target.mConfigSwitchview = null;
    target.mConfigBtnHelp = null;
    target.mConfigPayBtn = null;
    target.mGiftLayout = null;
    target.mWordRules = null;

    // Each listener captures the fragment, so removing it cuts the link from the views back to the
    // fragment. The stored view references are dropped as well.
    viewPrizeConfigDiamond.setOnClickListener(null);
    viewPrizeConfigDiamond = null;
    viewPrizeConfigCustom.setOnClickListener(null);
    viewPrizeConfigCustom = null;
    viewPrizeConfigHelp.setOnClickListener(null);
    viewPrizeConfigHelp = null;
    viewConditionSetting.setOnClickListener(null);
    viewConditionSetting = null;
    viewConfigBtn.setOnClickListener(null);
    viewConfigBtn = null;
    viewWordRules.setOnClickListener(null);
    viewWordRules = null;
    viewGiftSettingLayout.setOnClickListener(null);
    viewGiftSettingLayout = null;
    viewConfigBtnReset.setOnClickListener(null);
    viewConfigBtnReset = null;
  }
}
