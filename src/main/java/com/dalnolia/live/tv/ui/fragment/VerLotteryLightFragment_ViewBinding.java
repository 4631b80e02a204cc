/*
 * Binds the lottery light fragment to its layout. The constructor looks up each view by resource
 * id under the given root and assigns the typed views to the fragment's fields. It attaches a
 * debouncing click listener to eight of them, and all eight forward to the fragment's single
 * onViewClicked. Those eight views are also kept here so that unbind can detach their listeners.
 * The fragment's view fields are only valid between construction and unbind, and unbind may run
 * only once.
 */
package com.dalnolia.live.tv.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.BgWhiteSwitchView;
import com.cydezo.biz.lottery.widget.LotteryEditText;

/**
 * Returned as an Unbinder, so the holder only needs unbind to release everything this constructor
 * attached.
 */
public class VerLotteryLightFragment_ViewBinding implements Unbinder {
  /**
   * Set on construction and cleared at the start of unbind. A null value means the bindings are
   * already released.
   */
  private VerLotteryLightFragment target;

  /**
   * Only views that received a click listener are kept here, so unbind can remove the listener.
   * Views bound without a listener are referenced only from the fragment.
   */
  private View configDiamondView;
  private View configCustomView;
  private View configHelpView;
  private View conditionSettingView;
  private View configPayView;
  private View wordRulesView;
  private View giftSettingLayoutView;
  private View configBtnResetView;

