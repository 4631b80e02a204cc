/*
 * Copies the "home_live_tab" boolean extra from a HomepageActivity's launch intent into its
 * homeLiveTab field when ARouter injects that activity.
 */
package com.cydezo.module.homepage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomepageActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When a registered patch redirect reports this call as handled, the rest of the injection
        // is skipped and the field is left untouched.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 7279, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HomepageActivity substitute = (HomepageActivity) target;
        // The field's current value is the default, so an intent without the extra leaves
        // homeLiveTab unchanged.
        substitute.homeLiveTab = substitute.getIntent().getBooleanExtra("home_live_tab", substitute.homeLiveTab);
    }
}
