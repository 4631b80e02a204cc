// Stand-in for the app's backend: what a live room asks for when it opens (live_room ApiServiceSY room info,
// awesome ApiServiceQM room info file of LiveTransitActivity) and the gift list of its gift panel (AppConfigApi gift
// version and config). A room's player type is the one the lists give it (SearchRoutes.playerType): a room of a
// pastime category (tab 3), voice rooms (those under the "yuyin" tab) included, is a recreation room (playerType 2),
// any other a game room (1).
// A live room has a play line for each of its CDNs and qualities (Room.cdns, Room.qualities), each its own
// address; the gift list is the Store's gifts, its version changes with them. A voice room lists the users on its mic
// (Room.linkers); a room lists as members the logged-in users whose chat connection is in it (Room.viewers); the
// anchor's fans medal is Room.fansMedal (none for an anchor without a room yet). A viewer coming in is shown the
// room's last chat lines again (Room.said); gift banners are the config section "gift.banner". A prop of a user's bag
// (Account.bag) is the Store's gift of its id, named and pictured as that gift.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.json;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Category;
import standin.Store.Gift;
import standin.Store.Room;

public final class RoomRoutes {

    static final int NO_ROOM = 404;
    static final int GAME = 1;
    static final int RECREATION = 2;
    static final int VOICE = 3;
    /** LinkUserStatus.status of a user on the mic (VoiceLinkListUC: 2 applied, 5 linked). */
    static final int LINKED = 5;
    /** GiftConfig.giftGroup of the gifts of the panel's gift tab (the app's isNormal). */
    static final int NORMAL_GIFTS = 1;
    /** How many of a room's last chat lines a viewer coming in is shown again. */
    static final int CHAT_REPLAY = 10;

    private RoomRoutes() {
    }

    public static void install(BackendServer s) {
        // NewRoomInfoModel (BaseActivityP.getRoomInfo3 and the room's view model)
        s.route("GET", "x/room/info/get", RoomRoutes::roomInfo);
        // RoomInfoModel, no envelope (LiveTransitPresenter)
        s.route("GET", "json/rooms/{owid}/info1.json", RoomRoutes::roomFile);
        // gift config: VersionData, then VersionListData<GiftConfig> (GiftConfigManager.fetchConfigs)
        s.route("GET", "public/config/gift/version", r -> ok(obj("version", giftVersion(r.store))));
        s.route("GET", "v3/public/config/gift", RoomRoutes::gifts);
        // ListData<GiftBannerModel>: the across-screen banners of big gifts, the config section "gift.banner"
        s.route("GET", "v3/public/config/gift/banner", r -> {
            List<Object> banners = r.store.config("gift.banner");
            banners = banners == null ? new ArrayList<>() : banners;
            return ok(obj("total", banners.size(), "list", banners));
        });
        // List<ChatNotify>, no envelope (DanmuManager): the room's last chat lines, replayed to a viewer coming in
        s.route("GET", "json/chat/{owid}/info.json", RoomRoutes::lastLines);
        // RoomFansMedalBean of the anchor: {} when he has no fans medal (or no room yet)
        s.route("GET", "public/honor/room/{owid}", RoomRoutes::fansMedal);
        // ListData<User>: the users in the room (online list of the room's top bar), a page at a time
        s.route("GET", "v3/public/members/{owid}/{page}", RoomRoutes::members);
        // voice rooms: ListData<User> of the users on the mic (muteStatus 1 when muted), LinkUserStatus of the asker
        s.route("GET", "x/room/link/accept/list", RoomRoutes::linkers);
        s.route("GET", "x/room/link/user/status", RoomRoutes::linkStatus);
        // the room's config for its category (udata envelope): config sections "room.broadcast" and "room.more"
        s.route("GET", "x/udata/app/room/config", RoomRoutes::roomConfig);
        // the user's bag (BagInfo) and the version of the prop config (the props held anywhere)
        s.route("GET", "bag/info", RoomRoutes::bag);
        s.route("GET", "bag/propConfigVersion", r -> ok(obj("version", propVersion(r.store))));
        s.route("GET", "bag/propConfig", RoomRoutes::propConfig);
        // the room's free seeds (user/seed_stack/info, fetch): RoomBonusRoutes
        // MedalStatusModel of the user: no fans medal is worn (the Store keeps none for users)
        s.route("GET", "user/honor/info", r -> r.user == null ? fail(StartRoutes.NOT_LOGGED_IN, "not logged in")
                : json(obj("code", 0, "message", "", "data", obj("uid", r.user.uid, "owNickname", "", "wear", false,
                "gray", false))));
    }

