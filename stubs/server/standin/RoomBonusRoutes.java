// Stand-in for the app's backend: the room's free bonuses (live_room ApiServiceSY seeds, biz.widget.box ApiServiceQM
// treasure box). Seeds: a day has SEED_STAGES stages; at each the user may claim the stage's seeds once its countdown
// is over (a new user's first stage is ready at once); a claim adds them to the seeds he holds (settings "seeds") and
// starts the next stage's countdown; after the last stage the day's seeds are done. Treasure box (LuckyDraw): a box of
// the Store (Store.dropBox) opens for a logged-in user once its start has come and until it expires, one share each
// while shares are left; the share (diamonds) goes to the user's balance.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Box;

public final class RoomBonusRoutes {

    /** Stages of a day's seeds (SeedInfoModel: a stage above this one is no longer valid). */
    static final int SEED_STAGES = 6;
    static final int SEEDS_DONE = 2061;
    static final int SEED_NOT_READY = 2062;
    /** BaoXiangResult status codes. */
    static final int BOX_OK = 0;
    static final int BOX_EMPTY = 1;
    static final int BOX_GRABBED = 2;
    static final int BOX_EXPIRED = 4;
    static final int BOX_NOT_STARTED = 5;
    static final int BOX_ERROR = -1;

    private RoomBonusRoutes() {
    }

    public static void install(BackendServer s) {
        // SeedInfoModel: the user's stage today and the seconds until its seeds can be claimed
        s.route("GET", "user/seed_stack/info", RoomBonusRoutes::seedInfo);
        // SeedFetchModel: the seeds claimed, the next stage and its countdown
        s.route("POST", "user/seed_stack/fetch", RoomBonusRoutes::seedFetch);
        // GeneralResponse<BaoXiangResult>: opening a treasure box (form field p: {"id", "owid", "key"})
        s.route("POST", "LuckyDraw", RoomBonusRoutes::openBox);
    }

    /** Seed stage of the user (1..SEED_STAGES, above: done today) and when it is ready (epoch s). */
    private static int stage(Account a) {
        return Integer.parseInt(a.settings.getOrDefault("seed.stage", "1"));
    }

    private static long readyAt(Account a) {
        return Long.parseLong(a.settings.getOrDefault("seed.ready", "0"));
    }

    private static int stageSeeds(int stage) {
        return stage * 10;
    }

    static BackendServer.Reply seedInfo(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        synchronized (r.user.settings) {
            int stage = stage(r.user);
            if (stage > SEED_STAGES) {
                return fail(SEEDS_DONE, "当日已领完");
            }
            long left = Math.max(0, readyAt(r.user) - System.currentTimeMillis() / 1000);
            return ok(obj("count", left, "stage", stage));
        }
    }

    static BackendServer.Reply seedFetch(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        long now = System.currentTimeMillis() / 1000;
        synchronized (r.user.settings) {
            int stage = stage(r.user);
            if (stage > SEED_STAGES) {
                return fail(SEEDS_DONE, "当日已领完");
            }
            if (readyAt(r.user) > now) {
                return fail(SEED_NOT_READY, "种子还不能领取");
            }
            int money = stageSeeds(stage);
            int held = Integer.parseInt(r.user.settings.getOrDefault("seeds", "0"));
            int next = stage + 1;
            int nextCount = next > SEED_STAGES ? 0 : 60 * next;
            r.user.settings.put("seeds", String.valueOf(held + money));
            r.user.settings.put("seed.stage", String.valueOf(next));
            r.user.settings.put("seed.ready", String.valueOf(now + nextCount));
            return ok(obj("money", money, "nextStage", next, "nextCount", nextCount));
        }
    }

    static BackendServer.Reply openBox(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        JsonObject p = new JsonParser().parse(r.param("p") == null ? "{}" : r.param("p")).getAsJsonObject();
        int id = p.has("id") ? p.get("id").getAsInt() : 0;
        Box box = r.store.box(id);
        int status;
        int value = 0;
        synchronized (r.store) {
            long now = System.currentTimeMillis() / 1000;
            if (box == null || !p.has("owid") || p.get("owid").getAsInt() != box.owid || !p.has("key")
                    || p.get("key").getAsInt() != box.key) {
                status = BOX_ERROR;
            } else if (now < box.start) {
                status = BOX_NOT_STARTED;
            } else if (now > box.start + box.alive) {
                status = BOX_EXPIRED;
            } else if (box.grabs.containsKey(r.user.uid)) {
                status = BOX_GRABBED;
            } else if (box.grabs.size() >= box.shares) {
                status = BOX_EMPTY;
            } else {
                status = BOX_OK;
                value = box.prize / box.shares;
                box.grabs.put(r.user.uid, value);
                r.user.diamond += value;
            }
        }
        return ok(obj("uid", r.user.uid, "id", id, "status", status, "value", value, "prizeType", 1,
                "prizeName", status == BOX_OK ? value + "钻石" : null, "diamond", r.user.diamond));
    }
}
