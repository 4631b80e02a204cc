package tv.fennevel.api.impl.endpoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import tv.fennevel.api.AbstractApiConfig;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.adapter.ObservableCallAdapterFactory;
import tv.fennevel.api.impl.converter.GsonConverterFactory;
import tv.fennevel.api.impl.interceptor.DeviceInfoInterceptor;
import tv.fennevel.api.impl.interceptor.ResponseDecryptInterceptor;
import tv.fennevel.api.impl.interceptor.SignInterceptor;

/**
 * Configuration of services without {@code @ApiConfig}: the main API host, the common device
 * parameters, the request signature and decryption of encrypted replies. Calls run on the io
 * scheduler and replies are parsed with Gson (plain strings and primitives as they are).
 */
public class DefaultConfigurator extends AbstractApiConfig {

    @Override
    public String getBaseUrl() {
        return EnvConfig.apiUrl;
    }

    @Override
    public OkHttpClient createClient() {
        OkHttpClient.Builder builder = ApiFactory.newClientBuilder();
        addInterceptors(builder);
        return builder.build();
    }

    protected void addInterceptors(OkHttpClient.Builder builder) {
        builder.addInterceptor(new DeviceInfoInterceptor(params.channel, params.versionName))
                .addInterceptor(new SignInterceptor())
                .addInterceptor(new ResponseDecryptInterceptor());
    }

    @Override
    public List<Converter.Factory> createConverterFactories() {
        return Arrays.asList(ScalarsConverterFactory.create(), GsonConverterFactory.create());
    }

    @Override
    public List<CallAdapter.Factory> createCallAdapterFactories() {
        return Collections.singletonList(ObservableCallAdapterFactory.create(Schedulers.io()));
    }
}
