package tv.fennevel.api.impl.endpoint;

/**
 * The mobile site host (app configuration).
 */
public class MobileEndpoint extends UserInfoEndpoint {

    @Override
    public String getBaseUrl() {
        return EnvConfig.mobileUrl;
    }
}
