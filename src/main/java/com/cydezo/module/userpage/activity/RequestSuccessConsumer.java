/*
 * Success consumer that passes each GeneralResponse to UserPageActivity.onReportSuccess, leaving
 * the activity to react to the completed request.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class RequestSuccessConsumer implements Consumer {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   private final UserPageActivity activity;

   RequestSuccessConsumer(UserPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void accept(Object response) throws Exception {
      // When a loaded patch handles the response, onReportSuccess is not called.
      if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 15715, new Class[]{Object.class}, Void.TYPE).isSupported) {
         return;
      } else {
         this.activity.onReportSuccess((GeneralResponse)response);
      }
   }
}
