// Stand-in for the app's backend: what a room's events ask for (live_room ApiServiceSY, biz.redpacket RedPacketApi):
// a viewer's view of the room's lottery (activity/roomlot/userdata: the room's running lottery, and for its anchor also
// the last one ended, with its type and prize, the viewer's entries and the lines it counted), and a piece the lottery
// panel loads with it (its medal answers are MedalRoutes'): the colour-comment config (three colours, each its color
// and colorNo, at COLOUR_LINE_PRICE (2) coins a line, no free ones: the chat bar's colour tab lists them and a line sent
// in one goes out with its attribute, paid from the sender's balance by ChatServer.chat); a grab of a red packet of the
// Store (a logged-in user, once the packet is open, one share each while shares are left).
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.json;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.util.ArrayList;

import standin.BackendServer.Request;
import standin.Store.Lottery;
import standin.Store.Room;

public final class RoomEventRoutes {

    private RoomEventRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "activity/roomlot/userdata", RoomEventRoutes::lotteryOfViewer);
        s.route("POST", "activity/cashpacket/grab", RoomEventRoutes::grab);
        s.route("GET", "user/color_barrage/info", r -> json(obj("code", 0, "message", "",
                "data", obj("price", COLOUR_LINE_PRICE, "user", obj("amount", 0), "colors", java.util.List.of(
                        obj("color", "#ea5455", "colorNo", 0xea5455), obj("color", "#63abf7", "colorNo", 0x63abf7),
                        obj("color", "#45c981", "colorNo", 0x45c981)), "tip", new ArrayList<>()))));
    }

    /** Coins a colour-comment line costs: the info route's price, which ChatServer.chat takes from the sender. */
    static final int COLOUR_LINE_PRICE = 2;

    /** lotStatus of a lottery that has ended (1 while it runs). */
    static final int ENDED = 2;

    /**
     * RoomLottoUserDetailModel of the room's running lottery for uid (countdown in seconds); for the room's anchor also
     * its last lottery once ended (status ENDED and no time left); none, or an ended one for a viewer: no data.
     */
    static BackendServer.Reply lotteryOfViewer(Request r) {
        Room room = r.store.room(r.intParam("owid", 0));
        if (room == null) {
            return fail(RoomRoutes.NO_ROOM, "no such room");
        }
        Lottery lot;
        int entries;
        int entrants;
        synchronized (r.store) {
            lot = room.lottery;
            entries = lot == null ? 0 : lot.entries.getOrDefault(r.intParam("uid", 0), 0);
            entrants = lot == null ? 0 : lot.entries.size();
        }
        if (lot == null || System.currentTimeMillis() >= lot.end && r.intParam("uid", 0) != room.owid) {
            return ok(null);
        }
        long left = Math.max(0, (lot.end - System.currentTimeMillis()) / 1000);
        return ok(obj("lotId", lot.lotId, "lotType", lot.lotType, "giftType", lot.giftType, "lotStatus", left > 0 ? 1 : ENDED,
                "countdown", left, "commentType", 0, "word", lot.word, "scope", lot.scope, "giftTotalNum", lot.prize,
                "customPrizeName", lot.prizeName, "partitionNum", lot.partitionNum, "userPartNum", entries,
                "uNum", entrants, "dmNum", AnchorRoutes.lines(r.store, lot), "duration", (lot.end - lot.start) / 1000));
    }

    static final int PACKET_NOT_OPEN = 2017;
    static final int PACKET_GRABBED = 2025;
    static final int PACKET_EMPTY = 2028;

    /** GradRedPacketRoomResultModel: the user's share (fen) and every grab so far, best first. */
    static BackendServer.Reply grab(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Store.RedPacket p = r.store.redPacket(r.intParam("id", 0));
        if (p == null || p.owid != r.intParam("owid", 0)) {
            return fail(StartRoutes.BAD_INPUT, "no such red packet");
        }
        int share;
        java.util.List<Object> winners = new ArrayList<>();
        synchronized (r.store) {
            if (System.currentTimeMillis() / 1000 < p.start) {
                return fail(PACKET_NOT_OPEN, "红包还没开始");
            }
            if (p.grabs.containsKey(r.user.uid)) {
                return fail(PACKET_GRABBED, "你已经抢过这个红包了");
            }
            if (p.grabs.size() >= p.num) {
                return fail(PACKET_EMPTY, "红包已经被抢完了");
            }
            share = p.grabs.size() == p.num - 1 ? p.money - p.money / p.num * (p.num - 1) : p.money / p.num;
            p.grabs.put(r.user.uid, share);
            r.user.cash += share;
            java.util.List<java.util.Map.Entry<Integer, Integer>> ranked = new ArrayList<>(p.grabs.entrySet());
            ranked.sort((a, b) -> b.getValue() - a.getValue());
            for (java.util.Map.Entry<Integer, Integer> e : ranked) {
                winners.add(obj("nickname", r.store.account(e.getKey()).nickname, "money", e.getValue()));
            }
        }
        Store.Account from = r.store.account(p.from);
        return ok(obj("cashPacketInfo", obj("nickname", from.nickname, "money", p.money, "anchorTakes", 0, "num", p.num,
                "level", from.level), "result", obj("grabMoney", share), "list", winners));
    }
}
