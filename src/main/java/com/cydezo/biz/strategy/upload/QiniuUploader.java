/*
 * Uploads a file as a multipart form holding a token, the file and an optional key, over the
 * shared OkHttpClient. The outcome goes either to an UploadCallback or, through
 * createUploadObservable, to an Observable. For the Observable, UploadOnSubscribe calls
 * subscribeUpload, which turns callback results into emissions. Requests are enqueued, so
 * callbacks run on OkHttp's worker threads, and the Observable path moves its emissions to the
 * Android main thread. In overwrite mode a failed upload still reports success with the requested
 * key and adds that key to a lazily created static list, which getCachedKeys exposes and
 * clearCachedKeys drops.
 */
package com.cydezo.biz.strategy.upload;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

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
 * Posts files as multipart forms to the upload endpoint (the setting "qiniu.upload.url", a system
 * property, names another, e.g. on this machine). It reports either the key from the
 * response or, in overwrite mode after a failure, the requested key.
 */
public class QiniuUploader {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Keys reported as success after a failed overwrite upload. The list is created on first add
     * under the class lock, and volatile makes that new list visible to other threads.
     * getCachedKeys treats a null list and an empty list alike.
     */
    private static volatile List<String> uploadKeyCache;
    /**
     * Media type sent for the file part, whatever the file's real content.
     */
    private static final MediaType anyMediaType = MediaType.parse("*/*");
    /**
     * Default endpoint, used when the system property read in uploadFile is unset.
     */
    private static final String uploadUrl = "https://up.qiniu.com";

    /**
     * onUploadError receives 0 for a network failure, or the HTTP status code for an unsuccessful
     * response, and only when overwrite is off.
     */
    public interface UploadCallback {
        void onUploadError(int i);

        void onUploadSuccess(String str);
    }

