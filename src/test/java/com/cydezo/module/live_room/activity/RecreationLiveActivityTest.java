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
public class RecreationLiveActivityTest {

    // A show room opened as the app opens it shows its anchor and room number as the backend's room info gives them.
    @Test
    public void recreationRoomShowsItsAnchor() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(1);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(6).openRecreation();
            Intent intent = LiveRooms.nextStarted();
            assertEquals(RecreationLiveActivity.class.getName(), intent.getComponent().getClassName());

            RecreationLiveActivity activity = LiveRooms.open(RecreationLiveActivity.class, intent);
            LiveRooms.await(() -> text(activity, R.id.tv_anchor_nick).length() > 0);
            assertEquals("Bo", text(activity, R.id.tv_anchor_nick));
            assertEquals("全民号 " + room.owid, text(activity, R.id.tv_fennevel_no));
        } finally {
            EnvConfig.setBackend(null);
        }
    }

    private static String text(RecreationLiveActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
