/*
 * ARouter injector for VerifyMobileActivity. inject copies the route extras into the activity's
 * @Autowired fields, using the same "VerifyMobileActivity:KEY_*" keys that the launch helpers
 * write. It has to run before those fields are read, which is why initViews calls ARouter inject
 * first.
 */
package com.cydezo.module.login.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 手机验证界面
 * ARouter注入
 */
public class VerifyMobileActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;


    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 12660, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = ARouter.getInstance()
                .navigation(SerializationService.class);
        VerifyMobileActivity activity = (VerifyMobileActivity) target;
        // Integer extras fall back to the field's current value when the extra is absent. A
        // missing title becomes null, and the activity then uses its default title.
        activity.type = activity.getIntent().getIntExtra("VerifyMobileActivity:KEY_TYPE", activity.type);
        activity.mode = activity.getIntent().getIntExtra("VerifyMobileActivity:KEY_MODE", activity.mode);
        activity.title = activity.getIntent().getStringExtra("VerifyMobileActivity:KEY_TITLE");
    }
}
