/*
 * Singleton entry point of the analytics SDK, configured once through AnalyticsConfig2.build() or
 * init(). After that, initialize(Application) opens EventsDatabase, loads EventIndex from assets
 * and registers LifecycleTracker with the click and auto-track flags that init copied, so init
 * must come first. Events come in through trackEvent and its aliases and are queued on
 * EventUploader. recordEvent fills shared parameters and, from a matching "view" until the next
 * "leave", writes fields registered with addPageParam into each model by reflection. Timers keep
 * an elapsedRealtime start in DurationStore under the event id and report elapsed milliseconds in
 * v1 to v9.
 */
package tv.fennevel.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import tv.fennevel.analytics.db.EventInfoDao;
import tv.fennevel.analytics.db.EventsDatabase;
import tv.fennevel.analytics.dog.LifecycleTracker;
import tv.fennevel.analytics.engine.AnalyticsApplication;
import tv.fennevel.analytics.engine.EventModelUtils;
import tv.fennevel.analytics.engine.EventUploader;
import tv.fennevel.analytics.events.EventIndex;
import tv.fennevel.analytics.events.EventParamsFiller;
import tv.fennevel.analytics.lifecycle.TaskListener;
import tv.fennevel.analytics.util.BackgroundStore;
import tv.fennevel.analytics.util.DurationStore;
import tv.fennevel.analytics.util.EnableStore;
import tv.fennevel.analytics.util.TimeFormatter;

public class AnalyticsClient {
    public static final String LOG_TAG = "DogCat";

    public static final String EVENT_BOOT = "boot";
    public static final String EVENT_EXIT = "exit";
    public static final String EVENT_VIEW = "view";
    public static final String EVENT_LEAVE = "leave";

    public static final String EVENT_CLICK = "click";
    public static final String EVENT_EXPOSURE = "exposure";

    public static final String EVENT_GETINFO = "getinfo";

    public static final String EVENT_SPA_VIEW = "spaview";
    public static final String EVENT_SPA_LEAVE = "spaleave";

    public static final String EVENT_SWIPE = "swipe";

    public static final String SEPARATOR = "#";

    /**
     * Created lazily by getInstance; init and the chaining setters return this field, so every
     * caller shares one client and one configuration.
     */
    private static AnalyticsClient instance;
    private EventsDatabase database;
    private AnalyticsConfig2 config;
    /**
     * Boxed so that null can mean not yet known: init sets it, otherwise isEnabled reads
     * EnableStore once and caches the result.
     */
    private Boolean enabled;
    private boolean clickTrackEnabled;
    private boolean autoTrackEnabled;
    private SessionIdProvider sessionIdProvider;

