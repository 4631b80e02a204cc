// Stand-in for the app's backend: the cash-back notice the home screen shows after its auth check
// (homepage ApiServiceSY getAwardInfo "user/no/awardinfo", biz guide NoAwardApi "user/no/award"). A user is offered
// cash back while the Store's Account.cashBack is above 0 (the auth check's userInfo carries noAward 1 then); the
// answer (auto 1 when the box is ticked, 0 otherwise) clears the offer and is recorded in Store.events() as
// "award <uid> <auto>".
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import standin.BackendServer.Request;

public final class GuideRoutes {

    private GuideRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "user/no/awardinfo", GuideRoutes::awardInfo);
        s.route("GET", "user/no/award", GuideRoutes::award);
    }

    static BackendServer.Reply awardInfo(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        return ok(obj("title", "Cash back", "content", "Token packs for you", "count", r.user.cashBack));
    }

    static BackendServer.Reply award(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        synchronized (r.store) {
            r.user.cashBack = 0;
        }
        r.store.events().add("award " + r.user.uid + " " + r.intParam("auto", 0));
        return ok(null);
    }
}
