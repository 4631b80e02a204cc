package com.cydezo.module.live_room.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.module_live_room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

@RunWith(RobolectricTestRunner.class)
public class GameLiveActivityTest {

    // A game room opened from a list shows the room's title and category as the backend's room info gives them.
    @Test
    public void gameRoomShowsItsRoomInfo() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(0);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(3).openGameLive();
            Intent intent = LiveRooms.nextStarted();
            assertEquals(GameLiveActivity.class.getName(), intent.getComponent().getClassName());

            GameLiveActivity activity = LiveRooms.open(GameLiveActivity.class, intent);
            TextView title = activity.findViewById(R.id.txt_toolbar_title);
            LiveRooms.await(() -> title.getText().length() > 0);
            assertEquals("Evening strategy", title.getText().toString());
            assertEquals("Strategy", ((TextView) activity.findViewById(R.id.img_channel)).getText().toString());
        } finally {
            EnvConfig.setBackend(null);
        }
    }
}
