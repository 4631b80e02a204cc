package com.cydezo.module.live_room.controller.seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class SeedControllerTest {

    // A viewer whose first seeds of the day are ready opens the room's more panel and taps the seed entry: the backend
    // gives him the stage's seeds and starts the next stage, and the room says how many he got and counts down.
    @Test
    public void viewerClaimsTheSeedsOfTheDay() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(1);
            Store.Account viewer = servers.store.createUser("viewer", "13800000004", "secret1");
            RecreationLiveActivity activity = LiveRooms.enterRecreationRoom(servers, room, 6, viewer);

            LiveRooms.await(() -> activity.findViewById(R.id.iv_bottom_menu_more) != null);
            activity.findViewById(R.id.iv_bottom_menu_more).performClick();
            View[] seed = new View[1];
            LiveRooms.await(() -> (seed[0] = activity.findViewById(R.id.cl_seed)) != null && seed[0].isShown()
                    && activity.findViewById(R.id.tv_seed_available).isShown());
            seed[0].performClick();
            LiveRooms.await(() -> "2".equals(viewer.settings.get("seed.stage")));
            TextView timer = activity.findViewById(R.id.tv_seed_timer);
            LiveRooms.await(() -> timer.getText().length() > 0);

            assertEquals("10", viewer.settings.get("seeds"));
            assertTrue(ShadowToast.showedToast("种子领取成功,获得10种子"));
            assertFalse(ShadowToast.showedToast("种子还不能领取"));
            assertFalse(activity.findViewById(R.id.tv_seed_available).isShown());
            assertTrue(timer.getText().toString(), timer.getText().toString().matches("0[12]:[0-5][0-9]"));
        }
    }
}
