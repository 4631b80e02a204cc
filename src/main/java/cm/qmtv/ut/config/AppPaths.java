package cm.qmtv.ut.config;

import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * Folders the http layer keeps its files in, under EnvConfig's data folder.
 */
public final class AppPaths {
    public static String cacheDir = EnvConfig.dataDir + "cache";

    private AppPaths() {
    }
}
