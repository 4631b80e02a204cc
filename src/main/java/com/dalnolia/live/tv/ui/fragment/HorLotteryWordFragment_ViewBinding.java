/*
 * Wires a HorLotteryWordFragment to its layout. The constructor finds each view by resource ID
 * under the given root, casts it to the expected widget class and assigns it to a fragment field.
 * Ten clickable views send their clicks through debouncing listeners to the fragment's one
 * onViewClicked method. Besides the prize, gift, condition and reset controls, it binds barrage
 * views: two buttons, an edit field with help text, a color barrage switch with help text, and a
 * layout. References to the clickable views stay here until unbind removes their listeners and
 * nulls the fragment's thirty bound fields. Build it on the UI thread and unbind exactly once.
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

public class HorLotteryWordFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks a binding that has already
   * been released, which unbind checks before doing anything.
   */
  private HorLotteryWordFragment target;

  /**
   * These ten fields keep every view that received a click listener, so that unbind can detach
   * each one. Eight of those views are also stored in fragment fields; the gift setting layout and
   * the reset button are held only here.
   */
  private View viewPrizeConfigDiamond;

  private View viewPrizeConfigCustom;

  private View viewPrizeConfigHelp;

  private View viewBarrageBtn;

  private View viewGiftBtn;

  private View viewConditionSetting;

  private View viewConfigBtn;

  private View viewWordRules;

  private View viewGiftSettingLayout;

  private View viewConfigBtnReset;

  /**
   * The lookups run in the order written. The first missing ID or wrong widget class makes the
   * library throw an IllegalStateException with the given description, and fields assigned earlier
   * stay set. The final target is captured by every click listener created below.
   */
  @UiThread
  public HorLotteryWordFragment_ViewBinding(final HorLotteryWordFragment target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click source, findRequiredView gets it once. castView
    // then types it for the fragment field, and the same object gets the listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.verlottery_prize_config_diamond, "field 'mConfigDiamondBtn' and method 'onViewClicked'");
    target.mConfigDiamondBtn = butterknife.internal.Utils.castView(view, R.id.verlottery_prize_config_diamond, "field 'mConfigDiamondBtn'", TextView.class);
    viewPrizeConfigDiamond = view;
    // The debouncing listener ignores a click that comes too quickly after another and otherwise
    // calls doClick. Because all ten views share onViewClicked, adding a clickable view means
    // handling its ID in the fragment as well.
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
    // Plain fields without listeners use findRequiredViewAsType, which combines lookup and cast.
    // Unbind only has to null these fragment fields.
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
    // The barrage and gift buttons are clickable views that appear in this binding but not in the
    // light fragment's. They follow the same pattern: a fragment field plus a stored reference for
    // listener removal.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.verlottery_barrage_btn, "field 'mBarrageBtn' and method 'onViewClicked'");
    target.mBarrageBtn = butterknife.internal.Utils.castView(view, R.id.verlottery_barrage_btn, "field 'mBarrageBtn'", TextView.class);
    viewBarrageBtn = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.verlottery_gift_btn, "field 'mGiftBtn' and method 'onViewClicked'");
    target.mGiftBtn = butterknife.internal.Utils.castView(view, R.id.verlottery_gift_btn, "field 'mGiftBtn'", TextView.class);
    viewGiftBtn = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The barrage input views bind like the prize inputs: an edit field, its help text, a color
    // barrage switch and, further down, the barrage layout. They get no listeners.
    target.mBarrageEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_barrage_edit, "field 'mBarrageEdit'", LotteryEditText.class);
    target.mBarrageHelp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_barrage_help, "field 'mBarrageHelp'", TextView.class);
    target.mColorBarrageSwitchview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_color_barrage_switchview, "field 'mColorBarrageSwitchview'", BgWhiteSwitchView.class);
    target.mGiftText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_gift_text, "field 'mGiftText'", TextView.class);
    target.mGiftImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_gift_img, "field 'mGiftImg'", SimpleDraweeView.class);
    target.mGiftNumEdit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_gift_num_edit, "field 'mGiftNumEdit'", LotteryEditText.class);
    target.mGiftNumHelp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_gift_num_help, "field 'mGiftNumHelp'", TextView.class);
    target.mColorBarrageHelp = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_color_barrage_help, "field 'mColorBarrageHelp'", TextView.class);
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
    target.mBarrageLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.verlottery_barrage_layout, "field 'mBarrageLayout'", LinearLayout.class);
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
    // This area and the reset button get only a click listener, with no fragment field. Their
    // stored references are what lets unbind detach those listeners.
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
   * Releases the bindings. Subclasses overriding it must call this version, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    HorLotteryWordFragment target = this.target;
    // Guards against a second unbind. Once target has been cleared, any further call throws
    // instead of dereferencing the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call is refused even if a later step fails partway.
    this.target = null;

    // Nulling every fragment field drops the fragment's hold on the old view tree. Any fragment
    // code reading these fields afterwards sees null.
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
    target.mBarrageBtn = null;
    target.mGiftBtn = null;
    target.mBarrageEdit = null;
    target.mBarrageHelp = null;
    target.mColorBarrageSwitchview = null;
    target.mGiftText = null;
    target.mGiftImg = null;
    target.mGiftNumEdit = null;
    target.mGiftNumHelp = null;
    target.mColorBarrageHelp = null;
    target.mConditionSetting = null;
    target.mConfigSwitchview = null;
    target.mConfigBtnHelp = null;
    target.mConfigPayBtn = null;
    target.mBarrageLayout = null;
    target.mGiftLayout = null;
    target.mWordRules = null;

    // Each listener holds the captured fragment, so setting it to null breaks the path from the
    // views back to the fragment. The stored view references are then released too.
    viewPrizeConfigDiamond.setOnClickListener(null);
    viewPrizeConfigDiamond = null;
    viewPrizeConfigCustom.setOnClickListener(null);
    viewPrizeConfigCustom = null;
    viewPrizeConfigHelp.setOnClickListener(null);
    viewPrizeConfigHelp = null;
    viewBarrageBtn.setOnClickListener(null);
    viewBarrageBtn = null;
    viewGiftBtn.setOnClickListener(null);
    viewGiftBtn = null;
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
