// Stand-in for the NetEase IM (NIM) SDK entry point (com.netease.nimlib.sdk.NIMClient). The IM cloud is the server that the
// setting "nim.server" (a system property, host:port) names; on this machine that is standin.ImServer. The SDK speaks one JSON
// object a line with it over a socket: a login or a message sent carries an id and is answered with that id and a code (200,
// or the server's refusal); a message received comes without an id. With no server set or reachable, login and sending fail
// (code 415, network). A message received is kept unread (read if its chat is open), reaches the receive and recent-contact
// observers and, while no chat with its sender is open, shows the status-bar notification of init's options: its tap opens
// their entrance with the messages (extra com.netease.nim.EXTRA.NOTIFY_CONTENT). Queries answer from the messages sent and
// received since the account logged in; answers and events reach the app on its main thread. Profiles (UserService) come
// from the server (op "user"): the SDK keeps those it fetched, and fetches a sender's before his message reaches the app, so
// the app finds his nickname and avatar. A picture is sent with its file's bytes (base64, "data"); the server keeps them and a
// picture received carries the address it serves them under (ImageAttachment.getUrl).
package com.netease.nimlib.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public class NIMClient {
    /** NIM's code for "network unavailable". */
    static final int NO_SERVER = 415;
    static final int OK = 200;
    static final int NOTIFY_ID = 0x4e494d;

    private static final Services SERVICES = new Services();
    /** Connecting and writing to the server happen off the app's threads, in order. */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(NIMClient::daemon);
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    private static volatile String account;
    private static volatile boolean notification = true;
    private static volatile Context context;
    private static volatile SDKOptions options;

    /** Keeps what the notifications need; the app logs in through AuthService (no LoginInfo is given here). */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NIMClient.context = context.getApplicationContext();
        NIMClient.options = options;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) SERVICES;
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** The account of the last login attempt (messages built here are from it). */
    public static String getCurrentAccount() {
        return account;
    }

    public static void toggleNotification(boolean on) {
        notification = on;
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "nim");
        t.setDaemon(true);
        return t;
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> InvocationFuture<T> success(final T value) {
        return callback -> {
            if (callback != null) {
                callback.onSuccess(value);
            }
        };
    }

    private static <T> InvocationFuture<T> failure(final int code) {
        return callback -> {
            if (callback != null) {
                callback.onFailed(code);
            }
        };
    }

    /** A call to the server: its callback hears the code of the answer (on the main thread) whichever comes first. */
    private static final class Pending<T> implements InvocationFuture<T> {
        private final Supplier<T> value;
        private RequestCallback<T> callback;
        private Integer code;

        Pending(Supplier<T> value) {
            this.value = value;
        }

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            report();
        }

        synchronized void done(int code) {
            this.code = code;
            report();
        }

        private void report() {
            RequestCallback<T> c = callback;
            int k = code == null ? 0 : code;
            if (c != null && k != 0) {
                callback = null;
                onMain(() -> {
                    if (k == OK) {
                        c.onSuccess(value.get());
                    } else {
                        c.onFailed(k);
                    }
                });
            }
        }
    }

    /** One connection to the server, for one login; the calls it still waits to hear about. */
    private static final class Link {
        final Socket socket;
        final PrintWriter out;
        final Map<String, Pending<?>> waiting = new ConcurrentHashMap<>();

        Link(String server) throws IOException {
            int colon = server.lastIndexOf(':');
            socket = new Socket(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
        }

        void call(String id, Pending<?> answer, JSONObject request) throws JSONException {
            waiting.put(id, answer);
            out.println(request.put("id", id));
        }
    }

    private static final class Services implements AuthService, MsgService, MsgServiceObserve, UserService {
        private final List<IMMessage> messages = new CopyOnWriteArrayList<>();
        private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
        private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
        private final List<MsgAttachmentParser> parsers = new CopyOnWriteArrayList<>();
        private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();
        private volatile String chattingAccount;
        private volatile Link link;

        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            logout();
            if (!info.getAccount().equals(account)) {
                messages.clear();
                users.clear();
            }
            account = info.getAccount();
            status = StatusCode.LOGINING;
            Pending<LoginInfo> answer = new Pending<>(() -> info);
            IO.execute(() -> connect(info, answer));
            return answer;
        }

        private void connect(LoginInfo info, Pending<LoginInfo> answer) {
            String server = System.getProperty("nim.server");
            try {
                if (server == null) {
                    throw new IOException("no IM server");
                }
                Link l = new Link(server);
                link = l;
                l.call("login", answer, new JSONObject().put("op", "login").put("account", info.getAccount()).put("token", info.getToken()));
                daemon(() -> read(l)).start();
            } catch (IOException | JSONException | RuntimeException e) {
                status = StatusCode.UNLOGIN;
                answer.done(NO_SERVER);
            }
        }

        /** The server's answers and the messages it delivers, until the link closes. */
        private void read(Link l) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(l.socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    JSONObject o = new JSONObject(line);
                    if (o.has("id")) {
                        JSONArray found = o.optJSONArray("users");
                        for (int i = 0; found != null && i < found.length(); i++) {
                            JSONObject u = found.getJSONObject(i);
                            users.put(u.getString("account"), new Profile(u.getString("account"), u.optString("name"), u.optString("avatar")));
                        }
                        answered(l, o.getString("id"), o.getInt("code"));
                    } else {
                        received(o);
                    }
                }
            } catch (IOException | JSONException e) {
                // the link is gone
            }
            if (link == l) {
                link = null;
                status = StatusCode.UNLOGIN;
                for (String id : l.waiting.keySet()) {
                    answered(l, id, NO_SERVER);
                }
            }
        }

        private void answered(Link l, String id, int code) {
            Pending<?> answer = l.waiting.remove(id);
            if ("login".equals(id)) {
                status = code == OK ? StatusCode.LOGINED : StatusCode.UNLOGIN;
            }
            for (IMMessage m : messages) {
                if (m.getUuid().equals(id)) {
                    m.setStatus(code == OK ? MsgStatusEnum.success : MsgStatusEnum.fail);
                }
            }
            if (answer != null) {
                answer.done(code);
            }
        }

        /** A message delivered: it reaches the app once the SDK holds its sender's profile (fetched or not found). */
        private void received(JSONObject o) throws JSONException {
            String from = o.optString("from");
            String attach = o.optString("attach", null);
            MsgTypeEnum type = MsgTypeEnum.valueOf(o.optString("type", "text"));
            MsgAttachment attachment = type == MsgTypeEnum.custom && attach != null && !parsers.isEmpty() ? parsers.get(0).parse(attach) : null;
            if (type == MsgTypeEnum.image && attach != null) {
                JSONObject image = new JSONObject(attach);
                attachment = new ImageAttachment(null, image.optString("name"));
                ((ImageAttachment) attachment).setUrl(image.optString("url"));
            }
            MessageBuilder.Message m = new MessageBuilder.Message(from, SessionTypeEnum.P2P, from, MsgDirectionEnum.In, type, o.optString("content"), attachment);
            m.setFromNick(o.optString("nick", null));
            if (users.containsKey(from)) {
                deliver(m);
                return;
            }
            fetchUserInfo(Collections.singletonList(from)).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> param) {
                    deliver(m);
                }

                @Override
                public void onFailed(int code) {
                    deliver(m);
                }

                @Override
                public void onException(Throwable exception) {
                    deliver(m);
                }
            });
        }

        private void deliver(IMMessage m) {
            String from = m.getFromAccount();
            boolean open = from.equals(chattingAccount);
            m.setStatus(open ? MsgStatusEnum.read : MsgStatusEnum.unread);
            keep(m);
            ArrayList<IMMessage> batch = new ArrayList<>(Collections.singletonList(m));
            List<RecentContact> recent = Collections.singletonList(new Recent(m, unread(from, SessionTypeEnum.P2P)));
            onMain(() -> {
                for (Observer<List<IMMessage>> observer : receiveObservers) {
                    observer.onEvent(batch);
                }
                for (Observer<List<RecentContact>> observer : recentObservers) {
                    observer.onEvent(recent);
                }
                if (!open && notification && !MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)) {
                    notify(batch);
                }
            });
        }

        /** The notification of init's options: a tap opens their entrance with the messages. */
        private void notify(ArrayList<IMMessage> batch) {
            SDKOptions o = options;
            Context c = context;
            if (c == null || o == null || o.statusBarNotificationConfig == null || o.statusBarNotificationConfig.notificationEntrance == null) {
                return;
            }
            Intent open = new Intent(c, o.statusBarNotificationConfig.notificationEntrance)
                    .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", batch).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel("nim_message", "私信", NotificationManager.IMPORTANCE_DEFAULT));
            }
            IMMessage m = batch.get(0);
            manager.notify(NOTIFY_ID, new NotificationCompat.Builder(c, "nim_message")
                    .setSmallIcon(c.getApplicationInfo().icon)
                    .setContentTitle(m.getFromNick())
                    .setContentText(m.getContent())
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(c, NOTIFY_ID, open, PendingIntent.FLAG_UPDATE_CURRENT))
                    .build());
        }

        /** The link closes in turn with the connects, so a login still connecting is closed too. */
        @Override
        public void logout() {
            status = StatusCode.UNLOGIN;
            IO.execute(() -> {
                Link l = link;
                link = null;
                if (l != null) {
                    try {
                        l.socket.close();
                    } catch (IOException e) {
                        // already closed
                    }
                }
            });
        }

        @Override
        public void setChattingAccount(String account, SessionTypeEnum sessionType) {
            chattingAccount = account;
        }

        /** To the server when logged in; the message is sent or failed by its answer. */
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            keep(message);
            Link l = link;
            if (l == null || status != StatusCode.LOGINED) {
                message.setStatus(MsgStatusEnum.fail);
                return failure(NO_SERVER);
            }
            message.setStatus(MsgStatusEnum.sending);
            Pending<Void> answer = new Pending<>(() -> null);
            IO.execute(() -> {
                try {
                    String picture = message.getAttachment() instanceof ImageAttachment ? ((ImageAttachment) message.getAttachment()).getPath() : null;
                    l.call(message.getUuid(), answer, new JSONObject().put("op", "send").put("to", message.getSessionId())
                            .put("type", message.getMsgType().name()).put("content", message.getContent())
                            .put("attach", message.getAttachment() == null ? null : message.getAttachment().toJson(true))
                            .put("data", picture == null ? null : Base64.encodeToString(Files.readAllBytes(new File(picture).toPath()), Base64.NO_WRAP)));
                } catch (JSONException | IOException e) {
                    answered(l, message.getUuid(), NO_SERVER);
                }
            });
            return answer;
        }

        @Override
        public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
            keep(message);
            return success(null);
        }

        private void keep(IMMessage message) {
            if (!messages.contains(message)) {
                messages.add(message);
            }
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
            List<IMMessage> session = new ArrayList<>();
            for (IMMessage m : messages) {
                if (m.getSessionType() == sessionType && m.getSessionId() != null && m.getSessionId().equals(account)) {
                    session.add(m);
                }
            }
            int end = (int) Math.max(0, session.size() - offset);
            int start = Math.max(0, end - limit);
            return success(new ArrayList<>(session.subList(start, end)));
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            Map<String, IMMessage> last = new LinkedHashMap<>();
            for (IMMessage m : messages) {
                last.put(m.getSessionType() + "/" + m.getSessionId(), m);
            }
            List<RecentContact> recents = new ArrayList<>();
            for (IMMessage m : last.values()) {
                recents.add(new Recent(m, unread(m.getSessionId(), m.getSessionType())));
            }
            Collections.sort(recents, (a, b) -> Long.compare(b.getTime(), a.getTime()));
            return success(recents);
        }

        private int unread(String sessionId, SessionTypeEnum type) {
            int n = 0;
            for (IMMessage m : messages) {
                if (m.getDirect() == MsgDirectionEnum.In && m.getStatus() == MsgStatusEnum.unread
                        && m.getSessionType() == type && m.getSessionId().equals(sessionId)) {
                    n++;
                }
            }
            return n;
        }

        @Override
        public int getTotalUnreadCount() {
            int n = 0;
            for (IMMessage m : messages) {
                if (m.getDirect() == MsgDirectionEnum.In && m.getStatus() == MsgStatusEnum.unread) {
                    n++;
                }
            }
            return n;
        }

        @Override
        public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
            for (IMMessage m : messages) {
                if (m.getDirect() == MsgDirectionEnum.In && m.getStatus() == MsgStatusEnum.unread
                        && m.getSessionType() == sessionType && m.getSessionId().equals(account)) {
                    m.setStatus(MsgStatusEnum.read);
                }
            }
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            parsers.add(parser);
        }

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            if (register) {
                receiveObservers.add(observer);
            } else {
                receiveObservers.remove(observer);
            }
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            if (register) {
                recentObservers.add(observer);
            } else {
                recentObservers.remove(observer);
            }
        }

        /** The profile the SDK holds (fetched since login), or null. */
        @Override
        public NimUserInfo getUserInfo(String account) {
            return users.get(account);
        }

        /** Asks the server for the accounts' profiles and keeps them; the callback hears those it found. */
        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            Link l = link;
            if (l == null || status != StatusCode.LOGINED) {
                return failure(NO_SERVER);
            }
            Pending<List<NimUserInfo>> answer = new Pending<>(() -> {
                List<NimUserInfo> found = new ArrayList<>();
                for (String a : accounts) {
                    if (users.containsKey(a)) {
                        found.add(users.get(a));
                    }
                }
                return found;
            });
            String id = UUID.randomUUID().toString();
            IO.execute(() -> {
                try {
                    l.call(id, answer, new JSONObject().put("op", "user").put("accounts", new JSONArray(accounts)));
                } catch (JSONException e) {
                    answered(l, id, NO_SERVER);
                }
            });
            return answer;
        }
    }

    /** A profile as the server gave it. */
    private static final class Profile implements NimUserInfo {
        private final String account;
        private final String name;
        private final String avatar;

        Profile(String account, String name, String avatar) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }

    private static final class Recent implements RecentContact {
        private final IMMessage last;
        private final int unread;

        Recent(IMMessage last, int unread) {
            this.last = last;
            this.unread = unread;
        }

        @Override
        public String getContactId() {
            return last.getSessionId();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.getSessionType();
        }

        @Override
        public String getFromAccount() {
            return last.getFromAccount();
        }

        @Override
        public String getFromNick() {
            return last.getFromNick();
        }

        @Override
        public String getContent() {
            return last.getContent();
        }

        @Override
        public long getTime() {
            return last.getTime();
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }
}