    /**
     * The plain Observable entry point, with overwrite turned off.
     */
    public static Observable<String> uploadObservable(String str, @Nullable String str2, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2, file}, null, patchRedirect, true, 4981, new Class[]{String.class, String.class, File.class}, Observable.class);
        return result.isSupported ? (Observable) result.result : createUploadObservable(str, str2, file, false);
    }

    public static Observable<String> createUploadObservable(String token, @Nullable String key, File file, boolean overwrite) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{token, key, file, overwrite ? (byte) 1 : (byte) 0}, null, patchRedirect, true, 4982, new Class[]{String.class, String.class, File.class, Boolean.TYPE}, Observable.class);
        // Observable.create runs UploadOnSubscribe once per subscriber, so each subscription
        // starts a separate upload. Emissions are then delivered on the Android main thread.
        return result.isSupported ? (Observable) result.result : Observable.create(new UploadOnSubscribe(token, key, file, overwrite)).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Turns UploadCallback results into emitter calls. A success emits the key and then completes,
     * and an error emits a RuntimeException whose message carries the code, for example
     * "UploadCallback:403".
     */
    static final void subscribeUpload(String token, @Nullable String key, File file, final boolean overwrite, final ObservableEmitter<String> emitter) throws Exception {
        uploadFile(token, key, file, new UploadCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onUploadSuccess(String str) {
                if (!PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, 4990, new Class[]{String.class}, Void.TYPE).isSupported) {
                    // str is null when an overwrite upload without a key fails and reports the
                    // missing key. The Observable then completes without emitting a value.
                    if (str != null) {
                        emitter.onNext(str);
                    }
                    emitter.onComplete();
                }
            }

            @Override
            public void onUploadError(int i) {
                if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 4989, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    emitter.onError(new RuntimeException("UploadCallback:" + i));
                    emitter.onComplete();
                }
            }
        }, overwrite);
    }

    /**
     * Callback entry point with overwrite off; the callback runs on OkHttp's callback thread, not
     * the main thread.
     */
    public static void uploadWithCallback(String token, @Nullable String key, File file, UploadCallback callback) {
        if (!PatchProxy.proxy(new Object[]{token, key, file, callback}, null, patchRedirect, true, 4983, new Class[]{String.class, String.class, File.class, UploadCallback.class}, Void.TYPE).isSupported) {
            uploadFile(token, key, file, callback, false);
        }
    }

    /**
     * Builds the form and enqueues the request without blocking. Every result path calls back
     * exactly once, through callback or through the overwrite cache-and-success path.
     */
    public static void uploadFile(String token, @Nullable final String key, File file, final UploadCallback callback, final boolean overwrite) {
        if (!PatchProxy.proxy(new Object[]{token, key, file, callback, overwrite ? (byte) 1 : (byte) 0}, null, patchRedirect, true, 4984, new Class[]{String.class, String.class, File.class, UploadCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            OkHttpClient client = OkHttpClientHolder.getInstance().getClient();
            if (client != null) {
                MultipartBody.Builder type = new MultipartBody.Builder().setType(MultipartBody.FORM);
                type.addFormDataPart("token", token);
                type.addFormDataPart("file", file.getName(), RequestBody.create(anyMediaType, file));
                // The key part is added only when key is non-null and non-empty; otherwise the
                // form carries just the token and the file.
                if (!TextUtils.isEmpty(key)) {
                    type.addFormDataPart("key", key);
                }
                // The URL comes from the system property "qiniu.upload.url" when it is set, and
                // from uploadUrl otherwise.
                client.newCall(new Request.Builder().url(System.getProperty("qiniu.upload.url", uploadUrl)).post(type.build()).build()).enqueue(new Callback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (!PatchProxy.proxy(new Object[]{call, e}, this, patchRedirect, false, 4991, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                            ThrowableExtension.printStackTrace(e);
                            // In overwrite mode a failed upload is remembered and reported with the requested key
                            if (overwrite) {
                                QiniuUploader.addKeyToCache(key);
                                callback.onUploadSuccess(key);
                            } else {
                                // Code 0 marks a network failure, so callers can tell it apart
                                // from an HTTP status code.
                                callback.onUploadError(0);
                            }
                        }
                    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (PatchProxy.proxy(new Object[]{call, response}, this, patchRedirect, false, 4992, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) return;
        // On a 2xx response the "key" field of the JSON body is reported. For example, the body
        // {"key":"a.jpg"} gives onUploadSuccess("a.jpg").
        if (response.isSuccessful()) {
            try {
                String str = new JSONObject(response.body().string()).getString("key");
                if (str != null) {
                    callback.onUploadSuccess(str);
                    return;
                }
            } catch (JSONException e) {
                // A body that is not JSON, or that lacks "key", still counts as success and
                // reports the requested key, even when overwrite is off.
                ThrowableExtension.printStackTrace(e);
                callback.onUploadSuccess(key);
                return;
            } catch (IOException e) {
                // A read error on the body goes through onFailure, so the overwrite and error-code
                // rules apply to it as they do to a network failure.
                onFailure(call, e);
                return;
            }
        }
        // Reached for a non-2xx status. Overwrite mode caches the key and reports success;
        // otherwise the status code, such as 401, goes to onUploadError.
        response.close();
        if (overwrite) {
            QiniuUploader.addKeyToCache(key);
            callback.onUploadSuccess(key);
        } else {
            callback.onUploadError(response.code());
        }
    }
                });
            }
        }
    }

    /**
     * Uses double-checked locking: the unlocked null test skips the lock once the list exists, and
     * the second test inside the lock stops two threads from each creating a list.
     */
    private static List<String> getKeyCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4985, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (uploadKeyCache == null) {
            synchronized (QiniuUploader.class) {
                if (uploadKeyCache == null) {
                    uploadKeyCache = new LinkedList();
                }
            }
        }
        return uploadKeyCache;
    }

    /**
     * Adds under the class lock because LinkedList is not thread-safe, and several upload
     * callbacks may finish at the same time on OkHttp threads.
     */
    private static void addKeyToCache(String uploadKey) {
        if (!PatchProxy.proxy(new Object[]{uploadKey}, null, patchRedirect, true, 4986, new Class[]{String.class}, Void.TYPE).isSupported) {
            synchronized (QiniuUploader.class) {
                getKeyCache().add(uploadKey);
            }
        }
    }

    /**
     * Returns null instead of an empty list. When keys exist, it returns the cache list itself, so
     * later adds show up in the caller's reference.
     */
    public static List<String> getCachedKeys() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4987, new Class[0], List.class);
        return result.isSupported ? (List) result.result : (uploadKeyCache == null || uploadKeyCache.isEmpty()) ? null : uploadKeyCache;
    }

    /**
     * Drops the list without locking. The next failed overwrite creates a fresh list, and callers
     * that still hold the old list keep its contents.
     */
    public static void clearCachedKeys() {
        uploadKeyCache = null;
    }
}
