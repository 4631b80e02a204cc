// Stand-in for the app's backend: the wallet beyond recharge (money, awesome and buy_guard ApiServiceSY/QM): the
// cash balance and its exchange for diamonds, starlight exchange and withdrawal with its WeChat/phone binding,
// noble ranks, fans medals and guards. Everything is computed from the Store: diamonds and cash on the Account,
// starlight on the user's Room; nobles, medals, guards and the withdrawal binding are kept in the user's settings:
//   "noble"        = "<weight> <endTime s>"            (noble rank; weights 600..50 as in NOBLES)
//   "medal.<owid>" = "<name> <level> <worn 0|1>"       (a fans medal of the anchor owid)
//   "medal.apply"  = "<name>"                          (an anchor's pending medal-name application)
//   "guard.<owid>" = "<gid> <endTime ms>"              (guard of the anchor owid; gid 119 gold, 113 silver)
//   "takeout.openid" = "<openid>", "takeout.mobile" = "<mobile>" (withdrawal account binding)
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Room;

public final class WalletRoutes {

    /** Coins (diamonds) for one yuan of cash (the exchange screen: 1元 → 10牛币). */
    static final int COINS_PER_YUAN = 10;
    /** Starlight for one diamond in the starlight exchange; the choices are these diamond amounts. */
    static final int STARLIGHT_PER_DIAMOND = 10;
    static final int[] STARLIGHT_CHOICES = {10, 100, 1000};
    /** The refusal codes the app reads: 10 = not enough coins (guard), 2020 = bind WeChat before withdrawing. */
    static final int NOT_ENOUGH = 10;
    static final int BIND_WECHAT = 2020;
    /** Guard gifts: gid → coins per month. */
    static final int GOLD_GUARD = 119;
    static final int SILVER_GUARD = 113;
    static final long MONTH_MS = 30L * 24 * 3600 * 1000;

    private WalletRoutes() {
    }

    public static void install(BackendServer s) {
        // cash (MyCashActivity, MyCashExchangeActivity)
        s.route("GET", "user/cash/info", WalletRoutes::cashInfo);
        s.route("POST", "user/cash/exchange", WalletRoutes::cashExchange);
        // starlight (MyStarLightActivity, ExchangeActivity, binding screens)
        s.route("GET", "public/reclame/1/app-exchange", r -> ok(obj("list", new ArrayList<>())));
        s.route("GET", "user/starlight/exchangeConfig", WalletRoutes::starlightConfigs);
        s.route("POST", "user/starlight/exchange", WalletRoutes::starlightExchange);
        s.route("GET", "user/starlight/takeoutable", r -> takeoutable(r, false));
        s.route("POST", "user/takeout/voice", WalletRoutes::takeoutVoice);
        s.route("POST", "user/takeout/bind", WalletRoutes::takeoutBind);
        // nobles (OpenNobleActivity, MyNobleActivity)
        s.route("GET", "json/cache/android+0+0+noble.json", WalletRoutes::noblePrices);
        s.route("GET", "json/nobleright/{level}/info.json", WalletRoutes::nobleRights);
        s.route("POST", "shouyin_api/user/noble/wbuy", WalletRoutes::buyNoble);
        s.route("POST", "public/noble/query", WalletRoutes::queryNoble);
        s.route("GET", "user/info", r -> r.user == null ? fail(StartRoutes.NOT_LOGGED_IN, "not logged in")
                : ok(StartRoutes.userJson(r, r.user)));
        // guards (BuyGuardActivity) and gifts paid in coins
        s.route("POST", "user/gift/send", WalletRoutes::sendGift);
    }

    // ---- cash

    /** CashBalanceBean: code/message/data{cashCnt} with the balance in fen. */
    static BackendServer.Reply cashInfo(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        return ok(obj("cashCnt", r.user.cash));
    }

    /** Takes "cash" fen from the cash balance and adds a tenth of a coin per fen (10 coins a yuan). */
    static BackendServer.Reply cashExchange(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        int fen = r.intParam("cash", 0);
        synchronized (r.store) {
            if (fen <= 0 || fen % 100 != 0) {
                return fail(StartRoutes.BAD_INPUT, "exchange whole yuan");
            }
            if (r.user.cash < fen) {
                return fail(NOT_ENOUGH, "余额不足");
            }
            r.user.cash -= fen;
            r.user.diamond += fen / 100 * COINS_PER_YUAN;
        }
        return ok(obj("cashCnt", r.user.cash, "diamond", r.user.diamond));
    }

    // ---- starlight

