/*
 * Fills a Retrofit.Builder from a subclass. It keeps the given params and copies their online flag
 * into a static field. It sets the OkHttp client from createClient, picks a base URL, then adds
 * the converter and call-adapter factories that the subclass lists. Subclasses must supply the
 * client and both lists; a null list adds nothing. Because both URL getters return null by
 * default, a subclass must override at least one of them, or Retrofit rejects the builder.
 */
package tv.fennevel.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public abstract class AbstractApiConfig implements ApiManager.Configurator {
    /**
     * Static, so the latest configure call from any subclass sets it for every reader.
     */
    public static boolean online;
    @SuppressWarnings("WeakerAccess")
    protected ApiManager.ConfigParams params;

    @Override
    public void configure(@NonNull Retrofit.Builder builder, @NonNull ApiManager.ConfigParams configParams) {
        this.params = configParams;

        online = configParams.online;
        builder.client(createClient());
        // A non-empty string URL wins, and otherwise the HttpUrl default is used. getBaseUrl is
        // called twice here, so it should return the same value each time.
        if (!TextUtils.isEmpty(getBaseUrl())) {
            builder.baseUrl(getBaseUrl());
        } else {
            builder.baseUrl(getDefaultBaseUrl());
        }
        // Factories are added in list order, and Retrofit tries them in that order when matching a
        // type.
        addConverterFactories(builder);
        addCallAdapterFactories(builder);
    }

    private void addCallAdapterFactories(Retrofit.Builder builder) {
        List<CallAdapter.Factory> callAdapterFactories = createCallAdapterFactories();
        if (callAdapterFactories != null) {
            for (CallAdapter.Factory factory : callAdapterFactories) {
                builder.addCallAdapterFactory(factory);
            }
        }
    }

    private void addConverterFactories(Retrofit.Builder builder) {
        List<Converter.Factory> converterFactories = createConverterFactories();
        if (converterFactories != null) {
            for (Converter.Factory factory : converterFactories) {
                builder.addConverterFactory(factory);
            }
        }
    }

    /**
     * create a client for Retrofit
     *
     * @return okhttp client
     */
    public abstract OkHttpClient createClient();

    /**
     * @return baseUrl
     */
    public HttpUrl getDefaultBaseUrl() {
        return null;
    }

    /**
     * @return baseUrl
     */
    public String getBaseUrl() {
        return null;
    }

    /**
     * @return converter factories
     */
    public abstract List<Converter.Factory> createConverterFactories();

    /**
     * @return CallAdapterFactories
     */
    public abstract List<CallAdapter.Factory> createCallAdapterFactories();
}
