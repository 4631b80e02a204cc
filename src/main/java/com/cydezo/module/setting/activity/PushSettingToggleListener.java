/*
 * A switch listener on the push settings list that forwards each check change to
 * PushSettingAdapter.updateMessageFlag, unless a Robust patch handles it.
 */
package com.cydezo.module.setting.activity;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PushSettingToggleListener implements CompoundButton.OnCheckedChangeListener {

    static public ChangeQuickRedirect changeQuickRedirect;

    private final PushSettingActivity.PushSettingAdapter adapter;

    PushSettingToggleListener(PushSettingActivity.PushSettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is boxed as a Byte, 1 or 0, for the Object array, and Boolean.TYPE here names
        // the same primitive type as boolean.class.
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13434, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        adapter.updateMessageFlag(buttonView, isChecked);
    }
}
