/*
 * Fills a BuyGuardActivity's roomId from the launching intent's "intent_change_room_id" string
 * extra when ARouter injection runs, leaving it null if the extra is absent.
 */
package com.cydezo.module.buy_guard.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BuyGuardActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BuyGuardActivity substitute = (BuyGuardActivity) target;
        substitute.roomId = substitute.getIntent().getStringExtra("intent_change_room_id");
    }

}
