// Stand-in for the app's backend: the user page and follows (userpage ApiServiceSY, ApiInterface): a user's info with
// isfollow/isblock for the asking user, follow and unfollow (a comma list), and the paged fans and follow lists
// (tv.fennevel.api.impl.model.ListData of la.ixlevel.live.models.User), all read from the follows in the Store.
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
    }

    static BackendServer.Reply info(Request r) {
        Account a = r.store.account(r.intParam("uid", 0));
        if (a == null) {
            return fail(StartRoutes.BAD_INPUT, "no such user");
        }
        return ok(userJson(r, a));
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
