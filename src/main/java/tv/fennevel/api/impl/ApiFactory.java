package tv.fennevel.api.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.ApiManager;
import tv.fennevel.api.RequestBuilder;
import tv.fennevel.api.impl.endpoint.DefaultConfigurator;
import tv.fennevel.api.impl.service.ApiService;

/**
 * Entry point to the backend: creates the Retrofit service of an interface on the host its
 * {@link ApiConfig} names (DefaultConfigurator without one), and sends plain requests to full URLs.
 */
public final class ApiFactory {

    private static final ApiFactory INSTANCE = new ApiFactory();
    private static final long DEFAULT_TIMEOUT = 15000L;

    private static ApiManager.ConfigParams configParams;
    private static long networkTimeout = DEFAULT_TIMEOUT;
    private static ErrorHandler errorHandler;

    private ApiFactory() {
    }

    /**
     * Sets the parameters every service is configured with and drops the services built so far.
     */
    public static ApiFactory init(ApiManager.ConfigParams params) {
        synchronized (ApiFactory.class) {
            configParams = params;
            ApiManager.setConfigParams(params);
            ApiManager.clearCache();
        }
        return INSTANCE;
    }

    public static ApiFactory setConfigParams(ApiManager.ConfigParams params) {
        return init(params);
    }

    /**
     * Switches between the online and the test environment, keeping the other parameters.
     */
    public static ApiFactory init(Context context, boolean online) {
        ApiManager.ConfigParams params = new ApiManager.ConfigParams();
        ApiManager.ConfigParams current = getConfigParams();
        params.debug = current.debug;
        params.channel = current.channel;
        params.versionName = current.versionName;
        params.online = online;
        return init(params);
    }

    @NonNull
    public static synchronized ApiManager.ConfigParams getConfigParams() {
        if (configParams == null) {
            init(new ApiManager.ConfigParams());
        }
        return configParams;
    }

    /**
     * Timeout of connecting, reading and writing, in milliseconds; services are rebuilt with it.
     */
    public static void setNetworkTimeout(long millis) {
        networkTimeout = millis;
        ApiManager.clearCache();
    }

    public static long getNetworkTimeout() {
        return networkTimeout;
    }

    /**
     * A client builder with the current timeouts, for configurators.
     */
    public static OkHttpClient.Builder newClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(networkTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(networkTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(networkTimeout, TimeUnit.MILLISECONDS);
    }

    public ApiFactory setErrorHandler(ErrorHandler handler) {
        errorHandler = handler;
        return this;
    }

    public ApiFactory setErrorCallback(ErrorCallback callback) {
        return setErrorHandler(callback);
    }

    /**
     * Passes an API failure to the handler the application registered, if any.
     */
    public static void dispatchError(Throwable throwable) {
        ErrorHandler handler = errorHandler;
        if (handler != null) {
            handler.onError(throwable);
        }
    }

    /**
     * The Retrofit service of {@code service}.
     */
    public static <T> T create(@NonNull Class<T> service) {
        getConfigParams();
        ApiConfig config = service.getAnnotation(ApiConfig.class);
        Class<? extends ApiManager.Configurator> configurator = config != null ? config.value() : DefaultConfigurator.class;
        return ApiManager.getServiceFactory(configurator).getService(service);
    }

    public static <T> T get(@NonNull Class<T> service) {
        return create(service);
    }

    public static <T> T getService(@NonNull Class<T> service) {
        return create(service);
    }

    public static <T> T getApi(@NonNull Class<T> service) {
        return create(service);
    }

    public static <T> T getApiService(@NonNull Class<T> service) {
        return create(service);
    }

    public static <T> T obtainApi(@NonNull Class<T> service) {
        return create(service);
    }

    /**
     * A request to a full URL; execute() sends it as a GET with its query parameters and headers.
     */
    public static RequestBuilder<Observable<ResponseBody>> getRequest(String url) {
        return ApiManager.getServiceFactory(DefaultConfigurator.class).<Observable<ResponseBody>>newRequest(builder ->
                create(ApiService.class).getQuery(builder.url, orEmpty(builder.headers), orEmpty(builder.queryParams)))
                .setUrl(url);
    }

    public static UrlRequest request(String url) {
        return new UrlRequest(url);
    }

    public static UrlRequest forUrl(String url) {
        return new UrlRequest(url);
    }

    private static Map<String, String> orEmpty(Map<String, String> map) {
        return map == null ? Collections.<String, String>emptyMap() : map;
    }

    /**
     * A full URL to send a plain request to.
     */
    public static final class UrlRequest {
        private final String url;

        UrlRequest(String url) {
            this.url = url;
        }

        public Observable<ResponseBody> get() {
            return getRequest(url).execute();
        }
    }

    /**
     * Receives every API failure the application wants to act on (e.g. code 2001 logs out).
     * Implement either method; onError is the one called and passes the failure to handleError.
     */
    public interface ErrorHandler {
        default void onError(Throwable throwable) {
            handleError(throwable);
        }

        default void handleError(Throwable throwable) {
        }
    }

    public interface ErrorCallback extends ErrorHandler {
    }
}
