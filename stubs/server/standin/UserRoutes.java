// Stand-in for the app's backend: what the signed-in user's own pages ask beside the user page (ApiBaseSY, vod and
// login ApiServiceSY, money ApiServiceSY, homepage ApiServiceSY): the users he follows (user/follows, the Store's
// follows) and whether he follows one (user/isfollow); changing his bound mobile number in two steps, first the code
// sent to the current number (user/mobile/verify, remembered in his settings as "mobile.verified"), then the code
// sent to the new one (user/mobile/modify); whether his cash can be withdrawn (WalletRoutes' rule for cash); and
// whether the caller's address (pip) belongs to a carrier's free-data card: the addresses of the Store's
// "king_card_ips" section are (flag 0), any other is not (flag 1).
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Account;

public final class UserRoutes {

    private UserRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "user/follows", UserRoutes::follows);
        s.route("POST", "user/isfollow", r -> ok(obj("isFollow", r.user != null && r.user.follows.contains(r.intParam("fuid", 0)))));
        s.route("POST", "user/mobile/verify", UserRoutes::verifyMobile);
        s.route("POST", "user/mobile/modify", UserRoutes::modifyMobile);
        s.route("GET", "user/cash/takeoutable", r -> WalletRoutes.takeoutable(r, true));
        s.route("GET", "x/video/chinaunicom/query", UserRoutes::kingCard);
    }

    static BackendServer.Reply follows(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        List<Account> users = new ArrayList<>();
        synchronized (r.store) {
            for (int uid : r.user.follows) {
                users.add(r.store.account(uid));
            }
        }
        return ok(UserPageRoutes.listData(r, users, r.intParam("page", 1)));
    }

    /** The code sent to the user's current number proves him: the next step may bind a new one. */
    static BackendServer.Reply verifyMobile(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.equals(r.user.mobile) || !r.store.checkSmsCode(mobile, code(r))) {
            return fail(StartRoutes.BAD_LOGIN, "验证码不正确");
        }
        synchronized (r.user.settings) {
            r.user.settings.put("mobile.verified", mobile);
        }
        return ok(obj("mobile", mobile));
    }

    /** After the current number was verified, the code sent to a number no other account holds binds it. */
    static BackendServer.Reply modifyMobile(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String mobile = r.param("mobile");
        Account owner = r.store.findAccount(mobile);
        synchronized (r.user.settings) {
            if (r.user.mobile == null || !r.user.mobile.equals(r.user.settings.get("mobile.verified"))) {
                return fail(StartRoutes.BAD_LOGIN, "请先验证当前手机号");
            }
        }
        if (owner != null && owner != r.user) {
            return fail(StartRoutes.TAKEN, "该手机号已绑定其他账号");
        }
        if (!r.store.checkSmsCode(mobile, code(r))) {
            return fail(StartRoutes.BAD_LOGIN, "验证码不正确");
        }
        synchronized (r.store) {
            r.user.mobile = mobile;
        }
        synchronized (r.user.settings) {
            r.user.settings.remove("mobile.verified");
        }
        return ok(StartRoutes.userJson(r, r.user));
    }

    /** The app sends the code as a number: the Store's six-digit form of it. */
    static String code(Request r) {
        return String.format("%06d", r.intParam("verify", -1));
    }

    /** KingCardResultBean: the query worked (result 0); flag 0 for an address of a free-data card. */
    static BackendServer.Reply kingCard(Request r) {
        List<Object> ips = r.store.config("king_card_ips");
        boolean king = ips != null && ips.contains(r.param("pip"));
        return ok(obj("result", 0, "service", 0, "function", r.intParam("func", 1), "errcode", 0, "flag", king ? 0 : 1));
    }
}
