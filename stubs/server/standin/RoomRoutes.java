// Stand-in for the app's backend: what a live room asks for when it opens (live_room ApiServiceSY room info,
// awesome ApiServiceQM room info file of LiveTransitActivity) and the gift list of its gift panel (AppConfigApi gift
// version and config). A room's player type follows its category's tab: a room of a pastime category (tab 3) is a
// recreation room (playerType 2), any other a game room (1); a room whose category slug is "voice" is a voice room (3).
// A live room has one play line, an address named after the room; the gift list is the Store's gifts, its version
// changes with them.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.json;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.util.ArrayList;
import java.util.Collections;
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
        Category c = category(store, room);
        return "voice".equals(room.slug) ? VOICE : c != null && c.tab == 3 ? RECREATION : GAME;
    }

    /** The room's play lines (RoomLines): one default line while it is live, none otherwise. */
    static List<Object> lines(Room room) {
        if (!room.live) {
            return new ArrayList<>();
        }
        Map<String, Object> line = obj("quality", 0, "src", "rtmp://127.0.0.1/live/" + room.owid, "rate", "standard");
        List<Object> lines = new ArrayList<>();
        lines.add(obj("default", true, "cdn", "standin", "slug", room.slug, "main_mobile", 0, "main_pc", 0,
                "lines", new ArrayList<>(Collections.singletonList(line))));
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
            list.add(obj("id", g.gid, "attrId", 0, "name", g.name, "diamond", g.price, "type", 1, "status", 1,
                    "platform", 0, "isDefault", 1, "batch", 1, "weight", g.gid,
                    "icon", StartRoutes.image(r, "gift", String.valueOf(g.gid))));
        }
        return ok(obj("version", giftVersion(r.store), "list", list));
    }
}
