/*
 * Orders CountryPhoneCodeActivity.Region2 entries by countryName. It does this through a single
 * stateless instance that callers share, and the private constructor keeps any other instance from
 * being made.
 */
package com.cydezo.module.login.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;

public final class CountryCodeComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Comparator instance = new CountryCodeComparator();

    /**
     * this constructor is to limit the access level of this class
     */
    private CountryCodeComparator() {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 12534, new Class[]{Object.class, Object.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The raw Comparator casts both arguments to Region2, so any other type throws
        // ClassCastException, and both names must be non-null. String.compareTo compares UTF-16
        // code units, so "Zambia" sorts before "albania".
        return ((CountryPhoneCodeActivity.Region2) lhs).countryName.compareTo(((CountryPhoneCodeActivity.Region2) rhs).countryName);
    }
}
