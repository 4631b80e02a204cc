/*
 * Caches scene animations on disk by id, either as an SVGA file under scene_animation_svg or as an
 * MP4 under scene_animation_mp4, chosen by the bean's isNotMp4Source flag. updateSceneAnimations
 * saves the incoming list under the "scene_animation" preference and queues a preload message for
 * each id whose file is missing or whose update time changed. downloadScene runs the fetch on a
 * background thread through SceneAnimationCacheTask, and buildCache downloads, verifies, unpacks
 * and renames the main file to <dir>/<id>/<id>.<suffix>, where hasSvga, hasMp4, getMp4Path and
 * openSvgaStream look for it. Folder lookup, unpacking and edits to the saved list share one
 * static lock.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.dalnolia.live.tv.model.SceneAnimationConfigBean;
import com.cydezo.biz.core.base.BaseApplication;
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
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <b>Description:</b><br>
 * 场景动画
 */
public class SceneAnimationCache {
    private static final String TAG = "SceneAnimationResources";

    private static final String SVG_DIR_NAME = "scene_animation_svg";
    private static final String SVGA_SUFFIX = ".svga";

    private static final String MP4_DIR_NAME = "scene_animation_mp4";
    private static final String MP4_SUFFIX = ".mp4";

    private static final String SEPARATOR = "/";

    private static final String SOUND_FILE_NAME = "sound.m4a";

    private static final Object lock = new Object();

    private static String getSvgDir(Context context) {
        synchronized (lock) {
            return String.format("%s%s%s", PathUtils.getResourceRootDir(context), SEPARATOR, SVG_DIR_NAME);
        }
    }

    private static String getMp4Dir(Context context) {
        synchronized (lock) {
            return String.format("%s%s%s", PathUtils.getResourceRootDir(context), SEPARATOR, MP4_DIR_NAME);
        }
    }

    /**
     * Uses the application context, so callers need none; for id "42" it checks <resource
     * root>/scene_animation_svg/42/42.svga and requires a regular file.
     */
    public static boolean hasSvga(String id) {
        File file = new File(String.format("%s%s%s%s%s%s", getSvgDir(BaseApplication.getContext()), SEPARATOR, id, SEPARATOR, id, SVGA_SUFFIX));
        return file.exists() && !file.isDirectory();
    }

    /**
     * Same check as hasSvga but under the MP4 folder, e.g. <resource
     * root>/scene_animation_mp4/42/42.mp4.
     */
    public static boolean hasMp4(String id) {
        File file = new File(String.format("%s%s%s%s%s%s", getMp4Dir(BaseApplication.getContext()), SEPARATOR, id, SEPARATOR, id, MP4_SUFFIX));
        return file.exists() && !file.isDirectory();
    }

    public static void updateSceneAnimations(List<SceneAnimationConfigBean> list, boolean wifiOnly) {
        // The Wi-Fi check comes before the save below, so a skipped call leaves the stored list
        // unchanged.
        if (wifiOnly && !NetworkUtils.isWifiConnected()) return;
        if (list == null || list.size() == 0) return;

        String last = PreferenceHelper.getInstance().getString("scene_animation");
        List<SceneAnimationConfigBean> lastList = JsonUtils.fromJson(last, new TypeToken<List<SceneAnimationConfigBean>>() {
        });
        // Maps id to update time from the saved list. For duplicate ids the last one wins.
        Map<String, String> lastMap = new HashMap<>(16);
        if (lastList != null && lastList.size() > 0) {
            for (SceneAnimationConfigBean bean : lastList) {
                lastMap.put(bean.id, bean.update_time);
            }
        }

        // Saved before any download starts. A failed download clears its saved update time.
        // getConfig reads this snapshot.
        PreferenceHelper.getInstance().putString("scene_animation", JsonUtils.toJson(list));

        // An id counts as present if either its SVGA or its MP4 file exists; a download is queued
        // when neither exists, or when a non-null incoming update time differs from the saved one,
        // e.g. saved null after a failure and incoming "5" gives a new download.
        for (SceneAnimationConfigBean bean : list) {
            // 资源不存在或有更新时重新下载
            if (!(hasSvga(bean.id) || hasMp4(bean.id))
                    || !(bean.update_time == null || bean.update_time.equals(lastMap.get(bean.id)))) {
                Logger.d(TAG, "sceneAnimation got new, start download " + bean.id);
                PreloadMessage message = new PreloadMessage(
                        "noble_scene", wifiOnly);
                message.scene = bean;
                ResourcePreloader.getInstance().enqueue(message);
            } else {
                Logger.d(TAG, "sceneAnimation already update, " + bean.id);
            }
        }
    }

