// Stand-in for the app's backend: the upload tokens for the cloud store (CloudServer). auth/upload_token answers a
// token for a key the server chooses (an avatar, UploadTokenData {token, key}); auth/file/upload_token one token for
// each key the app names (keys[] repeated in the query), as a ListData of them. The Store keeps the key each token
// was issued for; the cloud store takes an upload only under that key.
package standin;

import static standin.BackendServer.obj;
import static standin.BackendServer.ok;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BackendServer.Request;

public final class UploadRoutes {

    private UploadRoutes() {
    }

    public static void install(BackendServer s) {
        s.route("GET", "auth/upload_token", r -> ok(token(r, "portrait/" + Store.randomHex(8))));
        s.route("GET", "auth/file/upload_token", UploadRoutes::fileTokens);
    }

    static BackendServer.Reply fileTokens(Request r) throws Exception {
        List<Object> list = new ArrayList<>();
        for (String pair : String.valueOf(r.query).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2 && URLDecoder.decode(nameValue[0], "UTF-8").equals("keys[]")) {
                list.add(token(r, URLDecoder.decode(nameValue[1], "UTF-8")));
            }
        }
        return ok(obj("total", list.size(), "list", list));
    }

    static Map<String, Object> token(Request r, String key) {
        return obj("token", r.store.issueUploadToken(key), "key", key);
    }
}
