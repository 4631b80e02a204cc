/*
 * Copies the launching intent's extras into a RecreationLiveActivity's fields when ARouter injects
 * that activity. Integer and boolean extras fall back to the field's current value when the extra
 * is absent. String extras have no fallback, so a missing one sets its field to null.
 */
package com.cydezo.module.live_room.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RecreationLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RecreationLiveActivity substitute = (RecreationLiveActivity)target;
    // The "anchorUid" extra is stored in roomId, so the activity's room id is whatever anchor uid
    // the caller passed. If the caller passed none, roomId stays at its current value.
    substitute.roomId = substitute.getIntent().getIntExtra("anchorUid", substitute.roomId);
    substitute.roomNo = substitute.getIntent().getStringExtra("no");
    substitute.categoryId = substitute.getIntent().getIntExtra("live_room_category_id", substitute.categoryId);
    substitute.playUrl = substitute.getIntent().getStringExtra("play_url");
    substitute.encryptUrl = substitute.getIntent().getStringExtra("encrypt_url");
    substitute.liveSwitch = substitute.getIntent().getStringExtra("liveroom_live_switch");
    substitute.fromHome = substitute.getIntent().getBooleanExtra("liveroom_from_home", substitute.fromHome);
    substitute.portrait = substitute.getIntent().getStringExtra("LIVEROOM_PORTRAIT");
    substitute.playType = substitute.getIntent().getIntExtra("liveroom_play_type", substitute.playType);
    substitute.screenOrientation = substitute.getIntent().getBooleanExtra("liveroom_screen_orientation", substitute.screenOrientation);
  }
}
