package com.cydezo.module.live_room.controller.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.cydezo.lib.util.PreferenceHelper;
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
public class GuessControllerTest {

    // With guessing switched on, the anchor opens a guess while the viewer watches upright: the room shows the
    // new-guess hint, and tapping it turns the room to landscape, where the guess panel is.
    @Test
    public void viewerIsToldOfTheGuessTheAnchorOpened() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            Store.Account viewer = servers.store.createUser("viewer", "13800000003", "secret1");
            // guessing switched on, as the home screen stores it from the backend's "switch_guess" config
            PreferenceHelper.getInstance().put("guess_switch", true);
            GameLiveActivity activity = LiveRooms.enterGameRoom(servers, room, viewer);

            servers.store.openGuess(room, "Who takes the first map?", 300, "Ada", 1.8f, "Bo", 2.1f);
            servers.chat.announceGuesses(room.owid);
            TextView[] hint = new TextView[1];
            LiveRooms.await(() -> (hint[0] = activity.findViewById(R.id.ver_new_guess_countdown)) != null && hint[0].isShown());
            assertEquals(activity.getString(R.string.new_guess_tips), hint[0].getText().toString());
            assertTrue(activity.findViewById(R.id.ver_new_guess_ic).isShown());

            hint[0].performClick();
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
            assertFalse(hint[0].isShown());
        }
    }
}
