// Stand-in for the app's backend: the account screens of the login module (login ApiServiceSY) beyond the login
// itself: the slide-captcha parameters the password login asks for first (a gt id, a challenge and the server's key
// for it, issued per request); whether a mobile number has an account; a new password set with an SMS code; binding
// a mobile number to the signed-in user with an SMS code (user/task/sms, user/task/validate); the log of a
// third-party app authorized with the signed-in account (kept in the user's settings as "authorized"); the IM
// account of the signed-in user (auth/neteaseToken: accid the uid in decimal, as the app's User.getAccount, a token issued once
// and kept as "nim.token", which ImServer checks); whether a private letter may go (user/im/check: a signed-in sender may
// send, and it is received when its receiver is a user).
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import standin.BackendServer.Request;

public final class AccountRoutes {

    private AccountRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "auth/getCaptcha", AccountRoutes::captcha);
        s.route("GET", "public/isAccount", r -> ok(obj("isAccount", r.store.findAccount(r.param("mobile")) != null)));
        s.route("POST", "auth/login/findPassword", AccountRoutes::findPassword);
        s.route("POST", "user/task/sms", AccountRoutes::bindSms);
        s.route("POST", "user/task/validate", AccountRoutes::bindMobile);
        s.route("POST", "auth/authorized/log", AccountRoutes::authorizedLog);
        s.route("GET", "auth/neteaseToken", AccountRoutes::imAccount);
        s.route("GET", "user/im/check", AccountRoutes::imCheck);
    }

    /** A fresh challenge for the captcha page; geetestcaptcha is the key the app sends back with the solved result. */
    static BackendServer.Reply captcha(Request r) {
        return ok(obj("geetestcaptcha", Store.randomHex(8),
                "token", obj("gt", "standin-gt", "challenge", Store.randomHex(16), "success", 1)));
    }

    /** The SMS code sent to the number proves the owner: the account's password becomes the new one. */
    static BackendServer.Reply findPassword(Request r) {
        String password = r.param("password");
        if (password == null || password.length() < 6) {
            return fail(StartRoutes.BAD_INPUT, "a password of 6 or more characters is needed");
        }
        Store.Account a = r.store.findAccount(r.param("mobile"));
        if (a == null || !r.store.checkSmsCode(a.mobile, r.param("verify"))) {
            return fail(StartRoutes.BAD_LOGIN, "wrong verification code");
        }
        synchronized (r.store) {
            a.password = password;
        }
        return ok(null);
    }

    /** An SMS code for a number the signed-in user wants to bind; a number of another account is refused. */
    static BackendServer.Reply bindSms(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Store.Account owner = r.store.findAccount(r.param("mobile"));
        if (owner != null && owner != r.user) {
            return fail(StartRoutes.TAKEN, "mobile number already bound to another account");
        }
        return StartRoutes.sendSms(r);
    }

    /** The right code binds the number to the signed-in user; the answer is the user with the mobile flag (authed 1). */
    static BackendServer.Reply bindMobile(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String mobile = r.param("mobile");
        if (!r.store.checkSmsCode(mobile, r.param("verify"))) {
            return fail(StartRoutes.BAD_LOGIN, "wrong verification code");
        }
        synchronized (r.store) {
            r.user.mobile = mobile;
        }
        return ok(StartRoutes.userJson(r, r.user));
    }

    /** The signed-in user authorized an app on this device: kept as "uid osversion dev" under "authorized". */
    static BackendServer.Reply authorizedLog(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        if (r.intParam("uid", 0) != r.user.uid) {
            return fail(StartRoutes.BAD_INPUT, "not the signed-in user");
        }
        synchronized (r.user.settings) {
            r.user.settings.put("authorized", r.user.uid + " " + r.param("osversion") + " " + r.param("dev"));
        }
        return ok(obj("uid", r.user.uid));
    }

    /** The IM account the app logs in to private messages with. */
    static BackendServer.Reply imAccount(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String token;
        synchronized (r.user.settings) {
            token = r.user.settings.computeIfAbsent("nim.token", k -> Store.randomHex(16));
        }
        return ok(obj("accid", String.valueOf(r.user.uid), "acctoken", token));
    }

    /** The check before a private letter goes out: receive 1 when "to" is a user's IM account (the uid), else 0. */
    static BackendServer.Reply imCheck(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String to = r.param("to");
        boolean user = to != null && to.matches("\\d{1,9}") && r.store.account(Integer.parseInt(to)) != null;
        return ok(obj("enable", 1, "receive", user ? 1 : 0, "disableReason", ""));
    }
}
