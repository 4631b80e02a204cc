/*
 * Calls notifyDataSetChanged on a ShakeDetector each time it runs. ShakeDetector is a RecyclerView
 * adapter, since ScrollImage installs one with setAdapter, so its RecyclerView rebinds its items.
 */
package com.cydezo.biz.widget.giftcard.scrollnumber;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通知滚动控件的数据源更新
 *
 */
public final class NotifyAdapterTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final ShakeDetector target;

    NotifyAdapterTask(ShakeDetector target) {
        this.target = target;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5612, new Class[0], void.class).isSupported) {
            return;
        }
        target.notifyDataSetChanged();
    }
}
