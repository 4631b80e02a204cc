/*
 * Copies the routing extras of a UserPageActivity's launch intent into that activity's uid,
 * userInfoJson and showing fields when inject is called. The patch proxy is asked first, and if it
 * reports the call as supported, nothing is injected.
 */
package com.cydezo.module.userpage.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserPageActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 15704, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        UserPageActivity userPageActivity = (UserPageActivity) obj;
        // For uid and isShowing the field's current value is the default, so a missing extra
        // leaves it unchanged; a missing info extra sets the field to null.
        userPageActivity.uid = userPageActivity.getIntent().getIntExtra("UserPageActivity:uid", userPageActivity.uid);
        userPageActivity.userInfoJson = userPageActivity.getIntent().getStringExtra("UserPageActivity:info");
        userPageActivity.showing = userPageActivity.getIntent().getBooleanExtra("UserPageActivity:isShowing", userPageActivity.showing);
    }
}
