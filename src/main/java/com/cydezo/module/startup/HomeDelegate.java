/*
 * In onCreate, adds a new MineFragment to the ViewManager singleton at index 0, unless the
 * PatchProxy reports the call supported, in which case nothing is added.
 */
package com.cydezo.module.startup;

import com.dalnolia.live.tv.ui.fragment.home.MineFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.IApplicationDelegate;
import com.cydezo.biz.strategy.config.ViewManager;

public class HomeDelegate implements IApplicationDelegate {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewManager.getInstance().addFragment(0, new MineFragment());
    }
}
