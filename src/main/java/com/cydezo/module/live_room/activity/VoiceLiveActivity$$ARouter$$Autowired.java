/*
 * Copies the launch Intent extras of a VoiceLiveActivity into its annotated fields when ARouter
 * injects it; the activity's init asks for this injection before it pushes those fields into its
 * view models.
 */
package com.cydezo.module.live_room.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VoiceLiveActivity$$ARouter$$Autowired implements ISyringe {

    public static ChangeQuickRedirect changeQuickRedirect;

    private SerializationService serializationService;


    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 8644, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Any target other than a VoiceLiveActivity fails this cast.
        VoiceLiveActivity substitute = (VoiceLiveActivity) target;
        // Int extras fall back to the field's current value when the key is absent, so a missing
        // id keeps 0; the string extras below become null when missing.
        substitute.anchorUid = substitute.getIntent().getIntExtra("anchorUid", substitute.anchorUid);
        substitute.roomNo = substitute.getIntent().getStringExtra("no");
        substitute.nickname = substitute.getIntent().getStringExtra("live_room_nickname");
        substitute.categoryId = substitute.getIntent().getIntExtra("live_room_category_id", substitute.categoryId);
        substitute.playUrl = substitute.getIntent().getStringExtra("play_url");
        substitute.encryptUrl = substitute.getIntent().getStringExtra("encrypt_url");
        substitute.liveRoomPortrait = substitute.getIntent().getStringExtra("LIVEROOM_PORTRAIT");
    }
}