    static Category category(Store store, Room room) {
        for (Category c : store.categories()) {
            if (c.slug.equals(room.slug)) {
                return c;
            }
        }
        return null;
    }

    static int playerType(Store store, Room room) {
        return SearchRoutes.playerType(store, category(store, room));
    }

    /**
     * The room's play lines (RoomLines): while it is live, one group per CDN of the room (Room.cdns, the first the
     * default) with a line per quality (Room.qualities, level = index), each its own address; none otherwise.
     */
    static List<Object> lines(Room room) {
        List<Object> lines = new ArrayList<>();
        if (!room.live) {
            return lines;
        }
        for (int i = 0; i < room.cdns.size(); i++) {
            String cdn = room.cdns.get(i);
            List<Object> qualities = new ArrayList<>();
            for (int q = 0; q < room.qualities.size(); q++) {
                qualities.add(obj("quality", q, "name", room.qualities.get(q), "rate", room.qualities.get(q),
                        "src", "rtmp://127.0.0.1/" + cdn + "/live/" + room.owid + "_" + q));
            }
            lines.add(obj("default", i == 0, "cdn", cdn, "slug", room.slug, "main_mobile", 0, "main_pc", 0,
                    "lines", qualities));
        }
        return lines;
    }

    static BackendServer.Reply roomInfo(Request r) {
        Room room = r.store.room(r.intParam("uid", 0));
        if (room == null) {
            return fail(NO_ROOM, "no such room");
        }
        Account anchor = r.store.account(room.owid);
        Category c = category(r.store, room);
        Map<String, Object> user = UserPageRoutes.userJson(r, anchor);
        user.put("no", room.owid);
        return ok(obj("uid", room.owid, "no", room.owid, "title", room.title, "nickname", anchor.nickname,
                "avatar", StartRoutes.image(r, "user", String.valueOf(anchor.uid)),
                "thumb", StartRoutes.image(r, "room", String.valueOf(room.owid)), "slug", room.slug,
                "categoryId", c == null ? 0 : c.id, "categoryName", c == null ? null : c.name,
                "playerType", playerType(r.store, room), "status", room.live ? 2 : 0, "play_status", room.live,
                "online", room.online.get(), "follow", r.user != null && r.user.follows.contains(room.owid) ? 1 : 0,
                "lines", lines(room), "hot_word", new ArrayList<>(), "user", user));
    }

    static BackendServer.Reply roomFile(Request r) {
        Room room = r.store.room(r.intParam("owid", 0));
        if (room == null) {
            return new BackendServer.Reply(404, "application/json; charset=utf-8", new byte[0]);
        }
        Account anchor = r.store.account(room.owid);
        Category c = category(r.store, room);
        return json(obj("roomid", String.valueOf(room.owid), "no", room.owid, "roomtitle", room.title,
                "plyernick", anchor.nickname, "plyeravatar", StartRoutes.image(r, "user", String.valueOf(anchor.uid)),
                "thumb", StartRoutes.image(r, "room", String.valueOf(room.owid)), "slug", room.slug,
                "category_id", c == null ? 0 : c.id, "category_name", c == null ? null : c.name,
                "playerType", playerType(r.store, room), "play_status", room.live, "view", room.online.get()));
    }

    /** The last chat lines said in the room (Room.said), oldest first, at most CHAT_REPLAY of them. */
    static BackendServer.Reply lastLines(Request r) {
        Room room = r.store.room(r.intParam("owid", 0));
        if (room == null) {
            return new BackendServer.Reply(404, "application/json; charset=utf-8", new byte[0]);
        }
        List<Store.Line> said;
        synchronized (room.said) {
            said = new ArrayList<>(room.said.subList(Math.max(0, room.said.size() - CHAT_REPLAY), room.said.size()));
        }
        List<Object> list = new ArrayList<>();
        for (Store.Line line : said) {
            Account a = r.store.account(line.uid);
            list.add(obj("owid", room.owid, "type", 0, "txt", line.txt,
                    "user", obj("uid", a.uid, "nickname", a.nickname, "level", a.level, "gender", a.gender)));
        }
        return json(list);
    }

    /** An anchor who has no room yet has no fans medal either: name null, as for a room without one. */
    static BackendServer.Reply fansMedal(Request r) {
        int owid = r.intParam("owid", 0);
        Room room = r.store.room(owid);
        return room == null && r.store.account(owid) == null ? fail(NO_ROOM, "no such room")
                : ok(obj("name", room == null ? null : room.fansMedal));
    }

