/*
 * Error consumer that sends each Throwable to Logger.error. It has no fields, so callers reuse the
 * static instance.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.log.Logger;

import io.reactivex.functions.Consumer;

public final class UserPageLogErrorConsumer implements Consumer {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   static final Consumer instance = new UserPageLogErrorConsumer();

   private UserPageLogErrorConsumer() {}

   @Override
   public void accept(Object error) {
      // When a patch reports support, nothing is logged.
      if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 15710, new Class[]{Object.class}, Void.TYPE).isSupported) {
         return;
      } else {
         Logger.error((Throwable)error);
      }
   }
}
