/*
 * Stateless mapping step that turns a String into whatever ProfileEditActivity.fetchUploadToken
 * returns for it. That result becomes the next value in the chain.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;

public final class StringMapper implements Function {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   static final Function instance = new StringMapper();

   private StringMapper() {}

   @Override
   public Object apply(Object value) throws Exception {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 15660, new Class[]{Object.class}, Object.class);
      if (!proxyResult.isSupported) {
         // The item is cast to String, so any other type throws ClassCastException before the
         // token lookup.
         return ProfileEditActivity.fetchUploadToken((String)value);
      } else {
         return proxyResult.result;
      }
   }
}
