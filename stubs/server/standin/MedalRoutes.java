// Stand-in for the app's backend: a user's fans medals (awesome / live_room ApiServiceSY, biz.sendpanel HonorBagApi;
// MyMedalActivity, MyMedalSettingActivity, the room's medal panel). A user holds a medal of an anchor while
// Account.medals has the anchor (its value: the user's medal points with him; the level follows the points) and the
// anchor's room has a named medal (Room.fansMedal); he wears at most one (Account.wornMedal), and only one he holds.
// An anchor (a user who may get a push stream: mobile number and real name, see LiveRoutes) applies once for his
// medal's name, which then awaits review (Account.medalNameApplied).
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
import standin.Store.Room;

public final class MedalRoutes {

    /** Medal points per level: level 1 from 0 points, level 2 from 100, ... up to level 40. */
    static final int POINTS_PER_LEVEL = 100;
    static final int MAX_LEVEL = 40;
    static final int NO_MEDAL = 2040;
    /** Codes the setting screen closes on, showing the message: the user already applied or already has a name. */
    static final int ALREADY_APPLIED = 1;
    static final int ALREADY_NAMED = 2;
    /** HonorStatusModel.status: no name yet (the screen offers to set one), awaiting review, approved. */
    static final int STATUS_NONE = -2;
    static final int STATUS_PENDING = 0;
    static final int STATUS_APPROVED = 1;

    private MedalRoutes() {
    }

    public static void install(BackendServer s) {
        // ListData<UserFansMedalBean>: the user's medals, the worn one first
        s.route("GET", "user/honor/honorList", MedalRoutes::list);
        // SingleFansMedalBean: the user's medal of one anchor
        s.route("GET", "user/honor/single", MedalRoutes::single);
        s.route("GET", "user/honor/wear", MedalRoutes::wear);
        s.route("GET", "user/honor/unWear", MedalRoutes::unwear);
        s.route("GET", "user/honor/del", MedalRoutes::delete);
        // the anchor's own medal name: apply once, then HonorStatusModel of the application
        s.route("GET", "user/honor/apply", MedalRoutes::apply);
        s.route("GET", "user/honor/status", MedalRoutes::status);
    }

    static int level(int points) {
        return Math.min(MAX_LEVEL, 1 + points / POINTS_PER_LEVEL);
    }

    static BackendServer.Reply list(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        List<Object> list = new ArrayList<>();
        synchronized (r.store) {
            for (Map.Entry<Integer, Integer> m : r.user.medals.entrySet()) {
                Account anchor = r.store.account(m.getKey());
                Room room = r.store.room(m.getKey());
                if (room == null || room.fansMedal == null) {
                    continue; // an anchor without a named medal gives none
                }
                int level = level(m.getValue());
                Map<String, Object> medal = obj("uid", anchor.uid, "nickname", anchor.nickname, "owid", anchor.uid,
                        "owHonorName", room.fansMedal, "score", m.getValue(), "level", level,
                        "nextScore", level * POINTS_PER_LEVEL, "alive", room.live ? 1 : 0,
                        "wear", r.user.wornMedal == anchor.uid, "gray", false);
                if (r.user.wornMedal == anchor.uid) {
                    list.add(0, medal);
                } else {
                    list.add(medal);
                }
            }
        }
        return ok(obj("total", list.size(), "list", list));
    }

    static BackendServer.Reply single(Request r) {
        int owid = r.intParam("owid", 0);
        synchronized (r.store) {
            boolean own = r.user != null && r.user.medals.containsKey(owid);
            return ok(obj("own", own, "wear", own && r.user.wornMedal == owid, "gray", false));
        }
    }

    static BackendServer.Reply wear(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        int owid = r.intParam("owid", 0);
        synchronized (r.store) {
            if (!r.user.medals.containsKey(owid)) {
                return fail(NO_MEDAL, "你还没有该主播的粉丝勋章");
            }
            r.user.wornMedal = owid;
        }
        return ok(obj());
    }

    static BackendServer.Reply unwear(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        synchronized (r.store) {
            if (r.user.wornMedal == r.intParam("owid", 0)) {
                r.user.wornMedal = 0;
            }
        }
        return ok(obj());
    }

    static BackendServer.Reply delete(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        int owid = r.intParam("owid", 0);
        synchronized (r.store) {
            if (r.user.medals.remove(owid) == null) {
                return fail(NO_MEDAL, "你还没有该主播的粉丝勋章");
            }
            if (r.user.wornMedal == owid) {
                r.user.wornMedal = 0;
            }
        }
        return ok(obj());
    }

    static BackendServer.Reply apply(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        if (r.user.mobile == null || !r.user.realName) {
            return fail(LiveRoutes.NEEDS_REAL_NAME, "bind a mobile number and verify your real name first");
        }
        String name = r.param("name") == null ? "" : r.param("name").trim();
        if (!name.matches("[a-zA-Z0-9]{1,4}|[a-zA-Z0-9\u4e00-\u9fa5]{1,3}")) {
            return fail(StartRoutes.BAD_INPUT, "输入的名称格式不正确");
        }
        synchronized (r.store) {
            Room room = r.store.room(r.user.uid);
            if (room != null && room.fansMedal != null) {
                return reply(ALREADY_NAMED, "你的粉丝勋章已经有名字了", null);
            }
            if (r.user.medalNameApplied != null) {
                return reply(ALREADY_APPLIED, "你已经申请过了,请等待审核", null);
            }
            r.user.medalNameApplied = name;
        }
        return ok(obj());
    }

    static BackendServer.Reply status(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        synchronized (r.store) {
            Room room = r.store.room(r.user.uid);
            if (room != null && room.fansMedal != null) {
                return ok(obj("status", STATUS_APPROVED, "name", room.fansMedal));
            }
            if (r.user.medalNameApplied != null) {
                return ok(obj("status", STATUS_PENDING, "name", r.user.medalNameApplied, "message", "审核中"));
            }
            return ok(obj("status", STATUS_NONE));
        }
    }
}
