/*
 * Receives the year, month and day chosen in the date picker as strings. It passes them unchanged
 * to ProfileEditActivity.onBirthdaySelected.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.picker.DatePicker;

public final class DateSelectListener implements DatePicker.OnDatePickListener {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   private final ProfileEditActivity activity;

   DateSelectListener(ProfileEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDatePicked(String year, String month, String day) {
      // The three strings go to the patch hook in the same order and types as declared, so a patch
      // sees the same values the activity would.
      if (PatchProxy.proxy(new Object[]{year, month, day}, this, patchRedirect, false, 15655, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
         return;
      } else {
         this.activity.onBirthdaySelected(year, month, day);
      }
   }
}
