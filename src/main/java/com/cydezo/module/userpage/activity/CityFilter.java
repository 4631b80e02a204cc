/*
 * RxJava predicate that keeps only the cities matching a stored name. It asks
 * ProfileEditActivity.matchesCity to compare that name with each candidate AddressPicker.City.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.widget.picker.AddressPicker;

import io.reactivex.functions.Predicate;

public final class CityFilter implements Predicate {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   /**
    * The name every tested City is compared against; it does not change after construction.
    */
   private final String cityName;

   CityFilter(String cityName) {
      this.cityName = cityName;
   }

   @Override
   public boolean test(Object city) throws Exception {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{city}, this, patchRedirect, false, 15651, new Class[]{Object.class}, boolean.class);
      if (!proxyResult.isSupported) {
         // Each candidate is cast to AddressPicker.City, so a stream of any other type fails here
         // with ClassCastException.
         return ProfileEditActivity.matchesCity(this.cityName, (AddressPicker.City)city);
      } else {
         // The patch result arrives boxed, so it is unboxed to the primitive boolean that the
         // Predicate contract returns.
         return ((java.lang.Boolean)proxyResult.result).booleanValue();
      }
   }
}
