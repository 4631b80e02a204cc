/*
 * Binds the rules text view and top bar of HorLotteryRelusDialog from its layout and nulls them on
 * unbind, in the same way as the main dialog's binding. Both views are required, so a missing id
 * or the wrong view type fails when binding.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;

public class HorLotteryRelusDialog_ViewBinding implements Unbinder {
  private HorLotteryRelusDialog target;

  @UiThread
  public HorLotteryRelusDialog_ViewBinding(HorLotteryRelusDialog target, View source) {
    this.target = target;

    target.mRulesTextview = Utils.findRequiredViewAsType(source, R.id.verlottery_rules_textview, "field 'mRulesTextview'", TextView.class);
    target.mRulesTopbar = Utils.findRequiredViewAsType(source, R.id.verlottery_rules_topbar, "field 'mRulesTopbar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorLotteryRelusDialog target = this.target;
    // Target is cleared on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRulesTextview = null;
    target.mRulesTopbar = null;
  }
}
