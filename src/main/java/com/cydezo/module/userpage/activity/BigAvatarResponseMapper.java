/*
 * Mapping step in an RxJava chain that turns a server GeneralResponse into an upload request for
 * the bound file. The building itself is left to BigAvatarActivity.buildUploadRequest.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import io.reactivex.functions.Function;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class BigAvatarResponseMapper implements Function {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   /**
    * Fixed at construction, so each file to upload needs its own mapper instance.
    */
   private final File file;

   BigAvatarResponseMapper(File file) {
      this.file = file;
   }

   @Override
   public Object apply(Object response) throws Exception {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 15448, new Class[]{Object.class}, Object.class);
      // When a patch supplies a result, that object is returned as is in place of the built
      // request.
      if (!proxyResult.isSupported) {
         return BigAvatarActivity.buildUploadRequest(this.file, (GeneralResponse)response);
      } else {
         return proxyResult.result;
      }
   }
}
