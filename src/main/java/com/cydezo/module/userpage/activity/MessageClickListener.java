/*
 * Click listener that forwards taps, with the clicked view, to UserPageActivity.onMessageClick.
 */
package com.cydezo.module.userpage.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MessageClickListener implements View.OnClickListener {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   private final UserPageActivity activity;

   MessageClickListener(UserPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // If a loaded patch reports that it handled the click, the activity method below is skipped.
      if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 15706, new Class[]{View.class}, Void.TYPE).isSupported) {
         return;
      } else {
         this.activity.onMessageClick(view);
      }
   }
}
