package com.cydezo.module.live_room.controller.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module_live_room.R;

import java.net.Socket;

import la.ixlevel.live.proto.gateway.GiftUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.BackendServer;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;
import tv.fennevel.api.impl.endpoint.EnvConfig;

@RunWith(RobolectricTestRunner.class)
public class PortalViewControllerTest {

    // A rocket sent in another live room opens a portal there: this room shows it, and a tap on it leads to that room.
    @Test
    public void portalOfABigGiftLeadsToItsRoom() throws Exception {
        Store store = Store.seeded();
        Store.Room here = store.rooms().get(0);
        Store.Room there = store.rooms().get(1);
        Store.Account alice = store.createUser("alice", null, "secret1");
        store.recordGift(alice.uid, there.owid, 3, 1);
        try (BackendServer backend = BackendServer.start(store)) {
            EnvConfig.setBackend(backend.url());
            LiveRooms.newProcess();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(here.owid).setCategoryId(3).openGameLive();
            GameLiveActivity activity = LiveRooms.open(GameLiveActivity.class, LiveRooms.nextStarted());

            TextView[] banner = new TextView[1];
            LiveRooms.await(() -> (banner[0] = activity.findViewById(R.id.tv_portal_text)) != null
                    && banner[0].getText().length() > 0);
            assertEquals("alice sent Rocket to Bo's room: tap to go there", banner[0].getText().toString());

            activity.findViewById(R.id.rl_portal).performClick();
            Intent next = LiveRooms.nextStarted();
            assertEquals(RecreationLiveActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(there.owid, next.getIntExtra("anchorUid", 0));
        } finally {
            EnvConfig.setBackend(null);
        }
    }

    // While a viewer watches a room, a rocket sent in another live room opens its portal in his room at once.
    @Test
    @Config(shadows = ShadowWebSocket.class)
    public void aBigGiftElsewhereOpensAPortalWhileWatching() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room here = servers.store.rooms().get(0);
            Store.Room there = servers.store.rooms().get(1);
            Store.Account viewer = servers.store.createUser("viewer", "13800000001", "secret1");
            Store.Account alice = servers.store.createUser("alice", "13800000002", "secret1");
            alice.diamond = 500;
            GameLiveActivity activity = LiveRooms.enterGameRoom(servers, here, viewer);
            TextView banner = activity.findViewById(R.id.tv_portal_text);
            assertTrue(banner == null || banner.getText().length() == 0);

            try (Socket link = LiveRooms.enter(servers, alice, there.owid)) {
                LiveRooms.await(() -> servers.chat.online(there.owid) == 1);
                LiveRooms.send(link, "Gateway.Gift.Up", new GiftUp.GiftUpBuilder().setOwid(there.owid).setGid(3).setCount(1).build());
                TextView[] shown = new TextView[1];
                LiveRooms.await(() -> (shown[0] = activity.findViewById(R.id.tv_portal_text)) != null
                        && shown[0].getText().length() > 0);
                assertEquals("alice sent Rocket to Bo's room: tap to go there", shown[0].getText().toString());
            }
        }
    }
}
