/*
 * An editor listener on the debug tool screen. Pressing the keyboard's Done action opens the JS
 * bridge test through DebugToolActivity.openJsBridgeTest, and other actions do nothing here.
 */
package com.cydezo.module.setting.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class DebugToolEditorActionListener implements TextView.OnEditorActionListener {

    static public ChangeQuickRedirect changeQuickRedirect;

    private final DebugToolActivity activity;

    DebugToolEditorActionListener(DebugToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 13339, new Class[]{TextView.class, int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            // A patched result is unboxed from Boolean and used as the return value in place of
            // the logic below.
            return (Boolean) result.result;
        } else {
            // Only IME_ACTION_DONE triggers the test. For example, an Enter key from a hardware
            // keyboard arrives as IME_NULL and is ignored.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.openJsBridgeTest();
            }
            // Returning false even after handling Done leaves the action unconsumed, so the
            // TextView still applies its default handling.
            return false;
        }
    }
}
