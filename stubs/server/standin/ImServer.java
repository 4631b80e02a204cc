// Stand-in for the NetEase IM cloud that the app's private messages go through (the NIM SDK stand-in in stubs/lib,
// com.netease.nimlib, is its client): a socket server on 127.0.0.1 (a free port) reading and writing one JSON object a line.
// start() points the SDK at it (the setting "nim.server"), close() takes that back. The accounts are the Store's users: the
// account is the uid in decimal and the token the one the backend issued for it (auth/neteaseToken, kept as "nim.token");
// any other login is refused with 302. A message a logged-in account sends to a user of the Store is kept (arrived) and
// delivered to that account at once or at its next login; to no such user it is refused with 404. A test sends as another
// user with send() and sendPicture(). A delivered message carries the sender's nickname ("nick"). A logged-in account asks for
// profiles (op "user", "accounts"): the answer's "users" are the Store's users among them (account, name: the nickname,
// avatar: the user's picture, the one the backend shows). A picture letter comes with its bytes ("data", base64): the
// server keeps them as the Store's file "nim/<random>" and the receiver's attachment carries the address it serves them
// under (url); the pictures are served over HTTP on 127.0.0.1 (another free port): nos/<name> and img/user/<uid>.png.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ImServer implements AutoCloseable {

    public static final String SETTING = "nim.server";

    private final Store store;
    private final ServerSocket server;
    private final BackendServer http;
    private final Set<Socket> links = ConcurrentHashMap.newKeySet();
    /** Logged-in accounts and where their messages go. */
    private final Map<String, PrintWriter> online = new HashMap<>();
    /** Every message each account was sent, in order; those not yet delivered. */
    private final Map<String, List<JsonObject>> arrived = new HashMap<>();
    private final Map<String, List<JsonObject>> undelivered = new HashMap<>();

    private ImServer(Store store) throws IOException {
        this.store = store;
        this.server = new ServerSocket(0, 50, InetAddress.getByName(ChatServer.HOST));
        this.http = new BackendServer(store).route("GET", "img/{kind}/{name}.png", StartRoutes::image).route("GET", "nos/{name}", r -> {
            byte[] picture = r.store.file("nim/" + r.param("name"));
            return picture == null ? new BackendServer.Reply(404, "text/plain", new byte[0]) : BackendServer.bytes("application/octet-stream", picture);
        });
    }

    public static ImServer start(Store store) throws IOException {
        ImServer im = new ImServer(store);
        im.http.listen(0);
        Thread accept = new Thread(im::accept, "im-server");
        accept.setDaemon(true);
        accept.start();
        System.setProperty(SETTING, ChatServer.HOST + ":" + im.server.getLocalPort());
        return im;
    }

    /** A message from one account to another, as if the first had sent it; false when the receiver is no user. */
    public boolean send(String from, String to, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("type", "text");
        message.addProperty("content", text);
        return post(from, to, message) == 200;
    }

    /** A picture letter from one account to another, as if the first had sent it; false when the receiver is no user. */
    public boolean sendPicture(String from, String to, byte[] picture, String name) {
        JsonObject message = new JsonObject();
        message.addProperty("type", "image");
        message.addProperty("content", "[图片]");
        message.addProperty("attach", BackendServer.GSON.toJson(BackendServer.obj("name", name)));
        message.addProperty("data", Base64.getEncoder().encodeToString(picture));
        return post(from, to, message) == 200;
    }

    /** The messages sent to the account so far (from, type, content, attach), oldest first. */
    public synchronized List<JsonObject> arrived(String account) {
        return new ArrayList<>(arrived.getOrDefault(account, List.of()));
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                links.add(s);
                Thread t = new Thread(() -> serve(s), "im-link");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client: its login, then the messages it sends; each request is answered with its id and a code. */
    private void serve(Socket s) {
        String account = null;
        PrintWriter out = null;
        try (s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject request = new JsonParser().parse(line).getAsJsonObject();
                String op = request.remove("op").getAsString();
                String id = request.remove("id").getAsString();
                boolean login = "login".equals(op);
                int code;
                List<Object> users = null;
                if (login) {
                    code = accepts(request.get("account").getAsString(), request.get("token").getAsString()) ? 200 : 302;
                } else if (account == null) {
                    code = 403;
                } else if ("user".equals(op)) {
                    users = profiles(request.getAsJsonArray("accounts"));
                    code = 200;
                } else {
                    code = post(account, request.remove("to").getAsString(), request);
                }
                synchronized (this) {
                    out.println(BackendServer.GSON.toJson(BackendServer.obj("id", id, "code", code, "users", users)));
                    if (login && code == 200) {
                        account = request.get("account").getAsString();
                        online.put(account, out);
                        for (JsonObject m : undelivered.getOrDefault(account, List.of())) {
                            out.println(m);
                        }
                        undelivered.remove(account);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or spoke out of turn
        }
        synchronized (this) {
            if (account != null) {
                online.remove(account, out);
            }
        }
        links.remove(s);
    }

    private boolean accepts(String account, String token) {
        Store.Account a = user(account);
        if (a == null) {
            return false;
        }
        synchronized (a.settings) {
            return token.equals(a.settings.get("nim.token"));
        }
    }

    private Store.Account user(String account) {
        try {
            return store.account(Integer.parseInt(account));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The Store's users among the accounts: account, nickname and picture. */
    private List<Object> profiles(Iterable<JsonElement> accounts) {
        List<Object> users = new ArrayList<>();
        for (JsonElement account : accounts) {
            Store.Account a = user(account.getAsString());
            if (a != null) {
                users.add(BackendServer.obj("account", String.valueOf(a.uid), "name", a.nickname,
                        "avatar", http.url() + "img/user/" + a.uid + ".png"));
            }
        }
        return users;
    }

    /** Keeps the message for the receiver and delivers it if he is logged in: 200, or 404 when he is no user. */
    private synchronized int post(String from, String to, JsonObject message) {
        if (user(to) == null) {
            return 404;
        }
        message.addProperty("from", from);
        message.addProperty("nick", user(from) == null ? from : user(from).nickname);
        if (message.has("data")) {
            String name = Store.randomHex(8);
            store.putFile("nim/" + name, Base64.getDecoder().decode(message.remove("data").getAsString()));
            JsonObject attach = new JsonParser().parse(message.get("attach").getAsString()).getAsJsonObject();
            attach.remove("path");
            attach.addProperty("url", http.url() + "nos/" + name);
            message.addProperty("attach", attach.toString());
        }
        arrived.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
        PrintWriter out = online.get(to);
        if (out != null) {
            out.println(message);
        } else {
            undelivered.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
        }
        return 200;
    }

    @Override
    public void close() {
        System.clearProperty(SETTING);
        http.close();
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        for (Socket s : links) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
