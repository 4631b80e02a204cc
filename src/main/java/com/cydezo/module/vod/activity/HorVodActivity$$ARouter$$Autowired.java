/*
 * Copies the route extras "room_id", "vidoe_id" and "jump_type_anchor" from the launching intent
 * into the matching fields of a HorVodActivity, which calls inject before its presenter reads
 * them.
 */
package com.cydezo.module.vod.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Injects the route extras into HorVodActivity.
 */
public class HorVodActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // If PatchProxy reports the call as supported, the method returns without touching the
        // target.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 16011, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HorVodActivity substitute = (HorVodActivity) target;
        substitute.mRoomId = substitute.getIntent().getStringExtra("room_id");
        substitute.mVideoId = substitute.getIntent().getStringExtra("vidoe_id");
        // The field's current value is the fallback, so a missing extra leaves the activity's
        // initial true in place.
        substitute.mIsAnchorType = substitute.getIntent().getBooleanExtra("jump_type_anchor", substitute.mIsAnchorType);
    }
}
