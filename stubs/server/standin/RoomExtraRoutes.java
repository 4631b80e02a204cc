// Stand-in for the app's backend: what a live room asks for around the show (live_room ApiServiceSY / ApiServiceQM):
// the room's event page (x/udata/app/big_active, the "big action" web widget) and the portals to other rooms
// (shouyin_api/public/portal/list). An event page is an item of the Store's config section "big_active"
// ({"categoryId": id or 0 for every room, "link": url, "display_location": 1 portrait | 2 landscape}); the first item
// for the room's category is the room's event. A portal opens when a gift worth PORTAL_PRICE or more is sent in a
// live room: for PORTAL_SECONDS every other room lists it, and a tap on it leads to that room. When a room is not
// live, its end view recommends up to three items (x/video/showingList): the anchor's replays (the Store's videos,
// newest first), then other live rooms, most watched first. A room swipes to the live rooms of its category
// (x/app/category/slug/live, as the category page lists them).
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.json;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;
import static standin.BackendServer.reply;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Category;
import standin.Store.Gift;
import standin.Store.GiftSent;
import standin.Store.Room;
import standin.Store.Video;

public final class RoomExtraRoutes {

    /** A gift of this price or more opens a portal to the room it was sent in. */
    static final int PORTAL_PRICE = 500;
    static final int PORTAL_SECONDS = 180;
    /** Seconds a portal stays in front while others wait behind it. */
    static final int PORTAL_SHOW_SECONDS = 10;
    static final int NO_EVENT = 404;
    /** Items of an end view, and their types (VodShowingRecModel: 2 a replay, else a live room). */
    static final int SHOWING = 3;
    static final int REPLAY = 2;
    static final int LIVE = 1;

    private RoomExtraRoutes() {
    }

    public static void install(BackendServer s) {
        // BigActionModel, no envelope (errno, error, data)
        s.route("GET", "x/udata/app/big_active", RoomExtraRoutes::bigAction);
        // GeneralResponse<PortalListResponse> of the QM host
        s.route("GET", "shouyin_api/public/portal/list", RoomExtraRoutes::portals);
        // VodShowingRecModel (code, message, data) of the end view
        s.route("GET", "x/video/showingList", RoomExtraRoutes::showingList);
        // GeneralResponse<CategorySubBean>: the rooms a room swipes between
        s.route("GET", "x/app/category/slug/live", HomeRoutes::categorySub);
    }

    static BackendServer.Reply bigAction(Request r) {
        Room room = r.store.room(r.intParam("owid", 0));
        List<Object> events = r.store.config("big_active");
        if (room != null && events != null) {
            Category c = RoomRoutes.category(r.store, room);
            int cid = c == null ? 0 : c.id;
            for (Object o : events) {
                Map<?, ?> e = (Map<?, ?>) o;
                Number eventCid = (Number) e.get("categoryId");
                if (eventCid == null || eventCid.intValue() == 0 || eventCid.intValue() == cid) {
                    return json(obj("errno", 0, "error", "", "data",
                            obj("link", e.get("link"), "display_location", e.get("display_location"))));
                }
            }
        }
        return json(obj("errno", NO_EVENT, "error", "no event in this room"));
    }

    /** The portals open now, but not the one to the asking room (roomId). */
    static BackendServer.Reply portals(Request r) {
        int here = r.intParam("roomId", 0);
        long now = System.currentTimeMillis();
        List<Object> list = new ArrayList<>();
        for (GiftSent sent : r.store.giftsSent()) {
            Gift gift = r.store.gift(sent.gid);
            Room room = r.store.room(sent.owid);
            long expire = sent.time / 1000 + PORTAL_SECONDS;
            if (gift == null || gift.price < PORTAL_PRICE || room == null || !room.live || room.owid == here
                    || expire <= now / 1000) {
                continue;
            }
            Account from = r.store.account(sent.from);
            Account anchor = r.store.account(room.owid);
            list.add(obj("gid", gift.gid, "attrId", gift.gid, "user", obj("uid", from.uid, "nickname", from.nickname),
                    "anchor", obj("uid", anchor.uid, "nickname", anchor.nickname), "text", portalText(gift),
                    "dateline", sent.time / 1000, "showTime", PORTAL_SHOW_SECONDS, "expireTime", expire,
                    "playerType", RoomRoutes.playerType(r.store, room), "landscape", 0));
        }
        return reply(MiscRoutes.QM_OK, "", obj("list", list));
    }

    /** A portal's text: the pieces the app puts between the sender's and the anchor's names. */
    static String portalText(Gift gift) {
        JsonObject pieces = new JsonObject();
        pieces.addProperty("B", " sent " + gift.name + " to ");
        pieces.addProperty("D", "'s room: ");
        pieces.addProperty("E", "tap to go there");
        JsonObject text = new JsonObject();
        text.add("text", pieces);
        return text.toString();
    }

    /** The end view of the anchor's room (uid): his replays, newest first, then other live rooms, three at most. */
    static BackendServer.Reply showingList(Request r) {
        Room room = r.store.room(r.intParam("uid", 0));
        if (room == null) {
            return fail(RoomRoutes.NO_ROOM, "no such room");
        }
        Account anchor = r.store.account(room.owid);
        List<Object> list = new ArrayList<>();
        List<Video> videos = VodRoutes.anchorVideos(r.store, room.owid);
        Collections.reverse(videos);
        for (Video v : videos.subList(0, Math.min(SHOWING, videos.size()))) {
            list.add(obj("type", REPLAY, "uid", v.owid, "no", v.owid, "title", v.title,
                    "thumb", StartRoutes.image(r, "video", v.videoId), "username", anchor.nickname, "videoType", 0,
                    "videoId", v.videoId, "datetime", "", "views", 0, "commentCount", VodRoutes.danmaku(v).size(),
                    "screen", v.screen));
        }
        List<Room> live = StartRoutes.liveRooms(r.store, null);
        live.sort(Comparator.comparingInt((Room x) -> -x.online.get()).thenComparingInt(x -> x.owid));
        for (Room other : live) {
            if (list.size() >= SHOWING) {
                break;
            }
            if (other.owid != room.owid) {
                Category c = RoomRoutes.category(r.store, other);
                list.add(obj("type", LIVE, "uid", other.owid, "no", other.owid, "title", other.title,
                        "thumb", StartRoutes.image(r, "room", String.valueOf(other.owid)),
                        "username", r.store.account(other.owid).nickname, "cateId", c == null ? 0 : c.id,
                        "cate", c == null ? null : c.name, "playerType", RoomRoutes.playerType(r.store, other)));
            }
        }
        String lastPlay = room.startedAt == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(room.startedAt));
        return ok(obj("userInfo", obj("lastPlay", lastPlay), "list", list));
    }
}
