/*
 * Binds GameAllH5Activity's list view and back button. The constructor looks up both by id in the
 * source view and routes back-button clicks to onViewClicked. unbind undoes this and throws if it
 * is called a second time.
 */
package com.dalnolia.live.tv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnolia.live.tv.R;

public class GameAllH5Activity_ViewBinding implements Unbinder {
  private GameAllH5Activity target;

  private View viewBack;

  @UiThread
  public GameAllH5Activity_ViewBinding(GameAllH5Activity target) {
    // With only the activity given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameAllH5Activity_ViewBinding(final GameAllH5Activity target, View source) {
    this.target = target;

    View view;
    target.mAllH5List = Utils.findRequiredViewAsType(source, R.id.all_h5_list, "field 'mAllH5List'", RecyclerView.class);
    // The back button has no field, so it is kept in viewBack so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.all_h5_backimg, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameAllH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllH5List = null;

    // Clearing the listener drops its reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
