// Stand-in for the app's backend: the settings pages beyond the block list (setting ApiServiceSY / ApiServiceQM):
// push settings (the master switch "push.main", the IM message flag "im.flag" and, for each followed anchor, whether
// his going live is pushed: the uids switched off are kept in "push.off"; all in the user's settings) and feedback,
// kept in the user's settings as "feedback.1", "feedback.2"... The QM host answers success with code 200. A change
// answers an empty object: the app takes a reply without data as a failure. The network diagnosis asks for the
// caller's public address (public/user/ip).
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;
import static standin.BackendServer.reply;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Account;

public final class MiscRoutes {

    /** The QM host's success code (feedback/apply). */
    static final int QM_OK = 200;

    private MiscRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "user/notice/user", r -> flag(r, "push.main", "broadcast"));
        s.route("GET", "user/im/info", r -> flag(r, "im.flag", "flag"));
        s.route("POST", "user/im/set", r -> setFlag(r, "im.flag", r.param("flag")));
        s.route("POST", "user/push/mainswitch", r -> setFlag(r, "push.main", r.param("flag")));
        s.route("GET", "user/push/follows", MiscRoutes::pushFollows);
        s.route("POST", "user/push/liveswitch", MiscRoutes::liveSwitch);
        s.route("POST", "feedback/apply", MiscRoutes::feedback);
        // the address the app reaches the backend from
        s.route("POST", "public/user/ip", r -> ok(obj("ip", r.remote)));
    }

    /** {name: 1|0}: the user's switch kept under key, on unless switched off. */
    static BackendServer.Reply flag(Request r, String key, String name) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        synchronized (r.user.settings) {
            return ok(obj(name, "0".equals(r.user.settings.get(key)) ? 0 : 1));
        }
    }

    static BackendServer.Reply setFlag(Request r, String key, String flag) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        if (!"0".equals(flag) && !"1".equals(flag)) {
            return fail(StartRoutes.BAD_INPUT, "flag must be 0 or 1");
        }
        synchronized (r.user.settings) {
            r.user.settings.put(key, flag);
        }
        return ok(obj());
    }

    /** ListData of User: the anchors the user follows, each with isPush 1 unless switched off. */
    static BackendServer.Reply pushFollows(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        List<Account> followed = new ArrayList<>();
        synchronized (r.store) {
            for (int uid : r.user.follows) {
                Account a = r.store.account(uid);
                if (a != null) {
                    followed.add(a);
                }
            }
        }
        Map<String, Object> page = UserPageRoutes.listData(r, followed, r.intParam("page", 1));
        List<Integer> off = pushOff(r.user);
        for (Object o : (List<?>) page.get("list")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> user = (Map<String, Object>) o;
            user.put("isPush", off.contains(((Number) user.get("uid")).intValue()) ? 0 : 1);
        }
        return ok(page);
    }

    /** Switches the push of one followed anchor (followUid) on or off (flag); anchors not followed are refused. */
    static BackendServer.Reply liveSwitch(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        int uid = r.intParam("followUid", 0);
        String flag = r.param("flag");
        if (!r.user.follows.contains(uid) || !"0".equals(flag) && !"1".equals(flag)) {
            return fail(StartRoutes.BAD_INPUT, "not a followed anchor");
        }
        synchronized (r.user.settings) {
            List<Integer> off = pushOff(r.user);
            off.remove(Integer.valueOf(uid));
            if ("0".equals(flag)) {
                off.add(uid);
            }
            StringBuilder sb = new StringBuilder();
            for (int id : off) {
                sb.append(sb.length() == 0 ? "" : ",").append(id);
            }
            r.user.settings.put("push.off", sb.toString());
        }
        return ok(obj());
    }

    /** The anchors whose going live the user switched off. */
    public static List<Integer> pushOff(Account a) {
        synchronized (a.settings) {
            return UserPageRoutes.ids(a.settings.get("push.off"));
        }
    }

    /**
     * Feedback ({"": {"type", "detail", "source", "ext"}}, sent as a JSON text): the detail is kept in the user's
     * settings; an empty one is refused.
     */
    static BackendServer.Reply feedback(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        JsonElement body = new JsonParser().parse(r.body);
        if (body.isJsonPrimitive()) {
            body = new JsonParser().parse(body.getAsString());
        }
        JsonObject fields = body.getAsJsonObject().has("") ? body.getAsJsonObject().getAsJsonObject("") : body.getAsJsonObject();
        String detail = fields.has("detail") ? fields.get("detail").getAsString().trim() : "";
        if (detail.isEmpty()) {
            return fail(StartRoutes.BAD_INPUT, "empty feedback");
        }
        synchronized (r.user.settings) {
            int n = 1;
            while (r.user.settings.containsKey("feedback." + n)) {
                n++;
            }
            r.user.settings.put("feedback." + n, detail);
        }
        return reply(QM_OK, "", null);
    }
}
