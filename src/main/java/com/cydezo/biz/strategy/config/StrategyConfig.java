/*
 * Holds one process-wide on/off flag behind a lazily created singleton. getInstance builds the
 * instance on first use with double-checked locking, and setEnabled and isEnabled write and read a
 * plain field that starts false.
 */
package com.cydezo.biz.strategy.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StrategyConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed instance
     * published by another thread.
     */
    private static volatile StrategyConfig instance;

    private boolean enabled = false;

    public static StrategyConfig getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4721,
                new Class[0], StrategyConfig.class);
        if (proxyResult.isSupported) {
            return (StrategyConfig) proxyResult.result;
        }
        if (instance == null) {
            synchronized (StrategyConfig.class) {
                if (instance == null) {
                    instance = new StrategyConfig();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
