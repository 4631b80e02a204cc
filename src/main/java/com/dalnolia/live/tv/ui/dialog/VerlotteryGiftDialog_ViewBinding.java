/*
 * Looks up the dialog's grid view and top bar in the inflated view when it is constructed and
 * assigns them to the dialog's fields; unbind sets both fields back to null.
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

public class VerlotteryGiftDialog_ViewBinding implements Unbinder {
  private VerlotteryGiftDialog dialog;

  @UiThread
  public VerlotteryGiftDialog_ViewBinding(VerlotteryGiftDialog target, View source) {
    this.dialog = target;

    target.mGiftGridview = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_gridview, "field 'mGiftGridview'", GridView.class);
    target.mGiftTopbar = Utils.findRequiredViewAsType(source, R.id.verlottery_gift_topbar, "field 'mGiftTopbar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerlotteryGiftDialog target = this.dialog;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so a second unbind hits the check
    // above and throws.
    this.dialog = null;

    target.mGiftGridview = null;
    target.mGiftTopbar = null;
  }
}
