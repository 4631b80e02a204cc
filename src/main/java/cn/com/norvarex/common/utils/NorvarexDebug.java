package cn.com.norvarex.common.utils;

import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * Which mall environment the app uses: the test environment in debug builds (EnvConfig), the
 * released one otherwise.
 */
public final class NorvarexDebug {
    private NorvarexDebug() {
    }

    public enum EnvironmentStatus {
        DEBUG(1), PREVIEW(2), RELEASE(3);

        private final int environmentValue;

        EnvironmentStatus(int environmentValue) {
            this.environmentValue = environmentValue;
        }

        public int getEnvironmentValue() {
            return environmentValue;
        }
    }

    public static EnvironmentStatus getCurrentEnvironmentStatus() {
        return EnvConfig.isDebug() ? EnvironmentStatus.DEBUG : EnvironmentStatus.RELEASE;
    }
}
