// Stand-in for the app's backend: saving the user's own categories (homepage ApiServiceSY saveIndex / saveGame, form
// field userCateJson, a JSON array of category ids in the user's order), as CategoryActivity does when editing is
// done. The list goes into the user's settings "cates.index" / "cates.game", which HomeRoutes' category lists read.
// At most 4 categories; each must be a category under a top one, of the game tab (2) for the game list.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.ok;

import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Category;

public final class CategoryRoutes {

    static final int MAX_OWN = 4;

    private CategoryRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("POST", "x/app/category/saveIndex", r -> save(r, false));
        s.route("POST", "x/app/category/saveGame", r -> save(r, true));
    }

    static BackendServer.Reply save(Request r, boolean game) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        String json = String.valueOf(r.param("userCateJson")).trim();
        if (!json.matches("\\[\\s*(\\d+\\s*(,\\s*\\d+\\s*)*)?]")) {
            return fail(StartRoutes.BAD_INPUT, "userCateJson is not a list of ids");
        }
        List<Integer> ids = UserPageRoutes.ids(json.substring(1, json.length() - 1));
        if (ids.size() > MAX_OWN) {
            return fail(StartRoutes.BAD_INPUT, "at most " + MAX_OWN + " categories");
        }
        StringBuilder saved = new StringBuilder();
        for (int id : ids) {
            Category c = HomeRoutes.category(r.store, id);
            if (c == null || c.parent == 0 || game && c.tab != 2) {
                return fail(StartRoutes.BAD_INPUT, "no such category: " + id);
            }
            saved.append(saved.length() == 0 ? "" : ",").append(id);
        }
        synchronized (r.user.settings) {
            r.user.settings.put(game ? "cates.game" : "cates.index", saved.toString());
        }
        return ok(ids);
    }
}
