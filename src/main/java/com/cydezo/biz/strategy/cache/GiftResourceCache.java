package com.cydezo.biz.strategy.cache;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.cache.preload.FileDownloader;
import com.cydezo.biz.strategy.cache.preload.PreloadMessage;
import com.cydezo.biz.strategy.cache.preload.ResourcePreloader;
import com.cydezo.lib.util.FileMover;
import com.cydezo.lib.util.FileOperations;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.MoneyFormatter;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

import la.ixlevel.live.models.GiftConfig;

/**
 * 礼物资源缓存
 */
public class GiftResourceCache {
    /**
     * Redirect handed to each PatchProxy.proxy call in this class; when it supplies nothing for a
     * method, isSupported is false and the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "GiftResources";
    /**
     * Name of the per-gift marker file. Its presence as a regular file is what hasCachedSource,
     * hasSvgaSource, hasMp4Source and hasArSource test, and its JSON content is the local
     * GiftConfig whose version hasNewVersion compares.
     */
    private static String SOURCE_MARKER_NAME = "ifsource";

    /**
     * Package-level accessor for the marker name; onComplete and writeGiftConfig build marker
     * paths through it, while the other methods read the field directly, and both give the same
     * name.
     */
    static String getSourceMarkerName() {
        return SOURCE_MARKER_NAME;
    }

    /**
     * Folder names under PathUtils.getResourceRootPath: gift holds plain resources, gift_svg svga
     * ones, gift_ar AR files and gift_mp4 mp4 ones, each with one subfolder per gift id.
     */
    private static final String GIFT_DIR = "gift";
    private static final String GIFT_SVG_DIR = "gift_svg";
    private static final String GIFT_AR_DIR = "gift_ar";
    private static final String GIFT_MP4_DIR = "gift_mp4";

    /**
     * Suffixes given to the renamed animation files; openSvgaStream and getExistingMp4Path look
     * for exactly <id>.svga and <id>.mp4.
     */
    private static final String SVGA_SUFFIX = ".svga";
    private static final String MP4_SUFFIX = ".mp4";
    private static final String SOUND_FILE_NAME = "sound.m4a";
    private static final String PATH_SEPARATOR = "/";

    /**
     * Shared monitor held while the root folder paths are formatted, while clearBigGiftCache
     * deletes folders and while onComplete unpacks, so a clear cannot run in the middle of an
     * unpack on another thread.
     */
    private static final Object LOCK = new Object();

