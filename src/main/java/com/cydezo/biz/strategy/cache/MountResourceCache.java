/*
 * Keeps mount animation resources on disk in one of two forms: a data form unpacked into
 * mount/<id> and recognised by 1.json, or an svga form unpacked into mount_svg/<id> with its svga
 * entry renamed to <id>.svga. updateMountModels compares an incoming model with the JSON saved
 * under the preference key mount_data. For each mount whose files are missing or whose update_time
 * changed, it queues a PreloadMessage, then saves the new model. downloadMount hands a
 * MountCacheTask to ThreadUtils.runAsync, and the task reaches buildCache. buildCache downloads
 * the zip, checks its MD5 and unpacks it; on failure it clears that mount's saved update_time so
 * the next update queues the mount again.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalnolia.live.tv.model.MountAnimationBean;
import com.dalnolia.live.tv.model.MountModel;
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
 * <p>贵族专属资源
 */
public class MountResourceCache {

    private static final String TAG = "MountResources";

    private static final String MOUNT_DIR = "mount";
    private static final String MOUNT_JSON_NAME = "1.json";

    private static final String SVG_DIR = "mount_svg";
    private static final String SVGA_EXT = ".svga";

    private static final String SEPARATOR = "/";
    private static final String SOUND_FILE_NAME = "sound.m4a";

    /**
     * Shared by the path getters, the mount_data rewrite in forgetUpdateTime and the whole unpack
     * step in onComplete, so a preference rewrite and an unpack never interleave with another
     * holder of the lock.
     */
    private static final Object LOCK = new Object();

    private static String getMountDir(@NonNull Context context) {
        synchronized (LOCK) {
            return String.format("%s%s%s", PathUtils.getResourceDir(context), SEPARATOR, MOUNT_DIR);
        }
    }

    private static String getMountSvgDir(@NonNull Context context) {
        synchronized (LOCK) {
            return String.format("%s%s%s", PathUtils.getResourceDir(context), SEPARATOR, SVG_DIR);
        }
    }

    /**
     * Clears the saved update_time of one mount so the next updateMountModels queues it again.
     */
    private static void forgetUpdateTime(String mountId) {
        // Read-modify-write of mount_data under LOCK; when the saved JSON yields no model or no
        // list, nothing is written back.
        synchronized (LOCK) {
            MountModel saved = JsonUtils.fromJson(PreferenceHelper.getInstance().getString("mount_data"), MountModel.class);
            if (saved == null || saved.data == null) return;
            for (MountAnimationBean b : saved.data) {
                // Every entry with the matching id is cleared. With update_time null here, the map
                // in updateMountModels gives null for this id, so an incoming update_time of "6"
                // fails the equals check and the mount is queued even if its files exist.
                if (b != null && TextUtils.equals(b.mount_id, mountId)) b.update_time = null;
            }
            PreferenceHelper.getInstance().putString("mount_data", JsonUtils.toJson(saved));
        }
    }

    public static boolean isDataReady(@NonNull Context context, String mountId) {
        // The data form counts as ready only when mount/<mountId>/1.json exists as a regular file;
        // a folder without 1.json is not ready.
        File mount = new File(String.format("%s%s%s%s%s", getMountDir(context), SEPARATOR, mountId, SEPARATOR, MOUNT_JSON_NAME));
        return mount.exists() && !mount.isDirectory();
    }

    public static boolean isSvgaReady(String mount_id) {
        // Checks mount_svg/<id>/<id>.svga, the name buildCache gives the renamed svga entry, using
        // the application context rather than one from the caller.
        File svga = new File(String.format("%s%s%s%s%s%s", getMountSvgDir(BaseApplication.getContext()), SEPARATOR, mount_id, SEPARATOR, mount_id, SVGA_EXT));
        return svga.exists() && !svga.isDirectory();
    }


    public static String getMountPath(@NonNull Context context, String mountId) {
        // Only the data form yields a path; a mount present only in svga form gives null.
        if (isDataReady(context, mountId)) {
            return String.format("%s%s%s", getMountDir(context), SEPARATOR, mountId);
        }
        return null;
    }

