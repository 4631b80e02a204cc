/*
 * Applies an emitted PushSettingActivity.PushSettingsState to the screen through applySettings,
 * unless an installed Robust patch handles it first.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PushSettingResultHandler implements io.reactivex.functions.Consumer {

    static public ChangeQuickRedirect changeQuickRedirect;

    private final PushSettingActivity activity;

    PushSettingResultHandler(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object object) throws Exception {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 13415, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item must be a PushSettingsState, because any other type fails the cast with
        // ClassCastException.
        activity.applySettings((PushSettingActivity.PushSettingsState) object);
    }
}
