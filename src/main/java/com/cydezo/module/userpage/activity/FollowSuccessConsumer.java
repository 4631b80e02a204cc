/*
 * Success consumer for a follow request. It casts each item to GeneralResponse and passes it to
 * UserPageActivity.onFollowSuccess.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class FollowSuccessConsumer implements Consumer {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   private final UserPageActivity activity;

   FollowSuccessConsumer(UserPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void accept(Object response) throws Exception {
      // The activity callback runs only when no loaded patch claims the response.
      if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 15709, new Class[]{Object.class}, Void.TYPE).isSupported) {
         return;
      } else {
         this.activity.onFollowSuccess((GeneralResponse)response);
      }
   }
}
