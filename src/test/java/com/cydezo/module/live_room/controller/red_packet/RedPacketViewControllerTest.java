package com.cydezo.module.live_room.controller.red_packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.biz.redpacket.fragment.RedPacketOpenDialogFragment;
import com.cydezo.biz.redpacket.fragment.RedPacketRankWebDialog;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.biz.widget.bubble.BubbleView;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module_live_room.R;
import com.dalnolia.live.tv.ui.activity.StartSteps;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.socket.SocketStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebSocket.class)
public class RedPacketViewControllerTest {

    // Home downloads the red-packet animations the config names; in the room an announced packet counts down, then
    // rains bubbles: the viewer's tap grabs a share the backend keeps and the dialog shows; a packet the viewer has
    // already grabbed is refused with the backend's message and no dialog.
    @Test
    public void viewerGrabsARedPacketOnce() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store store = servers.store;
            Store.Room room = store.rooms().get(0);
            Store.Account sender = store.createUser("sender", "13800000002", "secret2");
            Store.Account viewer = store.createUser("viewer", "13800000001", "secret1");
            serveAnimations(store, servers.backend.url());
            LiveRooms.newProcess();
            SocketConnectionManager.getInstance().setAddresses(RoomAppConfig.getInstance().getChatServers());
            BrowseSteps.login(viewer.mobile, viewer.password);
            Robolectric.buildActivity(HomepageActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"))).setup().visible();
            LiveRooms.await(() -> installed(RedPacketCache.openSvgaStream(true)) && installed(RedPacketCache.openSvgaStream(false))
                    && installed(RedPacketCache.openAfterStream()));
            StartSteps.started();
            LiveRooms.await(() -> SocketStateManager.getInstance().getState() == 2);
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(3).openGameLive();
            GameLiveActivity activity = LiveRooms.openShown(GameLiveActivity.class, LiveRooms.nextStarted());
            LiveRooms.await(() -> servers.chat.online(room.owid) == 1);

            Store.RedPacket packet = store.sendRedPacket(sender, room, 1000, 4, "lucky", 4);
            servers.chat.announceRedPacket(packet.id);
            LiveRooms.await(() -> activity.findViewById(R.id.text_red_packet_count_down) != null);
            TextView countDown = activity.findViewById(R.id.text_red_packet_count_down);
            LiveRooms.await(() -> countDown.getText().toString().matches("[123]s") && countDown.isShown());

            tapBubble(activity);
            RedPacketOpenDialogFragment dialog = awaitDialog(activity);
            LiveRooms.await(() -> dialog.getView() != null);
            assertEquals("2.5", ((TextView) dialog.getView().findViewById(R.id.tv_red_packet_number)).getText().toString());
            assertEquals(Collections.singletonMap(viewer.uid, 250), packet.grabs);
            // 排行: the rank page lists who grabbed how much
            dialog.getView().findViewById(R.id.rankRedPacket).performClick();
            Fragment[] rank = new Fragment[1];
            LiveRooms.await(() -> (rank[0] = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof RedPacketRankWebDialog && f.getView() != null).findFirst().orElse(null)) != null);
            QMWebView web = rank[0].getView().findViewById(R.id.rankWebView);
            LiveRooms.await(() -> web.getUrl() != null);
            try (InputStream page = new URL(web.getUrl()).openStream()) {
                assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<li>viewer 2.50元</li>"));
            }
            dialog.dismiss();

            // a second packet the backend already holds the viewer's grab of (from another device): refused
            Store.RedPacket second = store.sendRedPacket(sender, room, 1000, 4, "again", 2);
            second.grabs.put(viewer.uid, 250);
            servers.chat.announceRedPacket(second.id);
            tapBubble(activity);
            LiveRooms.await(() -> "你已经抢过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(dialog.isAdded());
            assertEquals(1, second.grabs.size());
        }
    }

    /** The "cash_packet" config with the three animation zips the backend serves. */
    private static void serveAnimations(Store store, String url) throws Exception {
        String[] files = {"red_packet", "red_packet_tear", "red_packet_after"};
        String[] md5 = new String[3];
        for (int i = 0; i < 3; i++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(files[i] + ".svga"));
                zip.write(("svga " + files[i]).getBytes(StandardCharsets.UTF_8));
            }
            store.putFile(files[i] + ".zip", bytes.toByteArray());
            md5[i] = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes.toByteArray())));
        }
        store.putConfig("cash_packet", Collections.singletonList(BackendServer.obj("status", 1, "title", "红包",
                "animation", url + "files/red_packet.zip", "md5", md5[0], "ver", 1,
                "animation_tear", url + "files/red_packet_tear.zip", "md5_tear", md5[1], "ver_tear", 1,
                "animation_after", url + "files/red_packet_after.zip", "md5_after", md5[2], "ver_after", 1)));
    }

    private static boolean installed(InputStream stream) {
        if (stream == null) {
            return false;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
        return true;
    }

    /** Once the countdown is over and the rain has played, taps a bubble of the packet as the viewer would. */
    private static void tapBubble(GameLiveActivity activity) throws InterruptedException {
        View[] bubble = new View[1];
        LiveRooms.await(() -> {
            ViewGroup layout = activity.findViewById(R.id.float_bubble_layout);
            for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof BubbleView && child.hasOnClickListeners()) {
                    bubble[0] = child;
                    return true;
                }
            }
            return false;
        });
        bubble[0].performClick();
    }

    private static RedPacketOpenDialogFragment awaitDialog(GameLiveActivity activity) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        LiveRooms.await(() -> (found[0] = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RedPacketOpenDialogFragment).findFirst().orElse(null)) != null);
        return (RedPacketOpenDialogFragment) found[0];
    }
}
