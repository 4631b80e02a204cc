/*
 * Fills BindingFinishActivity's targetFor and mode fields from its launch intent's int extras.
 * When an extra is absent, the field keeps the value it already holds.
 */
package com.cydezo.module.money.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BindingFinishActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // If a patch redirect is installed and reports the call as supported, the whole injection
        // is skipped and both fields keep their defaults.
        if(PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 12839, new Class[]{Object.class}, Void.TYPE).isSupported){
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BindingFinishActivity substitute = (BindingFinishActivity)target;
        // The key carries the BindingWechatActivity prefix even though it fills targetFor here, so
        // senders must use exactly this string or the default of 1 stays.
        substitute.targetFor = substitute.getIntent().getIntExtra("BindingWechatActivity:targetFor", substitute.targetFor);
        substitute.mode = substitute.getIntent().getIntExtra("BindingFinishActivity:Mode", substitute.mode);
    }
}
