package com.cydezo.module.live_room.controller.heart_drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cydezo.biz.widget.drawer.HeartDrawerView;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.controller.danmu.adapter.BaseDanmuAdapter;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.proto.gateway.ZanNotify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebSocket.class)
public class HeartDrawerControllerTest {

    // A viewer taps the recreation room's screen: the like goes over the chat link to the room, and the room's line
    // "<viewer>: 我点亮了" comes back into the viewer's danmu list; a further tap floats a heart up his screen.
    @Test
    public void viewerTapLikesTheRoom() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(1);
            Store.Account viewer = servers.store.createUser("viewer", "13800000006", "secret1");
            RecreationLiveActivity activity = LiveRooms.enterRecreationRoom(servers, room, 6, viewer);

            activity.findViewById(R.id.root_live_switch).performClick();
            LiveRooms.await(() -> room.likes.get() == 1);
            ZanNotify[] like = new ZanNotify[1];
            LiveRooms.await(() -> (like[0] = likeShown(activity)) != null);
            assertEquals(viewer.uid, like[0].user.uid.intValue());
            assertTrue(like[0].color >= 0 && like[0].color <= 9);

            // the drawer the first tap brought in is laid out now: the next tap floats a heart
            HeartDrawerView hearts = activity.findViewById(R.id.drawer_view);
            activity.findViewById(R.id.root_live_switch).performClick();
            LiveRooms.await(() -> hearts.getShowingCount() == 1);
            LiveRooms.await(() -> room.likes.get() == 2);
        }
    }

    /** The like the room's danmu list shows, or null. */
    private static ZanNotify likeShown(RecreationLiveActivity activity) {
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.danmu_list_view)).getChildAt(0);
        BaseDanmuAdapter adapter = (BaseDanmuAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getDanmu(i).mZanNotify != null) {
                return adapter.getDanmu(i).mZanNotify;
            }
        }
        return null;
    }
}
