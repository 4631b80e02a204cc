/*
 * A switch listener on the push settings list. It forwards each check change, with a Callback
 * captured at construction, to PushSettingAdapter.updateMasterPush, unless a Robust patch handles
 * it.
 */
package com.cydezo.module.setting.activity;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.widget.Callback;

public final class PushSettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    static public ChangeQuickRedirect changeQuickRedirect;

    private final PushSettingActivity.PushSettingAdapter adapter;

    /**
     * Fixed when the listener is built and passed unchanged on every toggle, so all changes report
     * through the same Callback.
     */
    private final Callback callback;

    PushSettingCheckListener(PushSettingActivity.PushSettingAdapter adapter, Callback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is boxed as a Byte, 1 for checked and 0 otherwise, to fit the Object array
        // that PatchProxy takes, while the Class array names boolean.
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13433, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.updateMasterPush(callback, buttonView, isChecked);
    }
}