    /**
     * 下载贵族动画资源
     *
     * @param mountModel 贵族资源
     */
    public static void updateMountModels(@Nullable MountModel mountModel, boolean onWifi) {
        // Returns before touching preferences, so a call that needs wifi without it leaves
        // mount_data unchanged.
        if (onWifi && !NetworkUtils.isWifiConnected()) return;
        String mountStr = PreferenceHelper.getInstance().getString("mount_data");
        MountModel mountModelDown = JsonUtils.fromJson(mountStr, MountModel.class);
        Map<String, String> map = new HashMap<>(16);
        if (mountModelDown != null && mountModelDown.data != null && mountModelDown.data.size() > 0) {
            // Maps each saved mount_id to its saved update_time; when ids repeat, the later entry
            // wins.
            for (MountAnimationBean mountAnimationBean : mountModelDown.data) {
                map.put(mountAnimationBean.mount_id, mountAnimationBean.update_time);
            }
        }
        Logger.log("mount_string:" + mountStr);
        // Null or empty input returns before the save at the end, so the previously saved
        // mount_data is kept.
        if (mountModel == null) {
            return;
        }
        List<MountAnimationBean> data = mountModel.data;

        if (data == null || data.size() == 0) {
            return;
        }
        for (MountAnimationBean mountAnimationBean : data) {
            // Either form on disk counts as present, whichever form this bean would download now.
            boolean dataReady = isDataReady(BaseApplication.getContext(), mountAnimationBean.mount_id) || isSvgaReady(mountAnimationBean.mount_id);
            // Skips only when files exist and update_time is null or unchanged. For example, saved
            // "5" and incoming "6" queue a download even with files present, while incoming null
            // with files present is skipped.
            if (dataReady && (mountAnimationBean.update_time == null || mountAnimationBean.update_time.equals(map.get(mountAnimationBean.mount_id)))) {
                Logger.log(TAG, "mount_model already update, " + mountAnimationBean.mount_id);
                continue;
            }
            Logger.log(TAG, "mount_model got new, start download " + mountAnimationBean.mount_id);
            PreloadMessage message = new PreloadMessage("noble_mount", onWifi);
            message.mount = mountAnimationBean;
            ResourcePreloader.getInstance().enqueue(message);
        }
        Logger.log("mount_model_string:" + JsonUtils.toJson(mountModel));
        // The new model is saved before the queued downloads finish; a failure in buildCache later
        // resets that mount's update_time through forgetUpdateTime.
        PreferenceHelper.getInstance().putString("mount_data", JsonUtils.toJson(mountModel));
    }

    public static void downloadMount(@NonNull Context context, @NonNull MountAnimationBean mount, boolean onWifi, ResourcePreloader.PreloadCallback callback) {
        // When wifi is required but absent, nothing is downloaded but the callback is still
        // notified.
        if (onWifi && !NetworkUtils.isWifiConnected()) {
            if (callback != null) callback.onFinished();
            return;
        }
        ThreadUtils.runAsync(new MountCacheTask(mount, callback));
    }

    static final void downloadMountFromApp(@NonNull MountAnimationBean mount, ResourcePreloader.PreloadCallback callback) {
        // Picks the svga form whenever svga_animation is non-empty, otherwise the animation zip.
        buildCache(BaseApplication.getContext(), mount, !TextUtils.isEmpty(mount.svga_animation), callback);
    }

