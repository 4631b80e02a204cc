/*
 * Stateless RxJava mapping that turns an AddressPicker.Province into whatever
 * ProfileEditActivity.toCities returns for it. A single shared instance serves every stream.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.widget.picker.AddressPicker;

import io.reactivex.functions.Function;

public final class ProvinceMapper implements Function {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   static final Function instance = new ProvinceMapper();

   private ProvinceMapper() {}

   @Override
   public Object apply(Object province) throws Exception {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{province}, this, patchRedirect, false, 15650, new Class[]{Object.class}, Object.class);
      if (!proxyResult.isSupported) {
         // The item is cast to AddressPicker.Province before mapping, so another type throws
         // ClassCastException here.
         return ProfileEditActivity.toCities((AddressPicker.Province)province);
      } else {
         return proxyResult.result;
      }
   }
}
