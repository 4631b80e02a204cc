// Stand-in for the app's backend: the anchor's side of going live (stream LiveApi / StreamApi, homepage
// ApiServiceSY.getLiveStream; TakeActivity, PushSettingActivity, VoicePushStreamActivity). A push stream is issued
// only to a user with a mobile number who is real-name verified (else 2032, as the app expects); starting a live opens
// or updates the anchor's room in the Store in the category asked for; closing it ends the live and reports what
// the live brought (viewers, new fans, gift income, time) from the Store.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;
import static standin.BackendServer.reply;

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
            seconds = (System.currentTimeMillis() - room.startedAt) / 1000;
        }
        return reply(0, "", obj("views", room.online.get(), "incFans", r.store.fans(room.owid) - room.fansAtStart,
                "income", income, "duration", seconds,
                "liveTime", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)));
    }

    static String publishUrl(Request r, Account anchor) {
        return "rtmp://127.0.0.1:" + r.server.port() + "/live/" + anchor.streamKey;
    }
}
