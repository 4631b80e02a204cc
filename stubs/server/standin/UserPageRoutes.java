// Stand-in for the app's backend: the user page and follows (userpage ApiServiceSY, ApiInterface): a user's info with
// isfollow/isblock for the asking user and, while he is live, his room (NewRoomInfoModel, status 2, startTime the
// live's start in seconds), follow and unfollow (a comma list), and the paged fans and follow lists
// (tv.fennevel.api.impl.model.ListData of la.ixlevel.live.models.User), all read from the follows in the Store.
// Editing one's profile: the nickname check (register/nickCheck, a bare {"code":200} or {"code":..,"error":..}
// reply), the nickname change's price (the first change is free, later ones cost NICK_COST diamonds) and
// user/info/modify, which writes the sent field to the account (the fields the Store has no member for are kept in
// the account's settings under their names: description, profession, birth, emotion, city, portrait).
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Account;

public final class UserPageRoutes {

    private UserPageRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "public/user/info/{uid}", UserPageRoutes::info);
        s.route("POST", "user/follow", UserPageRoutes::follow);
        s.route("POST", "user/unfollow", UserPageRoutes::unfollow);
        s.route("GET", "public/user/fans/{id}", r -> fansOrFollows(r, true));
        s.route("GET", "public/user/follow/{id}", r -> fansOrFollows(r, false));
        s.route("GET", "user/modify_nick_config", UserPageRoutes::nickConfig);
        s.route("POST", "register/nickCheck", UserPageRoutes::nickCheck);
        s.route("POST", "user/info/modify", UserPageRoutes::modify);
    }

    static BackendServer.Reply info(Request r) {
        Account a = r.store.account(r.intParam("uid", 0));
        if (a == null) {
            return fail(StartRoutes.BAD_INPUT, "no such user");
        }
        Map<String, Object> json = userJson(r, a);
        Store.Room room = r.store.room(a.uid);
        if (room != null && room.live) {
            Store.Category c = RoomRoutes.category(r.store, room);
            json.put("room", obj("uid", room.owid, "no", room.owid, "title", room.title, "status", 2,
                    "playerType", RoomRoutes.playerType(r.store, room), "slug", room.slug,
                    "categoryId", c == null ? 0 : c.id, "categoryName", c == null ? null : c.name,
                    "online", room.online.get(), "startTime", String.valueOf(room.startedAt / 1000)));
        }
        return ok(json);
    }

    static BackendServer.Reply follow(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Account target = r.store.account(r.intParam("fuid", 0));
        if (target == null || target.uid == r.user.uid) {
            return fail(StartRoutes.BAD_INPUT, "cannot follow this user");
        }
        synchronized (r.store) {
            r.user.follows.add(target.uid);
        }
        // data must be there: the app reads a reply without data as a failure (ApiMigrater.isSuccess)
        return ok(obj("fuid", target.uid, "isfollow", 1, "fans", r.store.fans(target.uid)));
    }

    static BackendServer.Reply unfollow(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        List<Integer> uids = ids(r.param("fuid"));
        synchronized (r.store) {
            for (int uid : uids) {
                r.user.follows.remove(uid);
            }
        }
        return ok(obj("fuid", uids, "isfollow", 0));
    }

    static BackendServer.Reply fansOrFollows(Request r, boolean fans) {
        Account of = r.store.account(r.intParam("id", 0));
        if (of == null) {
            return fail(StartRoutes.BAD_INPUT, "no such user");
        }
        List<Account> users = new ArrayList<>();
        synchronized (r.store) {
            if (fans) {
                for (Account a : accounts(r.store)) {
                    if (a.follows.contains(of.uid)) {
                        users.add(a);
                    }
                }
            } else {
                for (int uid : of.follows) {
                    Account a = r.store.account(uid);
                    if (a != null) {
                        users.add(a);
                    }
                }
            }
        }
        return ok(listData(r, users, r.intParam("page", 1)));
    }

    /** Diamonds a nickname change costs after the first (free) one. */
    static final int NICK_COST = 60;
    static final int NICK_MAX = 8;

    static BackendServer.Reply nickConfig(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        int cost = nickCost(r.user);
        return ok(obj("cost", cost, "tips", java.util.Arrays.asList(
                cost == 0 ? "首次修改昵称免费" : "本次修改昵称需 " + cost + " 钻", "昵称最多 " + NICK_MAX + " 个字")));
    }

    /** Whether a nickname may be taken: the JSON body holds it as "nick" (at any depth). */
    static BackendServer.Reply nickCheck(Request r) {
        com.google.gson.JsonElement body = new com.google.gson.JsonParser().parse(r.body);
        if (body.isJsonPrimitive()) {
            body = new com.google.gson.JsonParser().parse(body.getAsString());
        }
        String nick = findString(body, "nick");
        String problem = nickProblem(r, nick);
        if (problem == null) {
            return BackendServer.json(obj("code", 200));
        }
        String error = BackendServer.GSON.toJson(obj("nick", BackendServer.GSON.toJson(java.util.Collections.singletonList(problem))));
        return BackendServer.json(obj("code", StartRoutes.TAKEN, "error", error));
    }

    /** Writes the sent field of the signed-in user; a nickname is checked again and charged after the first change. */
    static BackendServer.Reply modify(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String nick = r.param("nickname");
        synchronized (r.store) {
            if (nick != null) {
                String problem = nickProblem(r, nick);
                if (problem != null) {
                    return fail(StartRoutes.TAKEN, problem);
                }
                if (!r.store.spend(r.user, nickCost(r.user))) {
                    return fail(StartRoutes.BAD_INPUT, "not enough diamonds");
                }
                r.user.nickname = nick;
                synchronized (r.user.settings) {
                    r.user.settings.merge("nick.changes", "1", (a, b) -> String.valueOf(Integer.parseInt(a) + 1));
                }
            }
            if (r.param("gender") != null) {
                r.user.gender = r.intParam("gender", -1);
            }
            synchronized (r.user.settings) {
                for (String field : new String[] {"description", "profession", "birth", "emotion", "city", "portrait"}) {
                    if (r.param(field) != null) {
                        r.user.settings.put(field, r.param(field));
                    }
                }
            }
        }
        return ok(obj("uid", r.user.uid));
    }

    static int nickCost(Account a) {
        synchronized (a.settings) {
            return a.settings.containsKey("nick.changes") ? NICK_COST : 0;
        }
    }

    /** Why the nickname can't be had (empty, too long, another user's), or null. */
    static String nickProblem(Request r, String nick) {
        if (nick == null || nick.trim().isEmpty()) {
            return "昵称不能为空";
        }
        if (nick.length() > NICK_MAX) {
            return "昵称最多 " + NICK_MAX + " 个字";
        }
        Account owner = r.store.findAccount(nick);
        if (owner != null && owner != r.user) {
            return "昵称已被占用";
        }
        return null;
    }

    static String findString(com.google.gson.JsonElement e, String name) {
        if (e != null && e.isJsonObject()) {
            for (Map.Entry<String, com.google.gson.JsonElement> member : e.getAsJsonObject().entrySet()) {
                if (member.getKey().equals(name) && member.getValue().isJsonPrimitive()) {
                    return member.getValue().getAsString();
                }
                String inner = findString(member.getValue(), name);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    // ---- shared with the other route sets

    /** A user as la.ixlevel.live.models.User reads it, with isfollow/isblock as the asking user sees them. */
    static Map<String, Object> userJson(Request r, Account a) {
        Map<String, Object> json = StartRoutes.userJson(r, a);
        json.remove("mobile");
        json.put("isfollow", r.user != null && r.user.follows.contains(a.uid) ? 1 : 0);
        json.put("isblock", r.user != null && blocked(r.user).contains(a.uid) ? 1 : 0);
        if (r.store.room(a.uid) != null) {
            json.put("no", String.valueOf(a.uid));
        }
        return json;
    }

    /** {"total":n,"list":[...]} of one page (StartRoutes.PAGE_SIZE a page, page 1 first). */
    static Map<String, Object> listData(Request r, List<Account> users, int page) {
        List<Object> list = new ArrayList<>();
        int from = (Math.max(page, 1) - 1) * StartRoutes.PAGE_SIZE;
        for (int i = from; i < Math.min(users.size(), from + StartRoutes.PAGE_SIZE); i++) {
            list.add(userJson(r, users.get(i)));
        }
        return obj("total", users.size(), "list", list);
    }

    /** Every user of the store (uids are handed out one after another from 10001). */
    static List<Account> accounts(Store store) {
        List<Account> all = new ArrayList<>();
        for (int uid = 10001; store.account(uid) != null; uid++) {
            all.add(store.account(uid));
        }
        return all;
    }

    /** The uids the user blocked, kept in the user's settings as a comma list under "blocked". */
    static List<Integer> blocked(Account a) {
        synchronized (a.settings) {
            return ids(a.settings.get("blocked"));
        }
    }

    static void setBlocked(Account a, List<Integer> uids) {
        StringBuilder sb = new StringBuilder();
        for (int uid : uids) {
            sb.append(sb.length() == 0 ? "" : ",").append(uid);
        }
        synchronized (a.settings) {
            a.settings.put("blocked", sb.toString());
        }
    }

    /** The numbers of a comma list ("1,2"); pieces that are not numbers are skipped. */
    static List<Integer> ids(String list) {
        List<Integer> ids = new ArrayList<>();
        for (String piece : String.valueOf(list).split(",")) {
            try {
                ids.add(Integer.parseInt(piece.trim()));
            } catch (NumberFormatException ignored) {
                // not a uid
            }
        }
        return ids;
    }
}
