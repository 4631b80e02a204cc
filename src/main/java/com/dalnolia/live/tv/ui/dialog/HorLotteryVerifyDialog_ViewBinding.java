/*
 * Connects HorLotteryVerifyDialog's annotated fields to the views of its inflated layout and later
 * undoes that link. The constructor looks up each id in the source view, casts it to the field's
 * type and assigns it. The cancel and sure views also get debounced click listeners that forward
 * to onViewClicked. unbind nulls every field and removes both listeners, and it can run only once
 * per instance.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;

/**
 * Holds the dialog and the two clickable views between construction and unbind.
 */
public class HorLotteryVerifyDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private HorLotteryVerifyDialog target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View cancelView;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View sureView;

  /**
   * Must run on the UI thread because it touches views. Each lookup throws if the id is missing or
   * the view has another type, and the quoted field text goes into the message, so a layout change
   * fails here at binding time instead of later.
   */
  @UiThread
  public HorLotteryVerifyDialog_ViewBinding(HorLotteryVerifyDialog target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_topbar, "field 'mTopbar'", TopBar.class);
    target.mVerifyImg = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_img, "field 'mVerifyImg'", ImageView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_tip, "field 'mTip'", TextView.class);
    target.mTipText = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_tip_text, "field 'mTipText'", TextView.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_error_text, "field 'mErrorText'", TextView.class);
    target.mConditionLayout1Text1 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_condition_layout1_text1, "field 'mConditionLayout1Text1'", TextView.class);
    target.mConditionLayout1Text2 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_condition_layout1_text2, "field 'mConditionLayout1Text2'", TextView.class);
    target.mConditionLayout2Text1 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_condition_layout2_text1, "field 'mConditionLayout2Text1'", TextView.class);
    target.mConditionLayout2Text2 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_condition_layout2_text2, "field 'mConditionLayout2Text2'", TextView.class);
    target.mConditionLayout4Text1 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_condition_layout4_text1, "field 'mConditionLayout4Text1'", TextView.class);
    target.mConditionLayout4Text2 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_condition_layout4_text2, "field 'mConditionLayout4Text2'", TextView.class);
    target.mConditionLayout4 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_condition_layout4, "field 'mConditionLayout4'", LinearLayout.class);
    target.mConditionLayout3Text1 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_condition_layout3_text1, "field 'mConditionLayout3Text1'", TextView.class);
    target.mConditionLayout3Text2 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_condition_layout3_text2, "field 'mConditionLayout3Text2'", TextView.class);
    target.mConditionLayout = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_condition_layout, "field 'mConditionLayout'", LinearLayout.class);
    target.mLotteryLayout1Text1 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_lottery_layout1_text1, "field 'mLotteryLayout1Text1'", TextView.class);
    target.mLotteryLayout1Text2 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_lottery_layout1_text2, "field 'mLotteryLayout1Text2'", TextView.class);
    target.mLotteryLayout2Text1 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_lottery_layout2_text1, "field 'mLotteryLayout2Text1'", TextView.class);
    target.mLotteryLayout2Text2 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_lottery_layout2_text2, "field 'mLotteryLayout2Text2'", TextView.class);
    target.mLotteryLayout3Text1 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_lottery_layout3_text1, "field 'mLotteryLayout3Text1'", TextView.class);
    target.mLotteryLayout3Text2 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_lottery_layout3_text2, "field 'mLotteryLayout3Text2'", TextView.class);
    target.mLotteryLayout3 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_lottery_layout3, "field 'mLotteryLayout3'", LinearLayout.class);
    target.mLotteryLayout = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_lottery_layout, "field 'mLotteryLayout'", LinearLayout.class);
    // The view is looked up once and then cast, because the same view serves both the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.dialog_lottery_verify_cancel, "field 'mVerifyCancel' and method 'onViewClicked'");
    target.mVerifyCancel = Utils.castView(view, R.id.dialog_lottery_verify_cancel, "field 'mVerifyCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // released on the main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the cancel view: one lookup feeds the field, sureView and a debounced
    // listener forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.dialog_lottery_verify_sure, "field 'mVerifySure' and method 'onViewClicked'");
    target.mVerifySure = Utils.castView(view, R.id.dialog_lottery_verify_sure, "field 'mVerifySure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorLotteryVerifyDialog target = this.target;
    // A second unbind fails at once instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.mTopbar = null;
    target.mVerifyImg = null;
    target.mTip = null;
    target.mTipText = null;
    target.mErrorText = null;
    target.mConditionLayout1Text1 = null;
    target.mConditionLayout1Text2 = null;
    target.mConditionLayout2Text1 = null;
    target.mConditionLayout2Text2 = null;
    target.mConditionLayout4Text1 = null;
    target.mConditionLayout4Text2 = null;
    target.mConditionLayout4 = null;
    target.mConditionLayout3Text1 = null;
    target.mConditionLayout3Text2 = null;
    target.mConditionLayout = null;
    target.mLotteryLayout1Text1 = null;
    target.mLotteryLayout1Text2 = null;
    target.mLotteryLayout2Text1 = null;
    target.mLotteryLayout2Text2 = null;
    target.mLotteryLayout3Text1 = null;
    target.mLotteryLayout3Text2 = null;
    target.mLotteryLayout3 = null;
    target.mLotteryLayout = null;
    target.mVerifyCancel = null;
    target.mVerifySure = null;
    target.mBottomLayout = null;

    // Removing the listeners drops their reference to the dialog, so the views no longer reach it
    // after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
