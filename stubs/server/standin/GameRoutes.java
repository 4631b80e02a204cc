// Stand-in for the app's backend: the game center (game ApiServiceSY: GameCenterActivity, HomeGameFragment, the
// "all" lists). The games are the Store's: H5 games (type 1) play at games/h5/<id>/ on this server, apps (type 2)
// download from games/apk/<package>.apk. The banner shows the H5 games. The history is the session user's games,
// last played first (hisId is the game id); a game is added when the app reports it started (addHistory). Without
// a session there is no history and nothing is recorded. The addresses serve the games themselves: an H5 game's page
// shows its title and description; an app's package is the Store's file "<package>.apk" when it holds one, else a
// package made from the game (a manifest naming its package, title and version).
package standin;

import static standin.BackendServer.fail;
import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer.Request;
import standin.Store.Game;

public final class GameRoutes {

    static final int NO_SUCH_GAME = 404;

    private GameRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "public/gamecenter/v1/all", r -> ok(obj("banner", games(r, 1), "h5", games(r, 1), "app", games(r, 2))));
        s.route("GET", "public/gamecenter/v1/h5", r -> ok(obj("list", games(r, 1))));
        s.route("GET", "public/gamecenter/v1/app", r -> ok(obj("list", games(r, 2))));
        s.route("GET", "public/gamecenter/v1/history", GameRoutes::history);
        s.route("GET", "public/gamecenter/v1/addHistory", GameRoutes::addHistory);
        s.route("GET", "public/gamecenter/v1/delHistory", GameRoutes::deleteHistory);
        s.route("GET", "public/gamecenter/v1/click/{id}", r -> r.store.game(r.intParam("id", 0)) == null
                ? fail(NO_SUCH_GAME, "no such game") : ok(obj()));
        s.route("GET", "games/h5/{id}/", GameRoutes::page);
        s.route("GET", "games/apk/{pkg}.apk", GameRoutes::apk);
    }

    static BackendServer.Reply page(Request r) {
        Game g = r.store.game(r.intParam("id", 0));
        if (g == null || g.type != 1) {
            return new BackendServer.Reply(404, "text/plain", new byte[0]);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + g.title + "</title></head><body><h1>"
                + g.title + "</h1><p>" + g.desc + "</p></body></html>";
        return BackendServer.bytes("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static BackendServer.Reply apk(Request r) throws java.io.IOException {
        for (Game g : r.store.games()) {
            if (g.type == 2 && r.param("pkg").equals(g.pkg)) {
                byte[] kept = r.store.file(g.pkg + ".apk");
                java.io.ByteArrayOutputStream made = new java.io.ByteArrayOutputStream();
                if (kept == null) {
                    java.util.jar.Manifest manifest = new java.util.jar.Manifest();
                    manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
                    manifest.getMainAttributes().putValue("Package", g.pkg);
                    manifest.getMainAttributes().putValue("Implementation-Title", g.title);
                    manifest.getMainAttributes().putValue("Implementation-Version", String.valueOf(g.id));
                    new java.util.jar.JarOutputStream(made, manifest).close();
                }
                return BackendServer.bytes("application/vnd.android.package-archive", kept != null ? kept : made.toByteArray());
            }
        }
        return new BackendServer.Reply(404, "text/plain", new byte[0]);
    }

    static List<Object> games(Request r, int type) {
        List<Object> list = new ArrayList<>();
        for (Game g : r.store.games()) {
            if (g.type == type) {
                list.add(bean(r, g));
            }
        }
        return list;
    }

    /** GameCenterModel.GameBean. */
    static Object bean(Request r, Game g) {
        String url = g.type == 1 ? r.server.url() + "games/h5/" + g.id + "/" : r.server.url() + "games/apk/" + g.pkg + ".apk";
        String logo = StartRoutes.image(r, "game", String.valueOf(g.id));
        return obj("id", g.id, "hisId", String.valueOf(g.id), "title", g.title, "type", g.type, "cate", g.cate,
                "desc", g.desc, "logo", logo, "banner", logo, "url", url, "link", url, "package", g.pkg,
                "downloadNum", "0", "click_from", 1);
    }

    static BackendServer.Reply history(Request r) {
        List<Object> list = new ArrayList<>();
        if (r.user != null) {
            for (int id : r.store.gameHistory(r.user)) {
                Game g = r.store.game(id);
                if (g != null) {
                    list.add(bean(r, g));
                }
            }
        }
        return ok(obj("list", list));
    }

    static BackendServer.Reply addHistory(Request r) {
        Game g = r.store.game(r.intParam("id", 0));
        if (g == null) {
            return fail(NO_SUCH_GAME, "no such game");
        }
        if (r.user != null) {
            r.store.playedGame(r.user, g);
        }
        return ok(obj());
    }

    /** hisId: the game ids to drop, comma separated. */
    static BackendServer.Reply deleteHistory(Request r) {
        if (r.user == null) {
            return fail(StartRoutes.NOT_LOGGED_IN, "not logged in");
        }
        for (String id : String.valueOf(r.param("hisId")).split(",")) {
            r.store.forgetGame(r.user, SearchRoutes.parse(id, 0));
        }
        return ok(obj());
    }
}
