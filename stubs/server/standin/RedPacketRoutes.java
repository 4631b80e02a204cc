// Stand-in for the app's file host: the downloads a config section points at (the red-packet animation zips of the
// "cash_packet" section, fetched by biz.strategy.config.RedPacketCache through FileDownloader); a file the Store does
// not hold is not found (404). The mobile host's red-packet rank page (WebUrls.HONGBAO_RANK_URL), in its plainest
// form: who grabbed how much (yuan) of the red packet sent last, best first. The backend's sending of a red packet
// (biz.redpacket RedPacketApi, stream LiveApi): the room's rules, from the "cash_packet" section while its status is
// 1 (minmoney, maxmoney in fen, maxnum, num, shareRate, defaultCode, countdown in seconds), and a send paid from the
// sender's cash (2020 when it falls short: the app then has the shortfall paid as a cash order, MoneyRoutes); the
// packet goes into the Store and the chat server announces it in the room (Store.redPacketSent); the grab is
// RoomEventRoutes'.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Room;

public final class RedPacketRoutes {

    private RedPacketRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "files/{name}", RedPacketRoutes::file);
        s.route("GET", "static/v2/m/boot/hongbao-rank/index.html", RedPacketRoutes::rank);
        s.route("GET", "activity/cashpacket/norms", RedPacketRoutes::norms);
        s.route("POST", "activity/cashpacket/send", RedPacketRoutes::send);
    }

    /** Codes of a refused send the app's send sheet knows; on NOT_ENOUGH it opens its pay sheet. */
    static final int CLOSED = 2019;
    static final int NOT_ENOUGH = 2020;
    static final int BAD_MONEY = 2021;
    static final int BAD_NUM = 2022;

    /** The "cash_packet" section's item while red packets are open (status 1), or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> rules(Store store) {
        List<Object> items = store.config("cash_packet");
        Map<String, Object> rules = items == null || items.isEmpty() ? null : (Map<String, Object>) items.get(0);
        return rules != null && number(rules, "status") == 1 ? rules : null;
    }

    static double number(Map<String, Object> rules, String name) {
        Object value = rules.get(name);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    /**
     * RedPacketRoomINormModel: the rules, the default number of shares no more than the people in the room, and the
     * user's cash (fen).
     */
    static Map<String, Object> norms(Map<String, Object> rules, Room room, Account user) {
        return obj("num", Math.min((int) number(rules, "num"), room.online.get()),
                "minmoney", (int) number(rules, "minmoney"), "maxmoney", (long) number(rules, "maxmoney"),
                "maxnum", (long) number(rules, "maxnum"), "shareRate", (float) number(rules, "shareRate"),
                "cashBalance", user.cash, "defaultCode", rules.get("defaultCode"));
    }

    static BackendServer.Reply norms(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.intParam("owid", 0));
        if (room == null) {
            return fail(RoomRoutes.NO_ROOM, "no such room");
        }
        Map<String, Object> rules = rules(r.store);
        return rules == null ? fail(CLOSED, "红包功能暂未开放") : ok(norms(rules, room, r.user));
    }

    /** money (fen) in num shares with the word code (the rules' default when left out), from the sender's cash. */
    static BackendServer.Reply send(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.intParam("owid", 0));
        if (room == null) {
            return fail(RoomRoutes.NO_ROOM, "no such room");
        }
        Map<String, Object> rules = rules(r.store);
        if (rules == null) {
            return fail(CLOSED, "红包功能暂未开放");
        }
        int money = r.intParam("money", 0);
        int num = r.intParam("num", 0);
        if (money < number(rules, "minmoney") || money > number(rules, "maxmoney")) {
            return fail(BAD_MONEY, String.format(Locale.ROOT, "红包金额须在%.0f到%.0f元之间", number(rules, "minmoney") / 100,
                    number(rules, "maxmoney") / 100));
        }
        if (num < 1 || num > number(rules, "maxnum") || num > money) {
            return fail(BAD_NUM, String.format(Locale.ROOT, "红包个数须在1到%.0f个之间", number(rules, "maxnum")));
        }
        Store.RedPacket p;
        synchronized (r.store) {
            if (r.user.cash < money) {
                return fail(NOT_ENOUGH, "余额不足");
            }
            r.user.cash -= money;
            p = r.store.sendRedPacket(r.user, room, money, num, r.param("code") != null ? r.param("code")
                    : Objects.toString(rules.get("defaultCode"), ""), (int) number(rules, "countdown"));
        }
        r.store.redPacketSent.accept(p.id);
        return ok(norms(rules, room, r.user));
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
