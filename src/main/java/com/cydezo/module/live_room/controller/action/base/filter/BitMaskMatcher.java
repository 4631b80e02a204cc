/*
 * Predicate that accepts an integer when it shares at least one set bit with the mask given at
 * construction.
 */
package com.cydezo.module.live_room.controller.action.base.filter;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BitMaskMatcher implements ItemPredicate<Integer> {
    public static ChangeQuickRedirect patchRedirect;
    private int mask;

    public BitMaskMatcher(int mask) {
        this.mask = mask;
    }

    @Override // com.cydezo.module.live_room.controller.action.base.filter.ItemPredicate
    public boolean matches(@NonNull Integer input) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input}, this, patchRedirect, false, 8837, new Class[]{Integer.class}, Boolean.TYPE);
        // Example: mask 5 (binary 101) accepts 4, because 4 & 5 = 4, and rejects 2, because 2 & 5
        // = 0; a mask of 0 rejects everything, and a null input throws on unboxing.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (input.intValue() & this.mask) != 0;
    }
}
