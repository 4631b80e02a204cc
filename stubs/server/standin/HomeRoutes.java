// Stand-in for the app's backend: what the home screen asks for when it opens (homepage ApiServiceSY / ApiServiceQM,
// ApiServiceUData; HomepageActivity, HomePagePresenter, IndexFragment and its pages) and the update check. A tab
// ("index", "game", "pastime") is the Store's categories of tab 1, 2 or 3; the index tab shows every category.
// Room lists hold the live rooms of those categories, most viewers first, as LiveRoomInfoBean; a feed is one
// category's rooms (FeedBean); a tab's recommend page carries the banners of the Store's config section "<tab>.banner"
// (BannerData), none without it. The update check compares the version in the path with the one the Store holds; the
// update's package is served from the Store's files ("apk/<name>", 404 when it holds none). The Me tab's red spot
// (user/tips) lists the tasks whose reward waits for the user: the registration gift until it is taken.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.json;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Category;
import standin.Store.Room;

public final class HomeRoutes {

    /** Rooms in a tab's recommend block (and in each "change" batch), feeds the recommend page carries itself. */
    static final int RECOMMEND_SIZE = 4;
    static final int FEEDS_IN_RECOMMEND = 2;
    static final int FEED_SIZE = 6;
    static final int NO_REWARD = 1004;
    private static final Pattern CATE = Pattern.compile("cate\\[(\\w+)]");

    private HomeRoutes() {
    }

    public static void install(BackendServer s) {
        // tabs of the home screen (Recommend / Group / FeedBean / RecommendBean)
        s.route("GET", "x/app/{tab}/recommend", HomeRoutes::recommend);
        s.route("GET", "x/app/{tab}/feed", HomeRoutes::feed);
        s.route("GET", "x/app/{tab}/change", HomeRoutes::change);
        s.route("GET", "x/app/{tab}/group", HomeRoutes::group);
        s.route("GET", "x/app/recommend/list", HomeRoutes::anchors);
        s.route("GET", "x/app/recommend/pastime", HomeRoutes::giftRanks);
        s.route("GET", "x/app/category/list", r -> categories(r, false));
        s.route("GET", "x/app/category/gameList", r -> categories(r, true));
        s.route("GET", "x/app/category/sub/video/list", HomeRoutes::categorySub);
        s.route("GET", "user/live/allfollow", HomeRoutes::followRooms);
        // update check (HomePagePresenter.checkUpdate): "android+<channel>+<version name>"
        s.route("GET", "json/checkversion/{params}/info.json", HomeRoutes::checkUpdate);
        s.route("GET", "apk/{name}", HomeRoutes::apk);
        // what HomepageActivity.requestHomepageData asks for
        s.route("GET", "public/app/act", HomeRoutes::notices);
        s.route("GET", "public/config/box/app", HomeRoutes::boxConfig);
        s.route("GET", "user/rich/payment_reward_config", HomeRoutes::paymentReward);
        s.route("GET", "activity/regreward/get", HomeRoutes::regReward);
        // the Me tab's red spot (MineFragPresenter.refreshRedSpot)
        s.route("POST", "user/tips", HomeRoutes::tips);
        // config sections (HomePagePresenter.loadAppConfig / loadP2PConfig, FindTabManager, noble welcome)
        s.route("GET", "udata/getmultidata", HomeRoutes::multiData);
        s.route("GET", "udata/getdata", HomeRoutes::data);
        s.route("GET", "x/udata/public/p2p", HomeRoutes::p2p);
    }

    // ---- tabs

    /** 1, 2, 3 for "index", "game", "pastime"; 0 for anything else. */
    static int tabNumber(String tab) {
        return "index".equals(tab) ? 1 : "game".equals(tab) ? 2 : "pastime".equals(tab) ? 3 : 0;
    }

    /** The categories of a tab that rooms can be in: all for the index tab, those of tab 2 or 3 otherwise. */
    static List<Category> tabCategories(Store store, int tab) {
        List<Category> list = new ArrayList<>();
        for (Category c : store.categories()) {
            if (tab == 1 || c.tab == tab) {
                list.add(c);
            }
        }
        return list;
    }

