/*
 * Copies the int extra keyed "MyFollowActivity:uid" from a MyFollowActivity's launch intent into
 * its userId field, keeping the field's current value when the extra is missing; it runs when the
 * activity calls ARouter inject on itself.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyFollowActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MyFollowActivity substitute = (MyFollowActivity) target;
        substitute.userId = substitute.getIntent().getIntExtra("MyFollowActivity:uid", substitute.userId);
    }
}
