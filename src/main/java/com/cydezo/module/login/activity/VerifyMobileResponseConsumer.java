/*
 * Rx success callback that captures a phone number at construction. It hands that number, with
 * each response cast to GeneralResponse, to VerifyMobileActivity.onVerifySuccess.
 */
package com.cydezo.module.login.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class VerifyMobileResponseConsumer implements Consumer {
    public static ChangeQuickRedirect patchRedirect;

    private final VerifyMobileActivity activity;
    /**
     * The number is fixed per instance, so a consumer built for one number always reports that
     * number.
     */
    private final String phone;

    VerifyMobileResponseConsumer(VerifyMobileActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void accept(Object obj) throws Exception {
        if (PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 12663, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw Consumer takes Object, so an item that is not a GeneralResponse fails this cast
        // with ClassCastException.
        activity.onVerifySuccess(phone, (GeneralResponse) obj);
    }
}
