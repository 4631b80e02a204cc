// Stand-in for the app's backend: search (search ApiInterfaceQM, POST /site/searchv2 with a JSON body of strings:
// key, page, size, categoryId and type "user" for users only; QueryBuilder.toJson nests them under the key ""). The
// keyword is matched, ignoring case, against the users' nicknames, the rooms' titles, anchors and categories, and the
// categories' names and slugs, and the titles and anchors of the videos on show; the answer is
// com.cydezo.module.search.model.SearchResult.
package standin;

import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Category;
import standin.Store.Room;

public final class SearchRoutes {

    private SearchRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("POST", "site/searchv2", SearchRoutes::search);
    }

    static BackendServer.Reply search(Request r) {
        Map<String, String> q = query(r);
        String key = q.getOrDefault("key", "").trim().toLowerCase(Locale.ROOT);
        int page = Math.max(parse(q.get("page"), 1), 1);
        int size = Math.max(parse(q.get("size"), 10), 1);
        boolean usersOnly = "user".equals(q.get("type"));
        List<Object> users = new ArrayList<>();
        List<Object> lives = new ArrayList<>();
        List<Object> cates = new ArrayList<>();
        List<Object> videos = new ArrayList<>();
        if (!key.isEmpty()) {
            for (Store.Video v : r.store.videos()) {
                Account anchor = r.store.account(v.owid);
                if (!usersOnly && v.shelf == 1 && (matches(key, v.title) || matches(key, anchor.nickname))) {
                    Room room = r.store.room(v.owid);
                    Category c = room == null ? null : category(r.store, room.slug);
                    // videoType 2: a replay of a live
                    videos.add(obj("uid", v.owid, "videoId", v.videoId, "title", v.title, "nick", anchor.nickname,
                            "thumb", StartRoutes.image(r, "video", v.videoId), "categoryName", c == null ? null : c.name,
                            "screen", v.screen, "videoType", 2, "view", 0,
                            "totalTime", String.format("%02d:%02d", v.duration / 60, v.duration % 60)));
                }
            }
            for (Account a : UserPageRoutes.accounts(r.store)) {
                if (matches(key, a.nickname)) {
                    users.add(user(r, a));
                }
            }
            for (Room room : r.store.rooms()) {
                Category c = category(r.store, room.slug);
                if (!usersOnly && (matches(key, room.title) || matches(key, r.store.account(room.owid).nickname)
                        || c != null && matches(key, c.name))) {
                    lives.add(live(r, room, c));
                }
            }
            for (Category c : r.store.categories()) {
                if (!usersOnly && (matches(key, c.name) || matches(key, c.slug))) {
                    cates.add(obj("id", c.id, "slug", c.slug, "name", c.name,
                            "icon_image", StartRoutes.image(r, "category", c.slug)));
                }
            }
        }
        int pages = (Math.max(users.size(), lives.size()) + size - 1) / size;
        return ok(obj("items", obj("user", page(users, page, size), "live", page(lives, page, size),
                "cate", page == 1 ? cates : new ArrayList<>(), "video", page(videos, page, size)),
                "pageNb", pages, "videopageNb", (videos.size() + size - 1) / size));
    }

    /** The body's fields: a JSON object, a JSON string holding one, or a form; the query string as a fallback. */
    static Map<String, String> query(Request r) {
        Map<String, String> q = new LinkedHashMap<>(r.params);
        try {
            JsonElement e = new JsonParser().parse(r.body);
            if (e.isJsonPrimitive()) {
                e = new JsonParser().parse(e.getAsString());
            }
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                for (String name : o.keySet()) {
                    q.put(name, o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : o.get(name).toString());
                }
                // the app's QueryBuilder.toJson nests the fields in one object under the key ""
                if (o.has("") && o.get("").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : o.getAsJsonObject("").entrySet()) {
                        q.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
                    }
                }
            }
        } catch (RuntimeException notJson) {
            // a form body is already in r.params
        }
        return q;
    }

    static Map<String, Object> user(Request r, Account a) {
        Room room = r.store.room(a.uid);
        Category c = room == null ? null : category(r.store, room.slug);
        return obj("uid", a.uid, "no", String.valueOf(a.uid), "nick", a.nickname,
                "avatar", StartRoutes.image(r, "user", String.valueOf(a.uid)),
                "thumb", room == null ? null : StartRoutes.image(r, "room", String.valueOf(a.uid)),
                "category_id", c == null ? 0 : c.id, "play_status", room != null && room.live,
                "follow", r.user != null && r.user.follows.contains(a.uid) ? 1 : 0, "playerType", playerType(r.store, c));
    }

    static Map<String, Object> live(Request r, Room room, Category c) {
        Account anchor = r.store.account(room.owid);
        return obj("uid", room.owid, "no", String.valueOf(room.owid), "title", room.title, "nick", anchor.nickname,
                "avatar", StartRoutes.image(r, "user", String.valueOf(room.owid)),
                "thumb", StartRoutes.image(r, "room", String.valueOf(room.owid)),
                "category_id", c == null ? 0 : c.id, "category_name", c == null ? null : c.name,
                "view", String.valueOf(room.online.get()), "screen", 0, "play_status", room.live,
                "playerType", playerType(r.store, c));
    }

    static Category category(Store store, String slug) {
        for (Category c : store.categories()) {
            if (c.slug.equals(slug)) {
                return c;
            }
        }
        return null;
    }

    /** 2 (the recreation room) for categories of the pastime tab (3), 1 otherwise. */
    static int playerType(Store store, Category c) {
        return c != null && c.tab == 3 ? 2 : 1;
    }

    static boolean matches(String key, String text) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    static List<Object> page(List<Object> all, int page, int size) {
        int from = (page - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
