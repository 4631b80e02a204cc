// Stand-in for the app's backend: watch history (viewhistory ApiServiceSY, ApiInterface.addViewHistory). Entering a
// room records it (user/addHisView?fuid=owid) at the front of the user's history, with the time kept in the user's
// settings ("viewed.<owid>"); the list answers com.cydezo.module.viewhistory.model.History, day 1 today, 2
// yesterday, 3 earlier, status 2 for a room that is not live, playerType 2 for rooms of the pastime tab (3).
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Category;
import standin.Store.Room;

public final class HistoryRoutes {

    private HistoryRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "user/addHisView", HistoryRoutes::add);
        s.route("GET", "user/getHisView", HistoryRoutes::list);
        s.route("GET", "user/deleteHisView", HistoryRoutes::delete);
        s.route("GET", "user/clearHisView", HistoryRoutes::clear);
    }

    /** Records that the user entered the room of anchor owid (also callable by a room-info route). */
    public static void record(Account user, Room room) {
        synchronized (user.history) {
            user.history.remove(Integer.valueOf(room.owid));
            user.history.add(0, room.owid);
        }
        synchronized (user.settings) {
            user.settings.put("viewed." + room.owid, String.valueOf(System.currentTimeMillis()));
        }
    }

    static BackendServer.Reply add(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.intParam("fuid", 0));
        if (room == null) {
            return fail(StartRoutes.BAD_INPUT, "no such room");
        }
        record(r.user, room);
        return ok(null);
    }

    static BackendServer.Reply list(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        List<Integer> owids;
        synchronized (r.user.history) {
            owids = new ArrayList<>(r.user.history);
        }
        int page = Math.max(r.intParam("page", 1), 1);
        List<Object> his = new ArrayList<>();
        for (int i = (page - 1) * StartRoutes.PAGE_SIZE; i < Math.min(owids.size(), page * StartRoutes.PAGE_SIZE); i++) {
            Room room = r.store.room(owids.get(i));
            if (room != null) {
                his.add(entry(r, room));
            }
        }
        return ok(obj("page", page, "total", owids.size(), "his", his));
    }

    static Object entry(Request r, Room room) {
        Category category = null;
        for (Category c : r.store.categories()) {
            category = c.slug.equals(room.slug) ? c : category;
        }
        Category top = category;
        while (top != null && top.parent != 0) {
            Category child = top;
            top = null;
            for (Category c : r.store.categories()) {
                top = c.id == child.parent ? c : top;
            }
        }
        String viewed;
        synchronized (r.user.settings) {
            viewed = r.user.settings.get("viewed." + room.owid);
        }
        LocalDate today = LocalDate.now();
        LocalDate day = viewed == null ? today
                : Instant.ofEpochMilli(Long.parseLong(viewed)).atZone(ZoneId.systemDefault()).toLocalDate();
        return obj("uid", room.owid, "no", String.valueOf(room.owid),
                "day", day.equals(today) ? 1 : day.equals(today.minusDays(1)) ? 2 : 3,
                "status", room.live ? 1 : 2,
                "categoryId", category == null ? 0 : category.id,
                "categoryName", category == null ? null : category.name,
                "title", room.title,
                "thumb_webp", StartRoutes.image(r, "room", String.valueOf(room.owid)),
                "stream", String.valueOf(room.owid),
                "playerType", top != null && top.tab == 3 ? 2 : 1,
                "user", obj("nickname", r.store.account(room.owid).nickname));
    }

    static BackendServer.Reply delete(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        synchronized (r.user.history) {
            for (int owid : UserPageRoutes.ids(r.param("fuids"))) {
                r.user.history.remove(Integer.valueOf(owid));
            }
        }
        return ok(null);
    }

    static BackendServer.Reply clear(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        synchronized (r.user.history) {
            r.user.history.clear();
        }
        return ok(null);
    }
}
