// Stand-in for the Alipay app/SDK (com.alipay.sdk.app.PayTask, which under test would try to reach Alipay's servers).
// payV2 is where the app hands an order to Alipay and waits, on its own worker thread, for the person to pay. Here it
// waits for the test: nothing is ever paid by itself. Only the test's own call pay(account, orderId) pays: like
// Alipay's notice to the backend it marks the order paid in the Store ("order.<id>" of MoneyRoutes: "paid ...") and
// credits its diamonds (a cash order: its cash, 10 fen per diamond), or payNoble(store, buyer, orderId) opens the
// rank of a noble order ("nobleorder.<id>" of WalletRoutes); then payV2 returns resultStatus 9000. cancel(orderId),
// or no decision within WAIT_MS, returns 6001 (the person backed out) and the order stays unpaid.
// The app reaches it through the test class path's com.alipay.sdk.app.PayTask (stubs/server/com/alipay/sdk/app).
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class AlipayStandIn {

    static final long WAIT_MS = 10_000;
    public static final String PAID = "9000";
    public static final String CANCELLED = "6001";

    private static final Map<String, BlockingQueue<String>> waiting = new ConcurrentHashMap<>();
    private static final List<String> handed = new ArrayList<>();

    private AlipayStandIn() {
    }

    /** The orders the app handed to Alipay, oldest first. */
    public static synchronized List<String> orders() {
        return new ArrayList<>(handed);
    }

    /**
     * The person pays the order in Alipay: the backend learns it (paid, diamonds or a cash order's cash credited) and
     * the app is told 9000.
     */
    public static void pay(Store.Account account, String orderId) {
        String[] parts = markPaid(account, "order." + orderId);
        synchronized (account) {
            if (parts.length > 3 && "cash".equals(parts[3])) {
                account.cash += Long.parseLong(parts[1]) * 10;
            } else {
                account.diamond += Long.parseLong(parts[1]);
            }
        }
        answer(orderId, PAID);
    }

    /** The buyer pays a noble order (WalletRoutes "nobleorder.<id>"): the rank opens for its user, the app is told 9000. */
    public static void payNoble(Store store, Store.Account buyer, String orderId) {
        String[] parts = markPaid(buyer, "nobleorder." + orderId);
        WalletRoutes.grantNoble(store.account(Integer.parseInt(parts[2])), Integer.parseInt(parts[1]));
        answer(orderId, PAID);
    }

    /** Marks the unpaid order kept under key paid; its parts ("unpaid", then the order's own). */
    private static String[] markPaid(Store.Account account, String key) {
        synchronized (account.settings) {
            String order = account.settings.get(key);
            if (order == null || !order.startsWith("unpaid ")) {
                throw new IllegalStateException("no unpaid order " + key);
            }
            account.settings.put(key, "paid" + order.substring("unpaid".length()));
            return order.split(" ");
        }
    }

    /** The person backs out of the payment: the app is told 6001, the order stays unpaid. */
    public static void cancel(String orderId) {
        answer(orderId, CANCELLED);
    }

    private static void answer(String orderId, String status) {
        BlockingQueue<String> q = waiting.get(orderId);
        if (q == null) {
            throw new IllegalStateException("the app is not waiting on order " + orderId);
        }
        q.offer(status);
    }

    static String orderId(String orderInfo) {
        for (String pair : String.valueOf(orderInfo).split("&")) {
            if (pair.startsWith("orderId=")) {
                return pair.substring("orderId=".length());
            }
        }
        return "";
    }

    /** What PayTask.payV2 answers: waits for the test's decision on the order; {resultStatus, memo, result}. */
    public static Map<String, String> payV2(String orderInfo) {
        String orderId = orderId(orderInfo);
        BlockingQueue<String> q = new ArrayBlockingQueue<>(1);
        waiting.put(orderId, q);
        synchronized (AlipayStandIn.class) {
            handed.add(orderId);
        }
        String status;
        try {
            status = q.poll(WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            status = null;
        }
        waiting.remove(orderId);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? CANCELLED : status);
        result.put("memo", PAID.equals(status) ? "" : "cancelled");
        result.put("result", PAID.equals(status) ? orderInfo : "");
        return result;
    }
}
