/*
 * Error consumer that only prints the stack trace of the Throwable it receives; nothing is shown
 * to the user.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class ThrowableHandler implements Consumer {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   static final Consumer instance = new ThrowableHandler();

   private ThrowableHandler() {}

   @Override
   public void accept(Object error) {
      // When a loaded patch handles the error, the stack trace below is not printed.
      if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, 15653, new Class[]{Object.class}, Void.TYPE).isSupported) {
         return;
      } else {
         ((Throwable)error).printStackTrace();
      }
   }
}
