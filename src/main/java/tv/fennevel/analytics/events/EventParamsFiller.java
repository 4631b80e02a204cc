/*
 * Completes a LogEventModel before upload by setting fixed values, defaults and device and config
 * fields, then deriving page context from earlier events. The singleton keeps state across calls:
 * the last view's url and reference ids, the current single-page url, a view id shared by events
 * close in time, and the boot time. Because that state depends on the sequence of events,
 * fillEventInfo must be called once per event, in the order the events occur.
 */
package tv.fennevel.analytics.events;

import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.AnalyticsApplication;
import tv.fennevel.analytics.util.AnalyticsSwitch;
import tv.fennevel.analytics.util.DeviceIdUtil;

/**
 * 根据一些规则填充上报字段。
 */
public class EventParamsFiller {

    private static final int TIME_WINDOW_MS = 1000 * 30; // 每个 ViewId 时间窗口大小

    private static EventParamsFiller instance;

    private String currentUrl;
    private String spaUrl;
    private String prePage;

    /**
     * Shared by every event until the gap between two consecutive events exceeds TIME_WINDOW_MS.
     */
    private String viewId;

    private String screenWidth;
    private String screenHeight;

    /**
     * Reference ids of the most recent view event; non-view events inherit them.
     */
    private String lastRid = "-1";
    private String lastNo = "-1";
    private String lastRcat = "-1";

    private long lastEventTime;

    private String imei;
    private String imsi;
    private String mac;

    private long bootTime = -1l;

    private EventParamsFiller() {

    }

    public static EventParamsFiller getInstance() {
        if (instance == null) {
            synchronized (EventParamsFiller.class) {
                if (instance == null) {
                    instance = new EventParamsFiller();
                }
            }
        }
        return instance;
    }

    public void fillEventInfo(@NonNull AnalyticsClient.AnalyticsConfig2 config, @NonNull LogEventModel model) {
        /* 值为固定值的字段 */
        model.p = "1";

        /* 只在为空时赋默认值的字段 */
        if (TextUtils.isEmpty(model.uid)) {
            model.uid = "-1";
        }
        if (TextUtils.isEmpty(model.rid)) {
            model.rid = "-1";
        }
        if (TextUtils.isEmpty(model.no)) {
            model.no = "-1";
        }
        if (TextUtils.isEmpty(model.rcat)) {
            model.rcat = "-1";
        }
        if (TextUtils.isEmpty(model.refer)) {
            model.refer = "-1";
        }

        /* 值一般不主动赋值的字段 */
        model.uid = AnalyticsClient.getInstance().getSessionId();

        /* 值需根据业务赋值的字段 */
        model.ch = config.channel;
        model.device = config.sessionIdPrefix == null ? "" : config.sessionIdPrefix;
        model.deviceandroid = DeviceIdUtil.getAndroidId(AnalyticsApplication.get());
        model.screen = AnalyticsSwitch.isPhone() ? "1" : "2";
        model.net = AnalyticsSwitch.isWifi(AnalyticsApplication.get()) ? "0" : "1";
        model.sw = getScreenWidth();
        model.sh = getScreenHeight();
        model.version = AnalyticsSwitch.getVersionName(AnalyticsApplication.get());

        long now = System.currentTimeMillis();
        // The window slides from the last event, not the first. Events at 0 s, 20 s and 45 s share
        // one id, but a following event at 80 s gets a new one. The first call always starts a new
        // id because lastEventTime begins at 0.
        if (now - lastEventTime > TIME_WINDOW_MS) {
            viewId = model.device + now;
        }
        lastEventTime = now;

        model.viewid = viewId;
        model.timestamp = String.valueOf(now);
        model.env = config.cacheEnabled ? "product" : "test";
        model.model = Build.MODEL;
        model.os = Build.VERSION.RELEASE;
        model.mnf = Build.MANUFACTURER;
        model.imsi = imsi;
        model.mac = mac;

        if ("getinfo".equals(model.a)) {
            model.imei = imei;
        }

        // 以下几个字段的赋值基于其他字段
        // boot 记录当前时间
        // exit 用 当前时间 - boot 的时间 自赋值
        // prepage 是上一个view上报的url
        // url 当前页面的url
        if ("boot".equals(model.a)) {
            bootTime = System.currentTimeMillis();
        }
        // bootTime stays -1 until a boot event, so an exit before any boot leaves v4 unchanged.
        // Otherwise v4 holds whole seconds, so 125400 ms gives "125".
        if ("exit".equals(model.a) && bootTime >= 0) {
            long interval = System.currentTimeMillis() - bootTime;
            model.v4 = String.valueOf((interval / 1000));
        }
        // Order matters: fillPrePage reads currentUrl before fillUrl overwrites it, so a view
        // event's prepage is the previous view's url.
        fillPrePage(model);
        fillUrl(model);
        fillRefIds(model);

        // 过长的字段截断为 500 个字符
        model.prepage = truncate(model.prepage);
        model.url = truncate(model.url);
        model.refer = truncate(model.refer);
    }

