package com.cydezo.module.live_room.controller.live_switch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module_live_room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

@RunWith(RobolectricTestRunner.class)
public class LiveSwitchControllerTest {

    // Swiping up in a room opens the next live room of the same category, which gets the list to swipe on with.
    @Test
    public void swipeUpOpensTheNextLiveRoomOfTheCategory() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(1);
        Store.Room next = store.room(store.createUser("Di", null, "anchor"), "Piano nights", "music", true);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(6).openRecreation();
            RecreationLiveActivity activity = LiveRooms.openShown(RecreationLiveActivity.class, LiveRooms.nextStarted());
            View switcher = activity.findViewById(R.id.root_live_switch);
            // the finger swipes until the room has the category's rooms to switch to
            LiveRooms.await(() -> swipe(switcher, -switcher.getHeight() * 3 / 4));
            Intent opened = LiveRooms.nextStarted();
            assertTrue(activity.isFinishing());
            assertEquals(RecreationLiveActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(next.owid, opened.getIntExtra("anchorUid", 0));
            assertTrue(opened.getStringExtra("liveroom_live_switch").contains("Piano nights"));
        } finally {
            EnvConfig.setBackend(null);
        }
    }

    /** A finger swipe over the view by dy pixels (negative: up); true when the room previews followed the finger. */
    private static boolean swipe(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 3 / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        boolean followed = view.getScrollY() != 0;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        return followed;
    }
}
