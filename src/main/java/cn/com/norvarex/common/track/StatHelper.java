package cn.com.norvarex.common.track;

import cn.com.norvarex.PlatformInfo;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * Reports what users do in the shelf mall (opening it, seeing a shelf, tapping and adding goods,
 * switching tabs) to the app's event log, with the device figures of its StatConfigBuilder.
 */
public class StatHelper {
    private final StatConfigBuilder config;
    private PlatformInfo platformInfo;

    private StatHelper(StatConfigBuilder config) {
        this.config = config;
    }

    public void init(PlatformInfo platformInfo) {
        this.platformInfo = platformInfo;
    }

    private void track(String action, String shelfId, String value, String ssid) {
        LogEventModel model = new LogEventModel();
        model.category = "mall";
        model.c = "mall";
        model.action = action;
        model.a = action;
        model.evtname = action;
        model.evtvalue = value;
        model.rid = config.videoId;
        model.no = shelfId;
        model.v1 = ssid;
        model.v2 = config.projectId;
        model.v3 = platformInfo == null ? null : platformInfo.getSdkVersion();
        model.device = config.client;
        model.sw = config.resolution;
        AnalyticsClient.getInstance().trackEvent(model);
    }

    public void mallEntranceClick(String ssid) {
        track("entrance_click", null, null, ssid);
    }

    public void mallExposure(String shelfId, String ssid) {
        track("exposure", shelfId, null, ssid);
    }

    public void mallItemClick(String shelfId, String skuId, String ssid) {
        track("item_click", shelfId, skuId, ssid);
    }

    public void mallAddCart(String shelfId, String skuId, String ssid) {
        track("add_cart", shelfId, skuId, ssid);
    }

    public void mallTab(String shelfId, String tab, String ssid) {
        track("tab", shelfId, tab, ssid);
    }

    /**
     * The device and video figures every report carries.
     */
    public static class StatConfigBuilder {
        private String userAgent;
        private String client;
        private String language;
        private String resolution;
        private String projectId;
        private String videoId;

        public StatConfigBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public StatConfigBuilder setClient(String client) {
            this.client = client;
            return this;
        }

        public StatConfigBuilder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public StatConfigBuilder setResolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public StatConfigBuilder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public StatConfigBuilder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public StatHelper build() {
            return new StatHelper(this);
        }
    }
}
