// Stand-in for the app's backend: the endpoints the start calls (app config, splash ad slot, the home page's lists
// and tabs, login by password, SMS code or a WeChat/QQ/Weibo sign-in, analytics), each answer computed from the
// request and the Store, in the JSON shapes of the app's models (AppConfigData, SplashAdsModel/AdsBean, TabBean,
// LiveRoomList/LiveRoomModel, ChannelItem, LoginData, AuthCheckData, la.ixlevel.live.models.User). A user's portrait
// is the avatar he uploaded last, served from the Store's files, or a picture generated from his uid.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.json;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;
import static standin.BackendServer.reply;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Category;
import standin.Store.Room;

public final class StartRoutes {

    /** Error codes of the answers below (2001 is the app's "logged out"). */
    static final int NOT_LOGGED_IN = 2001;
    static final int UNREGISTERED = 2007;
    static final int BAD_INPUT = 1000;
    static final int BAD_LOGIN = 1001;
    static final int TAKEN = 1002;
    static final int PAGE_SIZE = 20;

    private StartRoutes() {
    }

    public static void install(BackendServer s) {
        // app config (RoomAppConfig, AppConfigApi on the mobile host)
        s.route("GET", "public/app/msg", StartRoutes::appConfig);
        // ad slots: pos=4012 (splash) or several joined by '_' (ApiInterfaceAds, homepage ApiServiceAds)
        s.route("GET", "d/json/1.0", StartRoutes::adSlots);
        // home page (homepage ApiServiceSY / ApiServiceQM)
        s.route("GET", "x/app/tabs", StartRoutes::tabs);
        s.route("GET", "x/room/index/list", r -> roomList(r, r.intParam("p", 1)));
        s.route("GET", "json/play/list{page}.json", r -> roomList(r, r.intParam("page", 1)));
        s.route("GET", "json/app/index/category/info-android.json", StartRoutes::channels);
        // login (login ApiServiceSY)
        s.route("POST", "user/sms/send", StartRoutes::sendSms);
        s.route("POST", "auth/sms", StartRoutes::sendSms);
        s.route("POST", "auth/login/mobile", StartRoutes::loginMobile);
        s.route("POST", "auth/login/password", StartRoutes::loginPassword);
        s.route("POST", "auth/register/mobile", StartRoutes::register);
        for (String platform : new String[] {"weixin", "qq", "weibo"}) {
            s.route("POST", "auth/login/" + platform, r -> loginPlatform(r, platform));
        }
        s.route("GET", "auth/check", StartRoutes::authCheck);
        // analytics posts and pixels: recorded in the store
        s.route("*", "logs", StartRoutes::record);
        s.route("*", "q.gif", StartRoutes::record);
        // pictures of users, rooms and categories: generated from their name
        s.route("GET", "img/{kind}/{name}.png", StartRoutes::image);
        // an avatar the user uploaded ("a:<key>"): the cloud store's file under that key
        s.route("GET", "img/a/{key*}", StartRoutes::uploaded);
    }

    // ---- app config

    static BackendServer.Reply appConfig(Request r) {
        Room room = r.store.room(r.intParam("categoryId", 0));
        List<String> system = new ArrayList<>();
        if (room != null) {
            system.add("Welcome to " + room.title);
        }
        Map<String, Object> massage = obj("activeMsg", new ArrayList<String>(), "systemMsg", system);
        List<String> hosts = r.store.chatHosts();
        // activity rooms (the app opens them as hybrid pages): the store's "activityRoom" section, {uid, url, bgColor, bgImage}
        return ok(obj("chatGroups", hosts.isEmpty() ? null : hosts, "anchor", massage, "viewer", massage,
                "taskCenter", true, "imGift", true, "prettymall", true, "activityRoom", r.store.config("activityRoom")));
    }

    // ---- ads

