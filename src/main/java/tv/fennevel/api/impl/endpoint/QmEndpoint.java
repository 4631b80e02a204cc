package tv.fennevel.api.impl.endpoint;

/**
 * The web site host (room lists, videos, app pages).
 */
public class QmEndpoint extends DefaultConfigurator {

    @Override
    public String getBaseUrl() {
        return EnvConfig.wwwUrl;
    }
}
