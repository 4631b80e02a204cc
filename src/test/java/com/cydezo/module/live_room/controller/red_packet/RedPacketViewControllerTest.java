package com.cydezo.module.live_room.controller.red_packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.redpacket.fragment.RedPacketOpenDialogFragment;
import com.cydezo.biz.redpacket.fragment.RedPacketRankWebDialog;
import com.cydezo.biz.redpacket.fragment.RedPacketSendVerFragment;
import com.cydezo.biz.strategy.config.RedPacketCache;
import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.biz.widget.bubble.BubbleView;
import com.cydezo.biz_webview.QMWebView;
import com.cydezo.module.homepage.BrowseSteps;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.live_room.PanelSteps;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module_live_room.R;
import com.dalnolia.live.tv.ui.activity.StartSteps;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.CashPacketSend;
import la.ixlevel.live.socket.SocketConnectionManager;
import la.ixlevel.live.socket.SocketStateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.AlipayStandIn;
import standin.BackendServer;
import standin.ChatServer;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;
import touch.Reach;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebSocket.class)
public class RedPacketViewControllerTest {

    @After
    public void logout() {
        UserInfoCache.logout();
    }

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
            homeWithRedPackets(servers, viewer);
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

    // A packet whose bubbles the viewer tapped away before their five minutes were up leaves the bubbles of a packet
    // announced a minute later in place until that packet's own five minutes are up.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void bubblesTappedAwayEarlyLeaveALaterPacketsBubblesTheirFiveMinutes() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store store = servers.store;
            Store.Room room = store.rooms().get(0);
            Store.Account sender = store.createUser("sender", "13800000002", "secret2");
            homeWithRedPackets(servers, store.createUser("viewer", "13800000001", "secret1"));
            LiveRooms.await(() -> SocketStateManager.getInstance().getState() == 2);
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(3).openGameLive();
            GameLiveActivity activity = LiveRooms.openShown(GameLiveActivity.class, LiveRooms.nextStarted());
            LiveRooms.await(() -> servers.chat.online(room.owid) == 1);

            Store.RedPacket first = store.sendRedPacket(sender, room, 1000, 4, "lucky", 1);
            servers.chat.announceRedPacket(first.id);
            View[] bubble = new View[1];
            LiveRooms.await(() -> (bubble[0] = bubble(activity, first.id)) != null);
            long firstShown = SystemClock.uptimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            Store.RedPacket second = store.sendRedPacket(sender, room, 1000, 4, "again", 1);
            servers.chat.announceRedPacket(second.id);
            LiveRooms.await(() -> bubble(activity, second.id) != null);
            bubble[0].performClick();
            LiveRooms.await(() -> bubble(activity, first.id) == null);

