/*
 * Copies the launch intent's extras into the MyMoneyActivity passed as target: the gift JSON
 * string, the charge count, the custom amount and the extra-charge flag, each read under a key
 * prefixed "MyMoneyActivity:".
 */
package com.cydezo.module.money.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyMoneyActivity$$ARouter$$Autowired implements ISyringe {

    public static ChangeQuickRedirect changeQuickRedirect;

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the patch proxy reports the call as supported, all field copying below is skipped.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 12954, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MyMoneyActivity substitute = (MyMoneyActivity) target;
        substitute.giftParam = substitute.getIntent().getStringExtra("MyMoneyActivity:gift");
        // The int and boolean reads pass the field's current value as default, so an absent extra
        // keeps the declared initializer; an absent gift extra makes giftParam null.
        substitute.chargeNum = substitute.getIntent().getIntExtra("MyMoneyActivity:num", substitute.chargeNum);
        substitute.customMoney = substitute.getIntent().getIntExtra("MyMoneyActivity:custom_money", substitute.customMoney);
        substitute.extraCharge = substitute.getIntent().getBooleanExtra("MyMoneyActivity:extra_charge", substitute.extraCharge);
    }
}
