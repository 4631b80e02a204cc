/*
 * Connects the dialog's annotated fields to views in its inflated layout and routes the cancel and
 * sure clicks to onViewClicked. The constructor runs when the dialog calls ButterKnife.bind in
 * onCreateView, and unbind runs from onDestroyView. Every lookup is required, so a missing id or
 * wrong view type fails at bind time, not on first use. unbind clears the fields and detaches both
 * click listeners, and a second call throws.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;

public class VerLotteryVerifyDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private VerLotteryVerifyDialog target;

  /**
   * Kept only so unbind can remove the click listeners it attached.
   */
  private View viewCancel;
  private View viewSure;

  @UiThread
  public VerLotteryVerifyDialog_ViewBinding(final VerLotteryVerifyDialog target, View source) {
    this.target = target;

    // The string names the field, so a missing or mistyped view gives an error pointing at that
    // field.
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
    View view;
    // Found as a plain View first because the same reference is needed for both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.dialog_lottery_verify_cancel, "field 'mVerifyCancel' and method 'onViewClicked'");
    target.mVerifyCancel = Utils.castView(view, R.id.dialog_lottery_verify_cancel, "field 'mVerifyCancel'", TextView.class);
    viewCancel = view;
    // The debouncing listener ignores clicks until its re-enable step posted to the main thread
    // runs, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        // Both buttons call the same method, which tells them apart by view id.
        target.onViewClicked(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_lottery_verify_sure, "field 'mVerifySure' and method 'onViewClicked'");
    target.mVerifySure = Utils.castView(view, R.id.dialog_lottery_verify_sure, "field 'mVerifySure'", TextView.class);
    viewSure = view;
    // Same debounced routing as the cancel button, so a double tap cannot start or cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked(source);
      }
    });
    // Bound after the buttons; the order of lookups does not matter because each one is
    // independent.
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_verify_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerLotteryVerifyDialog target = this.target;
    // A second unbind fails fast here, since the fields and listeners were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer holds the dialog once unbind
    // returns.
    this.target = null;

    // Nulling each field lets the destroyed views be garbage-collected while the fragment instance
    // lives on.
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

    // Detaching the listeners stops a click after unbind from reaching a dialog whose views are
    // gone.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
