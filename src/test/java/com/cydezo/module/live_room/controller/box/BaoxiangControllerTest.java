package com.cydezo.module.live_room.controller.box;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module_live_room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebSocket.class)
public class BaoxiangControllerTest {

    // A treasure box of 30 diamonds for 3 drops in the room the viewer watches: the box shows with its countdown;
    // once it may be opened, a tap opens it, the viewer's share goes to his balance and the room names the prize.
    @Test
    public void viewerOpensTheTreasureBox() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(1);
            Store.Account viewer = servers.store.createUser("viewer", "13800000005", "secret1");
            RecreationLiveActivity activity = LiveRooms.enterRecreationRoom(servers, room, 6, viewer);

            Store.Box box = servers.store.dropBox(room, 30, 3, 2, 60);
            servers.chat.announceBox(box.id);
            View boxView = activity.findViewById(R.id.bx_view_live);
            TextView countdown = boxView.findViewById(R.id.tv_count_down);
            LiveRooms.await(boxView::isShown);
            assertEquals("00:0", countdown.getText().toString().substring(0, 4));

            LiveRooms.await(() -> "领取".contentEquals(countdown.getText()));
            boxView.performClick();
            LiveRooms.await(() -> viewer.diamond == 10);
            LiveRooms.await(() -> "10牛币".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
