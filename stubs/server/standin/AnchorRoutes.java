// Stand-in for the app's backend: what the anchor's live screens ask beside going live (stream LiveApi / StreamApi,
// biz.lottery LotteryApi, awesome ApiServiceSY / ApiServiceQM, live_room ApiServiceSY), all from the Store:
// - the live's heartbeat (user/live/keepalive: the time of the last one kept in the anchor's settings as
//   "live.keepalive"; refused when the anchor is not live), the nobles watching a room (its viewers with a noble
//   rank in force, highest first), the ads of a live room (the Store's "app-live" config section: Ad items), the
//   room's chat ban level (kept as "room.banMode"), the live topics (the "#topic" words of the rooms' titles, with
//   the live rooms that carry each);
// - the anchor's lottery: a saved lottery (its fields kept as JSON under "lottery.saved") is reviewed at once:
//   approved (audit 1) with a prize, a time and, for a command-word lottery (type 1), a word, else refused (-1)
//   with the reason; a diamond prize (gift type 1) is paid from the anchor's diamonds when saved (refused when he
//   is short; saving over his saved lottery settles the difference) and given back when the saved or running
//   lottery is cancelled, other prizes move no diamonds; started, it becomes the room's Store.Lottery with the type,
//   word and prize (gift type, prize name,
//   number and partition) it was saved with (fields kept under "lottery.running"); finished,
//   it ends now; its winners are its first entrants, at most partitionNum of them, sharing the prize (a diamond prize,
//   giftType 1, is paid once, when its result is first drawn: each winner gets his share, the giftNum of
//   activity/roomlot/detail, and the anchor gets back what the winners leave, the whole prize with none and else the
//   remainder of prize / winners, the remain of his detail; other prizes move no diamonds); its config's remain is
//   the seconds left while it runs and, once ended, what the winners leave (for every caller, so the result windows
//   read prize - remain as what the winners shared); the chat server tells the room when it starts and when it ends
//   (Store.lotteryChanged);
// - asking a live anchor to link (a viewer, type 1, or another anchor, type 2: the asker is one of the room's
//   applicants until he cancels or the live ends), the anchor's list of them (his own room only: viewers in "list",
//   anchors in "anchorList", in the order they asked), the other anchors live now (link_list, paged), the anchor's
//   accept (create_link: the applicant leaves the applicants and becomes a linker of the room; for two anchors
//   each room's linkers hold the other anchor; the answer is the link room and token the applicant hears, through
//   Store.linkChanged), the anchor's end of it (delete_link: both sides leave the linkers, the other side hears the
//   close) and leaving a link-mic (quit_link: the user leaves the linkers of the anchor's room, and the rooms hear it
//   through Store.linkChanged as his end of the link, a viewer's anchor hears its close through Store.linkQuit; an
//   anchor linked with him ends it on both sides, as delete_link does); the anchor's video manager: pin (op 1, one
//   pinned video kept as "vod.pinned"), unpin (op 2) and delete (op 3) of his own videos.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Lottery;
import standin.Store.Room;

public final class AnchorRoutes {

    /** The fields of a saved lottery (LotterySaveParams as LotteryApi.saveLottery sends them). */
    static final String[] LOTTERY_FIELDS = {"giftType", "lotType", "giftTotalNum", "scope", "duration", "autoStart",
            "partitionNum", "customPrizeName", "word", "commentType", "partGiftId", "partGiftMinNum", "chargeLimit"};
    static final Pattern TOPIC = Pattern.compile("#([^#\\s]+)");

