// Stand-in for the app's backend: the settings page (setting ApiServiceSY, ApiInterface): the block list
// (ListData<la.ixlevel.live.models.User>), block and unblock (buid), and logout, which closes the session.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Account;

public final class SettingRoutes {

    private SettingRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "user/block/list", SettingRoutes::blockList);
        s.route("POST", "user/block", r -> block(r, true));
        s.route("POST", "user/unblock", r -> block(r, false));
        s.route("POST", "auth/logout", SettingRoutes::logout);
    }

    static BackendServer.Reply blockList(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        List<Account> users = new ArrayList<>();
        for (int uid : UserPageRoutes.blocked(r.user)) {
            Account a = r.store.account(uid);
            if (a != null) {
                users.add(a);
            }
        }
        return ok(UserPageRoutes.listData(r, users, r.intParam("page", 1)));
    }

    static BackendServer.Reply block(Request r, boolean block) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Account target = r.store.account(r.intParam("buid", 0));
        if (target == null || target.uid == r.user.uid) {
            return fail(StartRoutes.BAD_INPUT, "cannot block this user");
        }
        synchronized (r.user.settings) {
            List<Integer> blocked = UserPageRoutes.blocked(r.user);
            blocked.remove(Integer.valueOf(target.uid));
            if (block) {
                blocked.add(0, target.uid);
            }
            UserPageRoutes.setBlocked(r.user, blocked);
        }
        // an empty object, not null: the app (ApiMigrater.checkResponse) takes a reply without data as a failure
        return ok(BackendServer.obj());
    }

    static BackendServer.Reply logout(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        r.store.closeSession(r.param("token"));
        return ok(null);
    }
}
