// Stand-in for the app's file host: the downloads a config section points at (the red-packet animation zips of the
// "cash_packet" section, fetched by biz.strategy.config.RedPacketCache through FileDownloader); a file the Store does
// not hold is not found (404).
package standin;

import standin.BackendServer.Request;

public final class RedPacketRoutes {

    private RedPacketRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "files/{name}", RedPacketRoutes::file);
    }

    static BackendServer.Reply file(Request r) {
        byte[] content = r.store.file(String.valueOf(r.param("name")));
        if (content == null) {
            return new BackendServer.Reply(404, "text/plain", new byte[0]);
        }
        return BackendServer.bytes("application/zip", content);
    }
}