    /** The live rooms in any of the categories, most viewers first. */
    static List<Room> rooms(Store store, List<Category> categories) {
        List<String> slugs = new ArrayList<>();
        for (Category c : categories) {
            slugs.add(c.slug);
        }
        List<Room> rooms = new ArrayList<>();
        for (Room room : StartRoutes.liveRooms(store, null)) {
            if (slugs.contains(room.slug)) {
                rooms.add(room);
            }
        }
        rooms.sort(Comparator.comparingInt((Room x) -> -x.online.get()).thenComparingInt(x -> x.owid));
        return rooms;
    }

    /** A category and its children. */
    static List<Category> withChildren(Store store, Category category) {
        List<Category> list = new ArrayList<>();
        list.add(category);
        for (Category c : store.categories()) {
            if (c.parent == category.id) {
                list.add(c);
            }
        }
        return list;
    }

    static Category category(Store store, int id) {
        for (Category c : store.categories()) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    static int viewers(List<Room> rooms) {
        int n = 0;
        for (Room room : rooms) {
            n += room.online.get();
        }
        return n;
    }

    /**
     * Recommend: the tab's banners (BannerData, the Store's config section "<tab>.banner"; none when it holds no such
     * section), the tab's categories with live rooms, the most viewed rooms and the first feeds.
     */
    static BackendServer.Reply recommend(Request r) {
        int tab = tabNumber(r.param("tab"));
        if (tab == 0) {
            return fail(StartRoutes.BAD_INPUT, "no such tab");
        }
        List<Category> cats = tabCategories(r.store, tab);
        List<Object> category = new ArrayList<>();
        for (Category c : cats) {
            int live = rooms(r.store, withChildren(r.store, c)).size();
            if (c.parent != 0 && live > 0) {
                category.add(obj("id", c.id, "cateId", c.id, "name", c.name, "slug", c.slug,
                        "img", StartRoutes.image(r, "category", c.slug), "weight", live));
            }
        }
        List<Room> rooms = rooms(r.store, cats);
        List<Object> feeds = feeds(r, tab, cats);
        return ok(obj("banner", r.store.config(r.param("tab") + ".banner"), "category", category,
                "recommend", recommendBean(r, r.param("tab"), rooms.subList(0, Math.min(RECOMMEND_SIZE, rooms.size()))),
                "feed", new ArrayList<>(feeds.subList(0, inRecommend(tab, feeds)))));
    }

    /** The feeds after those the recommend page carries (one at least, if any); leftNum 0 (no more after these). */
    static BackendServer.Reply feed(Request r) {
        int tab = tabNumber(r.param("tab"));
        if (tab == 0) {
            return fail(StartRoutes.BAD_INPUT, "no such tab");
        }
        List<Object> feeds = feeds(r, tab, tabCategories(r.store, tab));
        return ok(new ArrayList<>(feeds.subList(inRecommend(tab, feeds), feeds.size())));
    }

    /**
     * How many feeds the recommend page carries. The index and pastime pages make the feed call after the first page
     * whatever it said, and read an empty answer as a failure: the last feed is left for it. The game page shows the
     * recommend answer alone.
     */
    static int inRecommend(int tab, List<Object> feeds) {
        return Math.min(FEEDS_IN_RECOMMEND, tab == 2 ? feeds.size() : Math.max(feeds.size() - 1, 0));
    }

    /** The next batch of the tab's rooms after the ones shown, going round the list (one counter a tab and session). */
    static BackendServer.Reply change(Request r) {
        int tab = tabNumber(r.param("tab"));
        if (tab == 0) {
            return fail(StartRoutes.BAD_INPUT, "no such tab");
        }
        List<Room> rooms = rooms(r.store, tabCategories(r.store, tab));
        List<Room> batch = new ArrayList<>();
        if (!rooms.isEmpty()) {
            int from = r.store.nextPage("change." + r.param("tab") + "." + r.param("token")) * RECOMMEND_SIZE;
            for (int i = 0; i < Math.min(RECOMMEND_SIZE, rooms.size()); i++) {
                batch.add(rooms.get((from + i) % rooms.size()));
            }
        }
        return ok(recommendBean(r, r.param("tab"), batch));
    }

    /** Group of a top category (tabId, as x/app/tabs gives it): one feed for each of its categories with live rooms. */
    static BackendServer.Reply group(Request r) {
        Category top = category(r.store, r.intParam("tabId", r.intParam("cateId", 0)));
        if (top == null) {
            return fail(StartRoutes.BAD_INPUT, "no such category");
        }
        return ok(obj("banner", new ArrayList<>(), "feed", feeds(r, top.tab, withChildren(r.store, top))));
    }

    static Map<String, Object> recommendBean(Request r, String tab, List<Room> rooms) {
        List<Object> list = new ArrayList<>();
        for (Room room : rooms) {
            list.add(roomJson(r, room));
        }
        return obj("id", 0, "name", "Recommended", "slug", tab, "screen", "0", "list", list);
    }

    /** FeedBeans: one for each category (not a top one unless rooms are in it) with live rooms, most viewed first. */
    static List<Object> feeds(Request r, int tab, List<Category> categories) {
        List<Category> withRooms = new ArrayList<>();
        for (Category c : categories) {
            if (!rooms(r.store, Collections.singletonList(c)).isEmpty()) {
                withRooms.add(c);
            }
        }
        withRooms.sort(Comparator.comparingInt(
                (Category c) -> -viewers(rooms(r.store, Collections.singletonList(c)))).thenComparingInt(c -> c.id));
        List<Object> feeds = new ArrayList<>();
        for (Category c : withRooms) {
            List<Object> list = new ArrayList<>();
            List<Room> rooms = rooms(r.store, Collections.singletonList(c));
            for (Room room : rooms.subList(0, Math.min(FEED_SIZE, rooms.size()))) {
                list.add(roomJson(r, room));
            }
            feeds.add(obj("id", c.id, "name", c.name, "slug", c.slug, "icon", StartRoutes.image(r, "category", c.slug),
                    "category_more", c.slug, "screen", "0", "list", list, "leftNum", 0));
        }
        return feeds;
    }

    /** A room as LiveRoomInfoBean reads it. */
    static Map<String, Object> roomJson(Request r, Room room) {
        Account anchor = r.store.account(room.owid);
        Category c = SearchRoutes.category(r.store, room.slug);
        return obj("uid", room.owid, "no", String.valueOf(room.owid), "title", room.title,
                "nick", anchor.nickname, "nickname", anchor.nickname, "gender", anchor.gender,
                "portrait", StartRoutes.image(r, "user", String.valueOf(room.owid)),
                "thumb", StartRoutes.image(r, "room", String.valueOf(room.owid)),
                "category_id", c == null ? 0 : c.id, "category_name", c == null ? null : c.name,
                "category_slug", room.slug, "slug", room.slug, "view", String.valueOf(room.online.get()),
                "starlight", room.starlight, "play_status", room.live, "status", room.live ? 1 : 2,
                "stream", String.valueOf(room.owid), "screen", 0, "playerType", SearchRoutes.playerType(r.store, c),
                "fans", r.store.fans(room.owid),
                "follow", r.user != null && r.user.follows.contains(room.owid) ? 1 : 0);
    }

    // ---- anchors, gift ranks, categories

    /**
     * RecommendAnchorBean list: anchors of the position's scope (10001/10002/10003 for the index, game and pastime
     * tabs, else a category id) whose room is not live now, most fans first; planStart as the Store holds it, "" when none is planned.
     */
    static BackendServer.Reply anchors(Request r) {
        int position = r.intParam("position", 0);
        List<Category> scope;
        if (position >= 10001 && position <= 10003) {
            scope = tabCategories(r.store, position - 10000);
        } else {
            Category c = category(r.store, position);
            scope = c == null ? new ArrayList<>() : withChildren(r.store, c);
        }
        List<String> slugs = new ArrayList<>();
        for (Category c : scope) {
            slugs.add(c.slug);
        }
        List<Room> offline = new ArrayList<>();
        for (Room room : r.store.rooms()) {
            if (!room.live && slugs.contains(room.slug)) {
                offline.add(room);
            }
        }
        offline.sort(Comparator.comparingInt((Room x) -> -r.store.fans(x.owid)).thenComparingInt(x -> x.owid));
        List<Object> list = new ArrayList<>();
        for (Room room : offline) {
            list.add(obj("rid", String.valueOf(room.owid), "title", room.title, "nick", r.store.account(room.owid).nickname,
                    "recImg", StartRoutes.image(r, "room", String.valueOf(room.owid)), "planStart", room.planStart == null ? "" : room.planStart));
        }
        return ok(list);
    }

    /** GiftRankBean list: the gifts sent in rooms, the most valuable first (newest first among equals). */
    static BackendServer.Reply giftRanks(Request r) {
        List<Store.GiftSent> sent = r.store.giftsSent();
        sent.sort(Comparator.comparingLong((Store.GiftSent g) -> -(long) price(r.store, g.gid) * g.count));
        List<Object> list = new ArrayList<>();
        for (Store.GiftSent g : sent.subList(0, Math.min(StartRoutes.PAGE_SIZE, sent.size()))) {
            Account from = r.store.account(g.from);
            Account to = r.store.account(g.owid);
            Store.Gift gift = r.store.gift(g.gid);
            Room room = r.store.room(g.owid);
            list.add(obj("icon", StartRoutes.image(r, "gift", String.valueOf(g.gid)),
                    "sender", from == null ? null : from.nickname, "receiver", to == null ? null : to.nickname,
                    "prop", gift == null ? null : gift.name, "num", g.count, "uid", g.owid, "no", String.valueOf(g.owid),
                    "playerType", SearchRoutes.playerType(r.store, room == null ? null : SearchRoutes.category(r.store, room.slug))));
        }
        return ok(list);
    }

    static int price(Store store, int gid) {
        Store.Gift gift = store.gift(gid);
        return gift == null ? 0 : gift.price;
    }

    /**
     * AllCategoryBean: the categories grouped under their top category (indexCateList: all tabs, gameCateList: the
     * game tab), the user's own list (the ids kept in settings "cates.index" / "cates.game", else the categories with
     * live rooms) and the ones with the most viewers as cateRecommendList.
     */
    static BackendServer.Reply categories(Request r, boolean game) {
        List<Object> groups = new ArrayList<>();
        List<Category> all = new ArrayList<>();
        for (Category top : r.store.categories()) {
            if (top.parent != 0 || game && top.tab != 2) {
                continue;
            }
            List<Object> items = new ArrayList<>();
            for (Category c : r.store.categories()) {
                if (c.parent == top.id) {
                    items.add(cateItem(r, c));
                    all.add(c);
                }
            }
            if (!items.isEmpty()) {
                groups.add(obj("cateGroupName", top.name, "cateList", items));
            }
        }
        List<Category> mine = new ArrayList<>();
        String saved = null;
        if (r.user != null) {
            synchronized (r.user.settings) {
                saved = r.user.settings.get(game ? "cates.game" : "cates.index");
            }
        }
        if (saved != null) {
            for (int id : UserPageRoutes.ids(saved)) {
                Category c = category(r.store, id);
                if (c != null) {
                    mine.add(c);
                }
            }
        } else {
            for (Category c : all) {
                if (!rooms(r.store, Collections.singletonList(c)).isEmpty()) {
                    mine.add(c);
                }
            }
        }
        List<Category> byViewers = new ArrayList<>(all);
        byViewers.sort(Comparator.comparingInt(
                (Category c) -> -viewers(rooms(r.store, Collections.singletonList(c)))).thenComparingInt(c -> c.id));
        return ok(obj("userCateList", categoryBeans(r, mine),
                "cateRecommendList", categoryBeans(r, byViewers.subList(0, Math.min(RECOMMEND_SIZE, byViewers.size()))),
                game ? "gameCateList" : "indexCateList", groups));
    }

    static Map<String, Object> cateItem(Request r, Category c) {
        return obj("cateId", c.id, "cateName", c.name, "img", StartRoutes.image(r, "category", c.slug), "slug", c.slug,
                "weight", rooms(r.store, Collections.singletonList(c)).size(), "status", 1, "editable", true);
    }

    static List<Object> categoryBeans(Request r, List<Category> categories) {
        List<Object> list = new ArrayList<>();
        for (Category c : categories) {
            list.add(obj("id", c.id, "cateId", c.id, "name", c.name, "slug", c.slug,
                    "img", StartRoutes.image(r, "category", c.slug),
                    "weight", rooms(r.store, Collections.singletonList(c)).size()));
        }
        return list;
    }

    /** CategorySubBean of a category (slug, with its children): its live rooms; the Store holds no tags or banners. */
    static BackendServer.Reply categorySub(Request r) {
        Category c = SearchRoutes.category(r.store, r.param("slug"));
        if (c == null) {
            return fail(StartRoutes.BAD_INPUT, "no such category");
        }
        List<Object> list = new ArrayList<>();
        for (Room room : rooms(r.store, withChildren(r.store, c))) {
            list.add(roomJson(r, room));
        }
        return ok(obj("tagList", new ArrayList<>(), "roomList", list, "banner", new ArrayList<>()));
    }

    /** ListData of FollowRoomInfo: the rooms of the anchors the user follows, live ones first, then by viewers. */
    static BackendServer.Reply followRooms(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        List<Room> rooms = new ArrayList<>();
        synchronized (r.store) {
            for (int uid : r.user.follows) {
                Room room = r.store.room(uid);
                if (room != null) {
                    rooms.add(room);
                }
            }
        }
        rooms.sort(Comparator.comparingInt((Room x) -> x.live ? 0 : 1).thenComparingInt(x -> -x.online.get())
                .thenComparingInt(x -> x.owid));
        int page = Math.max(r.intParam("page", 1), 1);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * StartRoutes.PAGE_SIZE; i < Math.min(rooms.size(), page * StartRoutes.PAGE_SIZE); i++) {
            Room room = rooms.get(i);
            Category c = SearchRoutes.category(r.store, room.slug);
            Map<String, Object> user = UserPageRoutes.userJson(r, r.store.account(room.owid));
            user.put("starlight", room.starlight);
            list.add(obj("uid", room.owid, "user", user, "title", room.title,
                    "thumb", StartRoutes.image(r, "room", String.valueOf(room.owid)),
                    "categoryId", c == null ? 0 : c.id, "categoryName", c == null ? null : c.name,
                    "playerType", SearchRoutes.playerType(r.store, c), "screen", 0, "landscape", 0,
                    "online", room.online.get(), "status", room.live ? 1 : 2, "stream", String.valueOf(room.owid)));
        }
        return ok(obj("total", rooms.size(), "list", list));
    }

