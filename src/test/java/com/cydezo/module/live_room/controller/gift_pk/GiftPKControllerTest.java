package com.cydezo.module.live_room.controller.gift_pk;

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

import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebSocket.class)
public class GiftPKControllerTest {

    // In a show room (category 29) whose stream is landscape, the anchor starts a gift PK with another anchor: the
    // chat server's PK notice brings up the PK panel with its title.
    @Test
    public void showRoomShowsTheGiftPkItsAnchorStarted() throws Exception {
        try (StandIns servers = StandIns.start()) {
            servers.store.category(29, 3, 5, "Show", "show");
            Store.Room room = servers.store.room(servers.store.createUser("Dee", null, "anchor"), "Show time", "show", true);
            Store.Room rival = servers.store.rooms().get(1);
            Store.Account viewer = servers.store.createUser("viewer", "13800000006", "secret1");
            RecreationLiveActivity activity = LiveRooms.enterRecreationRoom(servers, room, 29, viewer);
            LiveRooms.await(() -> activity.findViewById(R.id.gift_pk_view) != null);

            servers.store.startGiftPk(room, rival, "Roses decide", 300);
            servers.chat.announceGiftPk(room.owid);
            View panel = activity.findViewById(R.id.gift_pk_view);
            LiveRooms.await(panel::isShown);
            assertEquals("Roses decide", ((TextView) panel.findViewById(R.id.pk_title)).getText().toString());
        }
    }
}
