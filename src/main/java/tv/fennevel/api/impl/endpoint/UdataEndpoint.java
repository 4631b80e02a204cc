package tv.fennevel.api.impl.endpoint;

/**
 * The udata host (configuration data sets).
 */
public class UdataEndpoint extends UserInfoEndpoint {

    @Override
    public String getBaseUrl() {
        return EnvConfig.udataUrl;
    }
}
