/*
 * Binds a string to a view, so that a click calls MyStarLightActivity.openBrowser with that string
 * and the clicked view.
 */
package com.cydezo.module.money.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 点击后携带字符串回调 MyStarLightActivity
 */
public final class StarLightTagClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final MyStarLightActivity activity;
    /**
     * Captured at construction, so each view that needs a different string needs its own listener.
     */
    private final String tag;

    StarLightTagClickListener(MyStarLightActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // Only the view goes to PatchProxy; the stored string is not among the patch arguments.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12992, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The string comes first and the view second, matching openBrowser's parameter order.
        activity.openBrowser(tag, v);
    }
}
