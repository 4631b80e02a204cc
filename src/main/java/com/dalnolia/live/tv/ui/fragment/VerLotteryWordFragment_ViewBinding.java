/*
 * Binds the lottery word fragment to its layout in the same way as the light variant, with extra
 * barrage and gift-mode views. The constructor searches the given root for each resource id,
 * writes typed views into the fragment's fields, and attaches debouncing listeners to ten views.
 * All ten listeners call the fragment's onViewClicked. References to those ten views are kept here
 * for unbind, which clears the fragment's fields and detaches every listener. Construction must
 * precede any use of the fragment's view fields, and unbind must be called exactly once.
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
 * Exposed through the Unbinder interface, so the caller only keeps this object to undo the
 * bindings later.
 */
public class VerLotteryWordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind nulls it first, and the null then marks the
   * bindings as released.
   */
  private VerLotteryWordFragment target;

  /**
   * Each of these ten fields pairs with one listener set in the constructor and is cleared in
   * unbind. Views without a click handler are not stored.
   */
  private View configDiamondView;
  private View configCustomView;
  private View configHelpView;
  /**
   * Present only in the word variant: the barrage and gift buttons are clickable, so they need
   * stored references as well as fragment fields.
   */
  private View barrageBtnView;
  private View giftBtnView;
  private View conditionSettingView;
  private View configPayView;
  private View wordRulesView;
  private View giftSettingLayoutView;
  private View configBtnResetView;

  /**
   * source must contain every id looked up below. Any missing id or wrong view type throws
   * IllegalStateException with the quoted description, before the fragment can use a partly bound
   * layout.
   */
  @UiThread
  public VerLotteryWordFragment_ViewBinding(final VerLotteryWordFragment target, View source) {
    this.target = target;

    // A scratch reference for views that need both a field and a listener. It is reassigned for
    // each of them.
    View view;
    // The view is looked up untyped, so one reference can serve the stored field, the cast and the
    // listener. castView then rejects it if it is not a TextView.
    configDiamondView = view = Utils.findRequiredView(source, R.id.verlottery_prize_config_diamond, "field 'mConfigDiamondBtn' and method 'onViewClicked'");
    target.mConfigDiamondBtn = Utils.castView(view, R.id.verlottery_prize_config_diamond, "field 'mConfigDiamondBtn'", TextView.class);
    // Debouncing means a second click that comes before clicks are re-enabled is ignored, so a
    // quick double tap reaches onViewClicked once. The listener holds the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged. With ten sources sharing this handler,
        // that argument is how they are told apart.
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
    // This view is cast to ImageView rather than TextView, so the layout must declare an ImageView
    // or a subclass.
    target.mConfigHelpBtn = Utils.castView(view, R.id.verlottery_prize_config_help, "field 'mConfigHelpBtn'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and type-checked in a single call. They are written
    // only into the fragment.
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
    // The barrage and gift buttons are bound like the prize-config buttons: a TextView field plus
    // a listener routed to onViewClicked.
    barrageBtnView = view = Utils.findRequiredView(source, R.id.verlottery_barrage_btn, "field 'mBarrageBtn' and method 'onViewClicked'");
    target.mBarrageBtn = Utils.castView(view, R.id.verlottery_barrage_btn, "field 'mBarrageBtn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    giftBtnView = view = Utils.findRequiredView(source, R.id.verlottery_gift_btn, "field 'mGiftBtn' and method 'onViewClicked'");
    target.mGiftBtn = Utils.castView(view, R.id.verlottery_gift_btn, "field 'mGiftBtn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The barrage input, its help text and the color-barrage switch are bound as typed fields
    // only, so their state is read or changed through the fragment.
    target.mBarrageEdit = Utils.findRequiredViewAsType(source, R.id.verlottery_barrage_edit, "field 'mBarrageEdit'", LotteryEditText.class);
    target.mBarrageHelp = Utils.findRequiredViewAsType(source, R.id.verlottery_barrage_help, "field 'mBarrageHelp'", TextView.class);
    target.mColorBarrageSwitchview = Utils.findRequiredViewAsType(source, R.id.verlottery_color_barrage_switchview, "field 'mColorBarrageSwitchview'", BgWhiteSwitchView.class);
    target.mGiftText = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_text, "field 'mGiftText'", TextView.class);
    target.mGiftImg = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_img, "field 'mGiftImg'", SimpleDraweeView.class);
    target.mGiftNumEdit = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_num_edit, "field 'mGiftNumEdit'", LotteryEditText.class);
    target.mGiftNumHelp = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_num_help, "field 'mGiftNumHelp'", TextView.class);
    // Its barrage-related help text is bound here, after the gift views, unlike the other help
    // texts that follow their inputs. The binding order does not matter because each lookup is
    // independent.
    target.mColorBarrageHelp = Utils.findRequiredViewAsType(source, R.id.verlottery_color_barrage_help, "field 'mColorBarrageHelp'", TextView.class);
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
    // The barrage and gift layouts are both bound as LinearLayout, so the layout must declare that
    // type or a subclass for each id.
    target.mBarrageLayout = Utils.findRequiredViewAsType(source, R.id.verlottery_barrage_layout, "field 'mBarrageLayout'", LinearLayout.class);
    target.mGiftLayout = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_layout, "field 'mGiftLayout'", LinearLayout.class);
    wordRulesView = view = Utils.findRequiredView(source, R.id.verlottery_word_rules, "field 'mWordRules' and method 'onViewClicked'");
    target.mWordRules = Utils.castView(view, R.id.verlottery_word_rules, "field 'mWordRules'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The gift setting layout and the reset button have a listener but no fragment field. Their
    // description therefore names only the method, and this binding object holds their only
    // reference.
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
   * target is copied and nulled before any cleanup, so a repeated call fails the null check and
   * throws. CallSuper obliges an overriding subclass to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerLotteryWordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set in the constructor is nulled here. A field added to one method must
    // be added to the other, or the fragment keeps a reference into its layout.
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

    // Listeners are removed before the references are dropped, so no view keeps a listener bound
    // to the fragment. All ten fields are non-null here because the constructor either sets them
    // all or throws.
    configDiamondView.setOnClickListener(null);
    configDiamondView = null;
    configCustomView.setOnClickListener(null);
    configCustomView = null;
    configHelpView.setOnClickListener(null);
    configHelpView = null;
    // The two word-only buttons are released the same way as the shared click views.
    barrageBtnView.setOnClickListener(null);
    barrageBtnView = null;
    giftBtnView.setOnClickListener(null);
    giftBtnView = null;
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
