package com.cydezo.module.live_room.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cydezo.module_live_room.R;

import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.RouterRestart;

/** How the room tests follow the app: the screen a navigation started, and a room opened from that intent. */
public final class LiveRooms {

    /** The rooms openShown started, until they are left. */
    private static final Map<Activity, ActivityController<?>> SHOWN = new WeakHashMap<>();

    private LiveRooms() {
    }

    /** ARouter as a new process has it, on this test's Application (see RouterRestart). */
    public static void newProcess() {
        RouterRestart.restart(RuntimeEnvironment.getApplication());
    }

    /**
     * The chat link as the app holds it once the home screen is up: the chat servers of the config (LiveApplication
     * at start) and a link made afresh (relink, as after a login: a link an earlier test of this JVM left is dropped,
     * as a new process has none); waits until it is logged in.
     */
    public static void linkChat() throws InterruptedException {
        la.ixlevel.live.socket.SocketConnectionManager.getInstance()
                .setAddresses(com.cydezo.biz.strategy.config.RoomAppConfig.getInstance().getChatServers());
        la.ixlevel.live.socket.SocketConnectionManager.getInstance().relink();
        await(() -> la.ixlevel.live.socket.SocketStateManager.getInstance().getState() == 2);
    }

    /**
     * The next screen of the app started (ARouter runs the room interceptor on another thread first); intents with no
     * component, such as the permission request the home screen starts, are skipped.
     */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0];
    }

    /**
     * Starts the room as the system would and gives it the first window focus, on which the room's controllers
     * begin (the player, then the room info and the join). The window is not laid out.
     */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        T activity = controller.create().start().postCreate(null).resume().get();
        activity.onWindowFocusChanged(true);
        return activity;
    }

    /** As open, and the window is shown (laid out): for what the room shows in a window of its own (popups). */
    public static <T extends Activity> T openShown(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume().visible();
        SHOWN.put(controller.get(), controller);
        T activity = controller.get();
        activity.onWindowFocusChanged(true);
        return activity;
    }

    /** The viewer leaves a room opened with openShown: it finishes, and the system pauses, stops and destroys it. */
    public static void leave(Activity room) {
        room.finish();
        SHOWN.remove(room).pause().stop().destroy();
    }

    /** Runs the main looper (the backend's answers come back on other threads) until the condition holds, 8 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The lines of touch.Reach.misses for the shown window's controls of these ids (an empty list when each is reached). */
    public static java.util.List<String> missed(Activity room, String... ids) throws Exception {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String line : touch.Reach.misses(room.getWindow().getDecorView())) {
            for (String id : ids) {
                if (line.matches("\\w+#" + id + "( '.*')?: .*")) {
                    out.add(line);
                }
            }
        }
        return out;
    }

    /** The user says a line by touch (说点什么..., the line, 发送); returns once its colour-danmu rows are in the room. */
    public static void say(Activity room, String line) throws Exception {
        org.junit.Assert.assertNull(touch.Reach.tap(room.findViewById(R.id.tv_bottom_menu_input)));
        android.view.View bar = room.findViewById(R.id.recreation_send_barrage);
        await(bar::isShown);
        ((android.widget.EditText) bar.findViewById(R.id.sendbarrage_edit)).setText(line);
        org.junit.Assert.assertNull(touch.Reach.tap(bar.findViewById(R.id.sendbarrage_send)));
        await(() -> room.findViewById(R.id.scd_across_color_danmu) != null);
    }

    /** The phone of a room opened with openShown turns: the qualifiers (e.g. "+land") and the system's configuration change. */
    public static void turn(Activity room, String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        SHOWN.get(room).configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A viewer logged in on the home screen (the chat link the home screen keeps, logged in) opens the anchor's game
     * room as a list does; returns once the room is shown and the chat server has the viewer in the room.
     */
    public static GameLiveActivity enterGameRoom(standin.StandIns servers, standin.Store.Room room,
            standin.Store.Account viewer) throws InterruptedException {
        newProcess();
        la.ixlevel.live.socket.SocketConnectionManager.getInstance()
                .setAddresses(com.cydezo.biz.strategy.config.RoomAppConfig.getInstance().getChatServers());
        com.cydezo.module.homepage.BrowseSteps.login(viewer.mobile, viewer.password);
        await(() -> la.ixlevel.live.socket.SocketStateManager.getInstance().getState() == 2);
        new com.cydezo.biz.strategy.navigation.CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid)
                .setCategoryId(3).openGameLive();
        GameLiveActivity activity = openShown(GameLiveActivity.class, nextStarted());
        await(() -> servers.chat.online(room.owid) == 1);
        return activity;
    }

    /** Another user's app: logs in on the chat server with his session and joins the room. */
    public static java.net.Socket enter(standin.StandIns servers, standin.Store.Account user, int owid) throws Exception {
        java.net.Socket socket = new java.net.Socket(standin.ChatServer.HOST, servers.chat.port());
        send(socket, "Gateway.Login.Req", new la.ixlevel.live.proto.gateway.LoginReq.LoginReqBuilder().setUid(user.uid)
                .setPwd(servers.store.openSession(user)).setDevid("other").setApp("android").setRt(0L).setVk("")
                .setVer("1").setChannel("test").build());
        send(socket, "Gateway.RoomJoin.Req", new la.ixlevel.live.proto.gateway.RoomJoinReq.Builder().setOwid(owid).build());
        return socket;
    }

    /** Another user's app: a form POST to the backend with his session; the answer's text. */
    public static String post(standin.StandIns servers, standin.Store.Account user, String path, String form)
            throws Exception {
        java.net.HttpURLConnection http =
                (java.net.HttpURLConnection) new java.net.URL(servers.backend.url() + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write((form + "&token=" + servers.store.openSession(user))
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * Another user's app in a link room: his media SDK (the stand-in's rooms are this process's) publishes his stream
     * there; the SDK's user is the process's, so the app's is set again. logoutRoom on it leaves the room.
     */
    public static com.zego.zegoliveroom.ZegoLiveRoom publish(standin.Store.Account user, String linkRoom) {
        com.zego.zegoliveroom.ZegoLiveRoom sdk = new com.zego.zegoliveroom.ZegoLiveRoom();
        com.zego.zegoliveroom.ZegoLiveRoom.setUser(Integer.toString(user.uid), user.nickname);
        sdk.loginRoom(linkRoom, 1, null);
        sdk.startPublishing("a-" + user.uid, "", 0);
        com.zego.zegoliveroom.ZegoLiveRoom.setUser(Integer.toString(la.ixlevel.live.callback.UserInfoCache.getUid()),
                la.ixlevel.live.callback.UserInfoCache.getNickname());
        return sdk;
    }

    /** Sends a message of the service over such a link. */
    public static void send(java.net.Socket link, String service, com.squareup.wire.Message<?, ?> message) throws Exception {
        io.netty.buffer.ByteBuf frame = standin.ChatServer.frame(1, standin.ChatServer.serviceId(service), message.encode());
        byte[] b = new byte[frame.readableBytes()];
        frame.readBytes(b);
        link.getOutputStream().write(b);
        link.getOutputStream().flush();
    }

    /** What such a link hears, by service id, its last payload of each, read on a thread of its own. */
    public static java.util.Map<Integer, byte[]> heard(java.net.Socket link) {
        java.util.Map<Integer, byte[]> heard = new java.util.concurrent.ConcurrentHashMap<>();
        Thread reader = new Thread(() -> {
            try {
                java.io.DataInputStream in = new java.io.DataInputStream(link.getInputStream());
                while (true) {
                    in.readInt();
                    byte[] payload = new byte[in.readInt()];
                    int service = in.readInt();
                    in.readInt();
                    in.readFully(payload);
                    heard.put(service, payload);
                }
            } catch (java.io.IOException e) {
                // the link closed
            }
        });
        reader.setDaemon(true);
        reader.start();
        return heard;
    }

    /** As enterGameRoom, for the anchor's recreation room (category categoryId) opened as a list does. */
    public static RecreationLiveActivity enterRecreationRoom(standin.StandIns servers, standin.Store.Room room,
            int categoryId, standin.Store.Account viewer) throws InterruptedException {
        newProcess();
        la.ixlevel.live.socket.SocketConnectionManager.getInstance()
                .setAddresses(com.cydezo.biz.strategy.config.RoomAppConfig.getInstance().getChatServers());
        com.cydezo.module.homepage.BrowseSteps.login(viewer.mobile, viewer.password);
        await(() -> la.ixlevel.live.socket.SocketStateManager.getInstance().getState() == 2);
        new com.cydezo.biz.strategy.navigation.CoinDialogHelper.LiveRoomLauncher().setAnchorUid(room.owid)
                .setCategoryId(categoryId).openRecreation();
        RecreationLiveActivity activity = openShown(RecreationLiveActivity.class, nextStarted());
        await(() -> servers.chat.online(room.owid) == 1);
        return activity;
    }
}
