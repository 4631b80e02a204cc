package tv.fennevel.api.impl;

/**
 * Creates Retrofit services; the same as {@link ApiFactory#create}.
 */
public final class ApiServiceFactory {

    private ApiServiceFactory() {
    }

    public static <T> T createService(Class<T> service) {
        return ApiFactory.create(service);
    }
}
