/*
 * Checked-change handler for the simplify switch. It forwards each change to onSwitchChanged,
 * including changes caused by setChecked during the resync on show.
 */
package com.cydezo.module.live_room.dialog;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveSettingDialog owner;

    SwitchChangeListener(LiveSettingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array, and a supported
        // patch skips the forward.
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11777,
                new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported) {
            return;
        }
        owner.onSwitchChanged(buttonView, isChecked);
    }
}