            // the first packet's five minutes are up, the second's are not
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(firstShown + 301_000 - SystemClock.uptimeMillis()));
            assertNotNull(bubble(activity, second.id));
            // and then the second's
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            assertNull(bubble(activity, second.id));
        }
    }

    // A new version of the rain animation that failed its check at one start (the file host still handed out the old
    // zip under the new name) is fetched again at the next start, and installed.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    @SuppressWarnings("unchecked")
    public void aNewRainAnimationThatFailedItsCheckIsFetchedAgainAtTheNextStart() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store store = servers.store;
            homeWithRedPackets(servers, store.createUser("viewer", "13800000001", "secret1"));
            byte[] rain = zip("red_packet", "svga rain 2");
            AtomicInteger asked = new AtomicInteger();
            servers.backend.route("GET", "v2/red_packet.zip", r ->
                    BackendServer.bytes("application/zip", asked.incrementAndGet() == 1 ? store.file("red_packet.zip") : rain));
            Map<String, Object> config = new LinkedHashMap<>((Map<String, Object>) store.config("cash_packet").get(0));
            config.put("animation", servers.backend.url() + "v2/red_packet.zip");
            config.put("md5", md5(rain));
            config.put("ver", 2);
            store.putConfig("cash_packet", Collections.singletonList(config));

            startHome();
            LiveRooms.await(() -> asked.get() == 1);
            startHome();
            LiveRooms.await(() -> "svga rain 2".equals(text(RedPacketCache.openSvgaStream(true))));
        }
    }

    // In a room's more panel 红包 opens the send sheet with the room's rules and the viewer's cash; the packet
    // he sends (amount, shares, word) comes from his cash, and another viewer in the room hears it and grabs a share.
    // A second one larger than the cash left goes to the pay sheet, and once the shortfall is paid it is sent.
    // 更多 and 红包 are tapped by touch at a phone's size.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void viewerSendsARedPacketThatAnotherViewerGrabs() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store store = servers.store;
            Store.Room room = store.rooms().get(1);
            Store.Account sender = store.createUser("sender", "13800000002", "secret2");
            Store.Account other = store.createUser("other", "13800000001", "secret1");
            sender.cash = 1500;
            homeWithRedPackets(servers, sender);
            LiveRooms.await(() -> SocketStateManager.getInstance().getState() == 2);
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(6).openRecreation();
            RecreationLiveActivity activity = LiveRooms.openShown(RecreationLiveActivity.class, LiveRooms.nextStarted());
            LiveRooms.await(() -> servers.chat.online(room.owid) == 1);
            Socket link = LiveRooms.enter(servers, other, room.owid);
            Map<Integer, byte[]> heard = LiveRooms.heard(link);
            LiveRooms.await(() -> servers.chat.online(room.owid) == 2);

            send(openSendSheet(activity), "10", "2", "lucky");
            int notify = ChatServer.serviceId("Gateway.CashPacket.Notify");
            LiveRooms.await(() -> heard.containsKey(notify));
            CashPacketSend packet = CashPacketSend.ADAPTER.decode(heard.get(notify));
            assertEquals("lucky", packet.code);
            assertEquals(1000, (int) packet.money);
            assertEquals("sender", packet.nickname);
            assertEquals(500, sender.cash);
            // the other viewer's app grabs a share with his session
            HttpURLConnection grab = (HttpURLConnection) new URL(servers.backend.url() + "activity/cashpacket/grab").openConnection();
            grab.setDoOutput(true);
            grab.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            grab.getOutputStream().write(("owid=" + room.owid + "&id=" + packet.id + "&token=" + store.openSession(other))
                    .getBytes(StandardCharsets.UTF_8));
            assertTrue(new String(grab.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"grabMoney\":500"));
            assertEquals(Collections.singletonMap(other.uid, 500), store.redPacket(packet.id).grabs);

            // 20元 with 5元 left: the pay sheet asks for the 15元 short; Alipay pays it into his cash, then it is sent
            int before = AlipayStandIn.orders().size();
            send(openSendSheet(activity), "20", "4", "more");
            Fragment[] pay = new Fragment[1];
            LiveRooms.await(() -> (pay[0] = activity.getSupportFragmentManager().findFragmentByTag("RedPacketPayVerFragment")) != null
                    && pay[0].getView() != null);
            assertEquals("15元", ((TextView) pay[0].getView().findViewById(R.id.tv_need)).getText().toString());
            assertEquals((int) packet.id, store.lastRedPacket().id);
            pay[0].getView().findViewById(R.id.tv_pay).performClick();
            LiveRooms.await(() -> AlipayStandIn.orders().size() > before);
            AlipayStandIn.pay(sender, AlipayStandIn.orders().get(before));
            LiveRooms.await(() -> store.lastRedPacket().money == 2000);
            assertEquals("more", store.lastRedPacket().code);
            assertEquals(0, sender.cash);
            link.close();
        }
    }

    // The send sheet the viewer opened with 红包 and closed stays closed when the room's info loads again, as it does
    // when the anchor comes back after his live broke off.
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void aClosedSendSheetStaysClosedWhenTheAnchorComesBack() throws Exception {
        try (StandIns servers = StandIns.start()) {
            Store.Room room = servers.store.rooms().get(1);
            homeWithRedPackets(servers, servers.store.createUser("sender", "13800000002", "secret2"));
            LiveRooms.await(() -> SocketStateManager.getInstance().getState() == 2);
            new CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid).setCategoryId(6).openRecreation();
            RecreationLiveActivity activity = LiveRooms.openShown(RecreationLiveActivity.class, LiveRooms.nextStarted());
            LiveRooms.await(() -> servers.chat.online(room.owid) == 1);
            RedPacketSendVerFragment sheet = openSendSheet(activity);
            assertNull(Reach.tap(sheet.getView().findViewById(R.id.img_close)));
            LiveRooms.await(() -> activity.getSupportFragmentManager().findFragmentByTag("RedPacketSendVerFragment") == null);

            RoomViewModel model = ViewModelProviders.of(activity).get(RoomViewModel.class);
            NewRoomInfoModel loaded = model.getRoomInfo();
            servers.chat.endLive(room.owid);
            servers.chat.resumeLive(room.owid);
            LiveRooms.await(() -> model.getRoomInfo() != loaded);
            PanelSteps.settle(10);
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("RedPacketSendVerFragment"));
        }
    }

    /** Taps 更多, then 红包 in the room's more panel, by touch; returns the send sheet once it shows. */
    private static RedPacketSendVerFragment openSendSheet(RecreationLiveActivity activity) throws Exception {
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("RedPacketSendVerFragment");
        LiveRooms.await(() -> activity.findViewById(R.id.iv_bottom_menu_more) != null);
        assertNull(Reach.tap(activity.findViewById(R.id.iv_bottom_menu_more)));
        View[] button = new View[1];
        LiveRooms.await(() -> (button[0] = activity.findViewById(R.id.tv_red_packet)) != null && button[0].isShown()
                && button[0].isEnabled());
        PanelSteps.settle(10);
        assertNull(Reach.tap(button[0]));
        Fragment[] sheet = new Fragment[1];
        LiveRooms.await(() -> (sheet[0] = activity.getSupportFragmentManager().findFragmentByTag("RedPacketSendVerFragment")) != null
                && sheet[0] != shown && sheet[0].getView() != null);
        return (RedPacketSendVerFragment) sheet[0];
    }

    /** Fills the send sheet (yuan, shares, word) and taps its send button. */
    public static void send(Fragment sheet, String yuan, String shares, String word) {
        View view = sheet.getView();
        ((EditText) view.findViewById(R.id.et_red_packet_amount)).setText(yuan);
        ((EditText) view.findViewById(R.id.et_red_packet_count)).setText(shares);
        ((EditText) view.findViewById(R.id.et_red_packet_command)).setText(word);
        view.findViewById(R.id.btn_red_packet_send).performClick();
    }

    /**
     * The user logged in on the home screen, which has fetched the "cash_packet" config (with the rules of a send) and
     * downloaded its animations: the rooms show their red-packet buttons. He took his registration gift before, so
     * the home screen opens no reward dialog among the screens the test opens next.
     */
    public static void homeWithRedPackets(StandIns servers, Store.Account user) throws Exception {
        user.settings.put("regreward", "0");
        serveAnimations(servers.store, servers.backend.url());
        LiveRooms.newProcess();
        // a new process knows no packets of an earlier test's rooms, whose ids the new Store gives out again
        RedPacketCache.getInstance().idList.clear();
        RedPacketCache.getInstance().clearCashPackets();
        SocketConnectionManager.getInstance().setAddresses(RoomAppConfig.getInstance().getChatServers());
        BrowseSteps.login(user.mobile, user.password);
        startHome();
        LiveRooms.await(() -> installed(RedPacketCache.openSvgaStream(true)) && installed(RedPacketCache.openSvgaStream(false))
                && installed(RedPacketCache.openAfterStream()));
        StartSteps.started();
    }

    /** The app started from the launcher's home screen link; it fetches its config anew. */
    private static void startHome() {
        Robolectric.buildActivity(HomepageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("fennevel://mobile.app/homepage/all"))).setup().visible();
    }

    /** The "cash_packet" config with the three animation zips the backend serves, and the rules of a send. */
    private static void serveAnimations(Store store, String url) throws Exception {
        String[] files = {"red_packet", "red_packet_tear", "red_packet_after"};
        String[] md5 = new String[3];
        for (int i = 0; i < 3; i++) {
            byte[] zip = zip(files[i], "svga " + files[i]);
            store.putFile(files[i] + ".zip", zip);
            md5[i] = md5(zip);
        }
        store.putConfig("cash_packet", Collections.singletonList(BackendServer.obj("status", 1, "title", "红包",
                "animation", url + "files/red_packet.zip", "md5", md5[0], "ver", 1,
                "animation_tear", url + "files/red_packet_tear.zip", "md5_tear", md5[1], "ver_tear", 1,
                "animation_after", url + "files/red_packet_after.zip", "md5_after", md5[2], "ver_after", 1,
                "minmoney", 100, "maxmoney", 20000, "maxnum", 100, "num", 10, "shareRate", 0.1, "defaultCode", "恭喜发财")));
    }

    /** A zip holding one animation, name.svga, with this text. */
    private static byte[] zip(String name, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name + ".svga"));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    /** The text of an installed animation, or null. */
    private static String text(InputStream stream) {
        try (InputStream in = stream) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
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

    /** A placed bubble of this packet in the room, or null. */
    private static View bubble(GameLiveActivity activity, int packet) {
        ViewGroup layout = activity.findViewById(R.id.float_bubble_layout);
        for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof BubbleView && child.hasOnClickListeners()
                    && String.valueOf(packet).equals(((BubbleView) child).getBubbleId())) {
                return child;
            }
        }
        return null;
    }

    private static RedPacketOpenDialogFragment awaitDialog(GameLiveActivity activity) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        LiveRooms.await(() -> (found[0] = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RedPacketOpenDialogFragment).findFirst().orElse(null)) != null);
        return (RedPacketOpenDialogFragment) found[0];
    }
}