    /**
     * Reads the last saved list and returns the first entry whose id matches; null when nothing is
     * saved, the value does not parse, or no id matches.
     */
    @Nullable
    public static SceneAnimationConfigBean getConfig(String id) {

        List<SceneAnimationConfigBean> lastList = JsonUtils.fromJson(PreferenceHelper.getInstance().getString("scene_animation"),
                new TypeToken<List<SceneAnimationConfigBean>>() {
                });

        SceneAnimationConfigBean config = null;
        if (lastList != null) {
            for (SceneAnimationConfigBean bean : lastList) {
                if (bean.id.equals(id)) {
                    config = bean;
                    break;
                }
            }
        }
        return config;
    }

    /**
     * Only builds the path, e.g. id "7" gives <mp4 dir>/7/7.mp4; it does not check that the file
     * exists, so pair it with hasMp4.
     */
    public static String getMp4Path(String id, Context context) {
        return String.format(Locale.getDefault(), "%s/%s/%s%s", getMp4Dir(context), id, id, MP4_SUFFIX);
    }

    public static void downloadScene(Context context,
                                           SceneAnimationConfigBean bean,
                                           boolean wifiOnly,
                                           ResourcePreloader.PreloadCallback callback) {
        // Unlike the noble-open flow, Wi-Fi is checked here before scheduling, and the callback
        // still gets onFinished when the job is skipped.
        if (wifiOnly && !NetworkUtils.isWifiConnected()) {
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        ThreadUtils.runAsync(new SceneAnimationCacheTask(bean, callback));
    }

    /**
     * Uses the application context rather than the one given to downloadScene.
     */
    static final void runCacheTask(SceneAnimationConfigBean bean, ResourcePreloader.PreloadCallback callback) {
        buildCache(BaseApplication.getContext(), bean, callback);
    }

    private static void buildCache(final Context context,
                                   final SceneAnimationConfigBean bean,
                                   final ResourcePreloader.PreloadCallback callback) {

        // The zip path depends only on the id, so SVGA and MP4 downloads for one id share it and
        // FileDownloader.isDownloading treats them as one job.
        final String path = String.format("%s/scene_animation/download/zip/%s", PathUtils.getDownloadRootDir(context), bean.id);
        Logger.e(TAG, "build cache url: " + bean.id + ", " + bean.url + ", " + path);

        if (FileDownloader.isDownloading(path)) {
            Logger.e(TAG, "build cache: syncDownload isDownloading " + bean.id);
            if (callback != null) callback.onFinished();
            return;
        }
        // Fetches url for SVGA sources and mp4_url otherwise; the same flag later picks the target
        // folder in getResourceDir.
        FileDownloader.download(bean.isNotMp4Source() ? bean.url : bean.mp4_url,
                path,
                new FileDownloader.EmptyDownloadListener() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "build cache failed: " + bean.id, e);
                        // Clearing the saved update time makes the next updateSceneAnimations call
                        // retry this id even when its update time is unchanged.
                        clearSavedUpdateTime(bean.id);
                        if (callback != null) callback.onFinished();
                    }

                    @Override
                    public void onStart() {
                        Logger.i(TAG, "build cache onStart: " + bean.id);
                    }

                    @Override
                    public void onComplete() {
                        try {
                            synchronized (lock) {
                                File file = new File(path);
                                // Accepted if the file matches either md5 or mp4_md5, so one check
                                // serves both source types.
                                if (!isValidFile(file, bean)) {
                                    throw new IOException("File not exists or MD5 not verified");
                                }
                                String dirPath = getResourceDir(context, bean);
                                File dir = new File(dirPath);
                                if (dir.isDirectory()) {
                                    FileOperations.deleteDir(dir);
                                } else {
                                    FileOperations.deleteFile(dir);
                                }

                                FileMover.unzipFile(file, dir);
                                file.delete();
                                List<File> files = FileOperations.listFilesInDir(getResourceDir(context, bean));
                                // Renames only the first file whose name contains "svga" or "mp4"
                                // to <id>.svga or <id>.mp4, the names hasSvga and hasMp4 look for;
                                // if none matches, the id still reads as missing and is queued
                                // again on the next update.
                                if (bean.isNotMp4Source()) {
                                    for (File f : files) {
                                        if (f.getName().contains("svga")) {
                                            FileOperations.rename(f, String.format("%s%s", bean.id, SVGA_SUFFIX));
                                            break;
                                        }
                                    }
                                } else {
                                    for (File f : files) {
                                        if (f.getName().contains("mp4")) {
                                            FileOperations.rename(f, String.format("%s%s", bean.id, MP4_SUFFIX));
                                            break;
                                        }
                                    }

                                }
                            }
                            Logger.i(TAG, "build cache finished: " + bean.id);
                        } catch (Exception e) {
                            Logger.e(TAG, "build cache failed: " + bean.id, e);
                            // Any failure in verifying, unpacking or renaming also clears the
                            // saved update time so the id is retried.
                            clearSavedUpdateTime(bean.id);
                        }
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                }
        );

    }

    private static String getResourceDir(Context context, SceneAnimationConfigBean bean) {
        return bean.isNotMp4Source() ?
                String.format(Locale.getDefault(), "%s%s%s", getSvgDir(context), SEPARATOR, bean.id) :
                String.format(Locale.getDefault(), "%s%s%s", getMp4Dir(context), SEPARATOR, bean.id);
    }

    /**
     * Clears the saved update time for this id so the next update downloads it again.
     */
    private static void clearSavedUpdateTime(String id) {
        // Held so this read-modify-write of the saved list does not interleave with another
        // callback in this class doing the same.
        synchronized (lock) {
            List<SceneAnimationConfigBean> saved = JsonUtils.fromJson(PreferenceHelper.getInstance().getString("scene_animation"),
                    new TypeToken<List<SceneAnimationConfigBean>>() {
                    });
            if (saved == null) return;
            for (SceneAnimationConfigBean item : saved) {
                // Every saved entry with this id is reset, duplicates included.
                if (id.equals(item.id)) item.update_time = null;
            }
            PreferenceHelper.getInstance().putString("scene_animation", JsonUtils.toJson(saved));
        }
    }

    private static boolean isValidFile(File file, SceneAnimationConfigBean bean) {
        return file.exists() && (UrlHelper.checkFileMd5(file, bean.md5) || UrlHelper.checkFileMd5(file, bean.mp4_md5));
    }

    /**
     * Returns null, after logging, when the SVGA file cannot be opened; the caller must close the
     * returned stream.
     */
    public static FileInputStream openSvgaStream(Context context, String id) {
        try {
            String filePath = String.format("%s%s%s%s%s%s", getSvgDir(context), SEPARATOR, id, SEPARATOR, id, SVGA_SUFFIX);
            return new FileInputStream(new File(filePath));
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Looks under the SVG folder for both source types, e.g. <svg dir>/42/sound.m4a, and returns
     * the File without checking that it exists.
     */
    public static File getSoundFile(Context context, String id) {
        File file = null;
        try {
            file = new File(String.format("%s%s%s%s%s", getSvgDir(context), SEPARATOR, id, SEPARATOR, SOUND_FILE_NAME));
        } catch (Exception ignore) {
        }
        return file;
    }

}
