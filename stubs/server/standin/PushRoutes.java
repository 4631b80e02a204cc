// Stand-in for the app's backend: the push device that home uploads for the user (homepage ApiServiceSY
// "user/feed/unbind": uid, the UMeng token or the MiPush / Meizu id, and feedToken = md5("SAMPLE_APP|uid|id");
// ApiServiceQM "user/addUmengDevice": the token as "device" in the JSON body). The UMeng token is kept in the user's
// settings as "push.device", where a sender to PushServer finds the user's device; a guest's upload (uid 0) leaves
// the device with no account.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.ok;

import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;

import standin.BackendServer.Request;

public final class PushRoutes {

    private PushRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "user/feed/unbind", PushRoutes::feedBind);
        s.route("POST", "user/addUmengDevice", PushRoutes::addDevice);
    }

    /**
     * The ids of the user's device; refused when the uid is not the session's or feedToken does not match the id sent.
     * A guest's device (uid 0, no session) belongs to no account: it is dropped from any account that held it.
     */
    static BackendServer.Reply feedBind(Request r) throws Exception {
        int uid = r.user == null ? 0 : r.user.uid;
        if (r.intParam("uid", 0) != uid) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String device = Objects.toString(r.param("umengDevice"), "");
        String id = device + Objects.toString(r.param("miuiRegId"), "") + Objects.toString(r.param("meizuPushId"), "");
        String digest = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(("SAMPLE_APP|" + uid + "|" + id).getBytes(StandardCharsets.UTF_8))));
        if (id.isEmpty() || !digest.equals(r.param("feedToken"))) {
            return fail(StartRoutes.BAD_INPUT, "bad feed token");
        }
        if (r.user == null) {
            for (Store.Account a : r.store.accounts()) {
                synchronized (a.settings) {
                    a.settings.remove("push.device", device);
                }
            }
            return ok(null);
        }
        return keep(r, device);
    }

    static BackendServer.Reply addDevice(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String text = r.body.startsWith("\"") ? new JsonParser().parse(r.body).getAsString() : r.body;
        String device = UserPageRoutes.findString(new JsonParser().parse(text), "device");
        return device == null || device.isEmpty() ? fail(StartRoutes.BAD_INPUT, "no device") : keep(r, device);
    }

    private static BackendServer.Reply keep(Request r, String device) {
        if (!device.isEmpty()) {
            synchronized (r.user.settings) {
                r.user.settings.put("push.device", device);
            }
        }
        return ok(null);
    }
}
