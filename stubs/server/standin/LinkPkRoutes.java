// Stand-in for the app's backend: the gift PK between two linked anchors (stream LiveApi user/linkpk/*), from the Store.
// The two must be live and linked (each room's linkers hold the other anchor). An anchor asks the other for a PK with a
// title and 3 to 10 minutes (the ask is kept as "linkpk.apply" in his settings until answered); the other refuses it or
// accepts it, and the PK starts in the Store for those minutes (Store.startGiftPk: the gifts sent in either room while it
// runs are that side's score); either anchor may quit it, and it ends at once with the other the winner
// (Store.endGiftPk), the loser's punishment (the title) lasting PUNISHMENT_SECONDS. The chat server tells the anchors
// and both rooms of each step (Store.linkPkChanged).
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.GiftPk;
import standin.Store.Room;

public final class LinkPkRoutes {

    static final String APPLY = "linkpk.apply";
    /** How long the loser's punishment (the PK's title) lasts once a PK ended. */
    static final int PUNISHMENT_SECONDS = 60;

    private LinkPkRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("POST", "user/linkpk/apply", LinkPkRoutes::apply);
        s.route("POST", "user/linkpk/accept", LinkPkRoutes::accept);
        s.route("POST", "user/linkpk/refuse", LinkPkRoutes::refuse);
        s.route("POST", "user/linkpk/quit", LinkPkRoutes::quit);
    }

    /** Why the user may not PK with the anchor uid (not logged in, not both live and linked), or null. */
    static BackendServer.Reply unlinked(Request r, int uid) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room mine = r.store.room(r.user.uid);
        Room his = r.store.room(uid);
        if (mine == null || his == null || !mine.live || !his.live) {
            return fail(LiveRoutes.NOT_LIVE, "not live");
        }
        synchronized (r.store) {
            return mine.linkers.contains(uid) && his.linkers.contains(r.user.uid) ? null : fail(StartRoutes.BAD_INPUT, "not linked");
        }
    }

    /** Whether a PK runs in the room. */
    static boolean inPk(Request r, int owid) {
        GiftPk pk = r.store.giftPk(owid);
        return pk != null && pk.running();
    }

    /** The user asks the linked anchor uid for a PK of title for time minutes. */
    static BackendServer.Reply apply(Request r) {
        int uid = r.intParam("uid", 0);
        int time = r.intParam("time", 0);
        BackendServer.Reply refused = unlinked(r, uid);
        if (refused != null) {
            return refused;
        }
        if (time < 3 || time > 10 || inPk(r, r.user.uid) || inPk(r, uid)) {
            return fail(StartRoutes.BAD_INPUT, "3 to 10 minutes, and no PK running");
        }
        String title = r.param("title") == null ? "" : r.param("title");
        AnchorRoutes.put(r.user, APPLY, BackendServer.GSON.toJson(obj("to", uid, "title", title, "time", time)));
        r.store.linkPkChanged.changed("Apply", r.user.uid, uid);
        return ok(obj("uid", uid, "title", title, "time", time));
    }

    /** The ask of anchor uid to the user, or null when he asked none. */
    static Map<String, Object> askOf(Request r, int uid) {
        Store.Account asker = r.store.account(uid);
        Map<String, Object> ask = asker == null ? null : AnchorRoutes.fields(asker, APPLY);
        return ask != null && AnchorRoutes.number(ask, "to") == r.user.uid ? ask : null;
    }

    /** The user accepts the PK anchor uid asked him for: it starts for its minutes. */
    static BackendServer.Reply accept(Request r) {
        int uid = r.intParam("uid", 0);
        BackendServer.Reply refused = unlinked(r, uid);
        if (refused != null) {
            return refused;
        }
        Map<String, Object> ask = askOf(r, uid);
        if (ask == null || AnchorRoutes.number(ask, "time") != r.intParam("time", 0) || inPk(r, r.user.uid) || inPk(r, uid)) {
            return fail(StartRoutes.BAD_INPUT, "no such ask, or a PK runs");
        }
        synchronized (r.store.account(uid).settings) {
            r.store.account(uid).settings.remove(APPLY);
        }
        GiftPk pk = r.store.startGiftPk(r.store.room(uid), r.store.room(r.user.uid), String.valueOf(ask.get("title")),
                AnchorRoutes.number(ask, "time") * 60);
        r.store.linkPkChanged.changed("Accept", r.user.uid, uid);
        return ok(obj("uid", uid, "startTime", pk.start, "endTime", pk.end));
    }

    /** The user refuses the PK anchor uid asked him for. */
    static BackendServer.Reply refuse(Request r) {
        int uid = r.intParam("uid", 0);
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        if (askOf(r, uid) == null) {
            return fail(StartRoutes.BAD_INPUT, "no such ask");
        }
        synchronized (r.store.account(uid).settings) {
            r.store.account(uid).settings.remove(APPLY);
        }
        r.store.linkPkChanged.changed("Refuse", r.user.uid, uid);
        return ok(obj("uid", uid));
    }

    /** The user leaves the PK he runs with anchor uid: it ends now, uid the winner. */
    static BackendServer.Reply quit(Request r) {
        int uid = r.intParam("uid", 0);
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        GiftPk pk = r.store.giftPk(r.user.uid);
        if (pk == null || (pk.apply != uid && pk.accept != uid) || uid == r.user.uid || r.store.endGiftPk(uid, uid) == null) {
            return fail(StartRoutes.BAD_INPUT, "no PK with this anchor");
        }
        r.store.linkPkChanged.changed("End", r.user.uid, uid);
        return ok(obj("uid", uid, "winner", uid));
    }
}
