package com.cydezo.module.stream.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Holds no state, so the one shared INSTANCE serves every view, and the private constructor keeps
 * it the only instance. Clicks go to the static StreamDanmuAdapter.onDefaultClick.
 */
public final class DefaultClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final View.OnClickListener INSTANCE = new DefaultClickListener();

    private DefaultClickListener() {
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14189, new Class[]{View.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        StreamDanmuAdapter.onDefaultClick(v);
    }
}
