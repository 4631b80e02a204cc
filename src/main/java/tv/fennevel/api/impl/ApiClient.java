package tv.fennevel.api.impl;

/**
 * Creates Retrofit services; the same as {@link ApiFactory#create}.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static <T> T create(Class<T> service) {
        return ApiFactory.create(service);
    }
}
