// Stand-in for the app's backend: what the anchor's voice room asks for before it goes live (live_room ApiServiceSY
// getLiveCategoryList, ApiServiceQM updateLinkApplyStatus; VoicePushStreamActivity, VoiceStreamStartP,
// VoiceLinkListUC). The categories of live type 3 (voice) are the sub-categories of the pastime tab "yuyin" (the app's
// voice tab, HomePageConstants.VOICE_TAB), of 2 (recreation) the other pastime ones (tab 3), of 1 (game) the rest.
// Whether an anchor takes link-mic applications in his room is his setting "link.apply.forbidden" (status 1 forbids
// them, 0 allows them); only the room's anchor sets it.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Category;

public final class VoiceRoutes {

    /** The anchor setting that holds whether his room refuses link-mic applications ("1") or takes them ("0"). */
    public static final String LINK_APPLY_FORBIDDEN = "link.apply.forbidden";
    static final int NOT_ANCHOR = 403;

    private VoiceRoutes() {
    }

    public static void install(BackendServer s) {
        // LiveCategory: the categories an anchor can go live in with a live type (VoiceStreamStartP.loadCategories)
        s.route("GET", "x/room/live/category/list", VoiceRoutes::categories);
        // the anchor allows (0) or forbids (1) link-mic applications to his room
        s.route("POST", "x/room/link/apply/status/update", VoiceRoutes::applyStatus);
    }

    /** The sub-categories of the live type asked for (liveType). */
    static BackendServer.Reply categories(Request r) {
        int liveType = r.intParam("liveType", 0);
        List<Object> lists = new ArrayList<>();
        for (Category c : r.store.categories()) {
            Category top = HomeRoutes.category(r.store, c.parent);
            int type = top != null && "yuyin".equals(top.slug) ? RoomRoutes.VOICE
                    : c.tab == 3 ? RoomRoutes.RECREATION : RoomRoutes.GAME;
            if (c.parent != 0 && type == liveType) {
                lists.add(obj("id", c.id, "name", c.name));
            }
        }
        return ok(obj("lists", lists));
    }

    /** Sets whether the session user's room (owid) takes link-mic applications. */
    static BackendServer.Reply applyStatus(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        int status = r.intParam("status", -1);
        if (r.intParam("owid", 0) != r.user.uid) {
            return fail(NOT_ANCHOR, "only the anchor of the room sets who may apply");
        }
        if (status != 0 && status != 1) {
            return fail(StartRoutes.BAD_INPUT, "status is 0 or 1");
        }
        synchronized (r.user.settings) {
            r.user.settings.put(LINK_APPLY_FORBIDDEN, String.valueOf(status));
        }
        return ok(obj());
    }
}
