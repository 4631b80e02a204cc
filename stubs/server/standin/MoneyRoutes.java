// Stand-in for the app's backend: balances and recharge (money ApiServiceSY, ApiInterface on the service host).
// Balances are read from the Store (diamond of the user, starlight of the user's room when an anchor). An order is
// kept in the user's settings ("order.<id>" = "unpaid <diamond> <payment>", then " cash" for an order that pays into
// the cash balance, isCash 1: the red packet's shortfall, 10 fen per diamond) and stays unpaid until a payment
// stand-in confirms it (AlipayStandIn); user/pay/result refuses an unpaid one. A WeChat order's credential is WeChat's
// pay request (JSON), an Alipay one Alipay's order text.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;
import static standin.BackendServer.reply;

import com.cydezo.biz.recharge.pay.PayManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Room;

public final class MoneyRoutes {

    /** The recharge choices: diamonds per choice; the price is a tenth of that in yuan (payMoney counts tenths of a yuan). */
    static final int[] CHOICES = {60, 300, 980, 1980, 6480};
    static final int NOT_PAID = 1003;
    /** The merchant the backend takes WeChat payments as. */
    static final String MCH_ID = "1900000100";

    private MoneyRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "user/rich/get", MoneyRoutes::rich);
        s.route("GET", "user/rich/info", MoneyRoutes::richInfo);
        s.route("GET", "user/rich/payment", MoneyRoutes::payment);
        s.route("POST", "user/pay/order", MoneyRoutes::order);
        s.route("POST", "user/pay/result", MoneyRoutes::result);
    }

    static long starlight(Request r, Account a) {
        Room room = r.store.room(a.uid);
        return room == null ? 0 : room.starlight;
    }

    /** User.Rich. */
    static BackendServer.Reply rich(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        return ok(richJson(r, r.user));
    }

    /** User.Rich of an account, with its Nobleman part (WalletRoutes keeps the noble rank). */
    static java.util.Map<String, Object> richJson(Request r, Account a) {
        return obj("diamond", a.diamond, "normalDiamond", a.diamond, "starlight", starlight(r, a),
                "chips", a.chips, "yuanbao", 0, "seed", 0, "nobleman", WalletRoutes.noblemanJson(a));
    }

    /** RichInfo: nothing has ever been taken out here. */
    static BackendServer.Reply richInfo(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        return ok(obj("starlight", starlight(r, r.user), "diamond", r.user.diamond, "takeoutToday", 0f, "takeoutTotal", 0f));
    }

    /** RichPaymentData {payment:[Payment{id,desc,diamond,payMoney}]}. */
    static BackendServer.Reply payment(Request r) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < CHOICES.length; i++) {
            list.add(obj("id", i + 1, "desc", CHOICES[i] + " diamonds", "diamond", CHOICES[i], "payMoney", CHOICES[i]));
        }
        return ok(obj("payment", list));
    }

    /** Order {orderId, credential}: by pid (a choice above) or by a diamond amount. */
    static BackendServer.Reply order(Request r) throws Exception {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        int pid = r.intParam("pid", 0);
        int diamond = pid >= 1 && pid <= CHOICES.length ? CHOICES[pid - 1] : r.intParam("diamond", 0);
        String payment = r.param("payment");
        if (diamond <= 0 || payment == null || payment.isEmpty()) {
            return fail(StartRoutes.BAD_INPUT, "choose an amount and a payment method");
        }
        String orderId = Store.randomHex(8);
        synchronized (r.user.settings) {
            r.user.settings.put("order." + orderId, "unpaid " + diamond + " " + payment
                    + (r.intParam("isCash", 0) == 1 ? " cash" : ""));
        }
        return ok(obj("orderId", orderId, "credential", "wx".equals(payment) ? weChatOrder(orderId)
                : "orderId=" + orderId + "&diamond=" + diamond + "&payment=" + payment));
    }

    /** WeChat's pay request for the order (what PayManager.payWechat hands to WeChat), signed over its fields. */
    static String weChatOrder(String orderId) throws Exception {
        Map<String, Object> req = new TreeMap<>(obj("appid", PayManager.WX_APP_ID, "mchId", MCH_ID, "prepayId", "wx" + orderId,
                "package", "Sign=WXPay", "nonceStr", Store.randomHex(8), "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(req.toString().getBytes(StandardCharsets.UTF_8));
        req.put("sign", String.format("%032X", new BigInteger(1, md5)));
        return BackendServer.GSON.toJson(req);
    }

    /** Whatever status the app reports, the order stays unpaid: only a payment stand-in could confirm it. */
    static BackendServer.Reply result(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String orderId = r.param("orderId");
        String order;
        synchronized (r.user.settings) {
            order = r.user.settings.get("order." + orderId);
        }
        if (order == null) {
            return fail(StartRoutes.BAD_INPUT, "no such order");
        }
        return reply(NOT_PAID, "order not paid", obj("orderId", orderId, "status", order.split(" ")[0]));
    }
}
