// Stand-in for the cloud stores the app uploads to: Qiniu's form upload (the QiniuUploaders post token, key and file
// as multipart/form-data to the upload host) and Baidu BOS's object calls as the served BOS client sends them with the
// bucket in the path (PUT v1/{bucket}/{key} with the content, GET v1/{bucket} listing the bucket). An HTTP server on
// 127.0.0.1 (a free port) built on BackendServer's routing, over the Store: a Qiniu upload is taken only with a token
// the backend issued for its key (UploadRoutes); what it takes is kept as the Store's files, a Qiniu upload under its
// key, a BOS object under "bucket/key". start() points the app at it (the settings "qiniu.upload.url" and
// "bos.endpoint", system properties read where the app uploads); close() gives the app its own addresses back.
package standin;

import static standin.BackendServer.json;
import static standin.BackendServer.obj;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.BackendServer.Request;

public final class CloudServer implements AutoCloseable {

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private final BackendServer http;

    private CloudServer(Store store) {
        http = new BackendServer(store);
    }

    public static CloudServer start(Store store) throws IOException {
        CloudServer cloud = new CloudServer(store);
        cloud.http.route("POST", "", CloudServer::formUpload);
        cloud.http.route("PUT", "v1/{bucket}/{key*}", r -> {
            r.store.putFile(r.param("bucket") + "/" + r.param("key"), r.raw);
            return json(obj());
        });
        cloud.http.route("GET", "v1/{bucket}", CloudServer::list);
        cloud.http.listen(0);
        System.setProperty("qiniu.upload.url", cloud.url());
        System.setProperty("bos.endpoint", cloud.url());
        return cloud;
    }

    public String url() {
        return "http://127.0.0.1:" + http.port();
    }

    private static BackendServer.Reply formUpload(Request r) {
        Map<String, byte[]> form = parts(r.raw);
        String key = text(form.get("key"));
        if (key == null || !key.equals(r.store.uploadKey(text(form.get("token")))) || form.get("file") == null) {
            return new BackendServer.Reply(401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
        }
        r.store.putFile(key, form.get("file"));
        return json(obj("key", key));
    }

    private static BackendServer.Reply list(Request r) {
        List<Object> contents = new ArrayList<>();
        for (String name : r.store.fileNames()) {
            if (name.startsWith(r.param("bucket") + "/")) {
                contents.add(obj("key", name.substring(r.param("bucket").length() + 1), "size", r.store.file(name).length));
            }
        }
        return json(obj("name", r.param("bucket"), "isTruncated", false, "contents", contents));
    }

    /** The fields of a multipart/form-data body, by name (the body's first line is its boundary). */
    static Map<String, byte[]> parts(byte[] body) {
        Map<String, byte[]> fields = new HashMap<>();
        String all = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        int firstLine = all.indexOf("\r\n", 2);
        if (firstLine < 0) {
            return fields;
        }
        for (String part : all.split(Pattern.quote(all.substring(0, firstLine)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (head > 0 && name.find() && name.start() < head) {
                fields.put(name.group(1), part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return fields;
    }

    private static String text(byte[] field) {
        return field == null ? null : new String(field, StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        System.clearProperty("qiniu.upload.url");
        System.clearProperty("bos.endpoint");
        http.close();
    }
}
