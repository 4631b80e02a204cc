// Stand-in for the carrier's free-data service that the com.tm.sdk SDK talks to (its PMS host): an HTTP server on
// 127.0.0.1 (a free port) built on BackendServer's routing. The SDK finds it through the "tm.sdk.host" setting
// (HostUtil). It knows the apps that have a free-data contract (package name -> app id and cp id) and answers the
// SDK's availability check (pms/is/app/checkAvailable, form field clientParam = Base64 of the client's JSON) from
// them: a contracted app gets available 1 with its ids and the order page on this server, another app available 0.
// Every client info it was sent is kept, in order.
package standin;

import static standin.BackendServer.json;
import static standin.BackendServer.obj;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CarrierServer implements AutoCloseable {

    /** How long an availability answer holds, in seconds. */
    static final long VALID_SECONDS = 3600;

    /** Contracted apps: package name -> {app id, cp id}. */
    public final Map<String, String[]> apps = new ConcurrentHashMap<>();
    /** The client infos the checks carried. */
    public final List<JsonObject> checks = new CopyOnWriteArrayList<>();
    private final BackendServer http = new BackendServer(new Store());

    private CarrierServer() {
    }

    public static CarrierServer start() throws IOException {
        CarrierServer carrier = new CarrierServer();
        carrier.http.route("POST", "pms/is/app/checkAvailable", r -> carrier.checkAvailable(r.param("clientParam")));
        carrier.http.listen(0);
        return carrier;
    }

    /** The host to give the "tm.sdk.host" setting, e.g. "http://127.0.0.1:41234" (no trailing slash, as the SDK joins paths). */
    public String host() {
        return "http://127.0.0.1:" + http.port();
    }

    private BackendServer.Reply checkAvailable(String clientParam) {
        JsonObject client = new JsonParser().parse(new String(Base64.getDecoder().decode(clientParam == null ? "" : clientParam),
                StandardCharsets.UTF_8)).getAsJsonObject();
        checks.add(client);
        String[] ids = apps.get(client.get("packageName").getAsString());
        Map<String, Object> content = obj("available", ids != null ? 1 : 0,
                "expired", System.currentTimeMillis() / 1000 + VALID_SECONDS);
        if (ids != null) {
            content.putAll(obj("appID", ids[0], "cpID", ids[1], "cpOrderUrl", host() + "/pms/is/cporder?cpId=" + ids[1]));
        }
        return json(obj("returnCode", 1, "content", BackendServer.GSON.toJson(content)));
    }

    @Override
    public void close() {
        http.close();
    }
}
