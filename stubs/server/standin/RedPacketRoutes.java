// Stand-in for the app's file host: the downloads a config section points at (the red-packet animation zips of the
// "cash_packet" section, fetched by biz.strategy.config.RedPacketCache through FileDownloader); a file the Store does
// not hold is not found (404). The mobile host's red-packet rank page (WebUrls.HONGBAO_RANK_URL), in its plainest
// form: who grabbed how much (yuan) of the red packet sent last, best first.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.BackendServer.Request;

public final class RedPacketRoutes {

    private RedPacketRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "files/{name}", RedPacketRoutes::file);
        s.route("GET", "static/v2/m/boot/hongbao-rank/index.html", RedPacketRoutes::rank);
    }

    static BackendServer.Reply rank(Request r) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>红包排行</title>"
                + "</head><body><ol>");
        Store.RedPacket p = r.store.lastRedPacket();
        if (p != null) {
            List<Map.Entry<Integer, Integer>> grabs;
            synchronized (r.store) {
                grabs = new ArrayList<>(p.grabs.entrySet());
            }
            grabs.sort((a, b) -> b.getValue() - a.getValue());
            for (Map.Entry<Integer, Integer> g : grabs) {
                page.append("<li>").append(r.store.account(g.getKey()).nickname.replace("&", "&amp;").replace("<", "&lt;"))
                        .append(' ').append(String.format(Locale.ROOT, "%.2f", g.getValue() / 100.0)).append("元</li>");
            }
        }
        return BackendServer.bytes("text/html; charset=utf-8", page.append("</ol></body></html>").toString()
                .getBytes(StandardCharsets.UTF_8));
    }

    static BackendServer.Reply file(Request r) {
        byte[] content = r.store.file(String.valueOf(r.param("name")));
        if (content == null) {
            return new BackendServer.Reply(404, "text/plain", new byte[0]);
        }
        return BackendServer.bytes("application/zip", content);
    }
}
