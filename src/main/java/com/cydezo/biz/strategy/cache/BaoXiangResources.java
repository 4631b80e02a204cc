/*
 * Keeps an on-disk cache of per-id box resources in two variants: plain PNG frame sets under the
 * baoxiang directory and SVGA animations under baoxiang_svg. updateAll saves each server config
 * entry to preferences and queues a preload when needsUpdate finds the cached copy missing or
 * older. prepareCache and prepareCacheSync lead to buildCache, which downloads a zip, checks its
 * MD5, unpacks it into the variant directory and then writes the entry's JSON into a flag file
 * there. That flag file both marks a finished cache and records the version later compared by
 * needsUpdate. Readers such as loadFrames, openSvgaStream and getSoundFile then locate files by
 * id.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.model.BaoXiangConfig;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.cache.preload.FileDownloader;
import com.cydezo.biz.strategy.cache.preload.PreloadMessage;
import com.cydezo.biz.strategy.cache.preload.ResourcePreloader;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.FileMover;
import com.cydezo.lib.util.FileUtils;
import com.cydezo.lib.util.MoneyFormatter;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BaoXiangResources {

    private static final String TAG = "BaoXiangResources";

    /**
     * Name of the per-id marker file; writeConfig fills it with the entry's JSON, so its presence
     * means an unpack finished and its content holds the cached version.
     */
    @NonNull
    private static String flagFileName = "ifsource";

    private static final String BAOXIANG_DIR_NAME = "baoxiang";
    private static final String SVG_DIR_NAME = "baoxiang_svg";

    private static final String SVGA_SUFFIX = ".svga";
    private static final String PATH_SEPARATOR = "/";

    /**
     * Guards directory-path building and the whole verify, delete, unzip and flag-write step; Java
     * monitors are reentrant, so the path getters can take it again from inside that step.
     */
    private static final Object LOCK = new Object();
    /**
     * Sound asset expected inside an SVGA id directory, resolved by getSoundFile.
     */
    public static final String soundFileName = "sound.m4a";

    /**
     * Builds "<resource root>/baoxiang"; per-id plain caches live one level below, e.g. id 12
     * gives ".../baoxiang/12".
     */
    private static String getBaoXiangDir(@NonNull Context context) {
        synchronized (LOCK) {
            return String.format("%s%s%s", PathUtils.getResourceRoot(context), PATH_SEPARATOR, BAOXIANG_DIR_NAME);
        }
    }

    /** The directory of the plain (PNG) box resources, one sub-directory per box type. */
    public static String getBoxDir(@NonNull Context context) {
        return getBaoXiangDir(context);
    }

    /**
     * Builds "<resource root>/baoxiang_svg", the parent of the per-id SVGA caches.
     */
    public static String getSvgDir(@NonNull Context context) {
        synchronized (LOCK) {
            return String.format("%s%s%s", PathUtils.getResourceRoot(context), PATH_SEPARATOR, SVG_DIR_NAME);
        }
    }

    /**
     * Baseline version: with no cache present, any entry whose version is above -1 (so 0 or more)
     * is treated as new by needsUpdate.
     */
    private static int getDefaultVersion() {
        return -1;
    }

    /**
     * Runs over every entry in order, queueing downloads only for those needsUpdate flags but
     * storing all of them, so preferences always end up holding the latest server config even when
     * nothing is downloaded.
     */
    public static void updateAll(@NonNull Context context, @NonNull List<BaoXiangConfig.BaoXiangConfigList> bxList) {
        Logger.debug(TAG, (Object) "updateAll");
        //noinspection ConstantConditions
        PreferenceHelper prefs = PreferenceHelper.getInstance(BAOXIANG_DIR_NAME);
        for (BaoXiangConfig.BaoXiangConfigList bx : bxList) {
            if (needsUpdate(context, bx)) {
                Logger.info(TAG, "Find new version: " + bx.id);
                // The preload message carries the whole entry so the downloader has its URLs, MD5s
                // and id.
                final PreloadMessage preload = new PreloadMessage("noble_bao_xiang", false);
                preload.baoXiang = bx;
                ResourcePreloader.getInstance().enqueue(preload);
            }
            // Keyed by the numeric id as text; a later entry with the same id overwrites the
            // earlier one, and getAppIconUrl reads this store, not the on-disk flag file.
            String json = JsonUtils.toJson(bx);
            Logger.debug(TAG, (Object) json);
            prefs.putString(String.valueOf(bx.id), json);
        }
    }

    /**
     * Looks up the stored server config for an id and returns the resolved open or close icon URL;
     * returns null when the id was never stored, its JSON fails to parse, or type is neither
     * TYPE_OPEN nor TYPE_CLOSE.
     */
    public static String getAppIconUrl(int id, int type) {
        String json = PreferenceHelper.getInstance(BAOXIANG_DIR_NAME).getString(String.valueOf(id));
        if (!TextUtils.isEmpty(json)) {
            BaoXiangConfig.BaoXiangConfigList bx = JsonUtils.fromJson(json, BaoXiangConfig.BaoXiangConfigList.class);
            if (bx != null) {
                switch (type) {
                    case 0/*BaoXiangResources.TYPE_OPEN*/:
                        return UrlHelper.resolveImageUrl(bx.appIconOpen);
                    case 1/*BaoXiangResources.TYPE_CLOSE*/:
                        return UrlHelper.resolveImageUrl(bx.appIconClose);
                    default:
                        break;
                }
            }
        }
        return null;
    }

    /**
     * 非 SVGA 的宝箱资源缓存是否存在
     */
    public static boolean hasPlainCache(@NonNull Context context, final String id) {
        // Checks only the flag file, not the unpacked images, so a directory left without the flag
        // after a failed unpack counts as not cached.
        final File result = new File(String.format(Locale.getDefault(), "%s/%s/" + flagFileName,
                getBaoXiangDir(context), id));
        return result.exists() && !result.isDirectory();
    }

    /**
     * 带 SVGA 动画的宝箱资源缓存是否存在
     */
    private static boolean hasSvgCache(@NonNull Context context, final String id) {
        // Same flag-file test as hasPlainCache, but under the SVGA directory.
        final File result = new File(String.format(Locale.getDefault(), "%s/%s/" + flagFileName,
                getSvgDir(context), id));
        return result.exists() && !result.isDirectory();
    }

    /**
     * Decides whether an entry must be downloaded, preferring the SVGA variant whenever
     * appIconSvga is set. Example: server version 3 against a cached flag file holding version 2
     * returns true; equal versions return false.
     */
    public static boolean needsUpdate(@NonNull Context context, @Nullable BaoXiangConfig.BaoXiangConfigList bx) {
        // Nothing to download when neither variant has a URL.
        if (bx == null || (TextUtils.isEmpty(bx.appIcon) && TextUtils.isEmpty(bx.appIconSvga))) {
            return false;
        }

        if (!TextUtils.isEmpty(bx.appIconSvga)) {
            // Missing SVGA cache with a version of 0 or more triggers an update at once without
            // reading any file.
            if (!hasSvgCache(context, String.valueOf(bx.id)) && bx.version > getDefaultVersion()) {
                return true;
            }
            // With no flag file, readConfig returns null, so the missing-cache case also ends up
            // true here.
            final BaoXiangConfig.BaoXiangConfigList curr = readConfig(context, String.valueOf(bx.id), true);
            return curr == null || bx.version > curr.version;
        } else if (!TextUtils.isEmpty(bx.appIcon)) {
            if (!hasPlainCache(context, String.valueOf(bx.id)) && bx.version > getDefaultVersion()) {
                return true;
            }
            final BaoXiangConfig.BaoXiangConfigList curr = readConfig(context, String.valueOf(bx.id), false);
            return curr == null || bx.version > curr.version;
        }
        return false;
    }

    /**
     * 准备资源文件缓存
     *
     * @param wifiOnly 是否只在 Wi-Fi 下下载资源
     * @param svg      是否为 SVGA 动画资源
     */
    public static void prepareCache(@NonNull final Context context,
                                    final BaoXiangConfig.BaoXiangConfigList bx, boolean wifiOnly, boolean svg, final ResourcePreloader.PreloadCallback callback) {
        // Without Wi-Fi the callback still fires once, so a caller waiting on it is released even
        // though nothing is downloaded.
        if (wifiOnly && !NetworkUtils.isWifiConnected()) {
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        // The work is handed to BaoXiangCacheTask on a background thread together with the entry,
        // variant and callback.
        ThreadUtils.runInBackground(new BaoXiangCacheTask(context, bx, svg, callback));
    }

    /**
     * Calls buildCache directly on the caller's thread, with no Wi-Fi check.
     */
    static final void prepareCacheSync(@NonNull final Context context,
                                       final BaoXiangConfig.BaoXiangConfigList bx, boolean svg, ResourcePreloader.PreloadCallback callback) {
        // 下载
        buildCache(context, bx, svg, callback);
    }

    /**
     * 下载并处理资源
     */
    private static void buildCache(@NonNull final Context context, @Nullable final BaoXiangConfig
            .BaoXiangConfigList bx, final boolean svg, final ResourcePreloader.PreloadCallback callback) {
        // Each exit path below calls onFinished once: empty URL, a download already running,
        // failed MD5, success, a caught exception, or a download error.
        String url;
        if (svg) {
            if (bx == null || TextUtils.isEmpty(bx.appIconSvga)) {
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            url = UrlHelper.resolveImageUrl(bx.appIconSvga);
        } else {
            if (bx == null || TextUtils.isEmpty(bx.appIcon)) {
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            url = UrlHelper.resolveImageUrl(bx.appIcon);
        }
        // The zip path depends only on the id, so both variants of one id share it, and
        // isDownloading on this path is what prevents duplicate downloads.
        final String zipPath = PathUtils.getDownloadRoot(context) + "/baoxiang/download/zip/" +
                bx.id;

        Logger.error(TAG, "build cache url: " + bx.id + ", " + url + ", " + zipPath);

        // A download already running for this path ends this call immediately; the running one
        // goes on with its own callback.
        if (FileDownloader.isDownloading(zipPath)) {
            Logger.error(TAG, "build cache: syncDownload isDownloading " + bx.id);
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }

        FileDownloader.download(url, zipPath, new FileDownloader.EmptyDownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {
                try {
                    // The whole replace sequence is held under LOCK so two completions cannot
                    // interleave deleting and unzipping the same directories.
                    synchronized (LOCK) {
                        final File srcZipFile = new File(zipPath);
                        final File dstDir;
                        if (svg) {
                            // The SVGA variant is checked against md5Svga; a missing zip or a
                            // mismatch aborts before any existing cache is touched.
                            if (!srcZipFile.exists() || !UrlHelper.checkFileMd5(srcZipFile, bx.md5Svga)) {
                                if (callback != null) {
                                    callback.onFinished();
                                }
                                return;
                            }
                            dstDir = new File(String
                                    .format(Locale.ROOT, "%s%s%d", getSvgDir(context), PATH_SEPARATOR, bx
                                            .id));
                            // Removing the plain directory for the same id keeps at most one
                            // variant cached per id, so needsUpdate and the readers never see
                            // both.
                            final File oldDstDir = new File(String
                                    .format(Locale.ROOT, "%s%s%d", getBaoXiangDir(context), PATH_SEPARATOR,
                                            bx.id));
                            if (oldDstDir.isDirectory()) {
                                FileUtils.deleteDir(oldDstDir);
                            } else {
                                FileUtils.deleteFile(oldDstDir);
                            }
                        } else {
                            // The plain variant is checked against md5 and, on success, the SVGA
                            // directory for this id is removed instead.
                            if (!srcZipFile.exists() || !UrlHelper.checkFileMd5(srcZipFile, bx.md5)) {
                                if (callback != null) {
                                    callback.onFinished();
                                }
                                return;
                            }
                            dstDir = new File(String
                                    .format(Locale.ROOT, "%s%s%d", getBaoXiangDir(context), PATH_SEPARATOR, bx
                                            .id));
                            final File oldDstDir = new File(String
                                    .format(Locale.ROOT, "%s%s%d", getSvgDir(context), PATH_SEPARATOR, bx
                                            .id));
                            if (oldDstDir.isDirectory()) {
                                FileUtils.deleteDir(oldDstDir);
                            } else {
                                FileUtils.deleteFile(oldDstDir);
                            }
                        }

                        // The target is cleared first so files from an older version cannot remain
                        // beside the new ones.
                        if (dstDir.isDirectory()) {
                            FileUtils.deleteDir(dstDir);
                        } else {
                            FileUtils.deleteFile(dstDir);
                        }

                        // Locale.ROOT keeps the %d id in ASCII digits, matching the String.valueOf
                        // form the lookup methods use.
                        FileMover.unzip(srcZipFile, dstDir);

                        // The flag is written only after unzip returns, so an unpack that throws
                        // leaves no flag and the id counts as uncached on the next needsUpdate.
                        writeConfig(context, bx, svg);
                        srcZipFile.delete();

                        // format .svga
                        if (svg) {
                            // The first file whose name contains "svga" is passed to
                            // FileUtils.rename with "<id>.svga", the name openSvgaStream later
                            // opens; later matches are left alone.
                            Iterator<File> it = FileUtils.listFiles(String
                                    .format(Locale.ROOT, "%s%s%d", getSvgDir(context), PATH_SEPARATOR, bx
                                            .id)).iterator();
                            while (it.hasNext()) {
                                File file = it.next();
                                if (file.getName().contains("svga")) {
                                    FileUtils.rename(file, String.format("%s%s", bx.id, ".svga"));
                                    break;
                                }
                            }
                        }
                    }
                    Logger.info(TAG, "build cache finished: " + bx.id);
                } catch (Exception e) {
                    Logger.error(TAG, "build cache failed: " + bx.id, e);
                }

                // Runs after both success and a caught exception, so the callback fires even when
                // unpacking fails.
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A download error leaves the existing cache in place, since the deletes happen
                // only in onComplete.
                Logger.error(TAG, "build cache failed: " + bx.id, e);
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    /**
     * Writes the entry as UTF-8 JSON into the flag file of the chosen variant directory;
     * FileOutputStream throws if that directory does not exist, which buildCache's catch absorbs.
     */
    private static void writeConfig(@NonNull Context context, @NonNull final BaoXiangConfig
            .BaoXiangConfigList config, boolean svg) throws IOException {
        final String targetPath = svg ? String.format(Locale.ROOT, "%s%s%d%s%s",
                getSvgDir(context), PATH_SEPARATOR, config.id, PATH_SEPARATOR, flagFileName) : String.format(Locale
                .ROOT, "%s%s%d%s%s", getBaoXiangDir(context), PATH_SEPARATOR, config
                .id, PATH_SEPARATOR, flagFileName);
        // The stream is closed in finally so a failed write does not leave the file handle open.
        final FileOutputStream fos = new FileOutputStream(new File(targetPath));
        try {
            fos.write(JsonUtils.toJson(config).getBytes(Charset.forName("UTF-8")));
        } finally {
            fos.close();
        }
    }

    /**
     * Returns true unless the flag file exists, parses, and holds both the URL and the MD5 of the
     * chosen variant; a missing file is logged and also treated as incomplete.
     */
    public static boolean isConfigIncomplete(int id, boolean svg, @NonNull Context context) {
        String fileName = svg ? String.format(Locale.ROOT, "%s%s%d%s%s", getSvgDir(context), PATH_SEPARATOR, id,
                PATH_SEPARATOR, flagFileName) : String.format(Locale.ROOT, "%s%s%d%s%s", getBaoXiangDir
                (context), PATH_SEPARATOR, id, PATH_SEPARATOR, flagFileName);
        try {
            final BaoXiangConfig.BaoXiangConfigList config = JsonUtils.fromJson(MoneyFormatter.readString(new
                    FileInputStream(new File(fileName))), BaoXiangConfig.BaoXiangConfigList.class);
            // A flag file that parses to null counts the same as a missing one.
            if (config == null) {
                return true;
            } else {
                if (svg) {
                    return TextUtils.isEmpty(config.appIconSvga) || TextUtils.isEmpty(config.md5Svga);
                }
                return TextUtils.isEmpty(config.appIcon) || TextUtils.isEmpty(config.md5);
            }
        } catch (FileNotFoundException ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return true;
    }

    /**
     * True only when the chosen variant's flag config is complete and the SVGA directory also
     * holds a flag file for this id.
     */
    public static boolean isStaleCache(int id, boolean svg, @NonNull Context context) {
        return (!isConfigIncomplete(id, svg, context) && hasSvgCache(context, String.valueOf(id)));
    }

    /**
     * Reads back the entry saved by writeConfig for one variant; any IOException, including a
     * missing file, yields null, which needsUpdate treats as "must update".
     */
    @Nullable
    public static BaoXiangConfig.BaoXiangConfigList readConfig(@NonNull Context context, String id, boolean
            svg) {
        FileInputStream fis = null;
        try {
            final String fileName = svg ? String.format(Locale.getDefault(), "%s%s%s%s%s",
                    getSvgDir(context), PATH_SEPARATOR, id, PATH_SEPARATOR, flagFileName) : String.format(Locale
                    .getDefault(), "%s%s%s%s%s", getBaoXiangDir(context), PATH_SEPARATOR, id,
                    PATH_SEPARATOR, flagFileName);
            fis = new FileInputStream(new File(fileName));
            return JsonUtils.fromJson(MoneyFormatter.readString(fis), BaoXiangConfig.BaoXiangConfigList.class);
        } catch (IOException ex) {
            return null;
        } finally {
            // The stream is closed even after a parse result is returned.
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
        }
    }

    /**
     * 是否有缓存文件夹
     */
    public static boolean hasCacheDir(@NonNull Context context, String id) {
        try {
            File baoxiangDir = new File(getBaoXiangDir(context) + "/" + id);
            // True only for an existing directory "<baoxiang dir>/<id>"; any exception yields
            // false.
            return baoxiangDir.exists() && baoxiangDir.isDirectory() ? true : false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 读取宝箱动画帧资源
     */
    public static Map<Integer, List<Bitmap>> loadFrames(@NonNull Context context, String id, boolean create) {
        // 检测本地是否有对应缓存文件夹
        if (!hasCacheDir(context, id)) {
            // Returns a map with key 1 for animation frames and key 2 for the single box image, or
            // null when the directory, the create/open subfolder, any frame file or the image file
            // cannot be opened.
            return null;
        }
        File baoxiangDir = new File(getBaoXiangDir(context) + "/" + id);

        // 动画帧
        List<Bitmap> frames = new ArrayList<>();

        // 宝箱图片
        List<Bitmap> content = new ArrayList<>();

        // 结果：1 为动画帧，2 为宝箱图片
        Map<Integer, List<Bitmap>> map = new HashMap<>();

        File childDir;

        // 宝箱图片
        File img;
        // The create flag picks the "create" frame folder and img_create.png; otherwise "open" and
        // img_open.png.
        if (create) {
            childDir = new File(baoxiangDir, "create");
            img = new File(baoxiangDir, "img_create.png");
        } else {
            childDir = new File(baoxiangDir, "open");
            img = new File(baoxiangDir, "img_open.png");
        }
        if (!childDir.exists() || !childDir.isDirectory()) {
            return null;
        }
        // Frames are added in the order File.listFiles returns, which that API does not promise to
        // be sorted.
        File[] animationArr = childDir.listFiles();
        if (animationArr != null && animationArr.length > 0) {
            for (int j = 0, k = animationArr.length; j < k; j++) {
                try {
                    FileInputStream frameStream = new FileInputStream(animationArr[j]);
                    Bitmap frame;
                    try {
                        frame = BitmapFactory.decodeStream(frameStream);
                    } finally {
                        closeQuietly(frameStream);
                    }
                    // A file that BitmapFactory cannot decode is skipped rather than failing the
                    // whole load.
                    if (frame != null) {
                        frames.add(frame);
                    }
                } catch (FileNotFoundException e) {
                    // One frame file vanishing between listing and opening discards every frame
                    // already decoded.
                    return null;
                }
            }

            try {
                FileInputStream imgStream = new FileInputStream(img);
                Bitmap icon;
                try {
                    icon = BitmapFactory.decodeStream(imgStream);
                } finally {
                    closeQuietly(imgStream);
                }
                // An image that opens but does not decode leaves key 2 with an empty list instead
                // of null.
                if (icon != null) {
                    content.add(icon);
                }
            } catch (FileNotFoundException e) {
                return null;
            }
            map.put(1, frames);
            map.put(2, content);
        } else {
            // An empty frame folder, or one that cannot be listed, gives null just like a missing
            // one.
            return null;
        }

        return map;
    }

    /**
     * Closes a stream and logs rather than throws, so a close failure cannot hide the decode
     * result.
     */
    private static void closeQuietly(FileInputStream fis) {
        try {
            fis.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Opens "<svg dir>/<id>/<id>.svga", the name buildCache gives the unpacked animation; any
     * failure, such as a missing file, gives null.
     */
    @Nullable
    public static FileInputStream openSvgaStream(@NonNull Context context, String id) {
        try {
            final String svgaPath = String.format("%s%s%s%s%s%s", getSvgDir(context), PATH_SEPARATOR,
                    id, PATH_SEPARATOR, id, SVGA_SUFFIX);
            return new FileInputStream(new File(svgaPath));
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static File getSoundFile(@NonNull Context context, String id) {
        File soundFile = null;
        // Builds the File for "<svg dir>/<id>/sound.m4a" without checking that it exists, so
        // callers must test it themselves.
        try {
            final String svgaPath = String.format("%s%s%s%s%s", getSvgDir(context), PATH_SEPARATOR,
                    id, PATH_SEPARATOR, soundFileName);
            soundFile = new File(svgaPath);
        } catch (Exception e) {
        }
        return soundFile;
    }

    /* DEFINITIONS */

    public static final int TYPE_OPEN = 0;
    /**
     * Type codes for getAppIconUrl: 0 selects the open icon and 1 the close icon.
     */
    public static final int TYPE_CLOSE = 1;

    /**
     * Has no members and source retention, so it leaves nothing in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BaoxiangStatus {
    }
}
