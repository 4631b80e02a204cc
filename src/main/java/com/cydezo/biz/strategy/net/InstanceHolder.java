/*
 * Holds one lazily created, process-wide InstanceHolder whose volatile enabled flag starts false
 * and can be shared across threads.
 */
package com.cydezo.biz.strategy.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InstanceHolder {

    public static ChangeQuickRedirect patchRedirect;
    public volatile boolean enabled = false;
    private volatile static InstanceHolder instance;

    private InstanceHolder() {

    }

    public static InstanceHolder getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4849, new Class[0], InstanceHolder.class);
        if (patchProxyResult.isSupported) {
            return (InstanceHolder) patchProxyResult.result;
        }
        // The first check skips locking once the instance exists, and the second check under the
        // lock stops racing threads from each constructing one.
        if (instance == null) {
            synchronized (InstanceHolder.class) {
                if (instance == null) {
                    instance = new InstanceHolder();
                }
            }
        }
        return instance;
    }
}
