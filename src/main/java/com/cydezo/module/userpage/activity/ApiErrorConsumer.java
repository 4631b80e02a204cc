/*
 * Shows an RxJava error to the user by passing the received Throwable to ErrorHandler.showError.
 * It keeps no state, so the one shared instance can serve as the error consumer for any
 * subscription.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.ErrorHandler;

public final class ApiErrorConsumer implements Consumer {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   static final Consumer instance = new ApiErrorConsumer();

   private ApiErrorConsumer() {}

   @Override
   public void accept(Object error) {
      // If a loaded patch handles the call, the display below is skipped. Otherwise the item must
      // be a Throwable, or the cast throws ClassCastException.
      if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 15716, new Class[]{Object.class}, Void.TYPE).isSupported) {
         return;
      } else {
         ErrorHandler.showError((Throwable)error);
      }
   }
}
