/*
 * Copies intent extras into a ContributionActivity's fields when ARouter injects it: the target is
 * cast, and four extras keyed "ContributionActivity:key_*" are read into isShowing, userId,
 * userNickname and userNo.
 */
package com.cydezo.module.awesome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContributionActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override public void inject(Object target) {
        // When a patch redirect is installed and reports the call as supported, the patched code
        // handles it and no field is set.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6163, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ContributionActivity substitute = (ContributionActivity)target;
        // The boolean and int reads pass the current field value as default, so a missing extra
        // leaves the field as it was; the two string reads give null when absent.
        substitute.isShowing = substitute.getIntent().getBooleanExtra("ContributionActivity:key_is_showing", substitute.isShowing);
        substitute.userId = substitute.getIntent().getIntExtra("ContributionActivity:key_userid", substitute.userId);
        substitute.userNickname = substitute.getIntent().getStringExtra("ContributionActivity:key_user_nickname");
        substitute.userNo = substitute.getIntent().getStringExtra("ContributionActivity:key_user_no");
    }
}
