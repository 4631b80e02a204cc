/*
 * Routes Handler messages to the BaseCommActivity it was built with. The activity's handleMessage
 * result becomes the handled flag. An installed PatchProxy patch can answer first.
 */
package com.cydezo.biz.core.base.activity;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ActivityMessageHandler implements Handler.Callback {
    public static ChangeQuickRedirect patchRedirect;
    private final BaseCommActivity activity;

    ActivityMessageHandler(BaseCommActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 2490, new Class[]{Message.class}, Boolean.TYPE);
        // When a patch handles the call, its boxed Boolean is returned and the activity is never
        // consulted.
        if (result.isSupported) return ((Boolean) result.result).booleanValue();
        return activity.handleMessage(msg);
    }
}
