/*
 * Keeps a per-weight cache of noble-open animation packs on disk, each unpacked into its own
 * folder under the resource root. updateNobleOpenAnimations compares incoming beans with the list
 * saved under the "noble_open" preference and queues a preload message for each one that is
 * missing or has a new update time. downloadNobleOpen then runs the download on a background
 * thread through NobleOpenCacheTask, which calls back into handleCacheTask. Unpacking and
 * folder-path lookup share one static lock, and the task reaches the callback's onFinished on each
 * path.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.dalnolia.live.tv.model.NobleOpenAnimationBean;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.cache.preload.FileDownloader;
import com.cydezo.biz.strategy.cache.preload.PreloadMessage;
import com.cydezo.biz.strategy.cache.preload.ResourcePreloader;
import com.cydezo.lib.util.FileMover;
import com.cydezo.lib.util.FileOperations;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>Description:</b><br>
 * 开通贵族成功动画缓存
 */
public class NobleOpenCache {
    private static final String TAG = "NobleOpenResources";

    /**
     * Guards folder replacement in onComplete and the cache-directory lookup; Java monitors are
     * reentrant, so calling getCacheDir while already holding it inside onComplete does not block.
     */
    private static final Object lock = new Object();

    private static String getCacheDir(@NonNull Context context) {
        synchronized (lock) {
            return PathUtils.getResourceRootDir(context) + "/nobleopen";
        }
    }

    /**
     * A weight counts as cached only when a regular file named 1.json exists in its folder, e.g.
     * weight "3" checks <resource root>/nobleopen/3/1.json; a folder holding other files but no
     * 1.json is treated as absent.
     */
    public static boolean isCached(@NonNull Context context, String weight) {
        File file = new File(getCacheDir(context) + "/" + weight + "/1.json");
        return file.exists() && !file.isDirectory();
    }

    /**
     * Returns the weight's folder only when isCached passes, otherwise null.
     */
    public static String getCachePath(@NonNull Context context, String weight) {
        if (isCached(context, weight)) {
            return getCacheDir(context) + "/" + weight;
        }
        return null;
    }

    public static void updateNobleOpenAnimations(@NonNull Context context, @Nullable List<NobleOpenAnimationBean> list, boolean wifiOnly) {
        if (wifiOnly && !NetworkUtils.isWifiConnected()) return;
        if (list == null || list.size() == 0) return;

        String last = PreferenceHelper.getInstance().getString("noble_open");
        List<NobleOpenAnimationBean> lastList = JsonUtils.fromJson(last, new TypeToken<List<NobleOpenAnimationBean>>() {
        });
        // Maps each weight to the update time it had in the last saved list; with duplicate
        // weights the later entry wins, and an empty or unparsable saved value leaves the map
        // empty.
        Map<String, String> lastMap = new HashMap<>();
        if (lastList != null && lastList.size() > 0) {
            for (NobleOpenAnimationBean bean : lastList) {
                lastMap.put(bean.getWeight(), bean.update_time);
            }
        }
        Logger.d("noble_open: last:" + last);

        // Downloads again when the folder lacks 1.json or when a non-null update time differs from
        // the saved one: saved "100" with incoming "101" queues a download, while a null incoming
        // time never forces one for a cached weight.
        for (NobleOpenAnimationBean bean : list) {
            // 未缓存或更新时间变化时重新下载
            if (!NobleOpenCache.isCached(context, bean.getWeight())
                    || !(bean.update_time == null || bean.update_time.equals(lastMap.get(bean.getWeight())))) {
                Logger.d(TAG, "noble_open got new, start download " + bean.getWeight());
                PreloadMessage message = new PreloadMessage(
                        "noble_open", wifiOnly);
                message.nobleOpen = bean;
                ResourcePreloader.getInstance().enqueue(message);
            } else {
                Logger.d(TAG, "noble_open already update, " + bean.getWeight());
            }
        }

        Logger.d("noble_open: new: " + JsonUtils.toJson(list));
        // The whole new list is saved right after the messages are queued, not when they finish,
        // so the next call compares against these update times even while a download is still
        // running.
        PreferenceHelper.getInstance().putString("noble_open", JsonUtils.toJson(list));
    }

    public static void downloadNobleOpen(@NonNull final Context context,
                                      @NonNull final NobleOpenAnimationBean bean,
                                      final boolean wifiOnly,
                                      final ResourcePreloader.PreloadCallback callback) {
        ThreadUtils.runAsync(new NobleOpenCacheTask(wifiOnly, callback, context, bean));
    }

    /**
     * Wi-Fi is checked again because the network can change between queuing and running; when
     * skipped it still calls onFinished so the caller is not left waiting.
     */
    static final void handleCacheTask(boolean wifiOnly, ResourcePreloader.PreloadCallback callback, @NonNull Context context, @NonNull NobleOpenAnimationBean bean) {
        if (wifiOnly && !NetworkUtils.isWifiConnected()) {
            if (callback != null) callback.onFinished();
        } else {
            buildCache(context, bean, callback);
        }
    }

    private static void buildCache(@NonNull final Context context,
                                   @NonNull final NobleOpenAnimationBean bean,
                                   final ResourcePreloader.PreloadCallback callback) {

        // The zip lands at a fixed path per weight, and that path is also the key FileDownloader
        // uses to tell whether this weight is already being fetched.
        final String path = PathUtils.getDownloadRootDir(context) + "/nobleopen/download/zip/" + bean.getWeight();
        Logger.e(TAG, "build cache url: " + bean.getWeight() + ", " + bean.open_animation_pack + ", " + path);

        // A second request for the same weight returns at once with onFinished instead of starting
        // a parallel download into the same file.
        if (FileDownloader.isDownloading(path)) {
            Logger.e(TAG, "build cache: syncDownload isDownloading " + bean.getWeight());
            if (callback != null) callback.onFinished();
            return;
        }
        FileDownloader.download(bean.open_animation_pack,
                path,
                new FileDownloader.EmptyDownloadListener() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "build cache failed: " + bean.getWeight(), e);
                        if (callback != null) callback.onFinished();
                    }

                    @Override
                    public void onStart() {
                        Logger.i(TAG, "build cache onStart: " + bean.getWeight());
                    }

                    @Override
                    public void onComplete() {
                        try {
                            synchronized (lock) {
                                File file = new File(path);
                                // A missing file or an MD5 mismatch against bean.md5 becomes an
                                // IOException so it goes to the catch below and the existing
                                // cached folder is left in place.
                                if (!file.exists() || !UrlHelper.checkFileMd5(file, bean.md5)) {
                                    throw new IOException("File not exists or MD5 not verified");
                                }
                                File dir = new File(getCacheDir(context) + "/" + bean.getWeight());
                                // Clears whatever sits at the target, folder or stray file, so the
                                // unzip starts from empty and no files from an older pack remain.
                                if (dir.isDirectory()) {
                                    FileOperations.deleteDir(dir);
                                } else {
                                    FileOperations.deleteFile(dir);
                                }
                                FileMover.unzipFile(file, dir);
                                file.delete();
                            }
                            Logger.i(TAG, "build cache finished: " + bean.getWeight());
                        } catch (Exception e) {
                            Logger.e(TAG, "build cache failed: " + bean.getWeight(), e);
                        }
                        // Reached after both success and failure, so the preloader learns the job
                        // ended either way.
                        if (callback != null) callback.onFinished();
                    }
                }
        );
    }

}
