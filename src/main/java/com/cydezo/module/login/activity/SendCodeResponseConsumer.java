/*
 * RxJava success callback for the send-code request. It casts the response to GeneralResponse and
 * passes it to onSendCodeSuccess on the VerifyMobileActivity given at construction.
 */
package com.cydezo.module.login.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * 是否发送验证码回复
 */
public final class SendCodeResponseConsumer implements Consumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final VerifyMobileActivity activity;

    SendCodeResponseConsumer(VerifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object response) throws Exception {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12672, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException if the stream emits anything other than a
        // GeneralResponse.
        activity.onSendCodeSuccess((GeneralResponse) response);
    }
}
