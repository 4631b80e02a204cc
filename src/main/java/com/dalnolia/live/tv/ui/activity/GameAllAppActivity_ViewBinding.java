/*
 * Binds GameAllAppActivity's RecyclerView field to the all_app_list view, using the window's decor
 * view as the root when only the activity is given, and clears the field again in unbind.
 */
package com.dalnolia.live.tv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnolia.live.tv.R;

public class GameAllAppActivity_ViewBinding implements Unbinder {
  private GameAllAppActivity target;

  @UiThread
  public GameAllAppActivity_ViewBinding(GameAllAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameAllAppActivity_ViewBinding(GameAllAppActivity target, View source) {
    this.target = target;

    target.mAllAppList = Utils.findRequiredViewAsType(source, R.id.all_app_list, "field 'mAllAppList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAllAppActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllAppList = null;
  }
}
