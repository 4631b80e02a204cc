/*
 * Binds the gift grid and top bar of HorlotteryGiftDialog from the inflated view by id, failing if
 * either is missing or of another type, and nulls both fields on unbind.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;

public class HorlotteryGiftDialog_ViewBinding implements Unbinder {
  private HorlotteryGiftDialog target;

  @UiThread
  public HorlotteryGiftDialog_ViewBinding(HorlotteryGiftDialog target, View source) {
    this.target = target;

    target.mGiftGridview = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_gridview, "field 'mGiftGridview'", GridView.class);
    target.mGiftTopbar = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_topbar, "field 'mGiftTopbar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorlotteryGiftDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftGridview = null;
    target.mGiftTopbar = null;
  }
}
