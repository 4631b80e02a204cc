package com.cydezo.module.live_room.controller.danmu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.PanelSteps;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.controller.danmu.adapter.BaseDanmuAdapter;
import com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import la.ixlevel.live.proto.gateway.ChatNotify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.ChatServer;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;
import touch.Reach;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebSocket.class)
public class DanmuTest {

    // A logged-in viewer types a line in the room's send bar: the chat server takes it in the room, and the room's
    // danmu list shows it once.
    @Test
    public void viewerLineReachesTheRoomAndItsDanmuList() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            Store.Account viewer = servers.store.createUser("viewer", "13800000001", "secret1");
            GameLiveActivity activity = LiveRooms.enterGameRoom(servers, room, viewer);

            say(activity, "nice play");
            LiveRooms.await(() -> !room.said.isEmpty());
            assertEquals(viewer.uid, room.said.get(0).uid);
            assertEquals("nice play", room.said.get(0).txt);
            LiveRooms.await(() -> lines(activity).contains("nice play"));
            PanelSteps.settle(10);
            assertEquals("the server's copy of one's own line is not shown again", 1,
                    Collections.frequency(lines(activity), "nice play"));
        }
    }

    // At a phone's size the viewer taps 彩色弹幕 in the chat bar: its tab lists the server's colours; a line
    // sent in the first (chosen at the start) goes out with its colour to another viewer in the room, and the room's
    // list shows it so. The line costs the sender 2 coins; once his coins are spent elsewhere (1 left, the app
    // still counting 98) his next colour line does not go out.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void colourLineShowsInTheRoomInItsColour() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            Store.Account viewer = servers.store.createUser("viewer", "13800000001", "secret1");
            viewer.diamond = 100;
            GameLiveActivity activity = LiveRooms.enterGameRoom(servers, room, viewer);
            Map<Integer, byte[]> other = LiveRooms.heard(LiveRooms.enter(servers, servers.store.findAccount("Bo"), room.owid));
            View input = activity.findViewById(R.id.tv_bottom_menu_input);
            LiveRooms.await(input::isShown);
            assertNull(Reach.tap(input));
            RecreationSendDanmuView bar = activity.findViewById(R.id.recreation_send_barrage);
            LiveRooms.await(bar::isShown);
            assertNull(Reach.tap(bar.findViewById(R.id.sendbarrage_color_danmu)));
            RecyclerView colours = bar.findViewById(R.id.color_danmu_recycleview);
            LiveRooms.await(() -> colours.isShown() && colours.getAdapter().getItemCount() == 3);
            ((EditText) bar.findViewById(R.id.sendbarrage_edit)).setText("in red");
            assertNull(Reach.tap(bar.findViewById(R.id.sendbarrage_send)));

            int notify = ChatServer.serviceId("Gateway.Chat.Notify");
            LiveRooms.await(() -> other.containsKey(notify));
            assertEquals(0xea5455, (int) ChatNotify.ADAPTER.decode(other.get(notify)).textAttr.color);
            assertEquals(98, viewer.diamond);
            RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.danmu_list_view)).getChildAt(0);
            BaseDanmuAdapter shown = (BaseDanmuAdapter) list.getAdapter();
            LiveRooms.await(() -> IntStream.range(0, shown.getItemCount()).mapToObj(shown::getDanmu).anyMatch(d ->
                    d.roomChatDown != null && "in red".equals(d.roomChatDown.txt) && d.roomChatDown.barrageColor == 0xea5455));

            viewer.diamond = 1;
            other.remove(notify);
            if (!bar.isShown()) {
                assertNull(Reach.tap(input));
                LiveRooms.await(bar::isShown);
            }
            ((EditText) bar.findViewById(R.id.sendbarrage_edit)).setText("red again");
            assertNull(Reach.tap(bar.findViewById(R.id.sendbarrage_send)));
            LiveRooms.await(() -> lines(activity).contains("red again"));
            PanelSteps.settle(10);
            assertNull("the other viewer hears no second line", other.get(notify));
            assertEquals(1, viewer.diamond);
        }
    }

    // A line that may not go out is not sent: an empty one is refused on the spot, and a guest's opens the login
    // screen; the chat server hears nothing.
    @Test
    public void emptyOrGuestLineIsNotSent() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(0);
            LiveRooms.newProcess();
            LiveRooms.linkChat();
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(3).openGameLive();
            GameLiveActivity activity = LiveRooms.openShown(GameLiveActivity.class, LiveRooms.nextStarted());
            LiveRooms.await(() -> servers.chat.online(room.owid) == 1);

            say(activity, "   ");
            assertEquals("输入为空", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

            say(activity, "hello");
            Intent login = LiveRooms.nextStarted();
            assertEquals("com.cydezo.module.login.activity.LoginActivity", login.getComponent().getClassName());
            assertTrue(room.said.isEmpty());
        }
    }

    /** The chat lines the room's danmu list holds, oldest first. */
    private static List<String> lines(GameLiveActivity activity) {
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.danmu_list_view)).getChildAt(0);
        BaseDanmuAdapter adapter = (BaseDanmuAdapter) list.getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getDanmu(i).roomChatDown != null) {
                lines.add(adapter.getDanmu(i).roomChatDown.txt);
            }
        }
        return lines;
    }

    /** Taps the room's input bar, types the line in the send bar and taps send. */
    private static void say(GameLiveActivity activity, String line) throws InterruptedException {
        View[] input = new View[1];
        LiveRooms.await(() -> activity.findViewById(R.id.recreation_send_barrage) != null);
        RecreationSendDanmuView bar = activity.findViewById(R.id.recreation_send_barrage);
        if (!bar.isShown()) {
            LiveRooms.await(() -> (input[0] = activity.findViewById(R.id.tv_bottom_menu_input)) != null && input[0].isShown());
            input[0].performClick();
            LiveRooms.await(bar::isShown);
        }
        ((EditText) bar.findViewById(R.id.sendbarrage_edit)).setText(line);
        bar.findViewById(R.id.sendbarrage_send).performClick();
        LiveRooms.await(() -> true);
    }
}
