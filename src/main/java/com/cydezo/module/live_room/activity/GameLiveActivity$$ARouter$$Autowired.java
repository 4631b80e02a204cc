/*
 * Copies intent extras into a GameLiveActivity's fields when ARouter injects it. inject first lets
 * a Robust patch take over the method, then fetches the serialization service and reads each extra
 * by its key.
 */
package com.cydezo.module.live_room.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GameLiveActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When an installed patch supports this method, PatchProxy runs the patched code and the
        // generated body below is skipped.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 8613, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        GameLiveActivity substitute = (GameLiveActivity) target;
        // Int and boolean reads pass the field's current value as the default, so a missing extra
        // leaves the field unchanged.
        substitute.anchorUid = substitute.getIntent().getIntExtra("game_anchorUid", substitute.anchorUid);
        // String reads have no default: a missing extra sets the field to null, overwriting any
        // earlier value.
        substitute.gameNo = substitute.getIntent().getStringExtra("game_no");
        substitute.liveRoomNickname = substitute.getIntent().getStringExtra("game_live_room_nickname");
        substitute.categoryId = substitute.getIntent().getIntExtra("game_live_room_category_id", substitute.categoryId);
        substitute.categoryName = substitute.getIntent().getStringExtra("game_live_room_category_name");
        substitute.playUrl = substitute.getIntent().getStringExtra("game_play_url");
        substitute.encryptUrl = substitute.getIntent().getStringExtra("game_encrypt_url");
        substitute.liveRoomPortrait = substitute.getIntent().getStringExtra("game_liveroom_portrait");
        substitute.playType = substitute.getIntent().getIntExtra("liveroom_play_type", substitute.playType);
        substitute.isVod = substitute.getIntent().getBooleanExtra("game_live_room_is_vod", substitute.isVod);
    }
}
