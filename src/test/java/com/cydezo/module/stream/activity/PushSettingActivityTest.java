package com.cydezo.module.stream.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.wspx.FlowProxyManager;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.widget.wheel.widget.WheelView;
import com.cydezo.module.live_room.activity.LiveRooms;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.adapter.CategoryWheelAdapter;
import com.cydezo.module.stream.widget.FaceShareView;
import com.cydezo.module.stream.widget.SwitchChooseCroller;
import com.cydezo.module.stream.widget.SwitchLeftView;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.squareup.wire.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.GiftUp;
import la.ixlevel.live.proto.gateway.LoginReq;
import la.ixlevel.live.proto.gateway.RoomJoinReq;
import la.ixlevel.live.socket.SocketThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.ChatServer;
import standin.RouterRestart;
import standin.ShadowEglCore;
import standin.ShadowWebSocket;
import standin.StandIns;
import standin.Store;
import touch.Reach;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/** The landscape setup page — the room's last live shown, a new title, start live — opens the landscape live screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.live.stream", "com.live.zego.gl"}, shadows = {ShadowEglCore.class, ShadowWebSocket.class})
public class PushSettingActivityTest {

    private final Store store = Store.seeded();
    private final Store.Account eve = store.createUser("Eve", "13900000002", "secret2");

    @Before
    public void setUp() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
        // the stream's AAC encoder needs a device-sized codec buffer (see TakeActivityTest)
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        eve.realName = true;
        // the qualities the setup page offers (udata "push_flow_setting")
        store.putConfig("push_flow_setting", List.of(Map.of("screen_type", "", "list", List.of(Map.of(
                "definition", "hd", "definition_name", "HD", "frame_rate", "25", "rate", "1200", "wide", "1280",
                "high", "720")))));
    }

    @After
    public void restore() {
        // their presenters leave the chat client, which the next test of this class meets again
        Anchors.leaveAll();
        EnvConfig.setBackend(null);
        UserInfoCache.logout();
    }

    /**
     * At a phone's size a finger reaches the first use's guide and dismisses it, then the category wheel's 取消
     * and 确认, and the start; the page hides the setup's older wheel.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void startingWithANewTitleOpensTheLandscapeLiveScreen() throws Exception {
        // Eve's room from an earlier live, in Chat
        store.room(eve, "Yesterday's talk", "chat", false);
        store.findAccount("Bo").diamond = 500;
        try (StandIns servers = StandIns.start(store, ChatServer.DEFAULT_PORT)) {
            Anchors.login("13900000002", "secret2");
            Anchors.onWifi();
            LiveRooms.linkChat();
            ARouter.getInstance().build("/stream/setting").navigation(RuntimeEnvironment.getApplication());
            PushSettingActivity setting = show(PushSettingActivity.class, awaitNext());
            SwitchLeftView left = setting.findViewById(R.id.switch_leftview);
            TextView sort = left.findViewById(R.id.hor_sort);
            // the page shows the room's last title and category from the backend
            assertTrue(step(() -> "Chat".contentEquals(sort.getText())));
            assertEquals("Yesterday's talk", left.editText.getText().toString());
            View page = setting.getWindow().getDecorView();
            Anchors.reached(page, "tx_guide_setting", "btn_start_live", "ed_hor", "hor_sort", "tx_cancel", "tx_confirm");
            touch(setting.findViewById(R.id.tx_guide_setting));
            assertFalse(setting.guideView.isShown());
            Anchors.reached(page, "btn_start_live", "ed_hor", "hor_sort", "img_camera", "img_flash", "img_delate",
                    "rl_switch_left", "rl_switch_right");
            // The camera turns to the back one, whose flash then lights (the live takes both); 横屏 is chosen
            touch(setting.findViewById(R.id.img_camera));
            touch(setting.findViewById(R.id.img_flash));
            assertTrue(setting.findViewById(R.id.img_flash).isSelected());
            touch(setting.findViewById(R.id.rl_switch_right));
            touch(setting.findViewById(R.id.rl_switch_left));
            assertTrue(setting.findViewById(R.id.rl_switch_left).isSelected());
            for (int button : new int[] {R.id.tv_cancel, R.id.tv_ok}) {
                touch(sort);
                assertTrue("wheel", step(() -> wheel() != null));
                // it opens on its first category: a swipe turns it to Chat
                WheelView categories = wheel().findViewById(R.id.wv);
                for (int i = 0; i < categories.getViewAdapter().getItemsCount(); i++) {
                    if ("Chat".contentEquals(((CategoryWheelAdapter) categories.getViewAdapter()).getItemText(i))) {
                        categories.setCurrentItem(i);
                    }
                }
                touch(wheel().findViewById(button));
                assertTrue("wheel closed", step(() -> wheel() == null));
            }

            left.editText.setText("Night drive");
            // start live: stream address, room opened live, title updated, then the live screen
            touch(((SwitchChooseCroller) setting.findViewById(R.id.switch_croller_view)).faceShareView.startLiveButton);
            Intent[] live = new Intent[1];
            assertTrue("live screen", step(() -> (live[0] = Anchors.next()) != null));
            assertEquals(HorPushStreamActivity.class.getName(), live[0].getComponent().getClassName());
            PushStreamModel model = JsonUtils.fromJson(live[0].getStringExtra("intent_push_model"), PushStreamModel.class);
            assertEquals("Night drive", model.title);
            assertEquals(List.of(false, true), List.of(model.isCameraFont, model.isFlash));
            assertEquals(7, model.id);
            assertTrue(model.streamPath, model.streamPath.contains("live/" + eve.streamKey) && model.streamPath.endsWith("&landscape=1&categoryId=7"));
            // the backend opened Eve's room, live, with the new title in its category
            Store.Room room = store.room(eve.uid);
            assertTrue(room.live);
            assertEquals("Night drive", room.title);
            assertEquals("chat", room.slug);
            // She ends the live; the end sheet takes the touches on 关闭 and the bottom row below it
            HorPushStreamActivity screen = show(HorPushStreamActivity.class, live[0]);
            assertTrue("laid out", step(() -> screen.findViewById(R.id.iv_close).getWidth() > 0));
            // Right after a viewer's gift, while its sliding card shows, 关闭 still takes the touch
            assertTrue("anchor in the room", step(() -> servers.chat.online(eve.uid) == 1));
            SocketThread bo = viewer(servers, "Bo", "Gateway.Gift.Up", gift(3));
            View card = screen.findViewById(R.id.sliding_gift_card_1);
            assertTrue("gift card", step(() -> card.isShown() && card.getTranslationX() == 0));
            touch(screen.findViewById(R.id.iv_close));
            touch(Anchors.confirmDialog().findViewById(android.R.id.button1));
            assertTrue("end sheet", step(() -> screen.findViewById(R.id.layout_close_info).isShown()));
            for (int id : new int[] {R.id.iv_close, R.id.check_danmu_switch, R.id.iv_flash_state, R.id.iv_popsub_effect, R.id.check_more}) {
                assertTrue(String.valueOf(Reach.tap(screen.findViewById(id))).endsWith("#layout_close_info"));
            }
            assertNull(Anchors.confirmDialog());
            bo.release();
        }
    }

    /**
     * On the landscape live screen the anchor sees a noble viewer come in and two viewers' chat lines in the chat
     * list; the live's start shows no error.
     */
    @Test
    public void viewersAndNoblesReachTheLandscapeLiveScreen() throws Exception {
        store.room(eve, "Night drive", "chat", false);
        try (StandIns servers = StandIns.start(store, ChatServer.DEFAULT_PORT)) {
            HorPushStreamActivity screen = goLive(servers);

            store.findAccount("Bo").settings.put("noble", "3 " + (System.currentTimeMillis() / 1000 + 3600));
            SocketThread bo = viewer(servers, "Bo", "hello anchor");
            SocketThread cy = viewer(servers, "Cy", "nice drive");
            try {
                TextView nobles = screen.findViewById(R.id.tv_noble_count);
                assertTrue("noble shown", step(() -> nobles.getText().toString().equals("贵族(1) Bo")));
                RecyclerView chat = screen.findViewById(R.id.recycle_view);
                assertTrue("chat lines shown", step(() -> shows(chat, "Bo: hello anchor") && shows(chat, "Cy: nice drive")));
                assertFalse(ShadowToast.showedToast("服务器开小差了，请稍后重试"));
            } finally {
                bo.release();
                cy.release();
            }
        }
    }

    /**
     * Two viewers send the landscape anchor different gifts, each with the attrId of its gift config (as their app
     * does); his chat names each gift.
     */
    @Test
    public void giftsShowTheirOwnNamesInTheLandscapeChat() throws Exception {
        store.room(eve, "Night drive", "chat", false);
        store.findAccount("Bo").diamond = 500;
        store.findAccount("Cy").diamond = 10;
        try (StandIns servers = StandIns.start(store, ChatServer.DEFAULT_PORT)) {
            HorPushStreamActivity screen = goLive(servers);
            SocketThread bo = viewer(servers, "Bo", "Gateway.Gift.Up", gift(3));
            SocketThread cy = viewer(servers, "Cy", "Gateway.Gift.Up", gift(2));
            try {
                RecyclerView chat = screen.findViewById(R.id.recycle_view);
                assertTrue("gift lines shown", step(() -> shows(chat, "Bo 送给主播Rocket") && shows(chat, "Cy 送给主播Rose")));
            } finally {
                bo.release();
                cy.release();
            }
        }
    }

    /**
     * Eve taps start on Wi-Fi but has no title yet; on mobile data she taps start again: the page warns about the data
     * use before it starts the live.
     */
    @Test
    public void startOnMobileDataAfterATryOnWifiWarnsAboutData() throws Exception {
        store.room(eve, "Yesterday's talk", "chat", false);
        try (StandIns servers = StandIns.start(store, ChatServer.DEFAULT_PORT)) {
            Anchors.login("13900000002", "secret2");
            Anchors.onWifi();
            LiveRooms.linkChat();
            ARouter.getInstance().build("/stream/setting").navigation(RuntimeEnvironment.getApplication());
            PushSettingActivity setting = show(PushSettingActivity.class, awaitNext());
            SwitchLeftView left = setting.findViewById(R.id.switch_leftview);
            assertTrue(step(() -> "Chat".contentEquals(((TextView) left.findViewById(R.id.hor_sort)).getText())));
            FaceShareView face = ((SwitchChooseCroller) setting.findViewById(R.id.switch_croller_view)).faceShareView;
            left.editText.setText("");
            face.startLiveButton.performClick();
            assertTrue(ShadowToast.showedToast("请输入直播标题"));

            ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
            shadowOf(cm).setActiveNetworkInfo(mobile);
            left.editText.setText("Night drive");
            face.startLiveButton.performClick();
            assertTrue("data warning", step(() -> FlowProxyManager.getInstance().remindDialog != null
                    && FlowProxyManager.getInstance().remindDialog.isAdded()));
            assertNull(Anchors.next());
        }
    }

    /** With four qualities on offer, Eve picks the second one: the menu then offers the first and third ones. */
    @Test
    public void pickingTheSecondOfFourQualitiesRenamesTheOthers() throws Exception {
        List<Map<String, String>> rates = new ArrayList<>();
        for (String name : new String[] {"SD", "HD", "FHD", "4K"}) {
            rates.add(Map.of("definition", name, "definition_name", name, "frame_rate", "25", "rate", "1200",
                    "wide", "1280", "high", "720"));
        }
        store.putConfig("push_flow_setting", List.of(Map.of("screen_type", "", "list", rates)));
        store.room(eve, "Yesterday's talk", "chat", false);
        try (StandIns servers = StandIns.start(store, ChatServer.DEFAULT_PORT)) {
            Anchors.login("13900000002", "secret2");
            Anchors.onWifi();
            ARouter.getInstance().build("/stream/setting").navigation(RuntimeEnvironment.getApplication());
            PushSettingActivity setting = show(PushSettingActivity.class, awaitNext());
            TextView chosen = setting.findViewById(R.id.img_charity);
            TextView second = setting.findViewById(R.id.tx_liuchang);
            TextView third = setting.findViewById(R.id.tx_chaoqing);
            assertTrue(step(() -> "SD".contentEquals(chosen.getText())));
            chosen.performClick();
            second.performClick();
            assertEquals(List.of("HD", "SD", "FHD"), List.of(chosen.getText().toString(), second.getText().toString(),
                    third.getText().toString()));
        }
    }

    /** Eve starts her live from the setup page; her landscape live screen, once she is in her chat room. */
    private HorPushStreamActivity goLive(StandIns servers) throws Exception {
        Anchors.login("13900000002", "secret2");
        Anchors.onWifi();
        LiveRooms.linkChat();
        ARouter.getInstance().build("/stream/setting").navigation(RuntimeEnvironment.getApplication());
        PushSettingActivity setting = show(PushSettingActivity.class, awaitNext());
        TextView sort = setting.findViewById(R.id.switch_leftview).findViewById(R.id.hor_sort);
        assertTrue(step(() -> "Chat".contentEquals(sort.getText())));
        ((SwitchChooseCroller) setting.findViewById(R.id.switch_croller_view)).faceShareView.startLiveButton.performClick();
        Intent[] live = new Intent[1];
        assertTrue("live screen", step(() -> (live[0] = Anchors.next()) != null));
        // not idled (the setup page behind it lays itself out on every layout, see show)
        HorPushStreamActivity screen = show(HorPushStreamActivity.class, live[0]);
        assertTrue("anchor in the room", step(() -> servers.chat.online(eve.uid) == 1));
        return screen;
    }

    /** One gift of this id to Eve, with the attrId of its config in the app's gift list (once the app holds it). */
    private GiftUp gift(int gid) {
        GiftConfig[] config = new GiftConfig[1];
        assertTrue("gift config", step(() -> (config[0] = configOf(gid)) != null));
        return new GiftUp.GiftUpBuilder().setOwid(eve.uid).setGid(gid).setAttrId(config[0].attrId).setCount(1).build();
    }

    private static GiftConfig configOf(int gid) {
        List<GiftConfig> configs = GiftConfigManager.getInstance().getAllConfigs();
        for (GiftConfig config : configs == null ? List.<GiftConfig>of() : configs) {
            if (config.id == gid) {
                return config;
            }
        }
        return null;
    }

    /** A viewer's client: logs in to the chat stand-in, joins Eve's room and sends a chat line. */
    private SocketThread viewer(StandIns servers, String name, String line) {
        return viewer(servers, name, "Gateway.Chat.Up", new ChatUp(0, line, null, Collections.emptyList(), null, null));
    }

    /** A viewer's client: logs in to the chat stand-in, joins Eve's room and sends the message to the service. */
    private SocketThread viewer(StandIns servers, String name, String service, Message<?, ?> message) {
        Store.Account account = store.findAccount(name);
        int online = servers.chat.online(eve.uid);
        SocketThread viewer = new SocketThread(ChatServer.HOST, servers.chat.port(), frame -> { });
        viewer.connect(null);
        assertTrue(step(viewer::isConnected));
        long now = System.currentTimeMillis() / 1000;
        viewer.write(ChatServer.frame(0, ChatServer.serviceId("Gateway.Login.Req"),
                new LoginReq(account.uid, store.openSession(account), "dev-" + name, "android", now, "vk", "1.0", "test").encode()));
        viewer.write(ChatServer.frame(1, ChatServer.serviceId("Gateway.RoomJoin.Req"), new RoomJoinReq(eve.uid).encode()));
        assertTrue(step(() -> servers.chat.online(eve.uid) == online + 1));
        viewer.write(ChatServer.frame(2, ChatServer.serviceId(service), message.encode()));
        return viewer;
    }

    /** Whether a row of the chat list shows this text. */
    private static boolean shows(RecyclerView chat, String text) {
        for (int i = 0; i < chat.getChildCount(); i++) {
            // a chat line's text, or a gift's
            for (int id : new int[] {R.id.fayan_text, R.id.tx}) {
                TextView row = chat.getChildAt(i).findViewById(id);
                if (row != null && row.getText().toString().contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown category wheel, or null. */
    private static android.app.Dialog wheel() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tv_ok) != null).findFirst().orElse(null);
    }

    /** A finger's tap on the view, then its click runs. */
    private static void touch(View view) throws Exception {
        assertNull(Reach.tap(view));
        step(() -> true);
    }

    /** The next screen started, stepping the main looper (the router starts it from its own thread). */
    private static Intent awaitNext() {
        Intent[] next = new Intent[1];
        step(() -> (next[0] = Anchors.next()) != null);
        return next[0];
    }

    /**
     * Creates, resumes and shows the screen as ActivityController.visible() does, without its idle(): the setup page
     * lays itself out again on every layout (its keyboard check broadcasts on each global layout), so the main
     * looper never runs dry and is stepped a bounded number of tasks instead.
     */
    private static <T extends Activity> T show(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        Anchors.STARTED.add(controller);
        T activity = controller.create().start().postCreate(null).resume().get();
        activity.getWindow().getAttributes().type = 1;
        ReflectionHelpers.setField(activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(activity, "makeVisible");
        return activity;
    }

    /** Moves the clock 50 ms and runs the main looper's next 50 tasks, in rounds, until the condition holds (5 s at most). */
    private static boolean step(BooleanSupplier condition) {
        for (int round = 0; round < 100; round++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            for (int task = 0; task < 50; task++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}
