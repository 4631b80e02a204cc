// Stand-in for the app's backend: recorded videos (VOD) and their danmaku (vod ApiServiceQM, VideoEndpoint), as
// HorVodActivity / VerVodActivity and DanmuFragment ask for them. A video is the Store's Video: its details carry the
// anchor (userInfo), its play source is one line per quality on this server (vod/<videoId>/<quality>.m3u8), its
// danmaku thread is numbered by cid (the app's contact_id). The danmaku list is newest first in pages of
// DANMAKU_PAGE; the player's danmaku are those written in the minute from "start". Sending needs a session. "Next"
// is the anchor's next video after this one (none after the last). An anchor's video list is newest first.
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Account;
import standin.Store.Danmaku;
import standin.Store.Video;

public final class VodRoutes {

    static final int DANMAKU_PAGE = 20;
    /** The seconds of danmaku one player fetch covers (the app asks again 60 s on). */
    static final int PLAYER_WINDOW = 60;
    static final int NO_SUCH_VIDEO = 404;
    static final String[] QUALITIES = {"origin", "hd"};
    static final String[] QUALITY_NAMES = {"原画", "高清"};

    private VodRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "x/video/info", VodRoutes::info);
        s.route("GET", "x/video/playsrc", VodRoutes::playSource);
        s.route("GET", "x/video/danmu/list", VodRoutes::danmakuList);
        s.route("GET", "x/video/danmu/player", VodRoutes::playerDanmaku);
        s.route("POST", "x/video/danmu/sendDm", VodRoutes::sendDanmaku);
        s.route("GET", "x/video/nextplay", VodRoutes::next);
        s.route("GET", "x/video/list", VodRoutes::anchorVideos);
    }

    /** VodDetailsModel: the video and its anchor. */
    static BackendServer.Reply info(Request r) {
        Video v = r.store.video(r.param("videoid"));
        if (v == null) {
            return fail(NO_SUCH_VIDEO, "no such video");
        }
        Account anchor = r.store.account(v.owid);
        Object vod = obj("videoId", v.videoId, "cid", v.cid, "title", v.title, "duration", v.duration,
                "thumb", StartRoutes.image(r, "video", v.videoId), "views", 0, "commentCount", v.danmaku.size());
        Object user = obj("nick", anchor.nickname, "no", anchor.uid, "roomId", anchor.uid, "fans", r.store.fans(anchor.uid),
                "portrait", StartRoutes.image(r, "user", String.valueOf(anchor.uid)));
        return ok(obj("vod", vod, "userInfo", user));
    }

    /** VodPlaysrcModel: one line (type 1, 2...) per quality. */
    static BackendServer.Reply playSource(Request r) {
        Video v = r.store.video(r.param("videoId"));
        if (v == null) {
            return fail(NO_SUCH_VIDEO, "no such video");
        }
        List<Object> lines = new ArrayList<>();
        for (int i = 0; i < QUALITIES.length; i++) {
            lines.add(obj("name", QUALITY_NAMES[i], "type", i + 1, "src", source(r, v, QUALITIES[i])));
        }
        return ok(obj("cid", v.cid, "videoId", v.videoId, "list", lines));
    }

    static String source(Request r, Video v, String quality) {
        return r.server.url() + "vod/" + v.videoId + "/" + quality + ".m3u8";
    }

    /** VodDanmuListModel: a page of the thread's danmaku, newest first. */
    static BackendServer.Reply danmakuList(Request r) {
        Video v = r.store.video(r.param("contact_id"));
        if (v == null) {
            return fail(NO_SUCH_VIDEO, "no such video");
        }
        List<Danmaku> all = danmaku(v);
        Collections.reverse(all);
        int page = Math.max(1, r.intParam("page", 1));
        int pages = Math.max(1, (all.size() + DANMAKU_PAGE - 1) / DANMAKU_PAGE);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * DANMAKU_PAGE; i < Math.min(all.size(), page * DANMAKU_PAGE); i++) {
            Danmaku d = all.get(i);
            Account from = r.store.account(d.uid);
            list.add(obj("id", d.id, "cid", v.cid, "owid", v.owid, "uid", d.uid, "content", d.content,
                    "timeOffset", d.timeOffset, "createTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(d.time)),
                    "nickname", from.nickname, "userInfo", obj("nickname", from.nickname, "level", from.level)));
        }
        return ok(obj("page", page, "totalPage", pages, "total", all.size(), "count", list.size(), "list", list));
    }

    /** VodDanmuFlutterModel: the danmaku written from "start" to start + PLAYER_WINDOW seconds. */
    static BackendServer.Reply playerDanmaku(Request r) {
        Video v = r.store.video(r.param("contact_id"));
        if (v == null) {
            return fail(NO_SUCH_VIDEO, "no such video");
        }
        int start = r.intParam("start", 0);
        List<Object> list = new ArrayList<>();
        for (Danmaku d : danmaku(v)) {
            if (d.timeOffset >= start && d.timeOffset < start + PLAYER_WINDOW) {
                list.add(obj("id", String.valueOf(d.id), "cid", v.cid, "owid", v.owid, "uid", d.uid, "content", d.content,
                        "timeOffset", d.timeOffset, "nickname", r.store.account(d.uid).nickname));
            }
        }
        return ok(list);
    }

    /** VodSendDanmuModel: the user's danmaku is kept on the video; tmpId is "<cid>_<id>". */
    static BackendServer.Reply sendDanmaku(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        Video v = r.store.video(r.param("contact_id"));
        String content = r.param("content");
        if (v == null) {
            return fail(NO_SUCH_VIDEO, "no such video");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail(StartRoutes.BAD_INPUT, "empty danmaku");
        }
        Danmaku d = r.store.addDanmaku(v, r.user, content, Math.max(0, r.intParam("timeOffset", 0)));
        return ok(obj("tmpId", v.cid + "_" + d.id, "content", d.content));
    }

    /** VodAutoPlayModel: the anchor's video after this one, or no data after the last. */
    static BackendServer.Reply next(Request r) {
        Video v = r.store.video(r.param("videoId"));
        if (v == null) {
            return fail(NO_SUCH_VIDEO, "no such video");
        }
        List<Video> own = anchorVideos(r.store, v.owid);
        int i = own.indexOf(v);
        if (i + 1 >= own.size()) {
            return ok(null);
        }
        Video n = own.get(i + 1);
        List<Object> lines = new ArrayList<>();
        for (int q = 0; q < QUALITIES.length; q++) {
            lines.add(obj("name", QUALITY_NAMES[q], "type", q + 1, "src", source(r, n, QUALITIES[q])));
        }
        return ok(obj("cid", n.cid, "screen", n.screen, "title", n.title, "thumb", StartRoutes.image(r, "video", n.videoId),
                "videoId", n.videoId, "list", lines));
    }

    /** AnchorVodList: a page of the anchor's videos, newest first. */
    static BackendServer.Reply anchorVideos(Request r) {
        int uid = r.intParam("uid", 0);
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("size", 10));
        List<Video> own = anchorVideos(r.store, uid);
        Collections.reverse(own);
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(own.size(), page * size); i++) {
            Video v = own.get(i);
            list.add(obj("videoId", v.videoId, "title", v.title, "screen", v.screen, "duration", v.duration,
                    "thumb", StartRoutes.image(r, "video", v.videoId), "commentCount", v.danmaku.size()));
        }
        return ok(obj("userInfo", obj("uid", uid), "count", own.size(), "page", page,
                "totalPage", Math.max(1, (own.size() + size - 1) / size), "list", list));
    }

    static List<Video> anchorVideos(Store store, int owid) {
        List<Video> own = new ArrayList<>();
        for (Video v : store.videos()) {
            if (v.owid == owid) {
                own.add(v);
            }
        }
        return own;
    }

    static List<Danmaku> danmaku(Video v) {
        synchronized (v.danmaku) {
            return new ArrayList<>(v.danmaku);
        }
    }
}
