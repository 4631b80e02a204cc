package com.prinonix.lib.sdk.socket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cydezo.lib.util.log.Logger;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.prinonix.lib.proto.gateway.ChatNotify;
import com.prinonix.lib.proto.gateway.ChatUp;
import com.prinonix.lib.proto.gateway.ClawResult;
import com.prinonix.lib.proto.gateway.GlobalNotify;
import com.prinonix.lib.proto.gateway.LoginReq;
import com.prinonix.lib.proto.gateway.LoginResp;
import com.prinonix.lib.proto.gateway.RoomData;
import com.prinonix.lib.proto.gateway.RoomJoinNotify;
import com.prinonix.lib.proto.gateway.RoomJoinReq;
import com.prinonix.lib.proto.gateway.RoomJoinResp;
import com.prinonix.lib.proto.gateway.RoomJoinUp;
import com.prinonix.lib.proto.gateway.RoomLeaveReq;
import com.prinonix.lib.proto.gateway.RoomUpdateNotify;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * The claw game gateway: one TCP connection to the first chat host of EnvConfig on {@link #PORT}.
 * Each frame is an int32 length of what follows, a uint16 route length, the route name (UTF-8,
 * e.g. "Gateway.Chat.Up") and the route's proto message. The connection logs in with the user's
 * id and session first; pushed messages reach the listeners on the main thread.
 */
public final class WwGateway {
    public static final int PORT = 8899;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Receives every message the gateway pushes.
     */
    public interface Listener {
        void onMessage(Message message);
    }

    private static final WwGateway INSTANCE = new WwGateway();
    private static final Map<String, ProtoAdapter<? extends Message>> DECODERS = new HashMap<>();
    private static final Map<Class<?>, String> ROUTES = new HashMap<>();

    static {
        DECODERS.put("Gateway.Login.Resp", LoginResp.ADAPTER);
        DECODERS.put("Gateway.Chat.Notify", ChatNotify.ADAPTER);
        DECODERS.put("Gateway.RoomJoin.Resp", RoomJoinResp.ADAPTER);
        DECODERS.put("Gateway.RoomData.Notify", RoomData.ADAPTER);
        DECODERS.put("Gateway.ClawResult.Notify", ClawResult.ADAPTER);
        DECODERS.put("Gateway.RoomUpdate.Notify", RoomUpdateNotify.ADAPTER);
        DECODERS.put("Gateway.Global.Notify", GlobalNotify.ADAPTER);
        DECODERS.put("Gateway.RoomJoin.Notify", RoomJoinNotify.ADAPTER);
        ROUTES.put(LoginReq.class, "Gateway.Login.Req");
        ROUTES.put(RoomJoinReq.class, "Gateway.RoomJoin.Req");
        ROUTES.put(RoomLeaveReq.class, "Gateway.RoomLeave.Up");
        ROUTES.put(ChatUp.class, "Gateway.Chat.Up");
        ROUTES.put(RoomJoinUp.class, "Gateway.RoomJoin.Up");
    }

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Socket socket;
    private volatile DataOutputStream out;

    private WwGateway() {
    }

    public static WwGateway getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    /**
     * The host of the gateway: the first of EnvConfig's chat hosts.
     */
    static String host() {
        try {
            JsonArray hosts = new JsonParser().parse(EnvConfig.DEFAULT_CHAT_GROUPS).getAsJsonArray();
            return hosts.size() == 0 ? null : hosts.get(0).getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Connects and logs in unless already connected; then sends the message (null sends nothing).
     */
    public void send(final Message message) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isConnected()) {
                        open();
                    }
                    if (message != null) {
                        write(message);
                    }
                } catch (IOException e) {
                    Logger.log("WwGateway", "send failed: " + e);
                    close();
                }
            }
        });
    }

    /**
     * Closes the connection; the next send opens a new one.
     */
    public void close() {
        Socket s = socket;
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void open() throws IOException {
        String host = host();
        if (TextUtils.isEmpty(host)) {
            throw new IOException("no gateway host");
        }
        final Socket s = new Socket();
        s.connect(new InetSocketAddress(host, PORT), 10000);
        socket = s;
        out = new DataOutputStream(s.getOutputStream());
        write(new LoginReq.Builder().setUid(UserInfoCache.getUserId()).setPwd(UserInfoCache.getSession())
                .setApp("claw").setRt(System.currentTimeMillis()).build());
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(s);
            }
        }, "claw-gateway");
        reader.setDaemon(true);
        reader.start();
    }

    private void write(Message message) throws IOException {
        String route = ROUTES.get(message.getClass());
        if (route == null) {
            throw new IOException("no route for " + message.getClass().getSimpleName());
        }
        byte[] name = route.getBytes(UTF8);
        byte[] body = message.encode();
        DataOutputStream o = out;
        if (o == null) {
            throw new IOException("not connected");
        }
        o.writeInt(2 + name.length + body.length);
        o.writeShort(name.length);
        o.write(name);
        o.write(body);
        o.flush();
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (!s.isClosed()) {
                int length = in.readInt();
                int nameLength = in.readUnsignedShort();
                byte[] name = new byte[nameLength];
                in.readFully(name);
                byte[] body = new byte[length - 2 - nameLength];
                in.readFully(body);
                ProtoAdapter<? extends Message> adapter = DECODERS.get(new String(name, UTF8));
                if (adapter != null) {
                    dispatch(adapter.decode(body));
                }
            }
        } catch (IOException e) {
            Logger.log("WwGateway", "connection closed: " + e);
        } finally {
            if (socket == s) {
                close();
            }
        }
    }

    private void dispatch(final Message message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onMessage(message);
                }
            }
        });
    }
}