    static BackendServer.Reply members(Request r) {
        Room room = r.store.room(r.intParam("owid", 0));
        if (room == null) {
            return fail(NO_ROOM, "no such room");
        }
        List<Account> users = new ArrayList<>();
        synchronized (room.viewers) {
            for (int uid : room.viewers) {
                users.add(r.store.account(uid));
            }
        }
        return ok(UserPageRoutes.listData(r, users, r.intParam("page", 1)));
    }

    static BackendServer.Reply linkers(Request r) {
        Room room = r.store.room(r.intParam("owid", 0));
        if (room == null) {
            return fail(NO_ROOM, "no such room");
        }
        List<Object> list = new ArrayList<>();
        synchronized (r.store) {
            for (int uid : room.linkers) {
                Map<String, Object> user = UserPageRoutes.userJson(r, r.store.account(uid));
                user.put("linkStatus", LINKED);
                user.put("muteStatus", room.muted.contains(uid) ? 1 : 0);
                list.add(user);
            }
        }
        return ok(obj("total", list.size(), "list", list));
    }

    static BackendServer.Reply linkStatus(Request r) {
        Room room = r.store.room(r.intParam("owid", 0));
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        if (room == null) {
            return fail(NO_ROOM, "no such room");
        }
        synchronized (r.store) {
            return ok(obj("status", room.linkers.contains(r.user.uid) ? LINKED : 0));
        }
    }

    static BackendServer.Reply roomConfig(Request r) {
        List<Object> broadcast = r.store.config("room.broadcast");
        List<Object> more = r.store.config("room.more");
        return json(HomeRoutes.udata(obj("showGoogleAd", false,
                "activityBroadcast", broadcast == null ? new ArrayList<>() : broadcast,
                "moreActivity", more == null ? new ArrayList<>() : more)));
    }

    static BackendServer.Reply bag(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        List<Object> props = new ArrayList<>();
        int total = 0;
        synchronized (r.store) {
            for (Map.Entry<Integer, Integer> e : r.user.bag.entrySet()) {
                props.add(prop(r, e.getKey(), e.getValue()));
                total += e.getValue();
            }
        }
        return ok(obj("totalNum", total, "propList", props));
    }

    static BackendServer.Reply propConfig(Request r) {
        List<Object> list = new ArrayList<>();
        for (int pid : props(r.store)) {
            list.add(prop(r, pid, null));
        }
        return ok(obj("version", propVersion(r.store), "propList", list));
    }

    /** PropBean of a prop (num held, or null in the config): the gift of its id, given from the bag, open to use. */
    static Map<String, Object> prop(Request r, int pid, Integer num) {
        Gift g = r.store.gift(pid);
        String icon = StartRoutes.image(r, "gift", String.valueOf(pid));
        return obj("pid", pid, "num", num, "type", 1, "isAvailable", 1, "isOpen", 1, "link", icon,
                "attr", obj("attrId", pid, "name", g == null ? null : g.name, "icon", icon, "diamond", g == null ? 0 : g.price,
                        "type", 1, "batch", 1));
    }

    /** 1 + the number of different props held by anyone: a new kind of prop changes it. */
    static int propVersion(Store store) {
        return 1 + props(store).size();
    }

    /** The props held by anyone, by id. */
    static java.util.Set<Integer> props(Store store) {
        java.util.Set<Integer> pids = new java.util.TreeSet<>();
        synchronized (store) {
            for (Account a : store.accounts()) {
                pids.addAll(a.bag.keySet());
            }
        }
        return pids;
    }

    /** Changes whenever a gift is added or repriced. */
    static int giftVersion(Store store) {
        int v = 1;
        for (Gift g : store.gifts()) {
            v = 31 * v + g.gid * 1000 + g.price;
        }
        return Math.abs(v) + 1;
    }

    /** GiftConfig of every gift: small gifts for every room and platform, shown by default. */
    static BackendServer.Reply gifts(Request r) {
        List<Object> list = new ArrayList<>();
        for (Gift g : r.store.gifts()) {
            list.add(obj("id", g.gid, "attrId", g.gid, "name", g.name, "diamond", g.price, "type", 1, "status", 1,
                    "platform", 0, "isDefault", 1, "batch", 1, "weight", g.gid, "giftGroup", NORMAL_GIFTS,
                    "icon", StartRoutes.image(r, "gift", String.valueOf(g.gid))));
        }
        return ok(obj("version", giftVersion(r.store), "list", list));
    }
}