  /**
   * Every lookup is required. If an id is absent from source, the Butterknife helpers throw
   * IllegalStateException, and the quoted field or method description appears in the message.
   */
  @UiThread
  public VerLotteryLightFragment_ViewBinding(final VerLotteryLightFragment target, View source) {
    this.target = target;

    // Holds the untyped result of each lookup that needs a listener. It is reused for one binding
    // at a time.
    View view;
    // The view is found as a plain View first, so the same reference can be stored for unbind and
    // given a listener. castView then checks that it is a TextView and throws if the layout
    // declares another type.
    configDiamondView = view = Utils.findRequiredView(source, R.id.verlottery_prize_config_diamond, "field 'mConfigDiamondBtn' and method 'onViewClicked'");
    target.mConfigDiamondBtn = Utils.castView(view, R.id.verlottery_prize_config_diamond, "field 'mConfigDiamondBtn'", TextView.class);
    // The anonymous listener captures the final target, which is why unbind must detach it.
    // Because of the debouncing base, a second tap that arrives before clicks are re-enabled does
    // not call onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight click sources land in this one method. The clicked view passed in is the only
        // thing that tells them apart.
        target.onViewClicked(p0);
      }
    });
    configCustomView = view = Utils.findRequiredView(source, R.id.verlottery_prize_config_custom, "field 'mConfigCustomBtn' and method 'onViewClicked'");
    target.mConfigCustomBtn = Utils.castView(view, R.id.verlottery_prize_config_custom, "field 'mConfigCustomBtn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    configHelpView = view = Utils.findRequiredView(source, R.id.verlottery_prize_config_help, "field 'mConfigHelpBtn' and method 'onViewClicked'");
    // Unlike the two prize-config buttons above it, this view is cast to ImageView, so the layout
    // must declare a compatible type.
    target.mConfigHelpBtn = Utils.castView(view, R.id.verlottery_prize_config_help, "field 'mConfigHelpBtn'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field are looked up and type-checked in one call. They are not stored
    // here because there is no listener to remove.
    target.mDiamondPrizeNameEdit = Utils.findRequiredViewAsType(source, R.id.verlottery_diamond_prize_name_edit, "field 'mDiamondPrizeNameEdit'", LotteryEditText.class);
    target.mDiamondPrizeNameHelp = Utils.findRequiredViewAsType(source, R.id.verlottery_diamond_prize_name_help, "field 'mDiamondPrizeNameHelp'", TextView.class);
    target.mDiamondPrizeNumEdit = Utils.findRequiredViewAsType(source, R.id.verlottery_diamond_prize_num_edit, "field 'mDiamondPrizeNumEdit'", LotteryEditText.class);
    target.mDiamondPrizeNumHelp = Utils.findRequiredViewAsType(source, R.id.verlottery_diamond_prize_num_help, "field 'mDiamondPrizeNumHelp'", TextView.class);
    target.mDiamondPrizeLayout = Utils.findRequiredViewAsType(source, R.id.verlottery_diamond_prize_layout, "field 'mDiamondPrizeLayout'", LinearLayout.class);
    target.mCustomPrizeNameEdit = Utils.findRequiredViewAsType(source, R.id.verlottery_custom_prize_name_edit, "field 'mCustomPrizeNameEdit'", LotteryEditText.class);
    target.mCustomPrizeNameHelp = Utils.findRequiredViewAsType(source, R.id.verlottery_custom_prize_name_help, "field 'mCustomPrizeNameHelp'", TextView.class);
    target.mCustomPrizeNumEdit = Utils.findRequiredViewAsType(source, R.id.verlottery_custom_prize_num_edit, "field 'mCustomPrizeNumEdit'", LotteryEditText.class);
    target.mCustomPrizeNumHelp = Utils.findRequiredViewAsType(source, R.id.verlottery_custom_prize_num_help, "field 'mCustomPrizeNumHelp'", TextView.class);
    target.mCustomPrizeLayout = Utils.findRequiredViewAsType(source, R.id.verlottery_custom_prize_layout, "field 'mCustomPrizeLayout'", LinearLayout.class);
    target.mGiftText = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_text, "field 'mGiftText'", TextView.class);
    target.mGiftImg = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_img, "field 'mGiftImg'", SimpleDraweeView.class);
    target.mGiftNumEdit = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_num_edit, "field 'mGiftNumEdit'", LotteryEditText.class);
    target.mGiftNumHelp = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_num_help, "field 'mGiftNumHelp'", TextView.class);
    conditionSettingView = view = Utils.findRequiredView(source, R.id.verlottery_condition_setting, "field 'mConditionSetting' and method 'onViewClicked'");
    target.mConditionSetting = Utils.castView(view, R.id.verlottery_condition_setting, "field 'mConditionSetting'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mConfigSwitchview = Utils.findRequiredViewAsType(source, R.id.verlottery_config_switchview, "field 'mConfigSwitchview'", BgWhiteSwitchView.class);
    target.mConfigBtnHelp = Utils.findRequiredViewAsType(source, R.id.verlottery_config_btn_help, "field 'mConfigBtnHelp'", TextView.class);
    configPayView = view = Utils.findRequiredView(source, R.id.verlottery_config_btn, "field 'mConfigPayBtn' and method 'onViewClicked'");
    target.mConfigPayBtn = Utils.castView(view, R.id.verlottery_config_btn, "field 'mConfigPayBtn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGiftLayout = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_layout, "field 'mGiftLayout'", LinearLayout.class);
    wordRulesView = view = Utils.findRequiredView(source, R.id.verlottery_word_rules, "field 'mWordRules' and method 'onViewClicked'");
    target.mWordRules = Utils.castView(view, R.id.verlottery_word_rules, "field 'mWordRules'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the reset button get a listener but no fragment field. The error description
    // therefore names only the method, and the field below is their only reference here.
    view = Utils.findRequiredView(source, R.id.verlottery_gift_setting_layout, "method 'onViewClicked'");
    giftSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verlottery_config_btn_reset, "method 'onViewClicked'");
    configBtnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is read and cleared before anything else, so a second call hits the null check and
   * throws instead of running the cleanup twice. CallSuper requires any overriding subclass to
   * call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerLotteryLightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields removes its references into the view tree, so the fields must
    // not be read after unbind.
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

    // Each listener is detached before its reference is dropped. Otherwise the view would keep an
    // anonymous listener that still points at the fragment.
    configDiamondView.setOnClickListener(null);
    configDiamondView = null;
    configCustomView.setOnClickListener(null);
    configCustomView = null;
    configHelpView.setOnClickListener(null);
    configHelpView = null;
    conditionSettingView.setOnClickListener(null);
    conditionSettingView = null;
    configPayView.setOnClickListener(null);
    configPayView = null;
    wordRulesView.setOnClickListener(null);
    wordRulesView = null;
    giftSettingLayoutView.setOnClickListener(null);
    giftSettingLayoutView = null;
    configBtnResetView.setOnClickListener(null);
    configBtnResetView = null;
  }
}