    private AnalyticsClient() {
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once the client exists, and the
     * second test inside the lock stops two threads that both saw null from each building a
     * client.
     */
    public static AnalyticsClient getInstance() {
        if (instance == null) {
            synchronized (AnalyticsClient.class) {
                if (instance == null)
                    instance = new AnalyticsClient();
            }
        }
        return instance;
    }


    /**
     * Throws IllegalArgumentException on a null config. Besides copying the flags, it writes
     * enabled to EnableStore, which isEnabled falls back to when init has not run, and it sets the
     * uploader's pause state at once.
     */
    public AnalyticsClient init(AnalyticsConfig2 config) {
        if (config == null) {
            throw new IllegalArgumentException("please give me a config!!!");
        }
        this.config = config;
        this.enabled = config.enabled;
        this.clickTrackEnabled = config.clickTrackEnabled;
        this.autoTrackEnabled = config.autoTrackEnabled;
        EnableStore.setEnabled(config.enabled);

        // 初始化之前配置上报功能
        EventUploader.getInstance().setPaused(!config.reportEnabled);
        return instance;
    }

    /**
     * Once cached, the value changes only through a later init; a value written to EnableStore
     * elsewhere is not seen.
     */
    public boolean isEnabled() {
        if (enabled == null) {
            enabled = EnableStore.isEnabled();
        }
        return enabled;
    }

    public boolean isLogEnabled() {
        return config != null && config.logEnabled;
    }

    /**
     * 针对事件过滤器监听事件
     */
    public AnalyticsClient addEngineListener(EventUploader.EventFilter eventFilter) {
        EventUploader.getInstance().setEventFilter(eventFilter);
        return instance;
    }

    /**
     * 针对一切上报事件的监听事件
     */
    public AnalyticsClient addEngineCallback(EventUploader.UploadCallback uploadCallback) {
        EventUploader.getInstance().setUploadCallback(uploadCallback);
        return instance;
    }

    /**
     * Throws UnsupportedOperationException unless the Application implements AnalyticsApplication.
     * Before init, clickTrackEnabled and autoTrackEnabled are both false, so calling this first
     * registers lifecycle tracking with both features off. trackEvent checks ids against the
     * EventIndex loaded here.
     */
    public void initialize(Application application) {
        if (!(application instanceof AnalyticsApplication)) {
            throw new UnsupportedOperationException("This application is not an AnalyticsApplication instance");
        }
        log("Version : " + getVersionString());
        database = EventsDatabase.getInstance(application);
        AssetManager assets = application.getAssets();
        EventUploader.getInstance().setAssetManager(assets);
        EventIndex.getInstance().load(assets);// 建立index索引
        LifecycleTracker.getInstance().register(application, clickTrackEnabled, autoTrackEnabled);// 注册监听器
    }

    public void trackEvent(int eventId) {
        this.trackEvent(String.valueOf(eventId), null);
    }

    public void trackEvent(int eventId, EventCallback callback) {
        this.trackEvent(String.valueOf(eventId), callback);
    }

    /**
     * Silently drops any id that EventIndex does not contain, and "app_start" alone bypasses the
     * check. An int id such as 1024 arrives here as "1024" and must be indexed in that form.
     */
    public void trackEvent(String eventId, EventCallback callback) {
        if (!"app_start".equals(eventId) && !EventIndex.getInstance().containsId(eventId)) {
            return;
        }
        EventUploader.getInstance().enqueue(eventId, callback);
    }

    /**
     * 按照自定义格式上报一个事件
     *
     * @param model 被解析的数据对象
     */
    public void trackEvent(LogEventModel model) {
        this.trackEvent(model, null);
    }

    /**
     * onEvent, trackSimpleEvent, logEvent, log, track and report below only delegate to
     * trackEvent. log(int, EventCallback) tracks an event, while log(String) writes to logcat.
     */
    public void onEvent(int eventId) {
        trackEvent(eventId);
    }

    public void trackSimpleEvent(int eventId) {
        trackEvent(eventId);
    }

    public void logEvent(int eventId) {
        trackEvent(eventId);
    }

    public void logEvent(int eventId, EventCallback callback) {
        trackEvent(eventId, callback);
    }

    public void log(int eventId, EventCallback callback) {
        trackEvent(eventId, callback);
    }

    public void track(int eventId, EventCallback callback) {
        trackEvent(eventId, callback);
    }

    public void report(LogEventModel model) {
        trackEvent(model);
    }

    /**
     * A model without mdid is only reported through logWtf, not rejected, and one whose v1 is
     * "automatic_track" skips even that. Every model is enqueued, with no EventIndex check, unlike
     * the id-based overloads.
     */
    public void trackEvent(LogEventModel model, EventCallback callback) {
        if (!"automatic_track".equals(model.v1) && (model.mdid == null || model.mdid.length() == 0)) {
            logWtf("event id not found [" + model.a + "]");
        }
        EventUploader.getInstance().enqueue(model, callback);
    }


    /* 获取前置的Uid */
    public String getUid() {
        return EventParamsFiller.getInstance().getCurrentUrl();
    }

    /* 获取上报共享的模块id */
    public String getRid() {
        return EventParamsFiller.getInstance().getRid();
    }

    /* 获取渠道refer */
    public String getRefer() {
        return EventParamsFiller.getInstance().getNo();
    }

    /* 获取渠道ch */
    public String getChannel() {
        return EventParamsFiller.getInstance().getRcat();
    }

    /* 设置上报的uid参数 */
    public void setUid(String currentUid) {
        EventParamsFiller.getInstance().setCurrentUrl(currentUid);
    }

    public AnalyticsClient setImei(String imei) {
        EventParamsFiller.getInstance().setImei(imei);
        return instance;
    }

    public AnalyticsClient setImsi(String imsi) {
        EventParamsFiller.getInstance().setImsi(imsi);
        return instance;
    }

    public AnalyticsClient setMac(String mac) {
        EventParamsFiller.getInstance().setMac(mac);
        return instance;
    }

    /* 默认不上传任何自定义字段 */
    private Map<String, List<Pair<String, Object>>> pageParams = new android.support.v4.util.ArrayMap<>();

    /**
     * Ignores an empty uid or a null pair. Duplicates are found with Pair.equals, which compares
     * name and value, so ("v3", 1) and then ("v3", 2) are both kept and applied in order, leaving
     * v3 as "2".
     */
    public synchronized void addPageParam(String uid, Pair<String, Object> param) {
        if (TextUtils.isEmpty(uid) || param == null) {
            return;
        }
        if (pageParams == null) {
            pageParams = new android.support.v4.util.ArrayMap<>();
        }
        List<Pair<String, Object>> params = pageParams.get(uid);
        if (params == null) {
            List<Pair<String, Object>> list = new ArrayList<>();
            list.add(param);
            pageParams.put(uid, list);
        } else if (!params.contains(param)) {
            params.add(param);
        }
    }

    /**
     * One flag for all pages: a "view" whose url matches a key in pageParams sets it, and the next
     * "leave" clears it whatever its url. While it is set, every recorded event gets the params
     * listed under its own url.
     */
    private boolean inSession;

    /**
     * Steps run in a fixed order: names are unified and common parameters are filled before
     * model.a and model.url are checked, and the url addon is appended last, after any page params
     * are written. Before init, config is null here.
     */
    public synchronized void recordEvent(LogEventModel model) {
        EventModelUtils.unifyNames(model);
        // 设置公共参数
        EventParamsFiller.getInstance().fillEventInfo(config, model);
        // 如果这个页面需要上传自定义字段,则执行参数的写入
        if (EVENT_VIEW.equals(model.a)) {
            if (pageParams != null && pageParams.size() > 0) {
                Set<String> uidSet = pageParams.keySet();
                // A view of a page with no matching key leaves inSession as it is, so an earlier
                // session that saw no leave carries on.
                checkSessionStart(model.url, uidSet);
            }
        }
        // The leave event gets the params before the flag is cleared, and because the flag is then
        // false the next check skips it, so params are not applied twice.
        if (EVENT_LEAVE.equals(model.a) && inSession) {
            inSession = false;
            applyPageParams(model);
            log("<<<<<<<<<< Stop Session[" + model.url + "] <<<<<<<<<<");
        }
        if (inSession) {
            applyPageParams(model);
        }
        // url拼接
        EventParamsFiller.getInstance().appendUrlAddon(model);
    }

    private void applyPageParams(LogEventModel model) {
        if (pageParams != null) {
            // Lookup uses the exact model.url, while a session opens on a prefix match, so a page
            // whose url only starts with a key opens a session but receives none of that key's
            // params.
            List<Pair<String, Object>> params = pageParams.get(model.url);
            if (params != null) {
                // A pair naming a missing field throws out of the loop, so later pairs in the list
                // are not applied, and the error is only printed.
                try {
                    for (Pair<String, Object> param : params) {
                        applyParam(model, param);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * getField sees only public fields and throws NoSuchFieldException when the name is missing.
     * Values are written as toString(), so the pair ("v3", 42) sets v3 to "42", and a null value
     * leaves the field unchanged.
     */
    private void applyParam(@NonNull LogEventModel model, Pair<String, Object> pair) throws NoSuchFieldException, IllegalAccessException {
        if (pair == null) return;
        Field field = model.getClass().getField(pair.first);
        if (field != null) {
            field.setAccessible(true);
            Object r = pair.second;
            if (r != null) {
                field.set(model, r.toString());
            }
        }
    }

    /**
     * A key matches when it equals url or is a prefix of it: key "detail" matches url
     * "detail?id=7". The loop stops at the first match.
     */
    private void checkSessionStart(String url, Set<String> uidSet) {
        if (uidSet == null || url == null) {
            return;
        }
        for (String uid : uidSet) {
            if (TextUtils.equals(uid, url) || url.startsWith(uid)) {
                inSession = true;
                log(">>>>>>>>>> Start Session[" + url + "] >>>>>>>>>>");
                break;
            }
        }
    }

    public long startTimer(int eventId) {
        return startTimer(String.valueOf(eventId));
    }

    /**
     * Stores the current elapsedRealtime under eventId and returns it; endTimer later subtracts
     * this value.
     */
    public synchronized long startTimer(@NonNull String eventId) {
        long now = SystemClock.elapsedRealtime();
        DurationStore.setDuration(eventId, now);
        return now;
    }

    public long endTimer(int eventId) {
        return endTimer(String.valueOf(eventId));
    }

    public long endTimer(int eventId, EventCallback callback) {
        return endTimer(String.valueOf(eventId), callback);
    }

    public long endTimer(@NonNull String eventId) {
        return endTimer(eventId, null);
    }

    /**
     * Reports and returns the elapsed milliseconds only when DurationStore holds a start above
     * zero; otherwise nothing is sent and the current elapsedRealtime is returned. Example: start
     * 10000 and now 12500 report and return 2500.
     */
    public synchronized long endTimer(@NonNull String eventId, EventCallback callback) {
        long now = SystemClock.elapsedRealtime();
        long start = DurationStore.getDuration(eventId);
        if (start > 0) return reportDuration(eventId, callback, now - start)[0];
        return now;
    }

    /**
     * Clears the stored start first, so a timer must be restarted before it can be ended again.
     * The event goes through trackEvent(String, ...), so an id missing from EventIndex is dropped
     * even though its timer was cleared. A null array skips both logging and tracking.
     */
    public synchronized long[] reportDuration(@NonNull final String eventId, final EventCallback callback, final long... durations) {
        DurationStore.removeDuration(eventId);
        if (durations != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Event-").append(eventId).append(" 耗时 : [ ");
            for (long duration : durations) {
                sb.append(TimeFormatter.formatDuration(duration)).append(" ");
            }
            sb.append("]");
            log(sb.toString());
            /* 上报直接执行 */
            trackEvent(eventId, model -> {
                for (int i = 0; i < durations.length; i++) {
                    long duration = durations[i];
                    if (i == 0) model.v1 = String.valueOf(duration);
                    else if (i == 1) model.v2 = String.valueOf(duration);
                    else if (i == 2) model.v3 = String.valueOf(duration);
                    else if (i == 3) model.v4 = String.valueOf(duration);
                    else if (i == 4) model.v5 = String.valueOf(duration);
                    else if (i == 5) model.v6 = String.valueOf(duration);
                    else if (i == 6) model.v7 = String.valueOf(duration);
                    else if (i == 7) model.v8 = String.valueOf(duration);
                    else if (i == 8) model.v9 = String.valueOf(duration);
                }
                if (callback != null) callback.process(model);
                return model;
            });
        }
        return durations;
    }

    public AnalyticsClient addTags(@NonNull String... tags) {
        LifecycleTracker.getInstance().addActivityWhitelist(tags);
        return this;
    }

    /* 应用启动时长 */
    public synchronized long startAppTimer() {
        long now = SystemClock.elapsedRealtime();
        DurationStore.setDuration("app_start", now);
        return now;
    }

    /**
     * On success the "app_start" entry is overwritten with the duration, so afterwards it holds an
     * elapsed time rather than a start. Example: start 1000 and now 3400 store 2400. No event is
     * reported here.
     */
    public synchronized long endAppTimer() {
        long now = SystemClock.elapsedRealtime();
        long start = DurationStore.getDuration("app_start");
        if (start > 0) {
            long duration = now - start;
            DurationStore.setDuration("app_start", duration);
            appCreated = true;
            log("Application Create 耗时 : " + TimeFormatter.formatDuration(duration));
        }
        return now;
    }

    private boolean appCreated;

    public boolean isAppCreated() {
        return appCreated;
    }

    public void setAppCreated(boolean appCreated) {
        this.appCreated = appCreated;
    }

    /**
     * database is assigned only in initialize; calling this earlier throws NullPointerException.
     */
    public EventInfoDao getDao() {
        return database.eventDao();
    }

    /**
     * log, logInfo, logWarn and logWtf write under LOG_TAG only when isLogEnabled, which is false
     * before init; logThrowable sends the full stack trace at wtf level.
     */
    public void log(String msg) {
        this.logInfo(msg);
    }

    public void logInfo(String msg) {
        if (isLogEnabled()) {
            Log.i(LOG_TAG, msg);
        }
    }

    public void logWarn(String msg) {
        if (isLogEnabled()) {
            Log.w(LOG_TAG, msg);
        }
    }

    public void logWtf(String msg) {
        if (isLogEnabled()) {
            Log.wtf(LOG_TAG, msg);
        }
    }

    public void logThrowable(Throwable error) {
        this.logWtf(Log.getStackTraceString(error));
    }

    public Activity getCurrentActivity() {
        return LifecycleTracker.getInstance().getTopActivity();
    }

    /**
     * Without a provider the id is "-1"; with one, provide() is called on every request, so
     * nothing is cached here.
     */
    public String getSessionId() {
        if (sessionIdProvider != null) {
            return sessionIdProvider.provide();
        }
        return "-1";
    }

    public AnalyticsClient setSessionIdProvider(SessionIdProvider sessionIdProvider) {
        this.sessionIdProvider = sessionIdProvider;
        return instance;
    }

    public AnalyticsClient addStateListener(TaskListener listener) {
        LifecycleTracker.getInstance().addStateListener(listener);
        return instance;
    }

    public AnalyticsClient removeStateListener(TaskListener listener) {
        LifecycleTracker.getInstance().removeStateListener(listener);
        return instance;
    }

    /**
     * Only toggles LifecycleTracker's shake setting; autoTrackEnabled, returned by
     * isAutoTrackEnabled, keeps the value that init copied.
     */
    public AnalyticsClient setAutoTrack(boolean enabled) {
        LifecycleTracker.getInstance().enableShake(enabled);
        return instance;
    }

    public void flush() {
        LifecycleTracker.getInstance().clearActivityCallbacks();
    }

    /**
     * 设置心跳上报
     */
    public void startHeartbeat() {
        LifecycleTracker.getInstance().exitApp(320L);
    }

    /* 关闭心跳上报 */
    public void stopHeartbeat() {
        LifecycleTracker.getInstance().exitApp(0);
    }

    public boolean isAutoTrackEnabled() {
        return autoTrackEnabled;
    }

    public static void setViewAutoTrack(View view, boolean autoTrackEnabled) {
        if (view != null) {
            view.setTag(R.id.automatic_track, autoTrackEnabled);
        }
    }

    public static void setViewItemData(View view, JSONObject jo) {
        if (view != null) {
            view.setTag(R.id.item_id_automatic, jo);
        }
    }
    /* 当一个配置的资源都准备就绪的时候 */

    public boolean isReady() {
        return BackgroundStore.isEnterBackground();
    }

    /* 主动监听一个Activity变化任务 */
    public static void trackPageView(Activity activity) {
        LifecycleTracker.getInstance().trackActivityEvent(activity, EVENT_VIEW);
    }

    public static void trackPageLeave(Activity activity) {
        LifecycleTracker.getInstance().trackActivityEvent(activity, EVENT_LEAVE);
    }

    public static void onResume(Activity activity) {
        trackPageView(activity);
    }

    public static void onPause(Activity activity) {
        trackPageLeave(activity);
    }

    public static AnalyticsConfig2 newConfig() {
        return new AnalyticsConfig2();
    }

    public String getSdkVersion() {
        return "1.2.1";
    }

    public String getVersionString() {
        return "DogCat-" + getSdkVersion();
    }

    public interface EventCallback {
        LogEventModel process(@NonNull LogEventModel model);
    }

    public interface SessionIdProvider {
        String provide();
    }

    /**
     * Defaults: enabled and cacheEnabled are true, every other flag is false, channel is null and
     * sessionIdPrefix is empty. build() passes this config to init on the shared singleton, so a
     * second build replaces the first configuration.
     */
    public static class AnalyticsConfig2 {
        public boolean enabled = true;
        public boolean logEnabled;
        public boolean cacheEnabled = true;
        public boolean reportEnabled;
        public boolean clickTrackEnabled;
        public boolean autoTrackEnabled;
        public String channel;
        public String sessionIdPrefix = "";

        public AnalyticsConfig2 setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public AnalyticsConfig2 setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public AnalyticsConfig2 setCacheEnabled(boolean enabled) {
            this.cacheEnabled = enabled;
            return this;
        }

        public AnalyticsConfig2 setReportEnabled(boolean enabled) {
            this.reportEnabled = enabled;
            return this;
        }

        public AnalyticsConfig2 setClickTrackEnabled(boolean clickTrackEnabled) {
            this.clickTrackEnabled = clickTrackEnabled;
            return this;
        }

        public AnalyticsConfig2 setAutoTrackEnabled(boolean autoTrackEnabled) {
            this.autoTrackEnabled = autoTrackEnabled;
            return this;
        }

        public AnalyticsConfig2 setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public AnalyticsConfig2 setSessionIdPrefix(String prefix) {
            this.sessionIdPrefix = prefix;
            return this;
        }

        public AnalyticsClient build() {
            return getInstance().init(this);
        }
    }
}
