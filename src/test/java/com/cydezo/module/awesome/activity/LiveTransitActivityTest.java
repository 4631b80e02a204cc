package com.cydezo.module.awesome.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

@RunWith(RobolectricTestRunner.class)
public class LiveTransitActivityTest {

    // A room link gives only the room id: the transit screen asks the backend what room it is and opens it as a
    // recreation room (a pastime category); an id the backend doesn't know opens nothing and says so.
    @Test
    public void roomIdOpensTheRoomOfItsKind() throws Exception {
        Store store = Store.seeded();
        Store.Room music = store.rooms().get(1);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            ARouter.getInstance().build("/awesome/transit").withString("roomId", String.valueOf(music.owid)).navigation();
            LiveRooms.open(LiveTransitActivity.class, LiveRooms.nextStarted());
            Intent room = LiveRooms.nextStarted();
            assertEquals(RecreationLiveActivity.class.getName(), room.getComponent().getClassName());
            assertEquals(music.owid, room.getIntExtra("anchorUid", 0));
            assertEquals(6, room.getIntExtra("live_room_category_id", 0));

            ARouter.getInstance().build("/awesome/transit").withString("roomId", "424242").navigation();
            LiveTransitActivity transit = LiveRooms.open(LiveTransitActivity.class, LiveRooms.nextStarted());
            LiveRooms.await(transit::isFinishing);
            assertEquals("请求房间信息失败", ShadowToast.getTextOfLatestToast());
        } finally {
            EnvConfig.setBackend(null);
        }
    }

    // From inside a room, a room link opens the other room and closes the one the user was in (the lifecycle service).
    @Test
    public void roomLinkFromARoomClosesThatRoom() throws Exception {
        Store store = Store.seeded();
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            ARouter.getInstance().build("/awesome/transit").withString("roomId", String.valueOf(store.rooms().get(1).owid)).navigation();
            LiveRooms.open(LiveTransitActivity.class, LiveRooms.nextStarted());
            RecreationLiveActivity room = LiveRooms.open(RecreationLiveActivity.class, LiveRooms.nextStarted());

            ARouter.getInstance().build("/awesome/transit").withString("roomId", String.valueOf(store.rooms().get(0).owid)).navigation();
            LiveRooms.open(LiveTransitActivity.class, LiveRooms.nextStarted());
            LiveRooms.await(room::isFinishing);
        } finally {
            EnvConfig.setBackend(null);
        }
    }
}