    // 下载并且加压到自己的目录
    private static void buildCache(@NonNull final Context context, @NonNull final MountAnimationBean bean, final boolean useSvga, final ResourcePreloader.PreloadCallback callback) {
        // Local path of the downloaded zip under the download dir. It is also the key passed to
        // isDownloading, so a request for a mount whose zip is already downloading finishes its
        // callback at once without starting another download.
        final String url = String.format("%s/mount/download/zip/%s", PathUtils.getDownloadDir(context), bean.mount_id);
        Logger.error(TAG, "build cache url: " + bean.mount_id + ", " + bean.animation + ", " + url);
        if (FileDownloader.isDownloading(url)) {
            Logger.error(TAG, "build cache: syncDownload isDownloading " + bean.mount_id);
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        // The source URL follows useSvga. The in-progress return, onError and onComplete each call
        // onFinished once when a callback is given.
        FileDownloader.download(useSvga ? bean.svga_animation : bean.animation, url, new FileDownloader.EmptyDownloadListener() {
            @Override
            public void onError(Throwable e) {
                Logger.error(TAG, "build cache failed: " + bean.mount_id, e);
                forgetUpdateTime(bean.mount_id);
                if (null != callback) {
                    callback.onFinished();
                }
            }

            @Override
            public void onStart() {
                Logger.info(TAG, "build cache onStart: " + bean.mount_id);
            }

            @Override
            public void onComplete() {
                try {
                    synchronized (LOCK) {
                        File file = new File(url);
                        if (useSvga) {
                            // Each form checks the zip against its own hash field, svga_md5 here
                            // and md5 below, and throws on a mismatch or a missing file; the catch
                            // below handles that.
                            if (!file.exists() || !UrlHelper.checkFileMd5(file, bean.svga_md5)) {
                                throw new IOException("File not exists or MD5 not verified");
                            }
                            // Both target folders are emptied or created before unpacking, so only
                            // the new form remains; after an svga unpack, mount/<id> is empty and
                            // isDataReady turns false.
                            File svga_folder = new File(String.format(Locale.getDefault(), "%s%s%s", getMountSvgDir(context), SEPARATOR, bean.mount_id));
                            if (svga_folder.isDirectory()) {
                                FileOperations.deleteFilesInDir(svga_folder);
                            } else {
                                FileOperations.createOrExistsDir(svga_folder);
                            }
                            File mount_folder = new File(String.format(Locale.getDefault(), "%s%s%s", getMountDir(context), SEPARATOR, bean.mount_id));
                            if (mount_folder.isDirectory()) {
                                FileOperations.deleteFilesInDir(mount_folder);
                            } else {
                                FileOperations.createOrExistsDir(mount_folder);
                            }
                            FileMover.unzip(file, svga_folder);
                            // The zip is deleted only after unzip returns; if an exception is
                            // thrown first, the file stays at url.
                            file.delete();
                            // Only the first file whose name contains svga is renamed to
                            // <id>.svga, the name isSvgaReady and openSvgaStream look for; if no
                            // file matches, isSvgaReady stays false.
                            List<File> files = FileOperations.listFilesInDir(String.format(Locale.getDefault(), "%s%s%s", getMountSvgDir(context), SEPARATOR, bean.mount_id));
                            for (File f : files) {
                                if (f.getName().contains("svga")) {
                                    FileOperations.rename(f, String.format("%s%s", bean.mount_id, SVGA_EXT));
                                    break;
                                }
                            }
                        } else {
                            if (!file.exists() || !UrlHelper.checkFileMd5(file, bean.md5)) {
                                throw new IOException("File not exists or MD5 not verified");
                            }
                            //需要加压到自己的目录
                            File svga_folder = new File(String.format(Locale.getDefault(), "%s%s%s", getMountSvgDir(context), SEPARATOR, bean.mount_id));
                            if (svga_folder.isDirectory()) {
                                FileOperations.deleteFilesInDir(svga_folder);
                            } else {
                                FileOperations.createOrExistsDir(svga_folder);
                            }
                            File mount_folder = new File(String.format("%s%s%s", getMountDir(context), SEPARATOR, bean.mount_id));
                            if (mount_folder.isDirectory()) {
                                FileOperations.deleteFilesInDir(mount_folder);
                            } else {
                                FileOperations.createOrExistsDir(mount_folder);
                            }
                            // The data form unpacks into mount/<id>, and the svga folder was
                            // cleared above, so isSvgaReady turns false.
                            FileMover.unzip(file, mount_folder);
                            file.delete();
                        }
                    }
                    Logger.info(TAG, "build cache finished: " + bean.mount_id);
                } catch (Exception e) {
                    // Any failure, including the MD5 check, resets this mount's saved update_time
                    // so the next updateMountModels queues it again; the callback below still
                    // fires.
                    Logger.error(TAG, "build cache failed: " + bean.mount_id, e);
                    forgetUpdateTime(bean.mount_id);
                }
                if (null != callback) {
                    callback.onFinished();
                }
            }
        });
    }

    @Nullable
    public static FileInputStream openSvgaStream(@NonNull Context context, String mountId) {
        try {
            // Returns null when the .svga file cannot be opened, for example when it is missing; a
            // returned stream is the caller's to close.
            String path = String.format("%s%s%s%s%s%s", getMountSvgDir(context), SEPARATOR, mountId, SEPARATOR, mountId, SVGA_EXT);
            return new FileInputStream(new File(path));
        } catch (Exception ignored) {
            return null;
        }
    }

    @Nullable
    public static File getSoundFile(@NonNull Context context, String mountId) {

        try {
            // Builds a File for sound.m4a under mount_svg/<id> without checking that it exists, so
            // callers must test exists() themselves.
            return new File(String.format("%s%s%s%s%s", getMountSvgDir(context), SEPARATOR, mountId, SEPARATOR, SOUND_FILE_NAME));
        } catch (Exception ignored) {
            return null;
        }

    }
}
