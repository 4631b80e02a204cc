/*
 * Copies the launching Intent's extras into the matching fields of a LiveRankActivity, using the
 * same key strings as the activity's @Autowired annotations. Missing String extras come back as
 * null and overwrite any field initializer. The boolean, long and int reads pass the field's
 * current value as the default, so those fields keep their initial values when the extra is
 * absent.
 */
package com.cydezo.module.awesome.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveRankActivity$$ARouter$$Autowired implements ISyringe {
	public static ChangeQuickRedirect changeQuickRedirect;

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the patch proxy reports the call as supported, it has handled it, and no field is
        // injected.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6198, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LiveRankActivity substitute = (LiveRankActivity)target;
        // No default is passed here, so honorName stays null when the extra is absent; the
        // activity then fetches the room's honor name itself.
        substitute.honorName = substitute.getIntent().getStringExtra("LiveRankActivity:key_honor_name");
        substitute.isPush = substitute.getIntent().getBooleanExtra("LiveRankActivity:key_isPush", substitute.isPush);
        substitute.nickname = substitute.getIntent().getStringExtra("LiveRankActivity:key_nickname");
        substitute.userNo = substitute.getIntent().getStringExtra("LiveRankActivity:key_no");
        substitute.userStatus = substitute.getIntent().getLongExtra("LiveRankActivity:key_user_status", substitute.userStatus);
        substitute.userId = substitute.getIntent().getIntExtra("LiveRankActivity:key_userid", substitute.userId);
    }
}
