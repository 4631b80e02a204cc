package com.sylarix;

import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * Switches of the older widgets: enabled follows EnvConfig.secure (true on the live server), which
 * turns on the big gift cards.
 */
public final class CoreConfig {
    private static final CoreConfig INSTANCE = new CoreConfig();

    public boolean enabled;

    private CoreConfig() {
    }

    public static CoreConfig getInstance() {
        INSTANCE.enabled = EnvConfig.getInstance().secure;
        return INSTANCE;
    }
}
