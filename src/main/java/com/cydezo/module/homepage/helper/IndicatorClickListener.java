/*
 * Click handler that image-style tab titles carry: it remembers the TabAdapter and the tab
 * position it was created with. On click it asks the adapter to jump to that page, unless
 * PatchProxy handles the call first.
 */
package com.cydezo.module.homepage.helper;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IndicatorClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    
    private final MyViewPagerHelper.TabAdapter tabAdapter;
    private final int position;
    
    IndicatorClickListener(MyViewPagerHelper.TabAdapter tabAdapter, int position) {
        this.tabAdapter = tabAdapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7856, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        } else {
            tabAdapter.jumpToPage(position, v);
        }
    }
}
