/*
 * Forwards editor actions from the input field to RecreationSendDanmuView.onEditorAction and
 * returns its answer, which tells the TextView whether the action was consumed.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 文件RecreationSendDanmuView.java的匿名类
 */
public final class RecreationEditorActionListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect redirectData;
    private final RecreationSendDanmuView owner;

    RecreationEditorActionListener(RecreationSendDanmuView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
        // A patched version supplies its own Boolean, unboxed below; the argument and Class arrays
        // must list the three parameters in the same order.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, new Integer(id), event}, this, redirectData, false, 9798, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return owner.onEditorAction(textView, id, event);
    }
}