    /** ListData of ExchangeConfig: diamonds for STARLIGHT_PER_DIAMOND starlight each. */
    static BackendServer.Reply starlightConfigs(Request r) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < STARLIGHT_CHOICES.length; i++) {
            int diamond = STARLIGHT_CHOICES[i];
            list.add(obj("id", i + 1, "diamond", diamond, "starlight", diamond * STARLIGHT_PER_DIAMOND,
                    "desc", diamond * STARLIGHT_PER_DIAMOND + " starlight for " + diamond + " diamonds"));
        }
        return ok(obj("total", list.size(), "list", list));
    }

    /** Takes the starlight from the anchor's room and adds the diamonds it buys; only a choice above is taken. */
    static BackendServer.Reply starlightExchange(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        int starlight = r.intParam("starlight", 0);
        boolean choice = false;
        for (int d : STARLIGHT_CHOICES) {
            choice |= d * STARLIGHT_PER_DIAMOND == starlight;
        }
        Room room = r.store.room(r.user.uid);
        synchronized (r.store) {
            if (!choice) {
                return fail(StartRoutes.BAD_INPUT, "no such exchange");
            }
            if (room == null || room.starlight < starlight) {
                return fail(NOT_ENOUGH, "星光不足");
            }
            room.starlight -= starlight;
            r.user.diamond += starlight / STARLIGHT_PER_DIAMOND;
        }
        // the app takes a reply without data for a failure (ApiMigrater.isSuccess)
        return ok(obj("starlight", room.starlight, "diamond", r.user.diamond));
    }

    /** Withdrawal needs starlight (or cash) and a bound WeChat account (2020 until one is bound). */
    static BackendServer.Reply takeoutable(Request r, boolean cash) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        if (setting(r.user, "takeout.openid") == null) {
            return fail(BIND_WECHAT, "bind a WeChat account first");
        }
        long left = cash ? r.user.cash : MoneyRoutes.starlight(r, r.user);
        return left > 0 ? ok(obj(cash ? "cash" : "starlight", left)) : fail(NOT_ENOUGH, cash ? "现金不足" : "星光不足");
    }

    /** Sends a (voice) code to the mobile number: kept in the Store, no call is made. */
    static BackendServer.Reply takeoutVoice(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("\\+?\\d{6,15}")) {
            return fail(StartRoutes.BAD_INPUT, "wrong mobile number");
        }
        r.store.issueSmsCode(mobile);
        return ok(obj("mobile", mobile));
    }

    /** Binds the WeChat account (openid) and the mobile number when the code sent to it matches. */
    static BackendServer.Reply takeoutBind(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String openid = r.param("openid");
        if (openid == null || openid.isEmpty()) {
            return fail(StartRoutes.BAD_INPUT, "no WeChat account");
        }
        if (!r.store.checkSmsCode(r.param("mobile"), r.param("verify"))) {
            return fail(StartRoutes.BAD_LOGIN, "wrong verification code");
        }
        synchronized (r.user.settings) {
            r.user.settings.put("takeout.openid", openid);
            r.user.settings.put("takeout.mobile", r.param("mobile"));
        }
        return ok(obj("openid", openid, "mobile", r.param("mobile")));
    }

    // ---- nobles

    /** The noble ranks by weight (NOBLES) and their price: opening and renewing a month, in coins or yuan. */
    static final int[] NOBLES = {50, 100, 200, 300, 400, 500, 600};
    static final String[] NOBLE_TITLES = {"骑士", "子爵", "伯爵", "侯爵", "公爵", "国王", "大帝"};
    static final long NOBLE_MONTH_S = 30L * 24 * 3600;

    static int nobleCoins(int weight, boolean renew) {
        return weight * (renew ? 80 : 100);
    }

    /** A plain list of NoblePriceModel, lowest rank first (the app shows it reversed). */
    static BackendServer.Reply noblePrices(Request r) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < NOBLES.length; i++) {
            int w = NOBLES[i];
            list.add(obj("level", w, "title", NOBLE_TITLES[i],
                    "buy", obj("coin", nobleCoins(w, false), "money", nobleCoins(w, false) / 10, "giveback", w * 10),
                    "extend", obj("coin", nobleCoins(w, true), "money", nobleCoins(w, true) / 10, "giveback", w * 10)));
        }
        return BackendServer.json(list);
    }

    /** NobleFunBean: the rights of a rank, one more for each rank up. */
    static BackendServer.Reply nobleRights(Request r) {
        int level = r.intParam("level", 0);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < NOBLES.length && NOBLES[i] <= level; i++) {
            list.add(obj("title", NOBLE_TITLES[i] + " right", "icon", StartRoutes.image(r, "noble", String.valueOf(NOBLES[i])),
                    "link", ""));
        }
        return BackendServer.json(obj("list", list));
    }

    /** The account's rank as "noble" = "<weight> <endTime s>"; null when it never had one. */
    static long[] nobleOf(Account a) {
        String v = setting(a, "noble");
        if (v == null) {
            return null;
        }
        String[] parts = v.split(" ");
        return new long[]{Long.parseLong(parts[0]), Long.parseLong(parts[1])};
    }

    /** Noble as the User model reads it (status 0 in force, 2 expired); null without one. */
    static Map<String, Object> nobleJson(Account a) {
        long[] n = nobleOf(a);
        if (n == null) {
            return null;
        }
        int status = n[1] > System.currentTimeMillis() / 1000 ? 0 : 2;
        return obj("weight", (int) n[0], "level", (int) n[0], "status", status, "endTime", n[1]);
    }

    /** User.Nobleman: no noble coins are kept here; status 2 without a rank in force. */
    static Map<String, Object> noblemanJson(Account a) {
        Map<String, Object> noble = nobleJson(a);
        int status = noble == null ? 2 : (Integer) noble.get("status");
        return obj("status", status, "diamond", 0, "expireAt", "");
    }

    /**
     * Opens or renews a month of rank "weight" for the buyer or toUid. In coins ("diamond") it is paid at once (code
     * 10 when short); Alipay and WeChat get an order that stays unpaid ("nobleorder.<id>") with its credential (WeChat's
     * pay request for WeChat).
     */
    static BackendServer.Reply buyNoble(Request r) throws Exception {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        int weight = r.intParam("weight", 0);
        int toUid = r.intParam("toUid", 0);
        String channel = r.param("channel");
        Account to = toUid > 0 ? r.store.account(toUid) : r.user;
        boolean rank = false;
        for (int w : NOBLES) {
            rank |= w == weight;
        }
        if (!rank || to == null || channel == null) {
            return fail(StartRoutes.BAD_INPUT, "no such rank or user");
        }
        long[] held = nobleOf(to);
        int coins = nobleCoins(weight, held != null && held[0] == weight && held[1] > System.currentTimeMillis() / 1000);
        if (!"diamond".equals(channel)) {
            String orderId = Store.randomHex(8);
            synchronized (r.user.settings) {
                r.user.settings.put("nobleorder." + orderId, "unpaid " + weight + " " + to.uid + " " + channel);
            }
            return ok(obj("credential", "wx".equals(channel) ? MoneyRoutes.weChatOrder(orderId)
                    : "orderId=" + orderId + "&noble=" + weight + "&payment=" + channel, "diamond", r.user.diamond));
        }
        if (!r.store.spend(r.user, coins)) {
            return fail(NOT_ENOUGH, "牛币余额不足");
        }
        grantNoble(to, weight);
        return ok(obj("credential", "", "diamond", r.user.diamond));
    }

    /** Opens a month of rank weight for the user, or adds a month to the same rank in force (a paid noble order). */
    static void grantNoble(Account to, int weight) {
        long now = System.currentTimeMillis() / 1000;
        long[] held = nobleOf(to);
        boolean renew = held != null && held[0] == weight && held[1] > now;
        synchronized (to.settings) {
            to.settings.put("noble", weight + " " + ((renew ? held[1] : now) + NOBLE_MONTH_S));
        }
    }

    /** NobleOtherInfo of the user with this number (a user's number is its uid). */
    static BackendServer.Reply queryNoble(Request r) {
        Account a = r.store.account(r.intParam("no", 0));
        if (a == null) {
            return fail(StartRoutes.BAD_INPUT, "用户不存在");
        }
        Map<String, Object> noble = nobleJson(a);
        return ok(obj("uid", a.uid, "no", String.valueOf(a.uid), "nickname", a.nickname,
                "protrait", StartRoutes.image(r, "user", String.valueOf(a.uid)),
                "level", noble == null ? 0 : noble.get("weight"), "status", noble == null ? 2 : noble.get("status"),
                "endTime", noble == null ? 0L : noble.get("endTime")));
    }

    // ---- gifts and guards

    /**
     * Sends count of gift gid to toUid, paid in coins at the Store's price (code 10 when the balance is short).
     * A guard gift (119 gold, 113 silver) buys count months of guard for the anchor toUid.
     */
    static BackendServer.Reply sendGift(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        int toUid = r.intParam("toUid", 0);
        int gid = r.intParam("gid", 0);
        int count = r.intParam("count", 0);
        Store.Gift gift = r.store.gift(gid);
        if (gift == null || count <= 0 || r.store.account(toUid) == null) {
            return fail(StartRoutes.BAD_INPUT, "no such gift or anchor");
        }
        if (toUid == r.user.uid) {
            return fail(StartRoutes.BAD_INPUT, "not to oneself");
        }
        if (!r.store.spend(r.user, (long) gift.price * count)) {
            return fail(NOT_ENOUGH, "牛币余额不足");
        }
        r.store.recordGift(r.user.uid, toUid, gid, count);
        if (gid == GOLD_GUARD || gid == SILVER_GUARD) {
            synchronized (r.user.settings) {
                String old = r.user.settings.get("guard." + toUid);
                long from = System.currentTimeMillis();
                if (old != null && Long.parseLong(old.split(" ")[1]) > from) {
                    from = Long.parseLong(old.split(" ")[1]);
                }
                int kind = old != null && old.startsWith(GOLD_GUARD + " ") ? GOLD_GUARD : gid;
                r.user.settings.put("guard." + toUid, kind + " " + (from + count * MONTH_MS));
            }
        }
        return ok(obj("diamond", r.user.diamond));
    }

    // ---- helpers

    static String setting(Account a, String key) {
        synchronized (a.settings) {
            return a.settings.get(key);
        }
    }
}
