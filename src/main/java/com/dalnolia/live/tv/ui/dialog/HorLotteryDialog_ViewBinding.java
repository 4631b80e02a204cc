/*
 * Fills the dialog's three view fields from the inflated layout and clears them again;
 * ButterKnife.bind creates it, and the dialog keeps it as its Unbinder. Each lookup is required,
 * so a layout that lacks one of these ids, or holds a view of another type there, fails when
 * binding instead of leaving a null field.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;

public class HorLotteryDialog_ViewBinding implements Unbinder {
  private HorLotteryDialog target;

  @UiThread
  public HorLotteryDialog_ViewBinding(HorLotteryDialog target, View source) {
    this.target = target;

    target.mLotteryVerTopbar = Utils.findRequiredViewAsType(source, R.id.lottery_ver_topbar, "field 'mLotteryVerTopbar'", TopBar.class);
    target.mLotteryVerTablayout = Utils.findRequiredViewAsType(source, R.id.lottery_ver_tablayout, "field 'mLotteryVerTablayout'", TabLayout.class);
    target.mLotteryVerFramelayout = Utils.findRequiredViewAsType(source, R.id.lottery_ver_framelayout, "field 'mLotteryVerFramelayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorLotteryDialog target = this.target;
    // The first unbind clears target, so any later call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLotteryVerTopbar = null;
    target.mLotteryVerTablayout = null;
    target.mLotteryVerFramelayout = null;
  }
}
