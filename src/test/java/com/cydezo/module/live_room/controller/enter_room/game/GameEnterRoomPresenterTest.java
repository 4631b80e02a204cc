package com.cydezo.module.live_room.controller.enter_room.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cydezo.lib.widget.HorizontalTextView;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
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
public class GameEnterRoomPresenterTest {

    // A level-40 viewer enters a game room: the chat server's join notice brings up the high-level entry banner
    // welcoming the viewer by name.
    @Test
    public void highLevelViewerGetsTheEntryBanner() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            Store.Account viewer = servers.store.createUser("Zed", "13800000002", "secret1");
            viewer.level = 40;
            GameLiveActivity activity = LiveRooms.enterGameRoom(servers, room, viewer);

            HorizontalTextView[] banner = new HorizontalTextView[1];
            LiveRooms.await(() -> (banner[0] = activity.findViewById(R.id.hv_user_high_level)) != null
                    && banner[0].getView().getText().length() > 0);
            String text = banner[0].getView().getText().toString();
            assertTrue(text, text.startsWith("欢迎") && text.endsWith(" Zed进入直播间"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_high_level).getVisibility());
        }
    }
}
