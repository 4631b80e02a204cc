/*
 * Sets a LiveTransitActivity's roomId from the "roomId" intent extra when ARouter injects it; the
 * field becomes null if the extra is missing.
 */
package com.cydezo.module.awesome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveTransitActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        // If an installed patch redirect reports the call as supported, the patch handles it and
        // roomId is not set.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6262, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LiveTransitActivity substitute = (LiveTransitActivity)target;
        substitute.roomId = substitute.getIntent().getStringExtra("roomId");
    }
}
