/*
 * RxJava predicate that keeps only the provinces matching a stored name. It delegates the
 * comparison for each candidate AddressPicker.Province to ProfileEditActivity.matchesProvince.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.widget.picker.AddressPicker;

import io.reactivex.functions.Predicate;

public final class ProvinceFilter implements Predicate {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   /**
    * The name every tested Province is compared against; it is fixed when the filter is built.
    */
   private final String provinceName;

   ProvinceFilter(String provinceName) {
      this.provinceName = provinceName;
   }

   @Override
   public boolean test(Object province) throws Exception {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{province}, this, patchRedirect, false, 15649, new Class[]{Object.class}, boolean.class);
      if (!proxyResult.isSupported) {
         // Candidates must be AddressPicker.Province; any other item type fails this cast with
         // ClassCastException.
         return ProfileEditActivity.matchesProvince(this.provinceName, (AddressPicker.Province)province);
      } else {
         // A patch's answer is returned as a boxed Boolean and unboxed here to meet the
         // Predicate's primitive return.
         return ((java.lang.Boolean)proxyResult.result).booleanValue();
      }
   }
}
