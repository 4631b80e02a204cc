package tv.fennevel.api.impl.endpoint;

import okhttp3.OkHttpClient;

import tv.fennevel.api.impl.interceptor.UserInfoInterceptor;

/**
 * Hosts that only need to know the user: requests carry the login and the device's User-Agent,
 * without the signature.
 */
public abstract class UserInfoEndpoint extends DefaultConfigurator {

    @Override
    protected void addInterceptors(OkHttpClient.Builder builder) {
        builder.addInterceptor(new UserInfoInterceptor());
    }
}
