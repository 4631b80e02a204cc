package com.cydezo.module.live_room.controller.big_action;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.View;

import com.cydezo.biz_webview.QMWebView;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module_live_room.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

@RunWith(RobolectricTestRunner.class)
public class BigActionControllerTest {

    // The event page the backend holds for the room's category shows over the room, told which room it is in.
    @Test
    public void roomShowsItsCategorysEventPage() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(0);
        store.putConfig("big_active", Collections.singletonList(BackendServer.obj("categoryId", 3,
                "link", "http://127.0.0.1/act/strategy-cup", "display_location", 1)));
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(3).openGameLive();
            GameLiveActivity activity = LiveRooms.open(GameLiveActivity.class, LiveRooms.nextStarted());

            QMWebView[] page = new QMWebView[1];
            LiveRooms.await(() -> (page[0] = activity.findViewById(R.id.web_big_action)) != null && page[0].getUrl() != null);
            assertEquals(View.VISIBLE, page[0].getVisibility());
            Uri loaded = Uri.parse(page[0].getUrl());
            assertEquals("/act/strategy-cup", loaded.getPath());
            assertEquals(String.valueOf(room.owid), loaded.getQueryParameter("rid"));
            assertEquals("3", loaded.getQueryParameter("cid"));
        } finally {
            EnvConfig.setBackend(null);
        }
    }

    // While a portal to another room shows, the event page is loaded but kept hidden: the two share the room's slot.
    @Test
    public void eventPageStaysHiddenWhileAPortalShows() throws Exception {
        Store store = Store.seeded();
        Store.Room room = store.rooms().get(0);
        store.putConfig("big_active", Collections.singletonList(BackendServer.obj("categoryId", 0,
                "link", "http://127.0.0.1/act/all-rooms", "display_location", 1)));
        store.recordGift(store.createUser("alice", null, "secret1").uid, store.rooms().get(1).owid, 3, 1);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(3).openGameLive();
            GameLiveActivity activity = LiveRooms.open(GameLiveActivity.class, LiveRooms.nextStarted());

            QMWebView[] page = new QMWebView[1];
            LiveRooms.await(() -> (page[0] = activity.findViewById(R.id.web_big_action)) != null && page[0].getUrl() != null);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_portal_whole).getVisibility());
            assertEquals(View.GONE, page[0].getVisibility());
        } finally {
            EnvConfig.setBackend(null);
        }
    }
}
