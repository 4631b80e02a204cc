// Stand-in for the app's backend: the anchor's side of going live (stream LiveApi / StreamApi, homepage
// ApiServiceSY.getLiveStream; TakeActivity, PushSettingActivity, VoicePushStreamActivity). A push stream is issued
// only to a user with a mobile number who is real-name verified (else 2032, as the app expects); starting a live opens
// or updates the anchor's room in the Store in the category asked for; closing it ends the live and reports what
// the live brought (viewers, new fans, gift income, time) from the Store. The anchor's video manager lists their
// own videos by state (Store.Video.shelf). The landscape setup page reads the anchor's room (user/live/info), the
// sub-categories to go live in, and updates title/category; an anchor's cover is in review after an upload of both
// covers (Store.Cover). The anchor's room is never under rectification: marking it done succeeds for his own room.
// The end of a live also drops the link applications made to it (Store.Room.applicants).
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;
import static standin.BackendServer.reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Category;
import standin.Store.Room;

public final class LiveRoutes {

    /** The app's code for "bind a mobile number / verify the real name before going live". */
    static final int NEEDS_REAL_NAME = 2032;
    static final int NOT_LIVE = 1005;

    private LiveRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "user/live/get_stream", LiveRoutes::getStream);
        s.route("POST", "user/live/start", LiveRoutes::start);
        s.route("POST", "user/live/close", LiveRoutes::close);
        s.route("GET", "x/video/manager", LiveRoutes::videoManager);
        // the landscape setup page (PushSettingPresenter) and the anchor's cover (AnchorManager, AnchorCoverConfirmActivity)
        s.route("GET", "user/live/info", LiveRoutes::liveInfo);
        s.route("GET", "user/live/category_list", LiveRoutes::categoryList);
        s.route("POST", "user/live/update", LiveRoutes::update);
        s.route("GET", "x/room/live/start/config", LiveRoutes::startConfig);
        s.route("GET", "shouyin_api/user/cover/image/status", LiveRoutes::coverStatus);
        s.route("POST", "shouyin_api/user/upload/coverimage", LiveRoutes::uploadCover);
        // the landscape live marks its room's rectification done (RectifyApi.markCompleted): no room of the Store is
        // under rectification, so it is done at once for the anchor's own room
        s.route("GET", "public/rectify/completed/{owid}", r -> r.user == null || r.user.uid != r.intParam("owid", 0)
                || r.store.room(r.user.uid) == null ? fail(RoomRoutes.NO_ROOM, "not the anchor of a room")
                : ok(obj("owid", r.user.uid, "isRectify", false)));
    }

    /** The push address and live key of the session user; 2032 without a mobile number or real-name check. */
    static BackendServer.Reply getStream(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        if (r.user.mobile == null || !r.user.realName) {
            return fail(NEEDS_REAL_NAME, "bind a mobile number and verify your real name to go live");
        }
        synchronized (r.store) {
            if (r.user.streamKey == null) {
                r.user.streamKey = r.user.uid + "-" + Store.randomHex(6);
            }
        }
        return ok(obj("publish", publishUrl(r, r.user), "livekey", r.user.streamKey));
    }

    /** Opens (or reopens) the anchor's room, live, in the category and with the title sent. */
    static BackendServer.Reply start(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        if (r.user.streamKey == null) {
            return fail(NEEDS_REAL_NAME, "no push stream was issued");
        }
        Category category = HomeRoutes.category(r.store, r.intParam("categoryId", 0));
        if (category == null) {
            return fail(StartRoutes.BAD_INPUT, "no such category");
        }
        String title = r.param("title") == null || r.param("title").trim().isEmpty()
                ? r.user.nickname + "'s live" : r.param("title").trim();
        Room room = r.store.room(r.user.uid);
        if (room == null) {
            room = r.store.room(r.user, title, category.slug, true);
        }
        synchronized (r.store) {
            room.title = title;
            room.slug = category.slug;
            room.live = true;
            room.startedAt = System.currentTimeMillis();
            room.fansAtStart = r.store.fans(r.user.uid);
        }
        Map<String, Object> json = StartRoutes.roomJson(r, room);
        json.put("uid", room.owid);
        json.put("no", room.owid);
        json.put("categoryId", category.id);
        json.put("categoryName", category.name);
        json.put("status", 1);
        json.put("online", room.online.get());
        json.put("landscape", r.intParam("landscape", 0));
        json.put("livekey", r.user.streamKey);
        json.put("stream", publishUrl(r, r.user));
        json.put("position", r.param("position"));
        return ok(json);
    }

    /** Ends the anchor's live: views, fans gained, diamonds of gifts received and the time since it began. */
    static BackendServer.Reply close(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.user.uid);
        if (room == null || !room.live) {
            return fail(NOT_LIVE, "not live");
        }
        long income = 0;
        for (Store.GiftSent sent : r.store.giftsSent()) {
            Store.Gift gift = r.store.gift(sent.gid);
            if (sent.owid == room.owid && sent.time >= room.startedAt && gift != null) {
                income += (long) gift.price * sent.count;
            }
        }
        long seconds;
        synchronized (r.store) {
            room.live = false;
            room.applicants.clear();
            seconds = (System.currentTimeMillis() - room.startedAt) / 1000;
        }
        return reply(0, "", obj("views", room.online.get(), "incFans", r.store.fans(room.owid) - room.fansAtStart,
                "income", income, "duration", seconds,
                "liveTime", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)));
    }

    /** A page of the session user's own videos in one manager state (type: 1 on show, 2 in review, 3 refused, 4 down). */
    static BackendServer.Reply videoManager(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        int type = r.intParam("type", 1);
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("size", 5));
        List<Store.Video> mine = new ArrayList<>();
        for (Store.Video v : r.store.videos()) {
            if (v.owid == r.user.uid && v.shelf == type) {
                mine.add(v);
            }
        }
        // the video the anchor pinned (AnchorRoutes) comes first, with sort 0
        String pinned;
        synchronized (r.user.settings) {
            pinned = r.user.settings.get("vod.pinned");
        }
        mine.sort(java.util.Comparator.comparing((Store.Video v) -> !v.videoId.equals(pinned)));
        List<Object> list = new ArrayList<>();
        for (Store.Video v : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
            list.add(obj("videoId", v.videoId, "title", v.title, "thumb", "", "videoType", v.screen, "sort", v.videoId.equals(pinned) ? 0 : 1,
                    "createAt", "", "views", 0, "commentCount", v.danmaku.size(), "reason", v.reason == null ? "" : v.reason));
        }
        return ok(obj("page", page, "totalPage", (mine.size() + size - 1) / size, "totalCount", mine.size(), "list", list));
    }

    /** LiveInfo of the session user's room (title, number, category); empty when they have no room yet. */
    static BackendServer.Reply liveInfo(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.user.uid);
        if (room == null) {
            return ok(obj());
        }
        Category category = categoryBySlug(r.store, room.slug);
        return ok(obj("title", room.title, "no", room.owid, "categoryId", category == null ? 0 : category.id,
                "categoryName", category == null ? "" : category.name));
    }

    /** LiveCategoryList: the sub-categories (those with a parent) an anchor can go live in. */
    static BackendServer.Reply categoryList(Request r) {
        List<Object> lists = new ArrayList<>();
        for (Category c : r.store.categories()) {
            if (c.parent != 0) {
                lists.add(obj("id", c.id, "name", c.name));
            }
        }
        return ok(obj("lists", lists));
    }

    /** Changes the title and category of the session user's live room. */
    static BackendServer.Reply update(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.user.uid);
        if (room == null || !room.live) {
            return fail(NOT_LIVE, "not live");
        }
        Category category = HomeRoutes.category(r.store, r.intParam("categoryId", 0));
        if (category == null) {
            return fail(StartRoutes.BAD_INPUT, "no such category");
        }
        synchronized (r.store) {
            if (r.param("title") != null && !r.param("title").trim().isEmpty()) {
                room.title = r.param("title").trim();
            }
            room.slug = category.slug;
        }
        return ok(obj());
    }

    /** RoomLiveStartConfig: multi-texture capture for the phone models the Store lists ("multi_textures_models"). */
    static BackendServer.Reply startConfig(Request r) {
        List<Object> models = r.store.config("multi_textures_models");
        return ok(obj("multiTextures", models != null && models.contains(r.param("mobileModel"))));
    }

    /** AnchorCoverState of the session user. */
    static BackendServer.Reply coverStatus(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Store.Cover cover = r.store.cover(r.user.uid);
        synchronized (r.store) {
            return ok(obj("status", cover.status, "square", cover.square, "rectangle", cover.rectangle, "info", cover.info));
        }
    }

    /** Takes a square and a rectangle cover (multipart parts "square", "rectangle") and puts the cover in review. */
    static BackendServer.Reply uploadCover(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String square = partFileName(r.body, "square");
        String rectangle = partFileName(r.body, "rectangle");
        if (square == null || rectangle == null) {
            return fail(StartRoutes.BAD_INPUT, "both covers are needed");
        }
        Store.Cover cover = r.store.cover(r.user.uid);
        synchronized (r.store) {
            cover.status = 1;
            cover.square = square;
            cover.rectangle = rectangle;
            cover.info = "";
        }
        return reply(0, "cover uploaded, in review", obj("square", square, "rectangle", rectangle));
    }

    /** The file name of a multipart part, or null when the body has no such part. */
    static String partFileName(String body, String part) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("name=\"" + part + "\"; filename=\"([^\"]*)\"").matcher(body == null ? "" : body);
        return m.find() ? m.group(1) : null;
    }

    static Category categoryBySlug(Store store, String slug) {
        for (Category c : store.categories()) {
            if (c.slug.equals(slug)) {
                return c;
            }
        }
        return null;
    }

    /** The push address, with the query the app appends its own parameters to (wsHost: the host to retry on). */
    static String publishUrl(Request r, Account anchor) {
        return "rtmp://127.0.0.1:" + r.server.port() + "/live/" + anchor.streamKey + "?wsHost=127.0.0.1:" + r.server.port();
    }
}
