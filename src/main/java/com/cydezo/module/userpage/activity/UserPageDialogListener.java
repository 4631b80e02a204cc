/*
 * Button listener for an Android dialog. It forwards the dialog and the pressed button's which
 * value to UserPageActivity.onBlockDialogConfirm.
 */
package com.cydezo.module.userpage.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserPageDialogListener implements android.content.DialogInterface.OnClickListener {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   private final UserPageActivity activity;

   UserPageDialogListener(UserPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The int which is boxed for the hook's argument array, and Integer.TYPE marks the declared
      // parameter as primitive.
      if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, patchRedirect, false, 15714, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
         return;
      } else {
         this.activity.onBlockDialogConfirm(dialog, which);
      }
   }
}