    private AnchorRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("POST", "user/live/keepalive", AnchorRoutes::keepAlive);
        s.route("GET", "public/noble/rankNobles", AnchorRoutes::nobles);
        s.route("GET", "public/reclame/1/app-live/{uid}", r -> {
            List<Object> ads = r.store.config("app-live");
            return ok(obj("total", ads == null ? 0 : ads.size(), "list", ads == null ? new ArrayList<>() : ads));
        });
        s.route("POST", "shouyin_api/public/room/updateBanMode", AnchorRoutes::banMode);
        s.route("GET", "public/topic/lists", AnchorRoutes::topics);
        s.route("GET", "activity/roomlot/isshow", r -> ok(obj("status", running(r.store.room(r.intParam("owid", 0))) == null ? 0 : 1)));
        s.route("GET", "activity/roomlot/status", AnchorRoutes::lotteryStatus);
        s.route("GET", "activity/roomlot/checkaudit", AnchorRoutes::checkAudit);
        s.route("POST", "activity/roomlot/save", AnchorRoutes::saveLottery);
        s.route("POST", "activity/roomlot/start", AnchorRoutes::startLottery);
        s.route("POST", "activity/roomlot/cancel", AnchorRoutes::cancelLottery);
        s.route("POST", "activity/roomlot/finish", AnchorRoutes::finishLottery);
        s.route("GET", "activity/roomlot/detail", AnchorRoutes::lotteryDetail);
        s.route("POST", "user/rtcv2/apply_link", AnchorRoutes::applyLink);
        s.route("POST", "user/rtcv2/cancel_link", AnchorRoutes::cancelLink);
        s.route("GET", "user/rtcv2/apply_list", AnchorRoutes::applicants);
        s.route("POST", "user/rtcv2/quit_link", AnchorRoutes::quitLink);
        s.route("GET", "user/rtcv2/link_list", AnchorRoutes::liveAnchors);
        s.route("POST", "user/rtcv2/create_link", AnchorRoutes::createLink);
        s.route("POST", "user/rtcv2/delete_link", AnchorRoutes::deleteLink);
        s.route("POST", "x/video/op", AnchorRoutes::videoOp);
    }

    static BackendServer.Reply keepAlive(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.user.uid);
        if (room == null || !room.live) {
            return fail(LiveRoutes.NOT_LIVE, "not live");
        }
        long now = System.currentTimeMillis();
        put(r.user, "live.keepalive", String.valueOf(now));
        return ok(obj("uid", room.owid, "online", room.online.get(), "time", now / 1000));
    }

    /** NobleBean: the room's viewers with a noble rank in force, highest rank first. */
    static BackendServer.Reply nobles(Request r) {
        Room room = r.store.room(r.intParam("roomId", 0));
        if (room == null) {
            return fail(RoomRoutes.NO_ROOM, "no such room");
        }
        List<Account> nobles = new ArrayList<>();
        synchronized (room.viewers) {
            for (int uid : room.viewers) {
                Map<String, Object> noble = WalletRoutes.nobleJson(r.store.account(uid));
                if (noble != null && noble.get("status").equals(0)) {
                    nobles.add(r.store.account(uid));
                }
            }
        }
        nobles.sort(Comparator.comparingInt(a -> -(Integer) WalletRoutes.nobleJson(a).get("weight")));
        List<Object> list = new ArrayList<>();
        for (Account a : nobles) {
            list.add(obj("uid", a.uid, "nickname", a.nickname, "level", String.valueOf(a.level),
                    "portrait", StartRoutes.image(r, "user", String.valueOf(a.uid)), "noble", WalletRoutes.nobleJson(a)));
        }
        return ok(obj("amount", list.size(), "list", list));
    }

    static BackendServer.Reply banMode(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        int level = r.intParam("banMode", -1);
        if (r.store.room(r.user.uid) == null || level < 0) {
            return fail(StartRoutes.BAD_INPUT, "no room or no such level");
        }
        put(r.user, "room.banMode", String.valueOf(level));
        return ok(obj("banMode", level));
    }

    /** ListData of Topic: each "#topic" of the rooms' titles, with the live rooms whose title carries it. */
    static BackendServer.Reply topics(Request r) {
        Map<String, Integer> living = new LinkedHashMap<>();
        for (Room room : r.store.rooms()) {
            Matcher m = TOPIC.matcher(String.valueOf(room.title));
            while (m.find()) {
                living.merge(m.group(1), room.live ? 1 : 0, Integer::sum);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : living.entrySet()) {
            list.add(obj("id", list.size() + 1, "name", e.getKey(), "livingCount", e.getValue()));
        }
        return ok(obj("total", list.size(), "list", list));
    }

    // ---- the anchor's lottery

    /** The room's lottery while it runs, or null. */
    static Lottery running(Room room) {
        Lottery lot = room == null ? null : room.lottery;
        return lot != null && System.currentTimeMillis() < lot.end ? lot : null;
    }

    /** LotteryVerifyModel of the running lottery (lotStatus 1, countdown and entrants); lotId 0 when none runs. */
    static BackendServer.Reply lotteryStatus(Request r) {
        Room room = r.store.room(r.intParam("owid", 0));
        Lottery lot = running(room);
        if (lot == null) {
            return ok(obj("lotId", 0));
        }
        Map<String, Object> model = runningFields(r.store, lot);
        synchronized (r.store) {
            model.put("uNum", lot.entries.size());
            model.put("dmNum", lines(r.store, lot));
        }
        model.put("lotStatus", 1);
        model.put("countdown", (lot.end - System.currentTimeMillis()) / 1000);
        return ok(model);
    }

    /** LotteryVerifyModel of the saved lottery with its review (audit, auditReason); lotId 0 when none is saved. */
    static BackendServer.Reply checkAudit(Request r) {
        Account anchor = r.store.account(r.intParam("owid", 0));
        Map<String, Object> saved = anchor == null ? null : fields(anchor, "lottery.saved");
        return ok(saved == null ? obj("lotId", 0) : saved);
    }

    static BackendServer.Reply saveLottery(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.user.uid);
        if (room == null || r.intParam("owid", 0) != r.user.uid) {
            return fail(RoomRoutes.NO_ROOM, "not the anchor of a room");
        }
        if (running(room) != null) {
            return fail(StartRoutes.BAD_INPUT, "抽奖进行中");
        }
        Map<String, Object> saved = fields(r.user, "lottery.saved");
        int lotId = saved != null && r.intParam("lotId", 0) == number(saved, "lotId")
                ? r.intParam("lotId", 0) : r.store.nextEventId();
        Map<String, Object> lot = new LinkedHashMap<>();
        for (String field : LOTTERY_FIELDS) {
            lot.put(field, r.param(field));
        }
        String word = r.param("word") == null ? "" : r.param("word").trim();
        String reason = r.intParam("giftTotalNum", 0) <= 0 ? "奖品数量须大于0"
                : r.intParam("duration", 0) <= 0 ? "抽奖时长须大于0"
                : r.intParam("lotType", 0) == 1 && word.isEmpty() ? "口令不能为空" : null;
        lot.put("word", word);
        lot.put("lotId", String.valueOf(lotId));
        lot.put("audit", reason == null ? "1" : "-1");
        lot.put("auditReason", reason == null ? "" : reason);
        long due = paid(lot) - (saved == null ? 0 : paid(saved));
        if (!r.store.spend(r.user, Math.max(0, due))) {
            return fail(WalletRoutes.NOT_ENOUGH, "牛币余额不足");
        }
        refund(r, -Math.min(0, due));
        put(r.user, "lottery.saved", BackendServer.GSON.toJson(lot));
        return ok(obj("lotId", lotId));
    }

    /** An approved saved lottery becomes the room's running lottery for its duration (seconds). */
    static BackendServer.Reply startLottery(Request r) {
        Map<String, Object> saved = r.user == null ? null : fields(r.user, "lottery.saved");
        if (saved == null || number(saved, "lotId") != r.intParam("lotId", 0)) {
            return fail(StartRoutes.BAD_INPUT, "no such lottery");
        }
        if (number(saved, "audit") != 1) {
            return fail(StartRoutes.BAD_INPUT, String.valueOf(saved.get("auditReason")));
        }
        Room room = r.store.room(r.user.uid);
        long now = System.currentTimeMillis() / 1000 * 1000;
        synchronized (r.store) {
            room.lottery = new Lottery(r.intParam("lotId", 0), room.owid, number(saved, "lotType"),
                    String.valueOf(saved.get("word")).trim(), number(saved, "scope"), number(saved, "giftType"),
                    java.util.Objects.toString(saved.get("customPrizeName"), ""), number(saved, "giftTotalNum"),
                    Math.max(1, number(saved, "partitionNum")), now, now + number(saved, "duration") * 1000L);
        }
        synchronized (r.user.settings) {
            r.user.settings.put("lottery.running", r.user.settings.remove("lottery.saved"));
        }
        r.store.lotteryChanged.accept(room.owid);
        return ok(obj("lotId", room.lottery.lotId, "startTime", now / 1000));
    }

    /** Drops the saved lottery, or stops the running one without winners. */
    static BackendServer.Reply cancelLottery(Request r) {
        Map<String, Object> saved = r.user == null ? null : fields(r.user, "lottery.saved");
        if (saved != null && number(saved, "lotId") == r.intParam("lotId", 0)) {
            synchronized (r.user.settings) {
                r.user.settings.remove("lottery.saved");
            }
            refund(r, paid(saved));
            return ok(obj("lotId", r.intParam("lotId", 0)));
        }
        Lottery lot = r.user == null ? null : running(r.store.room(r.user.uid));
        if (lot == null || lot.lotId != r.intParam("lotId", 0)) {
            return fail(StartRoutes.BAD_INPUT, "no such lottery");
        }
        synchronized (r.store) {
            r.store.room(r.user.uid).lottery = null;
        }
        Map<String, Object> running = fields(r.user, "lottery.running");
        refund(r, running != null && number(running, "lotId") == lot.lotId ? paid(running) : 0);
        return ok(obj("lotId", lot.lotId));
    }

    /** The diamonds a saved lottery's prize took from its anchor: its total for a diamond prize (gift type 1). */
    static long paid(Map<String, Object> lot) {
        return number(lot, "giftType") == 1 ? Math.max(0, number(lot, "giftTotalNum")) : 0;
    }

    /** Gives the user back diamonds his lottery took. */
    static void refund(Request r, long diamonds) {
        synchronized (r.store) {
            r.user.diamond += diamonds;
        }
    }

    /** The running lottery ends now; its entrants so far take part in the draw. */
    static BackendServer.Reply finishLottery(Request r) {
        Lottery lot = r.user == null ? null : running(r.store.room(r.user.uid));
        if (lot == null || lot.lotId != r.intParam("lotId", 0)) {
            return fail(StartRoutes.BAD_INPUT, "no such lottery");
        }
        synchronized (r.store) {
            r.store.room(lot.owid).lottery = lot.endingAt(System.currentTimeMillis());
        }
        r.store.lotteryChanged.accept(lot.owid);
        return ok(obj("lotId", lot.lotId));
    }

    /**
     * RoomLottoResultModel of a room's lottery for uid: its config (remain: the seconds left, once ended what the
     * winners leave), uid's part (for its anchor the lines it counted) and, once ended, the winners.
     */
    static BackendServer.Reply lotteryDetail(Request r) {
        Lottery lot = null;
        for (Room room : r.store.rooms()) {
            lot = room.lottery != null && room.lottery.lotId == r.intParam("lotId", 0) ? room.lottery : lot;
        }
        if (lot == null) {
            return fail(StartRoutes.BAD_INPUT, "no such lottery");
        }
        int uid = r.intParam("uid", 0);
        List<Object> winners = new ArrayList<>();
        boolean won = false;
        int remain = 0;
        long left = Math.max(0, (lot.end - System.currentTimeMillis()) / 1000);
        synchronized (r.store) {
            if (System.currentTimeMillis() >= lot.end) {
                List<Integer> drawn = winners(r.store, lot);
                for (int winner : drawn) {
                    Account a = r.store.account(winner);
                    winners.add(obj("uid", a.uid, "nickname", a.nickname, "protrait",
                            StartRoutes.image(r, "user", String.valueOf(a.uid)), "giftNum", lot.prize / drawn.size()));
                }
                won = drawn.contains(uid);
                left = remain(lot, drawn.size());
                remain = uid == lot.owid ? (int) left : 0;
            }
            Account me = r.store.account(uid);
            return ok(obj("attr", uid == lot.owid ? "anchor" : "user",
                    "detail", obj("partUserNum", lot.entries.size(),
                            "commentNum", uid == lot.owid ? lines(r.store, lot) : lot.entries.getOrDefault(uid, 0),
                            "uid", String.valueOf(uid), "nickname", me == null ? "" : me.nickname, "isWinner", won ? 1 : 0,
                            "giftNum", String.valueOf(won ? lot.prize / winners.size() : 0), "remain", remain),
                    "list", winners,
                    "config", obj("lotId", lot.lotId, "lotType", lot.lotType, "giftType", lot.giftType,
                            "giftTotalNum", lot.prize, "winUserNum", winners.size(), "customPrizeName", lot.prizeName,
                            "remain", left, "last", 1)));
        }
    }

    /** The lines the lottery counted, from all its entrants. */
    static int lines(Store store, Lottery lot) {
        int lines = 0;
        synchronized (store) {
            for (int n : lot.entries.values()) {
                lines += n;
            }
        }
        return lines;
    }

    /**
     * The winners of an ended lottery: its first entrants, at most partitionNum of them; the first draw pays each his
     * share of a diamond prize (giftType 1) and gives its anchor back what they leave (remain).
     */
    static List<Integer> winners(Store store, Lottery lot) {
        List<Integer> drawn;
        synchronized (store) {
            drawn = new ArrayList<>(lot.entries.keySet());
            drawn = new ArrayList<>(drawn.subList(0, Math.min(drawn.size(), Math.max(1, lot.partitionNum))));
            if (lot.giftType == 1 && !lot.paid) {
                for (int uid : drawn) {
                    store.account(uid).diamond += lot.prize / drawn.size();
                }
                store.account(lot.owid).diamond += remain(lot, drawn.size());
            }
            lot.paid = true;
        }
        return drawn;
    }

    /** What a diamond prize's winners leave: the whole prize with none, else what their equal shares leave over. */
    static int remain(Lottery lot, int winners) {
        return lot.giftType != 1 ? 0 : winners == 0 ? lot.prize : lot.prize % winners;
    }

    // ---- link-mic and videos

    /** ApplyLinkResult: the user asks the live anchor toUid to link, as a viewer (type 1) or an anchor (type 2). */
    static BackendServer.Reply applyLink(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.intParam("toUid", 0));
        int type = r.intParam("type", 0);
        if (room == null || !room.live) {
            return fail(LiveRoutes.NOT_LIVE, "not live");
        }
        if (room.owid == r.user.uid || (type != 1 && type != 2)) {
            return fail(StartRoutes.BAD_INPUT, "no link with oneself, or no such link type");
        }
        synchronized (r.store) {
            room.applicants.put(r.user.uid, type);
        }
        return ok(obj("result", ""));
    }

    static BackendServer.Reply cancelLink(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.intParam("toUid", 0));
        synchronized (r.store) {
            if (room == null || room.applicants.remove(r.user.uid) == null) {
                return fail(StartRoutes.BAD_INPUT, "not asked");
            }
        }
        return ok(obj("toUid", room.owid));
    }

    /** LinkAnchorList of the anchor's own room: the viewers who asked to link (list) and the anchors (anchorList). */
    static BackendServer.Reply applicants(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.intParam("roomId", 0));
        if (room == null || room.owid != r.user.uid) {
            return fail(RoomRoutes.NO_ROOM, "no room of yours");
        }
        List<Object> viewers = new ArrayList<>();
        List<Object> anchors = new ArrayList<>();
        synchronized (r.store) {
            for (Map.Entry<Integer, Integer> e : room.applicants.entrySet()) {
                (e.getValue() == 2 ? anchors : viewers).add(UserPageRoutes.userJson(r, r.store.account(e.getKey())));
            }
        }
        return ok(obj("list", viewers, "anchorList", anchors));
    }

    /** ListData of User: the anchors other than uid who are live now, a page of them. */
    static BackendServer.Reply liveAnchors(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        List<Account> anchors = new ArrayList<>();
        for (Room room : r.store.rooms()) {
            if (room.live && room.owid != r.intParam("uid", 0)) {
                anchors.add(r.store.account(room.owid));
            }
        }
        return ok(UserPageRoutes.listData(r, anchors, r.intParam("page", 1)));
    }

    /** LinkRoomData: the anchor accepts uid, who asked to link as a viewer (type 1) or an anchor (type 2). */
    static BackendServer.Reply createLink(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.user.uid);
        int uid = r.intParam("uid", 0);
        int type = r.intParam("type", 0);
        synchronized (r.store) {
            if (room == null || !room.live || !Integer.valueOf(type).equals(room.applicants.get(uid))) {
                return fail(StartRoutes.BAD_INPUT, "no such applicant in your live room");
            }
            if (type == 2 && (r.store.room(uid) == null || !r.store.room(uid).live)) {
                return fail(LiveRoutes.NOT_LIVE, "not live");
            }
            room.applicants.remove(uid);
            room.linkers.add(uid);
            if (type == 2) {
                r.store.room(uid).linkers.add(room.owid);
            }
        }
        r.store.linkChanged.change(room.owid, uid, type, true);
        return ok(obj("roomName", ChatServer.linkRoomName(room.owid, uid), "token", ChatServer.linkToken(room.owid, uid),
                "user", UserPageRoutes.userJson(r, r.store.account(uid))));
    }

    /** The anchor ends his link with uid (type 1 a viewer, 2 an anchor). */
    static BackendServer.Reply deleteLink(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.user.uid);
        int uid = r.intParam("uid", 0);
        int type;
        synchronized (r.store) {
            if (room == null || !room.linkers.remove(uid)) {
                return fail(StartRoutes.BAD_INPUT, "not linked");
            }
            room.muted.remove(uid);
            type = r.store.room(uid) != null && r.store.room(uid).linkers.remove(room.owid) ? 2 : 1;
        }
        r.store.linkChanged.change(room.owid, uid, type, false);
        return ok(obj("uid", uid, "linkers", room.linkers.size()));
    }

    static BackendServer.Reply quitLink(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Room room = r.store.room(r.intParam("toUid", 0));
        boolean anchors;
        synchronized (r.store) {
            if (room == null || !room.linkers.remove(r.user.uid)) {
                return fail(StartRoutes.BAD_INPUT, "not linked");
            }
            room.muted.remove(r.user.uid);
            anchors = r.store.room(r.user.uid) != null && r.store.room(r.user.uid).linkers.remove(room.owid);
        }
        if (anchors) {
            r.store.linkChanged.change(r.user.uid, room.owid, 2, false);
        } else {
            r.store.linkChanged.change(room.owid, r.user.uid, 1, false);
            r.store.linkQuit.accept(room.owid);
        }
        return ok(obj("toUid", room.owid, "linkers", room.linkers.size()));
    }

    /** op 1 pins the anchor's own video (one at a time), 2 unpins it, 3 deletes it. */
    static BackendServer.Reply videoOp(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Store.Video video = r.store.video(String.valueOf(r.param("videoId")));
        int op = r.intParam("op", 0);
        if (video == null || video.owid != r.user.uid || op < 1 || op > 3) {
            return fail(StartRoutes.BAD_INPUT, "no such video of yours or no such operation");
        }
        if (op == 3) {
            r.store.removeVideo(video);
        }
        synchronized (r.user.settings) {
            if (op == 1) {
                r.user.settings.put("vod.pinned", video.videoId);
            } else if (video.videoId.equals(r.user.settings.get("vod.pinned"))) {
                r.user.settings.remove("vod.pinned");
            }
        }
        return ok(obj("videoId", video.videoId, "op", op));
    }

    // ---- the anchor's settings

    static void put(Account a, String key, String value) {
        synchronized (a.settings) {
            a.settings.put(key, value);
        }
    }

    /** The JSON object kept under key in the user's settings, or null. */
    static Map<String, Object> fields(Account a, String key) {
        String json;
        synchronized (a.settings) {
            json = a.settings.get(key);
        }
        return json == null ? null : BackendServer.GSON.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
    }

    /** The fields the running lottery was saved with; those the Store's lottery keeps when it was not saved here. */
    static Map<String, Object> runningFields(Store store, Lottery lot) {
        Map<String, Object> saved = fields(store.account(lot.owid), "lottery.running");
        return saved != null && number(saved, "lotId") == lot.lotId ? saved : obj("lotId", lot.lotId, "lotType", lot.lotType,
                "giftType", lot.giftType, "customPrizeName", lot.prizeName, "partitionNum", lot.partitionNum, "word", lot.word,
                "scope", lot.scope, "giftTotalNum", lot.prize, "duration", (lot.end - lot.start) / 1000);
    }

    static int number(Map<String, Object> fields, String name) {
        Object value = fields.get(name);
        return value instanceof Number ? ((Number) value).intValue() : SearchRoutes.parse(String.valueOf(value), 0);
    }
}
