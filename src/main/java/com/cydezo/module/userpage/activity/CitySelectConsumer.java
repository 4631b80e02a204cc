/*
 * Hands a chosen AddressPicker.City from an RxJava stream to the profile-edit activity's
 * onCitySelected. The consumer holds only that activity.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.picker.AddressPicker;

import io.reactivex.functions.Consumer;

public final class CitySelectConsumer implements Consumer {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   private final ProfileEditActivity activity;

   CitySelectConsumer(ProfileEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void accept(Object city) throws Exception {
      if (PatchProxy.proxy(new Object[]{city}, this, patchRedirect, false, 15652, new Class[]{Object.class}, Void.TYPE).isSupported) {
         return;
      } else {
         // An item that is not an AddressPicker.City fails the cast with ClassCastException before
         // the activity is called.
         this.activity.onCitySelected((AddressPicker.City)city);
      }
   }
}
