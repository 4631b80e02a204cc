/*
 * A switch listener for one user's row in the push settings list. It passes the User captured at
 * construction, with the switch and its new state, to PushSettingAdapter.updateUserPushable.
 */
package com.cydezo.module.setting.activity;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.models.User;

public final class PushSettingUserCheckListener implements CompoundButton.OnCheckedChangeListener {

    static public ChangeQuickRedirect changeQuickRedirect;

    private final PushSettingActivity.PushSettingAdapter adapter;

    /**
     * Bound when the listener is made, so every toggle from this switch reports that same user.
     */
    private final User user;

    PushSettingUserCheckListener(PushSettingActivity.PushSettingAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is boxed as a Byte, 1 for checked and 0 for unchecked, to fit the Object
        // array that PatchProxy takes.
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13435, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.updateUserPushable(user, buttonView, isChecked);
    }
}
