/*
 * Keeps a per-mount animation cache on local storage in one of two forms: an unzipped frame
 * directory under mount_small/<id> marked by 1.json, or an unzipped directory under
 * mount_small_svg/<id> holding <id>.svga, where getSoundFile also looks for sound.m4a.
 * updateMountResources compares a new mount list with the copy saved in preferences, enqueues a
 * preload message for each mount that is missing or whose update_time changed, then saves the new
 * list. downloadMountAnimation runs MountDownloadTask on a background thread, which calls
 * prepareMountAnimation and then buildMountCache. That downloads a zip, checks its MD5, unzips it
 * into place and reports through the callback. LOCK serialises the preference rewrite and the
 * unzip steps.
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

public class MountSmallCache {

    private static final String TAG = "MountSmallResources";
    private static final String MOUNT_SMALL_DIR_NAME = "mount_small";
    private static final String JSON_FILE_NAME = "1.json";
    private static final String SVG_DIR_NAME = "mount_small_svg";
    private static final String SVGA_SUFFIX = ".svga";
    private static final String PATH_SEPARATOR = "/";
    private static final String SOUND_FILE_NAME = "sound.m4a";

    /**
     * Shared by the path helpers, forgetUpdateTime and the unzip step in onComplete, so a
     * preference rewrite or a directory swap for one mount does not interleave with another that
     * takes this lock.
     */
    private static final Object LOCK = new Object();

    private static String getMountSmallDir(@NonNull Context context) {
        synchronized (LOCK) {
            return String.format("%s%s%s", PathUtils.getStorageDir(context), PATH_SEPARATOR, MOUNT_SMALL_DIR_NAME);
        }
    }

    private static String getMountSmallSvgDir(@NonNull Context context) {
        synchronized (LOCK) {
            return String.format("%s%s%s", PathUtils.getStorageDir(context), PATH_SEPARATOR, SVG_DIR_NAME);
        }
    }

    /**
     * Clears the saved update_time of one mount so the next updateMountResources queues it again.
     */
    private static void forgetUpdateTime(String mountId) {
        synchronized (LOCK) {
            // Read-modify-write of the saved list under LOCK, so two failing builds that clear
            // different mounts do not overwrite each other's change.
            MountModel saved = JsonUtils.fromJson(PreferenceHelper.getInstance().getString("mount_small_data"), MountModel.class);
            // Nothing saved yet means nothing to clear, and the preference is left untouched.
            if (saved == null || saved.data == null) return;
            for (MountAnimationBean b : saved.data) {
                // A null here makes the next updateMountResources see a mismatch whenever the
                // server sends a non-null update_time; every entry with this id is cleared,
                // duplicates included.
                if (b != null && TextUtils.equals(b.mount_id, mountId)) b.update_time = null;
            }
            PreferenceHelper.getInstance().putString("mount_small_data", JsonUtils.toJson(saved));
        }
    }

    /**
     * True only when <mount_small>/<resourceId>/1.json exists as a file; the marker file, not the
     * directory, decides whether the frame form counts as cached.
     */
    public static boolean isAnimationCached(@NonNull Context context, String resourceId) {
        File sign = new File(String.format("%s%s%s%s%s", getMountSmallDir(context), PATH_SEPARATOR, resourceId, PATH_SEPARATOR, JSON_FILE_NAME));
        return sign.exists() && !sign.isDirectory();
    }

    /**
     * Checks the svga form at <mount_small_svg>/<mountId>/<mountId>.svga, the name the rename step
     * in onComplete produces, using the application context since none is passed.
     */
    public static boolean isSvgaCached(String mountId) {
        File sign = new File(String.format("%s%s%s%s%s%s", getMountSmallSvgDir(BaseApplication.getContext()), PATH_SEPARATOR, mountId, PATH_SEPARATOR, mountId, SVGA_SUFFIX));
        return sign.exists() && !sign.isDirectory();
    }

    /**
     * Returns null rather than a path whenever the 1.json marker is absent.
     */
    public static String getAnimationCachePath(@NonNull Context context, String resourceId) {
        if (isAnimationCached(context, resourceId)) {
            return String.format("%s%s%s", getMountSmallDir(context), PATH_SEPARATOR, resourceId);
        } else {
            return null;
        }
    }

    public static void updateMountResources(@Nullable MountModel mountList, boolean checkNetwork) {
        // With checkNetwork set and no Wi-Fi, returns before touching preferences, so the saved
        // list stays as it was and the same mounts are compared again next time.
        if (checkNetwork && !NetworkUtils.isWifiConnected()) return;
        final String mount_string = PreferenceHelper.getInstance().getString("mount_small_data");
        final MountModel lastParkList = JsonUtils.fromJson(mount_string, MountModel.class);
        // Maps mount_id to the update_time saved by the previous call; a later duplicate id
        // overwrites an earlier one.
        final Map<String, String> lastTimeMap = new HashMap<>(16);
        if (lastParkList != null && lastParkList.data != null && lastParkList.data.size() > 0) {
            for (MountAnimationBean mount : lastParkList.data) {
                lastTimeMap.put(mount.mount_id, mount.update_time);
            }
        }
        Logger.debug("mount_string:" + mount_string);
        // A null or empty new list returns without saving, leaving the previous list in place.
        if (mountList == null) return;
        List<MountAnimationBean> mounts = mountList.data;
        if (mounts == null || mounts.size() == 0) return;
        for (MountAnimationBean mount : mounts) {
            // && binds tighter than ||, so a download is queued when neither cache form exists, or
            // when the new update_time is non-null and differs from the saved one. Example: frame
            // cache present, svga absent and the same update_time give false && ... || false, so
            // the mount is skipped; a null new update_time never forces a download by itself.
            boolean download = !isAnimationCached(BaseApplication.getContext(), mount.mount_id) && !isSvgaCached(mount.mount_id) || (mount.update_time != null && !mount.update_time.equals(lastTimeMap.get(mount.mount_id)));
            if (download) {
                Logger.debug(TAG, "mount_model got new, start download " + mount.mount_id);
                // The type string and checkNetwork travel with the bean to ResourcePreloader,
                // which is handed the work instead of it being downloaded here.
                PreloadMessage message = new PreloadMessage("noble_mount_small", checkNetwork);
                message.mount = mount;
                ResourcePreloader.getInstance().enqueue(message);
            } else {
                Logger.debug(TAG, "mount_model already update, " + mount.mount_id);
            }
        }
        Logger.debug("mount_model_string:" + JsonUtils.toJson(mountList));
        // Stored before any queued download finishes; a failed download clears its update_time so
        // the next call queues it again.
        PreferenceHelper.getInstance().putString("mount_small_data", JsonUtils.toJson(mountList));
    }

    /**
     * Without Wi-Fi when checkNetwork is set, the callback fires at once and nothing is scheduled;
     * otherwise the build runs on a background thread through MountDownloadTask.
     */
    public static void downloadMountAnimation(@NonNull final Context context, @NonNull final MountAnimationBean mount, boolean checkNetwork, final ResourcePreloader.PreloadCallback callback) {
        if (checkNetwork && !NetworkUtils.isWifiConnected()) {
            if (callback != null) callback.onFinished();
            return;
        }
        ThreadUtils.runAsync(new MountDownloadTask(mount, callback));
    }

    /**
     * Picks the form: a non-empty svga_animation_after selects the svga zip and svga_md5_after,
     * otherwise frame_animation and frame_md5 are used.
     */
    static final void prepareMountAnimation(@NonNull final MountAnimationBean mount, final ResourcePreloader.PreloadCallback callback) {
        buildMountCache(BaseApplication.getContext(), mount, !TextUtils.isEmpty(mount.svga_animation_after), callback);
    }

    private static void buildMountCache(@NonNull final Context context, @NonNull final MountAnimationBean mount, boolean openSvga, final ResourcePreloader.PreloadCallback callback) {
        // downloadUrl holds a local file path, the zip's destination, one file per mount_id under
        // zipDir.
        final String downloadUrl = String.format("%s/mount/download/zip/%s", PathUtils.getDownloadDir(context), mount.mount_id);
        final String zipDir = String.format("%s/mount/download/zip", PathUtils.getDownloadDir(context));
        final String smallDir = getMountSmallDir(context);
        final String svgDir = getMountSmallSvgDir(context);
        // Rejects a mount_id that would resolve outside its base directory, for example one
        // containing ../, before any file is written or deleted; the callback still fires on this
        // exit.
        if (!isInsideDir(zipDir, downloadUrl)
                || !isInsideDir(smallDir, String.format("%s%s%s", smallDir, PATH_SEPARATOR, mount.mount_id))
                || !isInsideDir(svgDir, String.format("%s%s%s", svgDir, PATH_SEPARATOR, mount.mount_id))) {
            Logger.error(TAG, "build cache: invalid mount id " + mount.mount_id);
            if (callback != null) callback.onFinished();
            return;
        }
        Logger.error(TAG, "build cache url: " + mount.mount_id + ", " + mount.animation + ", " + downloadUrl);
        // A download already running to the same destination path is not started twice; this call
        // reports finished at once and leaves the running one to build the cache.
        if (FileDownloader.isDownloading(downloadUrl)) {
            Logger.error(TAG, "build cache: syncDownload isDownloading " + mount.mount_id);
            if (callback != null) callback.onFinished();
            return;
        }

        FileDownloader.EmptyDownloadListener downloadListener = new FileDownloader.EmptyDownloadListener() {
            @Override
            public void onError(Throwable t) {
                // A failed download clears this mount's saved update_time so a later
                // updateMountResources queues it again, then reports finished.
                Logger.error(TAG, "build cache failed: " + mount.mount_id, t);
                forgetUpdateTime(mount.mount_id);
                if (callback != null) callback.onFinished();
            }

            @Override
            public void onStart() {
                Logger.info(TAG, "build cache onStart: " + mount.mount_id);
            }

            @Override
            public void onComplete() {
                try {
                    // Verification, deletion of the old output and the unzip all happen under
                    // LOCK, so two mount builds never swap directories at the same time.
                    synchronized (LOCK) {
                        File cache = new File(downloadUrl);
                        boolean verify;
                        // The MD5 checked matches the zip that was fetched: svga_md5_after for
                        // svga_animation_after, frame_md5 for frame_animation.
                        if (openSvga) {
                            verify = cache.exists() && UrlHelper.checkFileMd5(cache, mount.svga_md5_after);
                        } else {
                            verify = cache.exists() && UrlHelper.checkFileMd5(cache, mount.frame_md5);
                        }
                        if (verify) {
                            if (openSvga) {
                                // Both the svga and the frame directory for this mount are
                                // removed, so after a successful svga build isAnimationCached no
                                // longer reports the old frames.
                                File svgOutput = new File(String.format(Locale.getDefault(), "%s%s%s", getMountSmallSvgDir(context), PATH_SEPARATOR, mount.mount_id));
                                if (svgOutput.isDirectory()) {
                                    FileOperations.deleteDir(svgOutput);
                                } else {
                                    FileOperations.deleteFile(svgOutput);
                                }
                                File output = new File(String.format(Locale.getDefault(), "%s%s%s", getMountSmallDir(context), PATH_SEPARATOR, mount.mount_id));
                                if (output.isDirectory()) {
                                    FileOperations.deleteDir(output);
                                } else {
                                    FileOperations.deleteFile(output);
                                }
                                FileMover.unzipFile(cache, svgOutput);
                                // Deleting the zip leaves only the unzipped form on disk.
                                cache.delete();

                                // Rename the first extracted svga file to <mountId>.svga
                                List<File> files = FileOperations.listFiles(String.format(Locale.getDefault(), "%s%s%s", getMountSmallSvgDir(context), PATH_SEPARATOR, mount.mount_id));
                                for (File svga : files) {
                                    // Only the first listed name containing svga is renamed to
                                    // <mountId>.svga, the fixed name isSvgaCached and
                                    // openSvgaStream look for; if no name matches, the svga form
                                    // never counts as cached.
                                    if (svga.getName().contains("svga")) {
                                        FileOperations.rename(
                                                svga,
                                                String.format("%s%s", mount.mount_id, SVGA_SUFFIX)
                                        );
                                        break;
                                    }
                                }
                            } else {
                                // The frame branch clears any svga directory for this mount first,
                                // so isSvgaCached stops reporting an older svga form for it.
                                File svgCleanOutput = new File(String.format(Locale.getDefault(), "%s%s%s", getMountSmallSvgDir(context), PATH_SEPARATOR, mount.mount_id));
                                if (svgCleanOutput.isDirectory()) {
                                    FileOperations.deleteDir(svgCleanOutput);
                                } else {
                                    FileOperations.deleteFile(svgCleanOutput);
                                }
                                String outputPath = String.format("%s%s%s", getMountSmallDir(context), PATH_SEPARATOR, mount.mount_id);
                                File output = new File(outputPath);
                                if (output.isDirectory()) {
                                    FileOperations.deleteDir(output);
                                } else {
                                    FileOperations.deleteFile(output);
                                }
                                // The zip must hold 1.json at its top level for isAnimationCached
                                // to treat this mount as cached.
                                FileMover.unzipFile(cache, output);
                                cache.delete();
                            }
                        } else {
                            // Caught below, so a missing file or MD5 mismatch takes the same path
                            // as an unzip failure: update_time is cleared and the callback still
                            // fires.
                            throw new IOException("File not exists or MD5 not verified");
                        }
                    }
                    Logger.info(TAG, "build cache finished: " + mount.mount_id);
                } catch (Exception e) {
                    Logger.error(TAG, "build cache failed: " + mount.mount_id, e);
                    forgetUpdateTime(mount.mount_id);
                }
                // Reached after success or any caught exception, so onComplete reports finished
                // once either way.
                if (callback != null) callback.onFinished();
            }
        };
        // The source URL is chosen by the same openSvga flag that picked the MD5 and the output
        // directory.
        FileDownloader.download(openSvga ? mount.svga_animation_after : mount.frame_animation, downloadUrl, downloadListener);
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, and gives the base a trailing
     * separator so a sibling such as mount_small2 is not taken as inside mount_small. Example:
     * base /s/mount_small and path /s/mount_small/../x resolve to /s/x, which fails. An
     * IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Nullable
    public static FileInputStream openSvgaStream(@NonNull final Context context, String mountId) {
        try {
            String path = String.format("%s%s%s%s%s%s", getMountSmallSvgDir(context), PATH_SEPARATOR, mountId, PATH_SEPARATOR, mountId, SVGA_SUFFIX);
            return new FileInputStream(new File(path));
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static File getSoundFile(@NonNull final Context context, String mountId) {
        try {
            return new File(String.format("%s%s%s%s%s", getMountSmallSvgDir(context), PATH_SEPARATOR, mountId, PATH_SEPARATOR, SOUND_FILE_NAME));
        } catch (Exception e) {
            return null;
        }
    }

}
