// Stand-in for the app's backend: an HTTP server on 127.0.0.1 (a free port) that answers the endpoints the app
// calls, computing each answer from the request and from the Store. All of the app's hosts point at it
// (EnvConfig.setBackend(server.url())), so the paths of every Retrofit interface share this one server: a route
// is a method, a path pattern ("x/app/{tab}/feed") and a handler. Route sets live in their own classes
// (StartRoutes, ...); a part of the app adds its endpoints with another set.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer implements AutoCloseable {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** A request as the handlers see it: path parameters, query and form fields (first value of each) and the session user. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;
        /** The body as sent, and the query as sent (repeated names included), for uploads and lists of values. */
        public final byte[] raw;
        public final String query;
        public final Store store;
        public final BackendServer server;
        /** The user whose session token came with the request ("token" parameter), or null. */
        public final Store.Account user;
        /** The caller's address. */
        public final String remote;

        Request(String method, String path, Map<String, String> params, byte[] raw, String query, BackendServer server, String remote) {
            this.remote = remote;
            this.method = method;
            this.path = path;
            this.params = params;
            this.raw = raw;
            this.query = query;
            this.body = new String(raw, StandardCharsets.UTF_8);
            this.server = server;
            this.store = server.store;
            this.user = store.sessionUser(params.get("token"));
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    /** An HTTP answer. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    /** The answers' JSON: nulls are left out, as the app's models expect absent fields rather than nulls. */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PATH_PARAM = Pattern.compile("\\{(\\w+)(\\*?)}");

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    public BackendServer(Store store) {
        this.store = store;
    }

    /** Starts a server on 127.0.0.1 (a free port) over the store, with the endpoints of the start. */
    public static BackendServer start(Store store) throws IOException {
        BackendServer server = new BackendServer(store);
        StartRoutes.install(server);
        UserPageRoutes.install(server);
        SettingRoutes.install(server);
        HistoryRoutes.install(server);
        MoneyRoutes.install(server);
        WalletRoutes.install(server);
        SearchRoutes.install(server);
        HomeRoutes.install(server);
        CategoryRoutes.install(server);
        LiveRoutes.install(server);
        RoomRoutes.install(server);
        RoomPanelRoutes.install(server);
        AccountRoutes.install(server);
        MiscRoutes.install(server);
        VodRoutes.install(server);
        GameRoutes.install(server);
        RoomExtraRoutes.install(server);
        RoomEventRoutes.install(server);
        MedalRoutes.install(server);
        RedPacketRoutes.install(server);
        LinkPkRoutes.install(server);
        VoiceRoutes.install(server);
        RoomBonusRoutes.install(server);
        GuessRoutes.install(server);
        GuideRoutes.install(server);
        PushRoutes.install(server);
        UserRoutes.install(server);
        AnchorRoutes.install(server);
        UploadRoutes.install(server);
        return server.listen(0);
    }

    public BackendServer listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    /**
     * Adds a route: method ("GET", "POST" or "*") and a path without the leading slash, "{name}" matching one piece,
     * "{name*}" the rest of the path.
     */
    public synchronized BackendServer route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        Matcher m = PATH_PARAM.matcher(path);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append(m.group(2).isEmpty() ? "([^/]*?)" : "(.*)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
        return this;
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to hand to EnvConfig.setBackend, e.g. "http://127.0.0.1:41234/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    @Override
    public void close() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    // ---- answers

    /** {"code":0,"message":"","data":data}: the app's success reply. */
    public static Reply ok(Object data) {
        return reply(0, "", data);
    }

    /** A refusal the app reads as an ApiException with this code (2001 logs the user out). */
    public static Reply fail(int code, String message) {
        return reply(code, message, null);
    }

    /** {"code":code,"message":message,"data":data}; data null is left out. */
    public static Reply reply(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return json(body);
    }

    /** A body that is not wrapped in code/message/data (the ads slots, the room list files). */
    public static Reply json(Object body) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    /** A JSON object from alternating keys and values; null values are left out. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    // ---- dispatch

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        try {
            byte[] body = readBody(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            parseForm(query, params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            reply = dispatch(method, decode(path), params, body, query, exchange.getRemoteAddress().getAddress().getHostAddress());
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "application/json; charset=utf-8",
                    GSON.toJson(obj("code", 500, "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(String method, String path, Map<String, String> params, byte[] body, String query, String remote) throws Exception {
        List<Route> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(routes);
        }
        for (Route route : snapshot) {
            Matcher m = route.pattern.matcher(path);
            if ((route.method.equals("*") || route.method.equalsIgnoreCase(method)) && m.matches()) {
                Map<String, String> all = new LinkedHashMap<>(params);
                for (int i = 0; i < route.names.size(); i++) {
                    all.put(route.names.get(i), m.group(i + 1));
                }
                return route.handler.handle(new Request(method, path, all, body, query, this, remote));
            }
        }
        System.err.println("[backend stand-in] no route for " + method + " " + path);
        return new Reply(404, "application/json; charset=utf-8",
                GSON.toJson(obj("code", 404, "message", "no route for " + method + " " + path)).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Adds name=value pairs of a query string or form body; the first value of a name wins. */
    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.putIfAbsent(name, value);
        }
    }

    private static String decode(String path) throws UnsupportedEncodingException {
        return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
    }
}
