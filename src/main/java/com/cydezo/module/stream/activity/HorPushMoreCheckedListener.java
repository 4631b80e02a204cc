/*
 * Relays check-state changes of a CompoundButton to HorPushStreamActivity.onMoreChecked and passes
 * the button and the new checked value unchanged.
 */
package com.cydezo.module.stream.activity;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HorPushMoreCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorPushStreamActivity activity;

    HorPushMoreCheckedListener(HorPushStreamActivity horPushStreamActivity) {
        this.activity = horPushStreamActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch proxy's argument array; when a
        // patch handles the call, onMoreChecked is skipped.
        if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(checked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13760, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.onMoreChecked(compoundButton, checked);
    }
}
