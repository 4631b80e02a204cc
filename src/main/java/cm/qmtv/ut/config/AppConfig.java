package cm.qmtv.ut.config;

import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * Build-wide switches of the http layer.
 */
public final class AppConfig {
    /**
     * True outside release builds (EnvConfig's choice when this class loads).
     */
    public static boolean debug = EnvConfig.isDebug();

    private AppConfig() {
    }
}
