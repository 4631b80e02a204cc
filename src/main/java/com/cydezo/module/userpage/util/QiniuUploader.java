/*
 * Uploads a file to Qiniu as a multipart form through the shared OkHttp client, and reports the
 * stored key through an UploadCallback or an RxJava Observable. Observable uploads go through
 * UploadOnSubscribe to emitUpload, which adapts the callback into emitter events delivered on the
 * main thread. With retryOnFail, a failed upload is turned into a success that carries the
 * requested key, and that key is recorded in a shared static list. Callers read that list with
 * getKeys and reset it with clearKeys.
 */
package com.cydezo.module.userpage.util;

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
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传到七牛
 */
public class QiniuUploader {

    public static ChangeQuickRedirect redirect;
    /**
     * Every upload posts to this endpoint, unless the system property "qiniu.upload.url" names another.
     */
    private static final String UPLOAD_URL = "https://up.qiniu.com";
    /**
     * Holds keys whose upload failed under retryOnFail; it stays null until the first such
     * failure, and clearKeys sets it back to null.
     */
    private static volatile List<String> uploadedKeys;
    private static final MediaType MEDIA_TYPE_ANY = MediaType.parse("*/*");

    /**
     * Uses retryOnFail = false, so any failure reaches the subscriber as onError.
     */
    public static Observable<String> upload(String token, @Nullable String key, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{token, key, file}, null, redirect, true, 15855, new Class[]{String.class, String.class, File.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<String>) result.result;
        } else {
            return upload(token, key, file, false);
        }
    }

    /**
     * 上传文件，当 retryOnFail 为 true，上传失败时将 key 记录下来，并按成功回调
     */
    public static Observable<String> upload(String token, @Nullable String key, File file, boolean retryOnFail) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{token, key, file, new Byte(retryOnFail ? (byte) 1 : (byte) 0)}, null, redirect, true, 15856, new Class[]{String.class, String.class, File.class, Boolean.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable<String>) result.result;
        } else {
            // Nothing is sent until subscription, and each new subscription posts the file again.
            // OkHttp calls back on its own thread, so observeOn moves the events to the main
            // thread.
            return Observable.create(new UploadOnSubscribe(token, key, file, retryOnFail))
                    .observeOn(AndroidSchedulers.mainThread());
        }


    }

    static final void emitUpload(String token, @Nullable String key, File file, boolean retryOnFail, final ObservableEmitter<String> emitter) throws Exception {
        enqueueUpload(token, key, file, new UploadCallback() {
            public ChangeQuickRedirect redirect;

            @Override
            public void onSuccess(String key) {
                if (PatchProxy.proxy(new Object[]{key}, this, redirect, false, 15864, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null key comes from a retryOnFail failure or a parse failure when the caller
                // passed no key; the subscriber then sees only completion, with no item.
                if (key != null) {
                    emitter.onNext(key);
                }
                emitter.onComplete();
            }

            @Override
            public void onFailure(int reason) {
                if (PatchProxy.proxy(new Object[]{new Integer(reason)}, this, redirect, false, 15863, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Reason is 0 for a network or body-read error, or otherwise the HTTP status, e.g.
                // "UploadCallback:403". RxJava drops the onComplete that follows, because the
                // stream has already ended.
                emitter.onError(new RuntimeException("UploadCallback:" + reason));
                emitter.onComplete();
            }

        }, retryOnFail);
    }

    public static void uploadWithCallback(String token, @Nullable String key, File file, UploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{token, key, file, callback}, null, redirect, true, 15857, new Class[]{String.class, String.class, File.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Failures reach callback.onFailure, never the retry bookkeeping.
            enqueueUpload(token, key, file, callback, false);
        }

    }

    public static void enqueueUpload(String token, @Nullable String key, File file, UploadCallback callback, boolean retryOnFail) {
        if (PatchProxy.proxy(new Object[]{token, key, file, callback, new Byte(retryOnFail ? (byte) 1 : (byte) 0)}, null, redirect, true, 15858, new Class[]{String.class, String.class, File.class, UploadCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OkHttpClient client = OkHttpClientHolder.getInstance().getClient();
        // Returns without calling the callback, so an Observable built on this call never emits or
        // terminates.
        if (client == null) {
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_ANY, file));

        // The key form part is sent only for a non-empty key; null and "" both omit it.
        if (!TextUtils.isEmpty(key)) {
            builder.addFormDataPart("key", key);
        }

        MultipartBody body = builder.build();
        // The system property is read on each upload, so changing it affects later calls without a
        // restart.
        Request request = new Request.Builder()
                .url(System.getProperty("qiniu.upload.url", UPLOAD_URL))
                .post(body)
                .build();
        client
                .newCall(request)
                .enqueue(new okhttp3.Callback() {
                    public ChangeQuickRedirect redirect;

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (PatchProxy.proxy(new Object[]{call, e}, this, redirect, false, 15865, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ThrowableExtension.printStackTrace(e);
                        // The recorded key may be null when the caller gave none; it is added to
                        // the list all the same.
                        if (retryOnFail) {
                            addKey(key);
                            callback.onSuccess(key);// 假装还是成功了
                        } else {
                            callback.onFailure(0);
                        }
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if (PatchProxy.proxy(new Object[]{call, response}, this, redirect, false, 15866, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            try {
                                // On a 2xx response the server's key is preferred over the
                                // requested one; getString throws JSONException when "key" is
                                // absent, which leads to the branch below.
                                JSONObject jObj = new JSONObject(response.body().string());
                                String resultKey = jObj.getString("key");
                                if (resultKey != null) {
                                    callback.onSuccess(resultKey);
                                    return;
                                }
                            } catch (JSONException e) {
                                ThrowableExtension.printStackTrace(e);
                                // 七牛上传成功，但是解析失败，按成功处理
                                callback.onSuccess(key);
                                return;
                            } catch (IOException e) {
                                // A failure while reading the body is handled like a network
                                // error, so retryOnFail applies and the code reported otherwise is
                                // 0.
                                onFailure(call, e);
                                return;
                            }
                        }
                        // Reached for non-2xx statuses, and also if resultKey were null. Example:
                        // a 401 without retry gives callback.onFailure(401).
                        response.close();
                        if (retryOnFail) {
                            addKey(key);
                            callback.onSuccess(key); // 假装还是成功了
                        } else {
                            callback.onFailure(response.code());
                        }
                    }
                });
    }

    private static List<String> getOrCreateKeys() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirect, true, 15859, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // 双重检查，延迟创建
        if (uploadedKeys == null) {
            // The volatile field lets the unlocked first read see a fully built list, while the
            // locked second check stops two threads from each creating one.
            synchronized (QiniuUploader.class) {
                if (uploadedKeys == null) {
                    uploadedKeys = new LinkedList<>();
                }
            }
        }
        return uploadedKeys;
    }

    private static void addKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, redirect, true, 15860, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // LinkedList has no locking of its own, so every add goes through the class monitor, the
        // same lock that guards creation.
        synchronized (QiniuUploader.class) {
            getOrCreateKeys().add(key);
        }
    }

    /**
     * Returns null rather than an empty list. The live shared list is returned without locking, so
     * later failures keep appending to what the caller holds.
     */
    public static List<String> getKeys() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirect, true, 15861, new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        } else if (uploadedKeys == null || uploadedKeys.isEmpty()) {
            return null;
        } else {
            return uploadedKeys;
        }
    }

    public static void clearKeys() {
        // A list already handed out by getKeys keeps its entries; the next addKey starts a fresh
        // list.
        uploadedKeys = null;
    }

    public interface UploadCallback {

        void onSuccess(String key);

        /**
         * Code is 0 for a network or read error, or otherwise the HTTP status of the response.
         */
        void onFailure(int code);
    }
}