    // ---- update check

    /**
     * CheckUpdate (not wrapped): update "0" when the app's version is the Store's latest or newer (or the Store holds
     * none), "2" (forced) when it is below the Store's minimum, "1" otherwise.
     */
    static BackendServer.Reply checkUpdate(Request r) {
        String params = String.valueOf(r.param("params"));
        String version = params.substring(params.lastIndexOf('+') + 1);
        String latest = r.store.latestVersion();
        String min = r.store.minVersion();
        String update;
        if (latest == null || compareVersions(version, latest) >= 0) {
            update = "0";
        } else if (min != null && compareVersions(version, min) < 0) {
            update = "2";
        } else {
            update = "1";
        }
        if ("0".equals(update)) {
            return json(obj("update", update));
        }
        return json(obj("update", update, "tips", r.store.updateTips(), "link", r.store.updateLink()));
    }

    /** The update's package as the Store holds it under "apk/<name>" (the link the Store's update names). */
    static BackendServer.Reply apk(Request r) {
        byte[] content = r.store.file("apk/" + r.param("name"));
        if (content == null) {
            return new BackendServer.Reply(404, "text/plain", new byte[0]);
        }
        return BackendServer.bytes("application/vnd.android.package-archive", content);
    }

    /** Compares dotted versions number by number ("3.10" is newer than "3.9"); a piece that is no number counts 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? SearchRoutes.parse(x[i].replaceAll("\\D.*", ""), 0) : 0;
            int q = i < y.length ? SearchRoutes.parse(y[i].replaceAll("\\D.*", ""), 0) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // ---- home screen requests

    /** ListData of DialogConfig: the Store's notices. */
    static BackendServer.Reply notices(Request r) {
        List<Object> list = new ArrayList<>();
        for (Store.Notice n : r.store.notices()) {
            List<Object> buttons = new ArrayList<>();
            if (n.link != null) {
                buttons.add(obj("button", n.title, "url", n.link, "action", 2));
            }
            list.add(obj("id", n.id, "type", 0, "cycle", n.cycle, "showTime", 0, "title", n.title, "content", n.content,
                    "position", n.position, "pic", n.pic, "buttons", buttons));
        }
        return ok(obj("total", list.size(), "list", list));
    }

