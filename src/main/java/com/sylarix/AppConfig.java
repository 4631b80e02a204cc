package com.sylarix;

import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * The older code's view of the environment: where downloads go (EnvConfig.dataDir, ending in a
 * separator) and figures of the device.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public String downloadDir;
    public final DeviceInfo deviceInfo = new DeviceInfo();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        INSTANCE.downloadDir = EnvConfig.dataDir;
        return INSTANCE;
    }

    public static final class DeviceInfo {
        /** Heap limit of the app (dalvik.vm.heapgrowthlimit) in MB. */
        public final int heapGrowthLimit = EnvConfig.deviceInfo.LIMIT_MEMORY_MB;
    }
}
