// Stand-in for the app's backend: what the room's panels ask for (biz.usercard ApiServiceSY/QM, awesome ApiServiceSY):
// a user as the card shows it in a room (roomAttr.priv: 4 manager, 2 silenced), whether the asking user follows
// someone, room management (set/cancel manager by the anchor, silence/unsilence by the anchor or a manager), the
// manager and silenced lists of a room, reports (kept as events "report <from> <uid> <type>", one per pair), shares of
// a room (events "share <uid> <owid>") and an anchor's contribution ranks computed from the gifts sent to the room.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Room;

public final class RoomPanelRoutes {

    static final int NOT_ALLOWED = 1003;

    private RoomPanelRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "public/room/user/info", RoomPanelRoutes::roomUser);
        s.route("GET", "x/room/info/extend", RoomPanelRoutes::roomInfoExtend);
        s.route("POST", "user/inform/room/manage", RoomPanelRoutes::manage);
        s.route("POST", "user/report", RoomPanelRoutes::report);
        s.route("GET", "user/room/manager_list", r -> roomList(r, true));
        s.route("GET", "user/room/gag_list", r -> roomList(r, false));
        // a room shared to a platform (ShareDialogUtil after the share SDK reports success): kept as an event
        s.route("POST", "user/inform/room/share", r -> {
            r.store.events().add("share " + (r.user == null ? 0 : r.user.uid) + " " + r.intParam("owid", 0));
            return ok(null);
        });
        // contribution ranks of an anchor (awesome ContributionActivity): the week's and all gifts sent to the room
        s.route("GET", "public/user/weekcontribute/{id}", r -> contribution(r, 7L * 24 * 3600 * 1000));
        s.route("GET", "public/user/contribute/{id}", r -> contribution(r, 0));
    }

    /** The user with the room attributes of room owid (a room of the Store, or none). */
    static BackendServer.Reply roomUser(Request r) {
        Account a = r.store.account(r.intParam("uid", 0));
        if (a == null) {
            return fail(StartRoutes.BAD_INPUT, "no such user");
        }
        Map<String, Object> json = UserPageRoutes.userJson(r, a);
        json.put("roomAttr", obj("priv", priv(r.store, r.store.room(r.intParam("owid", 0)), a.uid), "guard", 0));
        return ok(json);
    }

    /** The user's rights in the room (roomAttr.priv): 1 its anchor, 4 a manager, 2 silenced; 0 for no room. */
    static int priv(Store store, Room room, int uid) {
        if (room == null) {
            return 0;
        }
        synchronized (store) {
            return (room.owid == uid ? 1 : 0) | (room.managers.contains(uid) ? 4 : 0) | (room.silenced.contains(uid) ? 2 : 0);
        }
    }

    static BackendServer.Reply roomInfoExtend(Request r) {
        int uid = r.intParam("uid", 0);
        return ok(obj("isFollow", r.user != null && r.user.follows.contains(uid) ? 1 : 0));
    }

    /** type 4/-4 (manager) only by the anchor; 2/-2 (silence) by the anchor or one of the room's managers. */
    static BackendServer.Reply manage(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.intParam("owid", 0));
        Account target = r.store.account(r.intParam("toUid", 0));
        int type = r.intParam("type", 0);
        if (room == null || target == null || target.uid == room.owid || Math.abs(type) != 4 && Math.abs(type) != 2) {
            return fail(StartRoutes.BAD_INPUT, "bad request");
        }
        synchronized (r.store) {
            boolean anchor = r.user.uid == room.owid;
            if (!anchor && (Math.abs(type) == 4 || !room.managers.contains(r.user.uid))) {
                return fail(NOT_ALLOWED, "没有权限");
            }
            Set<Integer> set = Math.abs(type) == 4 ? room.managers : room.silenced;
            if (type > 0) {
                set.add(target.uid);
            } else {
                set.remove(target.uid);
            }
        }
        r.store.rightsChanged.change(room.owid, target.uid, type);
        return ok(null);
    }

    /** A user may report another once. */
    static BackendServer.Reply report(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Account target = r.store.account(r.intParam("uid", 0));
        if (target == null) {
            return fail(StartRoutes.BAD_INPUT, "no such user");
        }
        String prefix = "report " + r.user.uid + " " + target.uid + " ";
        synchronized (r.store.events()) {
            for (String e : r.store.events()) {
                if (e.startsWith(prefix)) {
                    return fail(StartRoutes.BAD_INPUT, "用户已被您举报，请不要重复举报");
                }
            }
            r.store.events().add(prefix + r.intParam("type", 0));
        }
        // data must be there: the user page reads a reply without data as a failure (ApiMigrater.checkResponse)
        return BackendServer.reply(0, "举报成功", BackendServer.obj());
    }

    /**
     * The senders of gifts to the anchor's room (within the last window ms; 0 for all), most given first, each with
     * score = the price of what they sent; total = the anchor's starlight over the same gifts.
     */
    static BackendServer.Reply contribution(Request r, long window) {
        int owid = r.intParam("id", 0);
        long since = window == 0 ? Long.MIN_VALUE : System.currentTimeMillis() - window;
        Map<Integer, Long> scores = new java.util.LinkedHashMap<>();
        long total = 0;
        for (Store.GiftSent g : r.store.giftsSent()) {
            Store.Gift gift = r.store.gift(g.gid);
            if (g.owid == owid && g.time >= since && gift != null) {
                scores.merge(g.from, (long) gift.price * g.count, Long::sum);
                total += (long) gift.price * g.count;
            }
        }
        List<Map.Entry<Integer, Long>> ranked = new ArrayList<>(scores.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int page = Math.max(r.intParam("page", 1), 1);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * StartRoutes.PAGE_SIZE; i < Math.min(ranked.size(), page * StartRoutes.PAGE_SIZE); i++) {
            Map<String, Object> json = UserPageRoutes.userJson(r, r.store.account(ranked.get(i).getKey()));
            json.put("score", ranked.get(i).getValue());
            list.add(json);
        }
        return ok(obj("total", total, "list", list));
    }

    /** The managers (Manager rows) or the silenced users (SilencedInfo rows) of a room: for its anchor and managers. */
    static BackendServer.Reply roomList(Request r, boolean managers) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.intParam("owid", 0));
        if (room == null) {
            return fail(StartRoutes.BAD_INPUT, "no such room");
        }
        List<Integer> uids;
        synchronized (r.store) {
            if (r.user.uid != room.owid && !room.managers.contains(r.user.uid)) {
                return fail(NOT_ALLOWED, "没有权限");
            }
            uids = new ArrayList<>(managers ? room.managers : room.silenced);
        }
        Account anchor = r.store.account(room.owid);
        List<Object> list = new ArrayList<>();
        int from = (Math.max(r.intParam("page", 1), 1) - 1) * StartRoutes.PAGE_SIZE;
        for (int i = from; i < Math.min(uids.size(), from + StartRoutes.PAGE_SIZE); i++) {
            Account a = r.store.account(uids.get(i));
            if (managers) {
                list.add(obj("uid", a.uid, "nickname", a.nickname, "portrait", UserPageRoutes.userJson(r, a).get("portrait"),
                        "verified", 0, "description", ""));
            } else {
                list.add(obj("user", UserPageRoutes.userJson(r, a), "opUser", UserPageRoutes.userJson(r, anchor),
                        "dateline", System.currentTimeMillis() / 1000));
            }
        }
        return ok(obj("total", uids.size(), "list", list));
    }
}
