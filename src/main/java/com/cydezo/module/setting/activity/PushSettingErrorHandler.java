/*
 * A shared RxJava error consumer that passes each Throwable to the static
 * PushSettingActivity.reportError, so it needs no activity instance.
 */
package com.cydezo.module.setting.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PushSettingErrorHandler implements io.reactivex.functions.Consumer {

    /**
     * One stateless instance is enough, because reportError is static and the class has no fields.
     */
    static final io.reactivex.functions.Consumer INSTANCE = new PushSettingErrorHandler();

    static public ChangeQuickRedirect changeQuickRedirect;

    private PushSettingErrorHandler() {
    }

    @Override
    public void accept(Object object) throws Exception {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 13416, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        PushSettingActivity.reportError((Throwable) object);
    }
}
