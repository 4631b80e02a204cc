/*
 * Click handler that text-style tab titles carry: it remembers the TabAdapter and the tab position
 * it was created with. On click it asks the adapter to select that page, unless PatchProxy handles
 * the call first.
 */
package com.cydezo.module.homepage.helper;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TabItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    
    private final MyViewPagerHelper.TabAdapter tabAdapter;
    private final int position;
    
    TabItemClickListener(MyViewPagerHelper.TabAdapter tabAdapter, int position) {
        this.tabAdapter = tabAdapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7855, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        } else {
            tabAdapter.selectPage(position, v);
        }
    }
}
