/*
 * Copies the "intent_push_model" string extra from the launching intent into the target
 * HorPushStreamActivity's pushModelJson field, acting as the ARouter ISyringe injector for that
 * activity.
 */
package com.cydezo.module.stream.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HorPushStreamActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the Robust patch proxy reports the call as supported, the patched code has handled
        // it and this body is skipped.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 13730, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HorPushStreamActivity substitute = (HorPushStreamActivity)target;
        // getStringExtra returns null when the extra is absent, so pushModelJson may be null.
        substitute.pushModelJson = substitute.getIntent().getStringExtra("intent_push_model");
    }
}
