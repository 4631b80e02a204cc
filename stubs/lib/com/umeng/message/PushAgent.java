// Stand-in for the UMeng Push 3.x agent (com.umeng.message.PushAgent). Registration gives this device's token (made from
// the package and Settings.Secure.ANDROID_ID, so stable across starts and different per device) and keeps a connection to
// the push service named by the setting "umeng.push.host" (host:port, a system property; tried again every second while
// it is unset or unreachable): it sends the token as its first line and hands each message line (UMeng's JSON) to the
// message handler on the main thread while push is enabled. Aliases and tags stay on the device ("no push service here").
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class PushAgent {
    static final String NO_SERVICE = "no push service here";
    private static PushAgent instance;

    private final TagManager tagManager = new TagManager();
    private final Map<String, String> aliases = new HashMap<>();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private boolean debugMode;
    private boolean enabled = true;
    private final Context context;
    private String token = "";

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public synchronized void register(IUmengRegisterCallback callback) {
        if (token.isEmpty()) {
            String id = context.getPackageName() + "/" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            token = UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString();
            Thread channel = new Thread(this::keepChannel, "umeng-push");
            channel.setDaemon(true);
            channel.start();
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    /** The connection to the push service: the token first, then one message a line. */
    private void keepChannel() {
        while (true) {
            String host = System.getProperty("umeng.push.host", "");
            try (Socket socket = new Socket(host.replaceFirst(":.*", ""), Integer.parseInt(host.replaceFirst(".*:", "")))) {
                socket.getOutputStream().write((token + "\n").getBytes(StandardCharsets.UTF_8));
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null; ) {
                    UMessage msg = new UMessage(new JSONObject(line));
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (enabled && messageHandler != null) {
                            messageHandler.handleMessage(context, msg);
                        }
                    });
                }
            } catch (Exception e) {
                // no service (yet): try again
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void enable(IUmengRegisterCallback callback) {
        enabled = true;
        register(callback);
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The device token, "" until registered. */
    public String getRegistrationId() {
        return token;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public synchronized void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.put(type, alias);
        if (callBack != null) {
            callBack.onMessage(false, NO_SERVICE);
        }
    }

    public synchronized void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        if (alias != null && alias.equals(aliases.get(type))) {
            aliases.remove(type);
        }
        if (callBack != null) {
            callBack.onMessage(false, NO_SERVICE);
        }
    }
}
