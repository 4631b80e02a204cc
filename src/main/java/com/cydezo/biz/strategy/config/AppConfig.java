package com.cydezo.biz.strategy.config;

import com.cydezo.lib.util.PreferenceHelper;

/**
 * App-wide rules that are not tied to a room. They are kept in preferences so they hold across
 * launches until the server config changes them.
 */
public class AppConfig {
    private static final String KEY_MOBILE_VERIFY = "need_verify_mobile";
    private static volatile AppConfig instance;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Whether a user must have a verified mobile number before sending danmu. Off until set.
     */
    public boolean isMobileVerifyEnabled() {
        return PreferenceHelper.getInstance().getBoolean(KEY_MOBILE_VERIFY, false);
    }

    public void setMobileVerifyEnabled(boolean enabled) {
        PreferenceHelper.getInstance().putBoolean(KEY_MOBILE_VERIFY, enabled);
    }
}