    static BackendServer.Reply adSlots(Request r) {
        Map<String, Object> slots = new LinkedHashMap<>();
        for (String pos : String.valueOf(r.param("pos")).split("_")) {
            List<Object> list = new ArrayList<>();
            int posid;
            try {
                posid = Integer.parseInt(pos.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            List<Object> material = new ArrayList<>();
            for (Store.Creative c : r.store.ads(posid)) {
                // the pixels the app pings when the creative shows and when it is tapped: recorded as events (q.gif)
                List<Object> monitors = new ArrayList<>();
                for (String type : new String[] {"start", "click"}) {
                    monitors.add(obj("type", type, "url", r.server.url() + "q.gif?pos=" + posid + "&i=" + material.size() + "&type=" + type));
                }
                material.add(obj("src", c.src, "ln", c.link, "text", c.text, "duration", c.duration,
                        "w", 1080, "h", 1920, "monitors", monitors));
            }
            if (!material.isEmpty()) {
                list.add(obj("posid", posid, "posIndex", 0, "material", material));
            }
            slots.put(pos.trim(), list);
        }
        return json(slots);
    }

    // ---- home page

    static BackendServer.Reply tabs(Request r) {
        int tab = r.intParam("type", 1);
        List<Object> tabs = new ArrayList<>();
        for (Category top : r.store.categories()) {
            if (top.tab != tab || top.parent != 0) {
                continue;
            }
            List<Object> children = new ArrayList<>();
            for (Category c : r.store.categories()) {
                if (c.parent == top.id) {
                    children.add(obj("id", c.id, "cateId", c.id, "name", c.name, "slug", c.slug, "type", "category",
                            "roomNum", liveRooms(r.store, c).size(), "icon", image(r, "category", c.slug)));
                }
            }
            tabs.add(obj("tabId", top.id, "title", top.name, "name", top.name, "slug", top.slug, "cateId", String.valueOf(top.id),
                    "cateType", top.cateType, "type", "category", "cateList", children));
        }
        return ok(tabs);
    }

    static BackendServer.Reply roomList(Request r, int page) {
        List<Room> live = liveRooms(r.store, null);
        live.sort(Comparator.comparingInt((Room x) -> -x.online.get()).thenComparingInt(x -> x.owid));
        page = Math.max(page, 1);
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(live.size(), page * PAGE_SIZE); i++) {
            data.add(roomJson(r, live.get(i)));
        }
        return json(obj("total", live.size(), "pageCount", (live.size() + PAGE_SIZE - 1) / PAGE_SIZE, "page", page,
                "size", PAGE_SIZE, "data", data));
    }

    static BackendServer.Reply channels(Request r) {
        List<Object> items = new ArrayList<>();
        for (Category c : r.store.categories()) {
            if (c.parent != 0) {
                items.add(obj("id", c.id, "name", c.name, "slug", c.slug, "type", 0, "screen", 0,
                        "is_default", items.isEmpty() ? 1 : 0, "icon_image", image(r, "category", c.slug)));
            }
        }
        return json(items);
    }

    /** Rooms that are live, in the category (and its children) or in all when category is null. */
    static List<Room> liveRooms(Store store, Category category) {
        List<String> slugs = new ArrayList<>();
        if (category != null) {
            slugs.add(category.slug);
            for (Category c : store.categories()) {
                if (c.parent == category.id) {
                    slugs.add(c.slug);
                }
            }
        }
        List<Room> rooms = new ArrayList<>();
        for (Room room : store.rooms()) {
            if (room.live && (category == null || slugs.contains(room.slug))) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    /** A room as LiveRoomModel reads it. */
    static Map<String, Object> roomJson(Request r, Room room) {
        Account anchor = r.store.account(room.owid);
        Category category = null;
        for (Category c : r.store.categories()) {
            category = c.slug.equals(room.slug) ? c : category;
        }
        return obj("uid", String.valueOf(room.owid), "no", String.valueOf(room.owid), "title", room.title,
                "nickname", anchor.nickname, "nick", anchor.nickname, "avatar", image(r, "user", String.valueOf(anchor.uid)),
                "thumb", image(r, "room", String.valueOf(room.owid)), "category_slug", room.slug,
                "category_name", category == null ? null : category.name,
                "category_id", category == null ? null : String.valueOf(category.id),
                "status", room.live ? "1" : "3", "view", String.valueOf(room.online.get()),
                "follow", r.user != null && r.user.follows.contains(room.owid) ? 1 : 0, "screen", 0);
    }

    // ---- login

    static BackendServer.Reply sendSms(Request r) {
        String mobile = r.param("mobile");
        // a number from the country picker carries its country code: "852-51234567"
        if (mobile == null || !mobile.matches("(\\d{1,4}-)?\\d{6,15}")) {
            return fail(BAD_INPUT, "bad mobile number");
        }
        String code = r.store.issueSmsCode(mobile);
        System.out.println("[backend stand-in] SMS code for " + mobile + ": " + code);
        // data must be there: the app reads a reply without data as a failure (ApiMigrater.checkResponse)
        return ok(obj("mobile", mobile));
    }

    /** Right code: the user of that number logs in; an unknown number gets 2007 and a token to register with. */
    static BackendServer.Reply loginMobile(Request r) {
        String mobile = r.param("mobile");
        if (!r.store.checkSmsCode(mobile, r.param("verify"))) {
            return fail(BAD_LOGIN, "wrong verification code");
        }
        Account a = r.store.findAccount(mobile);
        if (a == null) {
            return reply(UNREGISTERED, "not registered", obj("token", r.store.issueRegisterToken(mobile)));
        }
        return ok(loginData(r, a));
    }

    static BackendServer.Reply loginPassword(Request r) {
        Account a = r.store.findAccount(r.param("name"));
        if (a == null || a.password == null || !a.password.equals(r.param("password"))) {
            return fail(BAD_LOGIN, "wrong account or password");
        }
        return ok(loginData(r, a));
    }

    /**
     * A WeChat, QQ or Weibo sign-in (openid, or Weibo's uid, with the platform's access token): the account linked
     * to it (settings "<platform>.openid"), or a new one named after the platform and its uid.
     */
    static BackendServer.Reply loginPlatform(Request r, String platform) {
        String openid = r.param("openid");
        if (openid == null || openid.isEmpty() || r.param("accessToken") == null || r.param("accessToken").isEmpty()) {
            return fail(BAD_INPUT, "openid and access token are needed");
        }
        Account account = null;
        synchronized (r.store) {
            for (Account a : r.store.accounts()) {
                synchronized (a.settings) {
                    account = openid.equals(a.settings.get(platform + ".openid")) ? a : account;
                }
            }
            if (account == null) {
                account = r.store.createUser(null, null, null);
                account.nickname = platform + account.uid;
                synchronized (account.settings) {
                    account.settings.put(platform + ".openid", openid);
                }
            }
        }
        return ok(loginData(r, account));
    }

    static BackendServer.Reply register(Request r) {
        String mobile = r.param("mobile");
        String nickname = r.param("nickname");
        String password = r.param("password");
        if (nickname == null || nickname.trim().isEmpty() || password == null || password.length() < 6) {
            return fail(BAD_INPUT, "nickname and a password of 6 or more characters are needed");
        }
        if (r.store.findAccount(mobile) != null || r.store.findAccount(nickname) != null) {
            return fail(TAKEN, "mobile number or nickname already taken");
        }
        if (!r.store.takeRegisterToken(r.param("registerToken"), mobile)) {
            return fail(BAD_LOGIN, "verify the mobile number first");
        }
        Account a = r.store.createUser(nickname.trim(), mobile, password);
        a.gender = r.intParam("gender", -1);
        return ok(loginData(r, a));
    }

    static BackendServer.Reply authCheck(Request r) {
        if (r.user == null) {
            return fail(NOT_LOGGED_IN, "not logged in");
        }
        return ok(obj("token", r.param("token"), "userInfo", userJson(r, r.user)));
    }

    static Map<String, Object> loginData(Request r, Account a) {
        String token = r.store.openSession(a);
        return obj("userInfo", userJson(r, a), "token", token, "sid", token);
    }

    /**
     * A user as la.ixlevel.live.models.User reads it (its number "no" is the uid; rich as User.Rich, noble if any;
     * authed flags 1 a bound mobile number, 2 a verified real name, as UserInfoCache reads them; the intro and job
     * the profile saved, settings "description" and "profession").
     */
    static Map<String, Object> userJson(Request r, Account a) {
        String description;
        String profession;
        synchronized (a.settings) {
            description = a.settings.get("description");
            profession = a.settings.get("profession");
        }
        return obj("uid", a.uid, "no", String.valueOf(a.uid), "nickname", a.nickname,
                "portrait", portrait(r, a),
                "gender", a.gender, "level", a.level, "mobile", a.mobile, "follows", a.follows.size(),
                "fans", r.store.fans(a.uid), "diamond", a.diamond, "rich", MoneyRoutes.richJson(r, a),
                "noble", WalletRoutes.nobleJson(a), "status", 0, "guardList", new java.util.ArrayList<>(),
                "noAward", a.cashBack > 0 ? 1 : 0, "authed", (a.mobile != null ? 1 : 0) | (a.realName ? 2 : 0),
                "description", description, "profession", profession);
    }

    // ---- analytics and pictures

    static BackendServer.Reply record(Request r) {
        r.store.events().add(r.path + " " + r.params + (r.body.isEmpty() ? "" : " " + r.body));
        return ok(null);
    }

    static BackendServer.Reply image(Request r) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((r.param("kind") + r.param("name")).hashCode() % 360 / 360f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return BackendServer.bytes("image/png", out.toByteArray());
    }

    static BackendServer.Reply uploaded(Request r) throws Exception {
        byte[] content = r.store.file(r.param("key"));
        if (content == null) {
            return new BackendServer.Reply(404, "text/plain", new byte[0]);
        }
        String type = java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(content));
        return BackendServer.bytes(type == null ? "application/octet-stream" : type, content);
    }

    /** The user's avatar: the one uploaded last (settings "portrait", "a:<key>"), else one generated from the uid. */
    static String portrait(Request r, Account a) {
        String stored;
        synchronized (a.settings) {
            stored = a.settings.get("portrait");
        }
        return stored != null && stored.startsWith("a:") ? r.server.url() + "img/a/" + stored.substring(2)
                : image(r, "user", String.valueOf(a.uid));
    }

    static String image(Request r, String kind, String name) {
        return r.server.url() + "img/" + kind + "/" + name + ".png";
    }
}
