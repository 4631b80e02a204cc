/*
 * Forwards an ArrayList delivered by an RxJava stream to the profile-edit activity, which shows
 * the address picker with it. The consumer holds only the activity it was built for.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

public final class ArrayListConsumer implements Consumer {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   private final ProfileEditActivity activity;

   ArrayListConsumer(ProfileEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public void accept(Object list) throws Exception {
      if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 15654, new Class[]{Object.class}, Void.TYPE).isSupported) {
         return;
      } else {
         // The cast is to a raw ArrayList, so element types are not checked here. An item that is
         // not a list throws ClassCastException.
         this.activity.showAddressPicker((ArrayList)list);
      }
   }
}
