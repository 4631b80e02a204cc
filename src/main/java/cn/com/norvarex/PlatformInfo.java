package cn.com.norvarex;

import android.content.Context;

/**
 * Who hosts the mall: the app's context, the mall SDK and service versions, the third-party
 * platform (shelf owner) and app key, and the business unit.
 */
public class PlatformInfo {
    private final Context applicationContext;
    private final String sdkVersion;
    private final String thirdPlatformId;
    private final String appKey;
    private final String buId;
    private final String serviceVersion;

    private PlatformInfo(Builder builder) {
        applicationContext = builder.applicationContext;
        sdkVersion = builder.sdkVersion;
        thirdPlatformId = builder.thirdPlatformId;
        appKey = builder.appKey;
        buId = builder.buId;
        serviceVersion = builder.serviceVersion;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getThirdPlatformId() {
        return thirdPlatformId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getBuId() {
        return buId;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public static class Builder {
        private Context applicationContext;
        private String sdkVersion = "";
        private String thirdPlatformId = "";
        private String appKey = "";
        private String buId = "";
        private String serviceVersion = "";

        public Builder setApplicationContext(Context applicationContext) {
            this.applicationContext = applicationContext;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setThirdPlatform(String thirdPlatformId) {
            this.thirdPlatformId = thirdPlatformId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setBuId(String buId) {
            this.buId = buId;
            return this;
        }

        public Builder setServiceVersion(String serviceVersion) {
            this.serviceVersion = serviceVersion;
            return this;
        }

        public PlatformInfo builder() {
            return new PlatformInfo(this);
        }
    }
}
