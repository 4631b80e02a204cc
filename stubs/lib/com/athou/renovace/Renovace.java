// Stand-in for Renovace's entry point (obfuscated renovace.g in the callers): runs requests through the Retrofit
// its factory builds, parses replies with Gson and reports to the callback on the main thread.
package com.athou.renovace;

import com.athou.renovace.callback.UploadCallback;
import com.athou.renovace.config.ResponseCode;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Renovace {

    interface Service {
        @GET
        Observable<String> get(@Url String url, @QueryMap Map<String, String> params);

        @POST
        Observable<String> post(@Url String url, @Body RequestBody body);

        @PUT
        Observable<String> put(@Url String url, @Body RequestBody body);

        @HTTP(method = "DELETE", hasBody = true)
        Observable<String> delete(@Url String url, @Body RequestBody body);
    }

    private static final Renovace INSTANCE = new Renovace();
    private static final Gson GSON = new Gson();
    private RetrofitFactory factory;
    private Service service;

    public static Renovace getInstance() {
        return INSTANCE;
    }

    public synchronized void init(RetrofitFactory factory) {
        this.factory = factory;
        this.service = null;
    }

    private synchronized Service service() {
        if (service == null) {
            if (factory == null) {
                throw new IllegalStateException("Renovace.init(RetrofitFactory) was not called");
            }
            Retrofit retrofit = factory.create();
            service = retrofit.create(Service.class);
        }
        return service;
    }

    public <T> Subscriber<String> get(String url, RenovaceCallback<T> callback) {
        return get(url, new RenovaceParams(), callback);
    }

    public <T> Subscriber<String> get(String url, RenovaceParams params, RenovaceCallback<T> callback) {
        return run(url, service().get(url, params != null ? params : new RenovaceParams()), callback);
    }

    public <T> Subscriber<String> post(String url, RenovaceCallback<T> callback) {
        return post(url, new RenovaceParams(), callback);
    }

    public <T> Subscriber<String> post(String url, RenovaceParams params, RenovaceCallback<T> callback) {
        return run(url, service().post(url, form(params)), callback);
    }

    public <T> Subscriber<String> put(String url, RenovaceParams params, RenovaceCallback<T> callback) {
        return run(url, service().put(url, form(params)), callback);
    }

    public <T> Subscriber<String> delete(String url, RenovaceParams params, RenovaceCallback<T> callback) {
        return run(url, service().delete(url, form(params)), callback);
    }

    /** Posts a multipart form: the fields plus the file at fileName under fileKey. */
    public Subscriber<String> upload(Map<String, String> formDict, String fileName, String fileKey, String url, UploadCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (formDict != null) {
            for (Map.Entry<String, String> e : formDict.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        if (fileName != null) {
            File file = new File(fileName);
            body.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return run(url, service().post(url, body.build()), callback);
    }

    public void cancel(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private static RequestBody form(RenovaceParams params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return form.build();
    }

    private <T> Subscriber<String> run(String url, Observable<String> call, final RenovaceCallback<T> callback) {
        callback.setTag(url);
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onNext(String text) {
                T result;
                try {
                    Type type = callback.getType();
                    result = type == String.class || type == Object.class ? (T) text : (T) GSON.fromJson(text, type);
                } catch (RuntimeException e) {
                    onError(new RenovaceException(ResponseCode.PARSE_ERROR, e.getMessage(), e));
                    unsubscribe();
                    return;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof RenovaceException) {
                    callback.onError(e);
                } else if (e instanceof HttpException) {
                    callback.onError(new RenovaceException(((HttpException) e).code(), e.getMessage(), e));
                } else {
                    callback.onError(new RenovaceException(ResponseCode.NETWORK_ERROR, e.getMessage(), e));
                }
            }

            @Override
            public void onCompleted() {
                callback.onCompleted();
            }
        };
        Subscription subscription = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        callback.setSubscription(subscription);
        return subscriber;
    }
}