    private void fillPrePage(LogEventModel model) {
        if ("view".equals(model.a)) {
            prePage = currentUrl;
        }
        // Falls back to a fixed default page when no view has been seen yet.
        if (TextUtils.isEmpty(prePage)) {
            prePage = "Android::fennevel.tv/default";
        }
        model.prepage = prePage;
    }

    private void fillUrl(LogEventModel model) {
        if ("view".equals(model.a)) {
            currentUrl = model.url;
            spaUrl = null;
        } else if ("spaview".equals(model.a)) {
            spaUrl = model.url;
        }

        // An event without its own url takes the latest spaview url, or else the last view url. A
        // view clears spaUrl, so an older spaview url never carries over into the new page.
        if (TextUtils.isEmpty(model.url)) {
            if (!TextUtils.isEmpty(spaUrl)) {
                model.url = spaUrl;
            } else if (!TextUtils.isEmpty(currentUrl)) {
                model.url = currentUrl;
            }
        }
    }

    private void fillRefIds(LogEventModel model) {
        if ("view".equals(model.a)) {
            lastRid = model.rid;
            lastNo = model.no;
            lastRcat = model.rcat;

            if (TextUtils.isEmpty(lastRid)) {
                lastRid = "-1";
            }
            if (TextUtils.isEmpty(lastNo)) {
                lastNo = "-1";
            }
            if (TextUtils.isEmpty(lastRcat)) {
                lastRcat = "-1";
            }
        }

        // Every event, not just views, has its rid, no and rcat replaced by the last view's
        // values, which are "-1" until a view arrives.
        model.rid = lastRid;
        model.no = lastNo;
        model.rcat = lastRcat;
    }

    public void appendUrlAddon(LogEventModel model) {
        // Replaces everything from the first "&lvl2=" onward, so url "p?a=1&lvl2=x&b=2" with
        // url_add "y" becomes "p?a=1&lvl2=y". model.url must be non-null whenever url_add is set.
        if(!TextUtils.isEmpty(model.url_add) && model.url.contains("&lvl2=")){
            String url = model.url.substring(0, model.url.indexOf("&lvl2="));
            url = url + "&lvl2=" + model.url_add;
            model.url = url;
        }
    }

    private String truncate(String input) {
        if (input != null && input.length() > 500) {
            return input.substring(0, 500);
        }
        return input;
    }

    private String getScreenWidth() {
        // Read once from the system display metrics and cached as a string for later events.
        if (TextUtils.isEmpty(screenWidth)) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            screenWidth = String.valueOf(width);
        }
        return screenWidth;
    }

    private String getScreenHeight() {
        if (TextUtils.isEmpty(screenHeight)) {
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            screenHeight = String.valueOf(height);
        }
        return screenHeight;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getRid() {
        return lastRid;
    }

    public String getNo() {
        return lastNo;
    }

    public String getRcat() {
        return lastRcat;
    }
}
