package tv.fennevel.api.impl.endpoint;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.net.URI;

import tv.fennevel.api.ApiManager;

/**
 * The backend hosts the app talks to. The online and test hosts are the app's own; the system
 * property {@value #BACKEND_PROPERTY} (e.g. "http://127.0.0.1:8080/"), or {@link #setBackend},
 * points every host at one server instead, and {@value #CHAT_PROPERTY} (comma-separated hosts)
 * or {@link #setChatHosts} replaces the built-in chat servers. The properties are read when this
 * class loads and again by {@link #init}/{@link #reload}.
 */
public final class EnvConfig {

    public static final String BACKEND_PROPERTY = "fennevel.backend";
    public static final String CHAT_PROPERTY = "fennevel.chat";

    private static final String WWW_HOST = "https://www.site.example/";
    private static final String MOBILE_HOST = "https://m.site.example/";
    private static final String H5_HOST = "https://h5.site.example/";
    private static final String API_HOST = "https://api.site.example/";
    private static final String UDATA_HOST = "https://data.site.example/";
    private static final String ADS_HOST = "https://ads.site.example/";
    private static final String LOG_HOST = "https://log.site.example/";
    private static final String TEST_PREFIX = "test-";
    private static final String CHAT_HOST = "chat.site.example";

    private static final String PREFS = "local_data";
    private static final String KEY_IS_DEBUG = "KEY_IS_DEBUG";

    private static final EnvConfig INSTANCE = new EnvConfig();

    private static String backend = System.getProperty(BACKEND_PROPERTY);
    private static String chatHosts = System.getProperty(CHAT_PROPERTY);
    private static String buildType = "release";
    private static boolean debug;

    public static String wwwUrl;
    public static String mobileUrl;
    public static String h5Url;
    public static String apiUrl;
    public static String udataUrl;
    public static String adsUrl;
    public static String logUrl;
    /**
     * Host name of the web site in use, e.g. "www.site.example".
     */
    public static String serverDomain;
    /**
     * Folder (ending with a separator) for downloaded files; set by init.
     */
    public static String dataDir = "";

    public static final DeviceInfo deviceInfo = new DeviceInfo();

    /**
     * The mobile site (same as mobileUrl).
     */
    public static String MOBILE_URL;
    public static String MOBILE_BASE_URL;
    /**
     * Built-in chat servers, a JSON list of host names (the socket client adds the port).
     */
    public static String DEFAULT_CHAT_GROUPS;

    static {
        apply();
    }

    /**
     * True while the online (non-test) environment is in use.
     */
    public boolean secure;

    private EnvConfig() {
    }

    public static EnvConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Chooses the environment: outside release builds the test hosts are used unless the settings
     * switch ("local_data" / KEY_IS_DEBUG) says otherwise.
     */
    public static synchronized void init(Context context, String type) {
        buildType = type == null ? "release" : type;
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dataDir = dir.getAbsolutePath() + File.separator;
        reload(context);
    }

    /**
     * Reads the environment switch and the properties again, recomputes every host and drops the
     * services built for the old ones.
     */
    public static synchronized void reload(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        debug = prefs.getBoolean(KEY_IS_DEBUG, !"release".equals(buildType));
        String property = System.getProperty(BACKEND_PROPERTY);
        if (!TextUtils.isEmpty(property)) {
            backend = property;
        }
        property = System.getProperty(CHAT_PROPERTY);
        if (!TextUtils.isEmpty(property)) {
            chatHosts = property;
        }
        apply();
        ApiManager.clearCache();
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Points every host at one server (a base URL); null returns to the app's own hosts.
     */
    public static synchronized void setBackend(String baseUrl) {
        backend = baseUrl;
        apply();
        ApiManager.clearCache();
    }

    public static synchronized void setChatHosts(String... hosts) {
        chatHosts = hosts == null ? null : TextUtils.join(",", hosts);
        DEFAULT_CHAT_GROUPS = chatGroupsJson();
    }

    private static void apply() {
        if (!TextUtils.isEmpty(backend)) {
            String base = backend.endsWith("/") ? backend : backend + "/";
            wwwUrl = mobileUrl = h5Url = apiUrl = udataUrl = adsUrl = logUrl = base;
        } else {
            wwwUrl = host(WWW_HOST);
            mobileUrl = host(MOBILE_HOST);
            h5Url = host(H5_HOST);
            apiUrl = host(API_HOST);
            udataUrl = host(UDATA_HOST);
            adsUrl = host(ADS_HOST);
            logUrl = host(LOG_HOST);
        }
        MOBILE_URL = MOBILE_BASE_URL = mobileUrl;
        serverDomain = URI.create(wwwUrl).getHost();
        DEFAULT_CHAT_GROUPS = chatGroupsJson();
        INSTANCE.secure = !debug;
    }

    /**
     * The test environment runs on the same hosts with a "test-" prefix.
     */
    private static String host(String online) {
        return debug ? online.replace("://", "://" + TEST_PREFIX) : online;
    }

    private static String chatGroupsJson() {
        String hosts = TextUtils.isEmpty(chatHosts) ? CHAT_HOST : chatHosts;
        StringBuilder json = new StringBuilder("[");
        for (String host : hosts.split(",")) {
            if (!TextUtils.isEmpty(host.trim())) {
                json.append(json.length() > 1 ? "," : "").append('"').append(host.trim()).append('"');
            }
        }
        return json.append(']').toString();
    }

    /**
     * Figures of the device the app runs on.
     */
    public static final class DeviceInfo {
        /**
         * Heap limit of the app (dalvik.vm.heapgrowthlimit) in MB.
         */
        public final int LIMIT_MEMORY_MB = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
    }
}
