/*
 * Binds and releases the rules text view and top bar for HorLotteryRulesDialog, reading the same
 * two layout ids as the HorLotteryRelusDialog binding. A missing view or a mismatched type fails
 * when binding, not later.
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

public class HorLotteryRulesDialog_ViewBinding implements Unbinder {
  private HorLotteryRulesDialog target;

  @UiThread
  public HorLotteryRulesDialog_ViewBinding(HorLotteryRulesDialog target, View source) {
    this.target = target;

    target.mRulesTextview = Utils.findRequiredViewAsType(source, R.id.verlottery_rules_textview, "field 'mRulesTextview'", TextView.class);
    target.mRulesTopbar = Utils.findRequiredViewAsType(source, R.id.verlottery_rules_topbar, "field 'mRulesTopbar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorLotteryRulesDialog target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRulesTextview = null;
    target.mRulesTopbar = null;
  }
}
