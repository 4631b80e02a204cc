package com.cydezo.module.live_room.controller.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.socket.SocketStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebSocket.class)
public class LottoControllerTest {

    // The anchor starts a command-word lottery: the viewer's room shows it, the viewer opens it, sees the word the
    // backend gives and sends it; the chat server counts the viewer in.
    @Test
    public void viewerJoinsTheLotteryTheAnchorStarted() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            Store.Account viewer = servers.store.createUser("viewer", "13800000001", "secret1");
            GameLiveActivity activity = enterRoom(servers, room, viewer);

            Store.Lottery lot = servers.store.startLottery(room, "go team", 1, 100, 120);
            servers.chat.announceLottery(room.owid);
            View status = awaitView(activity, R.id.tv_lotto_status);
            LiveRooms.await(() -> status.getVisibility() == View.VISIBLE);
            status.performClick();

            LiveRooms.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            TextView word = popup.findViewById(R.id.tv_send_command);
            Button send = popup.findViewById(R.id.btn_lotto_send);
            LiveRooms.await(() -> "go team".contentEquals(word.getText()) && send.isEnabled());
            assertEquals("口令抽奖", ((TextView) popup.findViewById(R.id.tv_lotto_type)).getText().toString());
            send.performClick();
            LiveRooms.await(() -> lot.entries.containsKey(viewer.uid));
            assertEquals(Integer.valueOf(1), lot.entries.get(viewer.uid));
        }
    }

    /** Links the app's chat client as a viewer logged in on the home screen, then opens the room as a list does. */
    static GameLiveActivity enterRoom(StandIns servers, Store.Room room, Store.Account viewer) throws Exception {
        LiveRooms.newProcess();
        SocketConnectionManager.getInstance().setAddresses(RoomAppConfig.getInstance().getChatServers());
        BrowseSteps.login(viewer.mobile, viewer.password);
        LiveRooms.await(() -> SocketStateManager.getInstance().getState() == 2);
        new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(3).openGameLive();
        GameLiveActivity activity = LiveRooms.openShown(GameLiveActivity.class, LiveRooms.nextStarted());
        LiveRooms.await(() -> servers.chat.online(room.owid) == 1);
        return activity;
    }

    static View awaitView(GameLiveActivity activity, int id) throws InterruptedException {
        View[] view = new View[1];
        LiveRooms.await(() -> (view[0] = activity.findViewById(id)) != null);
        assertTrue(view[0] != null);
        return view[0];
    }
}
