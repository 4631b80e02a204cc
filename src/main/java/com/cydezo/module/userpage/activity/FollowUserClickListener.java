/*
 * Click listener bound to one User that forwards that User and the clicked View to the follow list
 * adapter's onItemClick.
 */
package com.cydezo.module.userpage.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.models.User;

public final class FollowUserClickListener implements View.OnClickListener {
  // Robust hot-patch redirect consulted by PatchProxy before the method body runs
  public static ChangeQuickRedirect changeQuickRedirect;
  private final MyFollowActivity.FollowListAdapter handler;
  /**
   * Fixed at construction, so a click always reports this user, whichever view was clicked.
   */
  private final User user;

  FollowUserClickListener(MyFollowActivity.FollowListAdapter handler, User user) {
    this.handler = handler;
    this.user = user;
  }

  @Override
  public void onClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15579, new Class[]{View.class}, void.class).isSupported) {
      return;
    }
    // Skipped if a hot patch handles onClick; otherwise the adapter gets both the user and the
    // view.
    handler.onItemClick(user, view);
  }
}
