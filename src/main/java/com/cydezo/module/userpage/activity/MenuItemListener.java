/*
 * Item listener for a bottom dialog menu. The tapped position goes straight to
 * ProfileEditActivity.updateEmotion, so the activity maps the index to a menu entry.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.dialog.BottomDialog;

public final class MenuItemListener implements BottomDialog.MenuBuilder.OnItemClickListener2 {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   private final ProfileEditActivity activity;

   MenuItemListener(ProfileEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(int position) {
      // The int is boxed with Integer.valueOf to fit the hook's Object array, while Integer.TYPE
      // records that the real parameter is a primitive.
      if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, patchRedirect, false, 15656, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
         return;
      } else {
         this.activity.updateEmotion(position);
      }
   }
}