    /** BaoXiangConfig: the treasure-box resources of config section "box" (none unless a test puts some). */
    static BackendServer.Reply boxConfig(Request r) {
        List<Object> list = r.store.config("box");
        return ok(obj("version", list == null ? 0 : list.size(), "list", list == null ? new ArrayList<>() : list));
    }

    /**
     * PayGiftModel: firstPayment while none of the user's orders is paid (a guest has paid none); the reward lists
     * are config sections "first_pay_reward" and "pay_reward", switched on when present.
     */
    static BackendServer.Reply paymentReward(Request r) {
        boolean paid = false;
        Map<String, String> settings = r.user == null ? new LinkedHashMap<>() : r.user.settings;
        synchronized (settings) {
            for (Map.Entry<String, String> e : settings.entrySet()) {
                paid |= e.getKey().startsWith("order.") && e.getValue().startsWith("paid");
            }
        }
        List<Object> first = r.store.config("first_pay_reward");
        List<Object> mul = r.store.config("pay_reward");
        return ok(obj("firstPayment", !paid, "newFirstSwitch", first == null ? 0 : 1,
                "firstReward", first == null ? new ArrayList<>() : first,
                "mulSwitch", mul == null ? 0 : 1, "mulReward", mul == null ? new ArrayList<>() : mul));
    }

