/*
 * Lets a Handler route its messages to TakeActivity.handleMessage; the boolean that method returns
 * becomes the Handler.Callback result.
 */
package com.cydezo.module.stream.activity;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class TakeMessageCallback implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    TakeMessageCallback(TakeActivity takeActivity) {
        this.activity = takeActivity;
    }

    @Override
    public boolean handleMessage(Message message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14001, new Class[]{Message.class}, Boolean.TYPE);
        // A patch that handles the call supplies its own Boolean instead. A true result tells the
        // Handler that the message was consumed, so the Handler's own handleMessage is not run.
        return proxy.isSupported ? (Boolean) proxy.result : this.activity.handleMessage(message);
    }
}
