/*
 * Copies launch-intent extras into a VerVodActivity's route-injected fields when ARouter injects
 * that activity: the room id and video id as strings, and the anchor-type flag as a boolean.
 */
package com.cydezo.module.vod.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerVodActivity$$ARouter$$Autowired implements ISyringe {

    public static ChangeQuickRedirect changeQuickRedirect;

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the static redirect hook is set and reports this call as supported, the hook
        // handles it and none of the assignments below run.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 16071, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        VerVodActivity substitute = (VerVodActivity)target;
        // A missing string extra leaves the field null.
        substitute.mRoomId = substitute.getIntent().getStringExtra("room_id");
        substitute.mVideoId = substitute.getIntent().getStringExtra("vidoe_id");
        // The field's current value is the default, so a missing extra keeps it unchanged, which
        // is false unless it was set earlier.
        substitute.mIsAnchorType = substitute.getIntent().getBooleanExtra("jump_type_anchor", substitute.mIsAnchorType);
    }
}
