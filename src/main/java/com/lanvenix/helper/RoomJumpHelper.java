package com.lanvenix.helper;

import android.app.Activity;

import com.lanvenix.live.ClawLiveActivity;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.room.WwRoomManager;

import la.ixlevel.live.utils.ToastUtils;

/**
 * Moves from one claw room to another: loads the other room and opens it in place of this one.
 */
public final class RoomJumpHelper {
    private RoomJumpHelper() {
    }

    public static void jumpToRoom(final Activity activity, int roomId) {
        WawaClient.getManager(WwRoomManager.class).requestRoomInfo(roomId, new DataCallback<WwRoom>() {
            @Override
            public void onSuccess(WwRoom room) {
                if (room == null || activity.isFinishing()) {
                    return;
                }
                ClawLiveActivity.launch(activity, room);
                activity.finish();
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                ToastUtils.show(activity, "房间信息获取失败");
            }
        });
    }
}
