package tv.fennevel.api.impl.endpoint;

/**
 * The advertising host (splash and banner ads).
 */
public class AdsEndpoint extends UserInfoEndpoint {

    @Override
    public String getBaseUrl() {
        return EnvConfig.adsUrl;
    }
}
