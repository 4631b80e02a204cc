/*
 * Click listener for a bottom dialog on the user page. Each tap passes the stored dialog and the
 * clicked view to UserPageActivity.onMoreMenuClick, which can tell the option apart by the view.
 */
package com.cydezo.module.userpage.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.dialog.BottomDialog;

public final class UserPageDialogClickListener implements View.OnClickListener {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   private final UserPageActivity activity;
   /**
    * Stored because the clicked View does not carry its dialog, and the activity needs it to act
    * on that dialog.
    */
   private final BottomDialog dialog;

   UserPageDialogClickListener(UserPageActivity activity, BottomDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 15707, new Class[]{View.class}, Void.TYPE).isSupported) {
         return;
      } else {
         this.activity.onMoreMenuClick(this.dialog, view);
      }
   }
}
