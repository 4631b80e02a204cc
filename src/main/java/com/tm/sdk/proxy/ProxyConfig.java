package com.tm.sdk.proxy;

/**
 * The proxy client's configuration: its token and the version of the action script it runs.
 */
public class ProxyConfig {
    private final TokenInfo tokenInfo = new TokenInfo();
    private String actionVersion = "";

    /**
     * A token and when it stops being valid (0: never set).
     */
    public static class TokenInfo {
        private String token = "";
        private long expiresAt;

        public String getToken() {
            return token;
        }

        public boolean isExpired() {
            return expiresAt > 0 && System.currentTimeMillis() > expiresAt;
        }

        public void set(String token, long expiresAt) {
            this.token = token == null ? "" : token;
            this.expiresAt = expiresAt;
        }
    }

    public String getToken() {
        return tokenInfo.isExpired() ? "" : tokenInfo.getToken();
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public String getActionVersion() {
        return actionVersion;
    }

    public void setActionVersion(String version) {
        actionVersion = version;
    }
}
