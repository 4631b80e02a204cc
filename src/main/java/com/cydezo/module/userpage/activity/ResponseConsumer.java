/*
 * Success consumer for the avatar upload. It hands each GeneralResponse to the static
 * ProfileEditActivity.onAvatarUploaded, so it needs no activity reference and one shared instance
 * is used.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class ResponseConsumer implements Consumer {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   static final Consumer instance = new ResponseConsumer();

   private ResponseConsumer() {}

   @Override
   public void accept(Object response) throws Exception {
      if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 15661, new Class[]{Object.class}, Void.TYPE).isSupported) {
         return;
      } else {
         // The method is static, so nothing here ties the result to a particular activity
         // instance.
         ProfileEditActivity.onAvatarUploaded((GeneralResponse)response);
      }
   }
}
