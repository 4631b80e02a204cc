/*
 * Uploads a local file as a multipart form POST through the shared OkHttp client and reports the
 * key the server stored it under. Callers use either the callback overloads, which fire on
 * OkHttp's callback thread, or the Observable overloads, which wrap the callback form via
 * UploadOnSubscribe and emitUpload and deliver on the Android main thread. With cacheResult set,
 * failures become success with the requested key, and that key is appended to a static list that
 * is created on first use, read by peekCachedKeys and dropped by clearKeyCache.
 */
package com.cydezo.module.setting.upload;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.upload.OkHttpClientHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a file to the Qiniu upload endpoint (or the one the system property "qiniu.upload.url"
 * names) as a multipart form and reports the stored key, either
 * through a callback or through an Observable.
 */
public class QiniuUploader {

    /**
     * Receives the outcome of one upload: the stored key, or an error code that is 0 for a network
     * failure and the HTTP status for an unsuccessful response.
     */
    public interface UploadCallback {
        void onSuccess(String key);

        void onError(int error);
    }

    /**
     * Patch hook checked at the start of most methods; when a patch handles a call, its result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Default endpoint, used unless the system property qiniu.upload.url is set when a request is
     * built.
     */
    private static final String uploadUrl = "https://up.qiniu.com";
    /**
     * Wildcard content type sent for the file part, whatever the file's real type.
     */
    private static final MediaType mediaType = MediaType.parse("*/*");
    /**
     * Volatile so the unlocked null check in getKeyCache sees a list that was fully created under
     * the lock; null until the first cached key and again after clearKeyCache.
     */
    private static volatile List<String> keyCache;

    /**
     * Same as the four-argument form with cacheResult false, so failures reach the subscriber as
     * errors.
     */
    public static Observable<String> upload(String token, @Nullable String key, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{token, key, file}, null, changeRedirect, true, 13587, new Class[]{String.class, String.class, File.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return upload(token, key, file, false);
    }

    public static Observable<String> upload(String token, @Nullable String key, File file, boolean cacheResult) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{token, key, file, new Byte(cacheResult ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, 13588, new Class[]{String.class, String.class, File.class, Boolean.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Nothing is sent until subscription, each subscription starts its own upload, and results
        // are moved to the Android main thread.
        return Observable.create(new UploadOnSubscribe(token, key, file, cacheResult)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Bridges the callback form to an emitter: success emits the key and then completes, while
     * failure emits a RuntimeException carrying the code, and the later onComplete is ignored
     * because the stream has already terminated.
     */
    static final void emitUpload(String token, @Nullable String key, File file, boolean cacheResult, ObservableEmitter emitter) throws Exception {
        upload(token, key, file, new UploadCallback() {
            public static ChangeQuickRedirect changeRedirect;

            @Override // com.cydezo.module.setting.upload.QiniuUploader.UploadCallback
            public void onError(int error) {
                if (PatchProxy.proxy(new Object[]{new Integer(error)}, this, changeRedirect, false, 13595, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                emitter.onError(new RuntimeException("UploadCallback:" + error));
                emitter.onComplete();
            }

            @Override // com.cydezo.module.setting.upload.QiniuUploader.UploadCallback
            public void onSuccess(String key2) {
                if (PatchProxy.proxy(new Object[]{key2}, this, changeRedirect, false, 13596, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                emitter.onNext(key2);
                emitter.onComplete();
            }
        }, cacheResult);
    }

    public static void upload(String token, @Nullable String key, File file, UploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{token, key, file, callback}, null, changeRedirect, true, 13589, new Class[]{String.class, String.class, File.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        upload(token, key, file, callback, false);
    }

    public static void upload(String token, @Nullable String key, File file, UploadCallback callback, boolean cacheResult) {
        if (PatchProxy.proxy(new Object[]{token, key, file, callback, new Byte(cacheResult ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, 13590, new Class[]{String.class, String.class, File.class, UploadCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a client the method returns without calling the callback, so an Observable built
        // on it never emits.
        OkHttpClient client = OkHttpClientHolder.getInstance().getClient();
        if (client == null) {
            return;
        }
        // The file is read from disk when OkHttp writes the request body, not at this point.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token).addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
        // A null or empty key leaves the key part out of the form.
        if (!TextUtils.isEmpty(key)) {
            builder.addFormDataPart("key", key);
        }
        MultipartBody body = builder.build();
        // The URL property is read on every call, so changing it affects only later uploads;
        // enqueue returns at once and the callbacks below run on an OkHttp worker thread.
        client.newCall(new Request.Builder().url(System.getProperty("qiniu.upload.url", uploadUrl)).post(body).build()).enqueue(new Callback() {
            public static ChangeQuickRedirect changeRedirect;

            @Override // okhttp3.Callback
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeRedirect, false, 13597, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                ThrowableExtension.printStackTrace(e);
                // With cacheResult the failure is reported as success with the requested key,
                // which is null when none was given, and that key is recorded in the cache.
                if (cacheResult) {
                    QiniuUploader.addKeyToCache(key);
                    callback.onSuccess(key);
                    return;
                }
                callback.onError(0);
            }

            @Override // okhttp3.Callback
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeRedirect, false, 13598, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        // Reading the body can throw IOException, which is routed to onFailure so
                        // it gets the same cacheResult handling as a network error.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // getString throws JSONException when the response has no key field; that
                        // case reports success with the requested key instead.
                        String object = jsonObject.getString("key");
                        if (object != null) {
                            callback.onSuccess(object);
                            return;
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                        callback.onSuccess(key);
                        return;
                    } catch (IOException e) {
                        onFailure(call, e);
                        return;
                    }
                }
                // Reached for non-2xx responses, and the body is closed before reporting; for
                // example, a 401 without cacheResult calls onError(401).
                response.close();
                if (cacheResult) {
                    QiniuUploader.addKeyToCache(key);
                    callback.onSuccess(key);
                } else {
                    callback.onError(response.code());
                }
            }
        });
    }

    /**
     * Double-checked lazy creation: the outer check skips the lock once the list exists, and the
     * inner check stops two threads from each creating a list.
     */
    private static List<String> getKeyCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 13591, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (keyCache == null) {
            synchronized (QiniuUploader.class) {
                if (keyCache == null) {
                    keyCache = new LinkedList<>();
                }
            }
        }
        return keyCache;
    }

    /**
     * Adds under the class lock because LinkedList is not thread safe; duplicate and null keys are
     * kept.
     */
    private static void addKeyToCache(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeRedirect, true, 13592, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (QiniuUploader.class) {
            getKeyCache().add(key);
        }
    }

    /**
     * Returns null rather than an empty list when nothing is cached; otherwise returns the shared
     * list itself, not a copy, so later additions show through.
     */
    public static List<String> peekCachedKeys() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 13593, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (keyCache == null || keyCache.isEmpty()) {
            return null;
        }
        return keyCache;
    }

    /**
     * Drops the list without taking the lock; the next cached key starts a new list, while callers
     * that already hold the old list keep it.
     */
    public static void clearKeyCache() {
        keyCache = null;
    }
}