    /** RedSpotModel: the tasks whose reward waits for the signed-in user (status "1" done, reward not taken). */
    static BackendServer.Reply tips(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        List<Object> tasks = new ArrayList<>();
        synchronized (r.user.settings) {
            if (!r.user.settings.containsKey("regreward")) {
                tasks.add(obj("taskId", "regreward", "status", "1"));
            }
        }
        return ok(obj("task", tasks));
    }

    /** The registration gift: once for each user (kept in settings "regreward"); later asks are refused. */
    static BackendServer.Reply regReward(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        synchronized (r.user.settings) {
            if (r.user.settings.containsKey("regreward")) {
                return fail(NO_REWARD, "reward already taken");
            }
            r.user.settings.put("regreward", String.valueOf(System.currentTimeMillis()));
        }
        return ok(null);
    }

    // ---- config sections

    /** GeneralUdataResponse of MultiDataModel: a section for each requested "cate[name]" the Store holds. */
    static BackendServer.Reply multiData(Request r) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String name : r.params.keySet()) {
            Matcher m = CATE.matcher(name);
            if (m.matches() && r.store.config(m.group(1)) != null) {
                data.put(m.group(1), udata(r.store.config(m.group(1))));
            }
        }
        return json(udata(data));
    }

    /** GeneralUdataResponse of one section ("cate"): its items, an empty list when the Store holds none. */
    static BackendServer.Reply data(Request r) {
        List<Object> items = r.store.config(String.valueOf(r.param("cate")));
        return json(udata(items == null ? new ArrayList<>() : items));
    }

    static Map<String, Object> udata(Object data) {
        return obj("code", 0, "message", "", "data", data,
                "fingerprint", Integer.toHexString(BackendServer.GSON.toJson(data).hashCode()));
    }

    /** P2PConfig: the categories and anchors that play over P2P (config sections "p2p_cateid", "p2p_uid"). */
    static BackendServer.Reply p2p(Request r) {
        List<Object> cates = r.store.config("p2p_cateid");
        List<Object> uids = r.store.config("p2p_uid");
        return ok(obj("cateidList", cates == null ? new ArrayList<>() : cates, "uidList", uids == null ? new ArrayList<>() : uids));
    }
}
