/*
 * Mutable holder for one value of any type; it holds null until set is called.
 */
package com.netease.nim.uikit;

import com.meituan.robust.ChangeQuickRedirect;

public class SubscriptionReference<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private T val = null;

    public T get() {
        return val;
    }

    public void set(T val) {
        this.val = val;
    }
}