    /**
     * 礼物资源根目录
     */
    private static String getGiftDir(Context ctx) {
        // PatchProxy.proxy receives the arguments and the redirect; only when it reports
        // isSupported does its result replace the body below. The same pattern opens most methods
        // here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4463, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            synchronized (LOCK) {
                // With a resource root R this yields R/gift; gift id folders and their marker
                // files sit below it.
                return String.format("%s%s%s", PathUtils.getResourceRootPath(ctx), PATH_SEPARATOR, GIFT_DIR);
            }
        }

    }

    /**
     * ar资源根目录
     */
    private static String getArDir(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4464, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            synchronized (LOCK) {
                // Yields R/gift_ar, the root for copied AR files and their markers.
                return String.format("%s%s%s", PathUtils.getResourceRootPath(ctx), PATH_SEPARATOR, GIFT_AR_DIR);
            }
        }

    }

    /**
     * ar资源目录
     */
    public static String getArResourcePath(Context ctx, int giftId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, new Integer(giftId)}, null, changeQuickRedirect, true, 4465, new Class[]{Context.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Path of the copied AR file, which is the gift id inside the gift id folder: giftId
            // 12 gives R/gift_ar/12/12, the same path onComplete writes with copyFile. No
            // existence check is made.
            return String.format(Locale.ROOT, "%s%s%d%s%d", getArDir(ctx), PATH_SEPARATOR, giftId, PATH_SEPARATOR, giftId);
        }

    }

    /**
     * 本地缓存中存在的MP4资源路径，不存在返回null
     */
    public static String getExistingMp4Path(Context ctx, int giftId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, new Integer(giftId)}, null, changeQuickRedirect, true, 4466, new Class[]{Context.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Looks for the file renameSourceFiles produces: for giftId 12 it tests
            // R/gift_mp4/12/12.mp4 and returns that string only when it exists, otherwise null.
            final String format = String.format("%s%s%s%s%s%s", getMp4Dir(ctx), PATH_SEPARATOR, giftId, PATH_SEPARATOR, giftId, MP4_SUFFIX);
            if (new File(format).exists()) {
                return format;
            }
            return null;
        }

    }

    /**
     * svga资源根目录
     */
    private static String getSvgDir(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4467, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            synchronized (LOCK) {
                // Yields R/gift_svg, which also holds the sound file getSoundFile points at.
                return String.format("%s%s%s", PathUtils.getResourceRootPath(ctx), PATH_SEPARATOR, GIFT_SVG_DIR);
            }
        }

    }

    /**
     * mp4资源根目录
     */
    private static String getMp4Dir(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4468, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            synchronized (LOCK) {
                // Yields R/gift_mp4, the unpack root for gifts whose config carries both
                // resourceMp4 and md5Mp4.
                return String.format("%s%s%s", PathUtils.getResourceRootPath(ctx), PATH_SEPARATOR, GIFT_MP4_DIR);
            }
        }

    }

    /**
     * 根据本地的配置文件还原gift config
     */
    private static GiftConfig resolveGiftConfig(Context ctx, String giftId, GiftConfig config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, giftId, config}, null, changeQuickRedirect, true, 4469, new Class[]{Context.class, String.class, GiftConfig.class}, GiftConfig.class);
        if (proxyResult.isSupported) {
            return (GiftConfig) proxyResult.result;
        } else {
            String configFile;

            // Chooses the marker folder in the same order writeGiftConfig uses: mp4 only when both
            // resourceMp4 and md5Mp4 are set, then svga when resourceSvga is set, else the plain
            // gift folder. config only steers this choice; the returned values come from the file.
            if (!TextUtils.isEmpty(config.resourceMp4) && !TextUtils.isEmpty(config.md5Mp4)) {
                configFile = String.format("%s%s%s%s%s", getMp4Dir(ctx), PATH_SEPARATOR, giftId, PATH_SEPARATOR, SOURCE_MARKER_NAME);
            } else if (!TextUtils.isEmpty(config.resourceSvga)) {
                configFile = String.format("%s%s%s%s%s", getSvgDir(ctx), PATH_SEPARATOR, giftId, PATH_SEPARATOR, SOURCE_MARKER_NAME);
            } else {
                configFile = String.format("%s%s%s%s%s", getGiftDir(ctx), PATH_SEPARATOR, giftId, PATH_SEPARATOR, SOURCE_MARKER_NAME);
            }
            // A null result, from an absent or unreadable marker, is treated by hasNewVersion as
            // needing a download.
            return readGiftConfig(configFile);
        }
    }

    private static GiftConfig readGiftConfig(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 4470, new Class[]{String.class}, GiftConfig.class);
        if (proxyResult.isSupported) {
            return (GiftConfig) proxyResult.result;
        } else {
            FileInputStream stream = null;
            try {
                // A missing or unreadable file throws IOException here and becomes a null return;
                // the finally block closes the stream however the read ends.
                stream = new FileInputStream(new File(path));
                String json = MoneyFormatter.readString(stream);
                return JsonUtils.fromJson(json, GiftConfig.class);
            } catch (IOException e) {
                return null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }

    }

    /**
     * 获取svga礼物文件
     *
     * @param ctx    传递context相关
     * @param giftId 如果有缓存则获取，没有则直接返回
     */
    public static FileInputStream openSvgaStream(Context ctx, String giftId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, giftId}, null, changeQuickRedirect, true, 4471, new Class[]{Context.class, String.class}, FileInputStream.class);
        if (proxyResult.isSupported) {
            return (FileInputStream) proxyResult.result;
        } else {
            try {
                // Opens R/gift_svg/<id>/<id>.svga, the name renameSourceFiles gives the svga file.
                // Any failure, including a missing file, returns null, and the caller must close
                // the stream it gets.
                String dir = String.format("%s%s%s%s%s%s", getSvgDir(ctx), PATH_SEPARATOR, giftId, PATH_SEPARATOR, giftId, SVGA_SUFFIX);
                return new FileInputStream(new File(dir));
            } catch (Exception e) {
                return null;
            }
        }

    }

    /**
     * 批量更新礼物资源
     */
    public static void queueDefaultGiftUpdates(Context ctx, List<GiftConfig> giftConfigs, boolean onlyWifi) {
        // onlyWifi goes to the proxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{ctx, giftConfigs, new Byte(onlyWifi ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4472, new Class[]{Context.class, List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // When onlyWifi is set and the device is not on Wi-Fi nothing is queued; the flag is
            // also carried into each PreloadMessage so the preloader sees the same restriction.
            if (onlyWifi && !NetworkUtils.isWifi()) {
                //不是wifi环境
                return;
            }

            for (GiftConfig config : giftConfigs) {
                // Only default gifts are considered here, and a message is queued only when
                // hasNewVersion finds the local cache stale or absent.
                if (config.isDefault() && hasNewVersion(ctx, config)) {
                    Logger.info(LOG_TAG, "Find new version: " + config.attrId);
                    PreloadMessage message = new PreloadMessage("gift", onlyWifi);
                    message.giftConfig = config;
                    ResourcePreloader.getInstance().enqueue(message);
                }
            }
        }
    }

    /**
     * 批量更新礼物资源
     */
    public static void queueGiftUpdates(Context ctx, List<GiftConfig> giftConfigs, int roomId, int roomCategory, boolean onlyWifi) {
        if (PatchProxy.proxy(new Object[]{ctx, giftConfigs, new Integer(roomId), new Integer(roomCategory), new Byte(onlyWifi ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4473, new Class[]{Context.class, List.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            if (onlyWifi && !NetworkUtils.isWifi()) {
                //不是wifi环境
                return;
            }

            // A null list is ignored after the Wi-Fi check.
            if (giftConfigs == null) {
                return;
            }

            for (GiftConfig config : giftConfigs) {
                // A gift qualifies when it is a default gift or when its room checks pass for
                // roomId or roomCategory. Each qualifying stale gift gets its own PreloadMessage
                // tagged gift.
                boolean shouldUpdate = config.isDefault() || config.availableOfUid(roomId) ||
                        config.instanceOfCategory(roomCategory);
                if (shouldUpdate && hasNewVersion(ctx, config)) {
                    Logger.info(LOG_TAG, "Find new version: " + config.attrId);
                    PreloadMessage message = new PreloadMessage("gift", onlyWifi);
                    message.giftConfig = config;
                    ResourcePreloader.getInstance().enqueue(message);
                }
            }
        }
    }

    /**
     * 判断配置中的资源数据是否存在新版本了
     */
    public static boolean hasNewVersion(Context ctx, GiftConfig giftConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, giftConfig}, null, changeQuickRedirect, true, 4474, new Class[]{Context.class, GiftConfig.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            // Null configs, configs with no resource URL of any kind and small gifts never need a
            // download, so false is returned before any disk access.
            if (giftConfig == null || (TextUtils.isEmpty(giftConfig.resource) && TextUtils.isEmpty(giftConfig.resourceSvga)
                    && TextUtils.isEmpty(giftConfig.resourceAR) && TextUtils.isEmpty(giftConfig.resourceMp4))
                    || giftConfig.isSmallGift()) {
                return false;
            }

            // 有Mp4 mp4优先
            if (!TextUtils.isEmpty(giftConfig.resourceMp4) && !TextUtils.isEmpty(giftConfig.md5Mp4)) {
                if (hasMp4Source(ctx, String.valueOf(giftConfig.attrId))
                        || giftConfig.version <= getNoVersion()) {
                    GiftConfig local = resolveGiftConfig(ctx, String.valueOf(giftConfig.attrId), giftConfig);
                    // Example: marker present with local version 3 and server version 5 gives 5 >
                    // 3, so true; server version 3 gives false. A null local config counts as a
                    // new version.
                    return local == null || giftConfig.version > local.version;
                } else {
                    return true;
                }
            } else if (!TextUtils.isEmpty(giftConfig.resourceSvga)) {
                // The svga branch is entered on resourceSvga alone; md5Svga is not consulted here.
                if (hasSvgaSource(ctx, String.valueOf(giftConfig.attrId))
                        || giftConfig.version <= getNoVersion()) {
                    GiftConfig local = resolveGiftConfig(ctx, String.valueOf(giftConfig.attrId), giftConfig);
                    return local == null || giftConfig.version > local.version;
                } else {
                    return true;
                }
            } else if (!TextUtils.isEmpty(giftConfig.resource)) {
                // Plain resources are checked against the marker in R/gift/<id>.
                if (hasCachedSource(ctx, String.valueOf(giftConfig.attrId))
                        || giftConfig.version <= getNoVersion()) {
                    GiftConfig local = resolveGiftConfig(ctx, String.valueOf(giftConfig.attrId), giftConfig);
                    return local == null || giftConfig.version > local.version;
                } else {
                    return true;
                }
            } else if (!TextUtils.isEmpty(giftConfig.resourceAR)) {
                if (hasArSource(ctx, String.valueOf(giftConfig.attrId))
                        || giftConfig.version <= getNoVersion()) {
                    // AR markers are read directly from R/gift_ar/<id>, since resolveGiftConfig
                    // never chooses the AR folder.
                    String configFile = String.format("%s%s%s%s%s", getArDir(ctx), PATH_SEPARATOR, giftConfig.attrId, PATH_SEPARATOR, SOURCE_MARKER_NAME);
                    GiftConfig local = readGiftConfig(configFile);
                    return local == null || giftConfig.version > local.version;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Deletes the whole gift and gift_svg trees under LOCK, markers included, so hasNewVersion
     * then reports those gifts as new; gift_mp4 and gift_ar are left untouched. Any exception is
     * logged and swallowed, so the caller gets no signal.
     */
    public static void clearBigGiftCache(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4475, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        } else {
            try {
                synchronized (LOCK) {
                    File bigGiftFile = new File(String.format("%s/", getGiftDir(ctx)));
                    File svgBigGiftFile = new File(String.format("%s/", getSvgDir(ctx)));
                    boolean bigGiftFileExists = bigGiftFile.exists();
                    if (bigGiftFileExists) {
                        Logger.debug(LOG_TAG, (Object) "Big gift cache exist, delete them");
                        FileOperations.deleteTree(bigGiftFile);
                    } else {
                        Logger.debug(LOG_TAG, (Object) "Big gift cache not exist");
                    }

                    if (svgBigGiftFile.exists()) {
                        FileOperations.deleteTree(svgBigGiftFile);
                    }
                }
            } catch (Exception e) {
                Logger.debug(LOG_TAG, (Object) "clean Big gift cache exception");
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * 构造礼物缓存
     *
     * @param ctx    的确，我也需要上下文
     * @param config 礼物配置
     */
    public static void buildGiftCache(Context ctx, GiftConfig config,
                                      boolean onlyWifi, ResourcePreloader.PreloadCallback callback) {
        if (PatchProxy.proxy(new Object[]{ctx, config, new Byte(onlyWifi ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 4476, new Class[]{Context.class, GiftConfig.class, Boolean.TYPE, ResourcePreloader.PreloadCallback.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Returns at once after handing a GiftCacheTask holding all four arguments to
            // ThreadUtils.runAsync.
            ThreadUtils.runAsync(new GiftCacheTask(ctx, config, onlyWifi, callback));
        }
    }

    /**
     * Package-level entry that goes straight to startCacheDownload without its own proxy check.
     */
    static final void runGiftCacheBuild(Context ctx, GiftConfig config,
                                        boolean onlyWifi, ResourcePreloader.PreloadCallback callback) {
        startCacheDownload(ctx, config, onlyWifi, callback);
    }


    /**
     * 下载并解压礼物资源，写入本地配置
     */
    private static void startCacheDownload(final Context ctx, final GiftConfig config,
                                           final boolean onlyWifi, final ResourcePreloader.PreloadCallback callback) {
        if (PatchProxy.proxy(new Object[]{ctx, config, new Byte(onlyWifi ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 4477, new Class[]{Context.class, GiftConfig.class, Boolean.TYPE, ResourcePreloader.PreloadCallback.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Off Wi-Fi with onlyWifi set, callback.onFinished is still called; each early exit
            // below does the same, so the caller is told the work ended even when nothing was
            // fetched.
            if (onlyWifi && !NetworkUtils.isWifi()) {
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }

            // The URL is picked in the same order as onComplete's branches, and each kind needs
            // both its resource and its MD5. Example: resourceMp4 set without md5Mp4, plus
            // resourceSvga and md5Svga, downloads the svga.
            String url = "";
            if (!TextUtils.isEmpty(config.resourceMp4) && !TextUtils.isEmpty(config.md5Mp4)) {
                url = UrlHelper.resolveImageUrl(config.resourceMp4);
            } else if (!TextUtils.isEmpty(config.resourceSvga) && !TextUtils.isEmpty(config.md5Svga)) {
                url = UrlHelper.resolveImageUrl(config.resourceSvga);
            } else if (!TextUtils.isEmpty(config.resource) && !TextUtils.isEmpty(config.md5)) {
                url = UrlHelper.resolveImageUrl(config.resource);
            } else if (!TextUtils.isEmpty(config.resourceAR) && !TextUtils.isEmpty(config.md5AR)) {
                url = UrlHelper.resolveImageUrl(config.resourceAR);
            }

            // No kind with both fields set leaves nothing to fetch.
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }

            // The zip lands at <download root>/download/zip/<attrId>, one path per gift; that same
            // path is the key FileDownloader.isDownloading uses to skip a second concurrent
            // download of the gift.
            final String zipPath = PathUtils.getDownloadRootPath(ctx) + "/download/zip/" + config.attrId;
            Logger.error(LOG_TAG, "build cache url: " + config.attrId + ", " + url + ", " + zipPath);
            if (FileDownloader.isDownloading(zipPath)) {
                Logger.error(LOG_TAG, "build cache: syncDownload isDownloading " + config.attrId);
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            // onError and onComplete each finish callback; onStart only logs.
            FileDownloader.download(url, zipPath, new FileDownloader.EmptyDownloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(Throwable t) {
                    if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 4490, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        Logger.warn(LOG_TAG, "build cache failed: " + config.attrId, t);

                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                }

                @Override
                public void onStart() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4491, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else {
                        Logger.info(LOG_TAG, "build cache onStart: " + config.attrId);
                    }
                }

                @Override
                public void onComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4492, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else {
                        // All work on the cache folders runs under LOCK. An exception is logged
                        // and swallowed, and callback is then finished after the lock is released.
                        try {
                            synchronized (LOCK) {
                                File zipFile = new File(zipPath);
                                File unzipDir;
                                // Repeats the URL choice so the MD5 checked belongs to the file
                                // that was downloaded. A missing zip or a mismatch ends here
                                // before anything is deleted, so the previous cache stays as it
                                // was.
                                if (!TextUtils.isEmpty(config.resourceMp4) && !TextUtils.isEmpty(config.md5Mp4)) {
                                    if (!zipFile.exists() || !UrlHelper.checkFileMd5(zipFile, config.md5Mp4)) {
                                        Logger.warn(LOG_TAG, "build cache failed: zip not exist or md5 invalid " + config.attrId);

                                        if (callback != null) {
                                            callback.onFinished();
                                        }

                                        return;
                                    }
                                    // mp4 content unpacks into R/gift_mp4/<id>.
                                    unzipDir = new File(String.format(Locale.ROOT, "%s%s%d", getMp4Dir(ctx), PATH_SEPARATOR, config.attrId));//mp4解压地址
                                } else if (!TextUtils.isEmpty(config.resourceSvga) && !TextUtils.isEmpty(config.md5Svga)) {
                                    if (!zipFile.exists() || !UrlHelper.checkFileMd5(zipFile, config.md5Svga)) {
                                        Logger.warn(LOG_TAG, "build cache failed: zip not exist or md5 invalid " + config.attrId);

                                        if (callback != null) {
                                            callback.onFinished();
                                        }
                                        return;
                                    }
                                    unzipDir = new File(String.format(Locale.ROOT, "%s%s%d", getSvgDir(ctx), PATH_SEPARATOR, config.attrId));
                                    // An svga download replaces any plain-resource copy of the
                                    // same gift. Removing R/gift/<id> also removes its marker, so
                                    // hasCachedSource and getGiftSourcePath stop reporting the old
                                    // folder.
                                    File oldPath = new File(String.format(Locale.ROOT, "%s%s%d", getGiftDir(ctx), PATH_SEPARATOR, config.attrId));
                                    if (oldPath.isDirectory()) {
                                        FileOperations.deleteDir(oldPath);
                                    } else {
                                        FileOperations.deleteFile(oldPath);
                                    }
                                } else if (!TextUtils.isEmpty(config.resource) && !TextUtils.isEmpty(config.md5)) {
                                    if (!zipFile.exists() || !UrlHelper.checkFileMd5(zipFile, config.md5)) {
                                        Logger.warn(LOG_TAG, "build cache failed: zip not exist or md5 invalid " + config.attrId);

                                        if (callback != null) {
                                            callback.onFinished();
                                        }
                                        return;
                                    }
                                    unzipDir = new File(String.format(Locale.ROOT, "%s%s%d", getGiftDir(ctx), PATH_SEPARATOR, config.attrId));//大礼物解压地址
                                    // The reverse case: a plain-resource download removes the
                                    // gift's svga folder and marker.
                                    File oldPath = new File(String.format(Locale.ROOT, "%s%s%d", getSvgDir(ctx), PATH_SEPARATOR, config.attrId));//svga资源地址清除
                                    if (oldPath.isDirectory()) {
                                        FileOperations.deleteDir(oldPath);
                                    } else {
                                        FileOperations.deleteFile(oldPath);
                                    }
                                } else {
                                    // Reached only for AR downloads, because startCacheDownload
                                    // found no other kind with both its resource and MD5 set.
                                    if (!zipFile.exists() || !UrlHelper.checkFileMd5(zipFile, config.md5AR)) {
                                        Logger.warn(LOG_TAG, "build cache failed: zip not exist or md5 invalid " + config.attrId);

                                        if (callback != null) {
                                            callback.onFinished();
                                        }
                                        return;
                                    }
                                    unzipDir = new File(String.format(Locale.ROOT, "%s%s%d", getArDir(ctx), PATH_SEPARATOR, config.attrId));
                                }

                                // AR gifts are not unpacked. The zip is copied whole to the path
                                // getArResourcePath returns, after the old folder is removed.
                                if (config.isARGift()) {
                                    // 解压之前清除原有资源
                                    if (unzipDir.isDirectory()) {
                                        FileOperations.deleteDir(unzipDir);
                                    } else {
                                        FileOperations.deleteFile(unzipDir);
                                    }
                                    String configPath = String.format(Locale.ROOT, "%s%s%d%s%s", getArDir(ctx), PATH_SEPARATOR, config.attrId, PATH_SEPARATOR, getSourceMarkerName());
                                    String arPath = String.format(Locale.ROOT, "%s%s%d%s%d", getArDir(ctx), PATH_SEPARATOR, config.attrId, PATH_SEPARATOR, config.attrId);
                                    // copyFile swallows its own errors, so the length comparison
                                    // is what detects a short copy. A mismatch throws before the
                                    // marker is written, so hasArSource stays false and the next
                                    // hasNewVersion asks again. copyFile also creates the gift's
                                    // AR folder, which saveConfigJson needs before it can open the
                                    // marker.
                                    copyFile(zipFile, arPath);
                                    if (new File(arPath).length() != zipFile.length()) {
                                        throw new IOException("AR copy incomplete: " + config.attrId);
                                    }

                                    // 写入配置文件
                                    saveConfigJson(configPath, config);


                                    // The zip is deleted only after the marker write; if an
                                    // earlier step throws, the zip stays at zipPath.
                                    zipFile.delete();
                                } else {
                                    // 解压之前清除原有资源
                                    if (unzipDir.isDirectory()) {
                                        // The target is emptied first so that files from an older
                                        // version cannot survive next to the new ones.
                                        FileOperations.deleteDir(unzipDir);
                                    } else {
                                        FileOperations.deleteFile(unzipDir);
                                    }
                                    // The marker is written only after unzip returns, so a throw
                                    // from unzip leaves no marker and the gift still counts as
                                    // needing a download.
                                    FileMover.unzip(zipFile, unzipDir);
                                    writeGiftConfig(ctx, config);
                                    zipFile.delete();

                                    // Only svga and mp4 content needs its files renamed; plain
                                    // resources are used as unpacked.
                                    if (!TextUtils.isEmpty(config.resourceSvga) || !TextUtils.isEmpty(config.resourceMp4)) {
                                        renameSourceFiles(ctx, config);
                                    }
                                }
                            }
                            Logger.info(LOG_TAG, "build cache finished: " + config.attrId);

                        } catch (Exception e) {
                            Logger.error(LOG_TAG, "build cache failed: " + config.attrId, e);
                        }

                        // Reached after success or after a caught exception, and the early MD5
                        // returns skip it, so callback is finished once per completion.
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                }
            });
        }
    }

    /**
     * 遍历文件夹, 重命名 souce
     */
    private static void renameSourceFiles(Context ctx, GiftConfig config) {
        if (PatchProxy.proxy(new Object[]{ctx, config}, null, changeQuickRedirect, true, 4478, new Class[]{Context.class, GiftConfig.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // The mp4 directory is scanned when resourceMp4 and md5Mp4 are set, otherwise the svga
            // directory. This is the same priority used when unpacking.
            String filePath = !TextUtils.isEmpty(config.resourceMp4) && !TextUtils.isEmpty(config.md5Mp4) ? String.format(Locale.ROOT, "%s%s%d", getMp4Dir(ctx), PATH_SEPARATOR, config.attrId) : String.format(Locale.ROOT, "%s%s%d", getSvgDir(ctx), PATH_SEPARATOR, config.attrId);
            // Each file whose name contains mp4 is renamed to <id>.mp4 and the scan goes on; the
            // first name containing svga is renamed to <id>.svga and ends the scan. The marker
            // name contains neither. Example: for gift 12, anim.svga becomes 12.svga, which
            // openSvgaStream then opens.
            for (File file : FileOperations.listFiles(filePath)) {//遍历目录
                if (file.getName().contains("mp4")) {
                    FileOperations.rename(file, String.format("%s%s", config.attrId, MP4_SUFFIX));
                    continue;//区分改为同名
                }

                if (file.getName().contains("svga")) {
                    FileOperations.rename(file, String.format("%s%s", config.attrId, SVGA_SUFFIX));//区分改为同名
                    break;
                }
            }
        }
    }

    /**
     * @param sourceFile 源文件路径
     * @param destPath   目标文件地址
     */
    public static void copyFile(File sourceFile, String destPath) {
        if (PatchProxy.proxy(new Object[]{sourceFile, destPath}, null, changeQuickRedirect, true, 4479, new Class[]{File.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            try {
                // byteSum counts the bytes written so far and is printed after each chunk of at
                // most 1024 bytes.
                int byteSum = 0;
                int byteRead = 0;
                // A missing source copies nothing and raises nothing.
                if (sourceFile.exists()) {
                    File destFile = new File(destPath);
                    // Creates the destination's parent folders, which for an AR gift is
                    // R/gift_ar/<id>.
                    if (!destFile.getParentFile().exists()) {
                        destFile.getParentFile().mkdirs();
                    }

                    InputStream sourceIn = new FileInputStream(sourceFile);
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(destFile);
                        byte[] buf = new byte[1024];

                        while ((byteRead = sourceIn.read(buf)) != -1) {
                            byteSum += byteRead;
                            System.out.println(byteSum);
                            out.write(buf, 0, byteRead);
                        }
                    } finally {
                        // The nested finally closes the input first and still closes the output if
                        // closing the input throws.
                        try {
                            sourceIn.close();
                        } finally {
                            if (out != null) {
                                out.close();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are logged and not rethrown, so callers have to check the result
                // themselves, as onComplete does with the file length.
                Logger.error("GiftResources", "复制单个文件操作出错", new Object[]{e});
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }


    /**
     * 写入本地配置文件
     */
    private static void writeGiftConfig(Context ctx, GiftConfig config) {
        if (PatchProxy.proxy(new Object[]{ctx, config}, null, changeQuickRedirect, true, 4480, new Class[]{Context.class, GiftConfig.class}, Void.TYPE).isSupported) {
            return;
        } else {
            String filePath;

            // Marker location follows the same priority as resolveGiftConfig reads it, so a
            // written marker is found again by the version check.
            if (!TextUtils.isEmpty(config.resourceMp4) && !TextUtils.isEmpty(config.md5Mp4)) {
                filePath = String.format(Locale.ROOT, "%s%s%d%s%s", getMp4Dir(ctx), PATH_SEPARATOR, config.attrId, PATH_SEPARATOR, getSourceMarkerName());
            } else if (!TextUtils.isEmpty(config.resourceSvga)) {
                filePath = String.format(Locale.ROOT, "%s%s%d%s%s", getSvgDir(ctx), PATH_SEPARATOR, config.attrId, PATH_SEPARATOR, getSourceMarkerName());
            } else if (!TextUtils.isEmpty(config.resource)) {
                filePath = String.format(Locale.ROOT, "%s%s%d%s%s", getGiftDir(ctx), PATH_SEPARATOR, config.attrId, PATH_SEPARATOR, getSourceMarkerName());
            } else {
                // A config with only an AR resource gets no marker here; the AR branch of
                // onComplete writes its own through saveConfigJson.
                return;
            }

            saveConfigJson(filePath, config);
        }
    }

    private static void saveConfigJson(String filePath, GiftConfig config) {
        if (PatchProxy.proxy(new Object[]{filePath, config}, null, changeQuickRedirect, true, 4481, new Class[]{String.class, GiftConfig.class}, Void.TYPE).isSupported) {
            return;
        } else {
            FileOutputStream stream = null;
            try {
                // Overwrites the marker with the config's JSON in UTF-8. The parent folder must
                // already exist; any failure is only printed, and a missing marker is how a failed
                // write shows.
                stream = new FileOutputStream(new File(filePath));
                stream.write(JsonUtils.toJson(config).getBytes(Charset.forName("UTF-8")));
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
    }

    /**
     * 获取缓存中的大礼物资源目录，没有缓存则返回null
     */
    public static String getGiftSourcePath(Context ctx, String giftId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, giftId}, null, changeQuickRedirect, true, 4482, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (!hasCachedSource(ctx, giftId)) {
            return null;
        } else {
            // Gives R/gift/<id> only when hasCachedSource finds that gift's marker; otherwise the
            // method has already returned null.
            return String.format(Locale.getDefault(), "%s/%s", getGiftDir(ctx), giftId);
        }
    }

    /**
     * 判断缓存是否有大礼物资源
     */
    public static boolean hasCachedSource(Context ctx, String giftId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, giftId}, null, changeQuickRedirect, true, 4483, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            File file = new File(String.format(Locale.getDefault(), "%s/%s/%s", getGiftDir(ctx), giftId, getSourceMarkerName()));
            // A folder with the marker's name does not count; only a regular file at
            // R/gift/<id>/<marker> marks the gift as cached.
            return file.exists() && !file.isDirectory();
        }
    }

    /**
     * 判断缓存的ar资源
     */
    public static boolean hasArSource(Context ctx, String giftId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, giftId}, null, changeQuickRedirect, true, 4484, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            File file = new File(String.format(Locale.getDefault(), "%s/%s/%s", getArDir(ctx), giftId, getSourceMarkerName()));
            // Same marker test in R/gift_ar/<id>, used by hasNewVersion's AR branch.
            return file.exists() && !file.isDirectory();
        }
    }

    /**
     * 判断缓存是否有svga动画
     */
    private static boolean hasSvgaSource(Context ctx, String giftId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, giftId}, null, changeQuickRedirect, true, 4485, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            File file = new File(String.format(Locale.getDefault(), "%s/%s/%s", getSvgDir(ctx), giftId, getSourceMarkerName()));
            // Same marker test in R/gift_svg/<id>.
            return file.exists() && !file.isDirectory();
        }
    }

    /**
     * 判断缓存中是否有Mp4动画
     */
    private static boolean hasMp4Source(Context ctx, String giftId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, giftId}, null, changeQuickRedirect, true, 4486, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            File file = new File(String.format(Locale.getDefault(), "%s/%s/%s", getMp4Dir(ctx), giftId, getSourceMarkerName()));
            // Same marker test in R/gift_mp4/<id>.
            return file.exists() && !file.isDirectory();
        }
    }

    /**
     * 本地asset中是否存在资源
     */
    public static boolean existsInAssets(Context ctx, String giftId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, giftId}, null, changeQuickRedirect, true, 4487, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            try {
                // Opening and at once closing gift/<id>/1.json from the app assets is the
                // existence test; a missing asset throws IOException and yields false.
                ctx.getAssets().open(String.format(Locale.getDefault(), "gift/%s/1.json", giftId)).close();
                return true;
            } catch (IOException ignore) {
                return false;
            }
        }
    }

    public static File getSoundFile(Context ctx, String giftId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, giftId}, null, changeQuickRedirect, true, 4488, new Class[]{Context.class, String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        } else {
            File file = null;
            try {
                // Builds R/gift_svg/<id>/sound.m4a without checking that it exists, so callers
                // must test the returned File themselves.
                file = new File(String.format("%s%s%s%s%s", getSvgDir(ctx), PATH_SEPARATOR, giftId, PATH_SEPARATOR, SOUND_FILE_NAME));
            } catch (Exception e) {
            }
            return file;
        }

    }

    /**
     * Threshold for server versions: at or below -1 the marker is read even when no marker was
     * found, and with no marker the local config is null, so the result is still true.
     */
    private static int getNoVersion() {
        return -1;
    }

}
