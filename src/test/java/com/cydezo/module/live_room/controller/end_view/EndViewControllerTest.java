package com.cydezo.module.live_room.controller.end_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.module.live_room.activity.GameLiveActivity;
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
public class EndViewControllerTest {

    // A room that is not live shows its end view with the anchor's replays, and a tap on one opens it in the player.
    @Test
    public void roomNotLiveShowsTheAnchorsReplays() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store store = servers.store;
            Store.Room room = store.rooms().get(2);
            Store.Account anchor = store.account(room.owid);
            Store.Video first = store.addVideo(anchor, "Monday talk", 0, 3600);
            store.addVideo(anchor, "Tuesday talk", 0, 3600);
            store.addVideo(anchor, "Wednesday talk", 1, 3600);
            LiveRooms.newProcess();
            LiveRooms.linkChat();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(7).openRecreation();
            RecreationLiveActivity activity = LiveRooms.openShown(RecreationLiveActivity.class, LiveRooms.nextStarted());

            TextView[] titles = new TextView[1];
            LiveRooms.await(() -> (titles[0] = activity.findViewById(R.id.tv_title_3)) != null
                    && titles[0].getText().length() > 0);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.end_view_ll).getVisibility());
            assertEquals("Wednesday talk", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("Tuesday talk", ((TextView) activity.findViewById(R.id.tv_title_2)).getText().toString());
            assertEquals("Monday talk", titles[0].getText().toString());

            activity.findViewById(R.id.riv_thumb_3).performClick();
            Intent replay = LiveRooms.nextStarted();
            assertEquals("com.cydezo.module.vod.activity.HorVodActivity", replay.getComponent().getClassName());
            assertEquals(first.videoId, replay.getStringExtra("vidoe_id"));
        }
    }

    // When the anchor ends the live while a viewer watches, the end view comes up and leads on to another live room.
    @Test
    public void liveEndedWhileWatchingLeadsToAnotherLiveRoom() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(1);
            Store.Room other = servers.store.rooms().get(0);
            LiveRooms.newProcess();
            LiveRooms.linkChat();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(6).openRecreation();
            RecreationLiveActivity activity = LiveRooms.openShown(RecreationLiveActivity.class, LiveRooms.nextStarted());
            LiveRooms.await(() -> servers.chat.online(room.owid) == 1);
            assertNull(activity.findViewById(R.id.end_view_ll));

            servers.chat.endLive(room.owid);
            TextView[] title = new TextView[1];
            LiveRooms.await(() -> (title[0] = activity.findViewById(R.id.tv_title)) != null && title[0].getText().length() > 0);
            assertEquals(other.title, title[0].getText().toString());

            activity.findViewById(R.id.riv_thumb).performClick();
            Intent next = LiveRooms.nextStarted();
            assertEquals(GameLiveActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(other.owid, next.getIntExtra("game_anchorUid", 0));
        }
    }
}
