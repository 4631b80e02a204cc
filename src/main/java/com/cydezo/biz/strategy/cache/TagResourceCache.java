/*
 * Caches downloaded tag resources for each banner id, either as a frame folder under
 * across_tag_frame or as an svga file plus assets under across_svg, and gives lookups, an svga
 * stream and a sound file for them. updateTags compares the given models with the list saved in
 * preferences under across_tag_data. It queues a preload message for each id whose files are
 * absent or whose md5BannerTag changed, then saves the new list. downloadTag runs TagCacheTask
 * through ThreadUtils.runAsync, which calls dispatchTag and then downloadTagZip; there the zip is
 * downloaded, md5-checked and unpacked while LOCK is held. A failed build clears that id's stored
 * md5, so the next updateTags queues it again.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalnolia.live.tv.model.GiftBannerModel;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.cache.preload.FileDownloader;
import com.cydezo.biz.strategy.cache.preload.PreloadMessage;
import com.cydezo.biz.strategy.cache.preload.ResourcePreloader;
import com.cydezo.biz.strategy.cache.preload.ResourcePreloader.PreloadCallback;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.FileMover;
import com.cydezo.lib.util.FileOperations;
import com.cydezo.lib.util.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Detail: {@link TagResourceCache} 资源管理
 */
public class TagResourceCache {

    private static final String FRAME_DIR = "across_tag_frame";    // 帧动画目录
    private static final String SVG_DIR = "across_svg";    //svg矢量动画目录
    private static final String SEPARATOR = "/";    // 分隔符
    private static final String SVGA_SUFFIX = ".svga";    // svga扩展
    private static final String TAG = "AcrossTagResources";    // 打印Tag
    private static final String SOUND_FILE = "sound.m4a";    // 音频文件
    /**
     * Held around the verify-and-unpack step in downloadTagZip; the dir getters take it too, which
     * works inside that block because Java monitors are reentrant.
     */
    private static final Object LOCK = new Object();    // 操作锁

    /**
     * 获取帧动画根目录
     *
     * @param context 上下文
     * @return 根目录
     */
    private static String getFrameDir(@NonNull Context context) {
        synchronized (LOCK) {
            return String.format("%s%s%s", PathUtils.getCacheDir(context), SEPARATOR, FRAME_DIR);
        }
    }

    /**
     * 获取svg根目录,跨屏置顶图片
     *
     * @param context 上下文
     * @return 根目录
     */
    private static String getSvgDir(@NonNull Context context) {
        synchronized (LOCK) {
            return String.format("%s%s%s", PathUtils.getCacheDir(context), SEPARATOR, SVG_DIR);
        }
    }

    /**
     * 根据channelId查询是否存在
     *
     * @param context   上下文
     * @param channelId 渠道
     * @return true 存在 / false 不存在
     */
    public static boolean isCached(@NonNull Context context, String channelId) {
        // Example for id 42: <cacheDir>/across_tag_frame/42; only a directory counts, even an
        // empty one.
        File file = new File(String.format("%s%s%s", getFrameDir(context), SEPARATOR, channelId));
        return file.exists() && file.isDirectory();
    }

    /**
     * 根据channelId查询svga是否存在
     *
     * @param channelId 渠道
     * @return true 存在 / false 不存在
     */
    public static boolean isSvgaAvailable(String channelId){
        // Example for id 42: <cacheDir>/across_svg/42/42.svga; it must be a regular file, not a
        // folder.
        File file = new File(String.format("%s%s%s%s%s%s", getSvgDir(BaseApplication.getContext()), SEPARATOR, channelId,SEPARATOR,channelId, SVGA_SUFFIX));
        return file.exists() && !file.isDirectory();
    }

    /**
     * 根据channelId获取缓存路径
     *
     * @param context   上下文
     * @param channelId 渠道
     * @return 缓存路径 / null
     */
    public static String getCachedPath(@NonNull Context context, String channelId) {
        // Null when the frame folder is absent, so the result must be checked before it is used as
        // a path.
        if (isCached(context, channelId)) {    // 检查帧扩展
            return String.format("%s%s%s", getFrameDir(context), SEPARATOR, channelId);
        }
        return null;
    }

    /**
     * 更新跨屏标签（支持后台异步）
     *
     * @param content 业务模型
     * @param onlyWifi 是否仅wifi下构建
     */
    public static void updateTags(@Nullable List<GiftBannerModel> content, boolean onlyWifi) {
        // In wifi-only mode without wifi, the method returns before reading or saving anything, so
        // the stored list stays as it was.
        if (onlyWifi && !NetworkUtils.isWifiConnected()) {
            return;
        }
        String last = PreferenceHelper.getInstance().getString("across_tag_data");
        // listLast is null or empty when nothing was saved, which leaves mapLast empty, so every
        // model with a non-null md5BannerTag counts as changed.
        List<GiftBannerModel> listLast = JsonUtils.toList(JsonUtils.toJsonArray(last), GiftBannerModel.class);
        Map<String, String> mapLast = new HashMap<>(16);
        if (listLast != null && listLast.size() > 0) {
            for (GiftBannerModel model : listLast){
                // Keyed by the id as a string; with duplicate ids, the md5 of the later entry
                // wins.
                mapLast.put(String.valueOf(model.id),model.md5BannerTag);
            }
        }
        Logger.debug("ACROSS_string:" + last);
        // A null or empty list ends the call here without saving, so the previous stored list
        // survives.
        if (content == null) return;
        if (content == null || content.size() == 0) {
            return;
        }
        for (GiftBannerModel model : content) {
            // Queues a build when the id has neither a frame folder nor an svga file, or when its
            // non-null md5 differs from the stored one; e.g. stored 'x' and new 'y' for id 7
            // queues it, while a null new md5 with files present is skipped.
            if (!(isCached(BaseApplication.getContext(), String.valueOf(model.id)) || isSvgaAvailable(String.valueOf(model.id))) || (model.md5BannerTag != null && !model.md5BannerTag.equals(mapLast.get(String.valueOf(model.id))))) {
                Logger.debug(TAG, "across_tag_model got new, start download " + model.id);
                PreloadMessage msg = new PreloadMessage("noble_tag_across", onlyWifi);
                msg.giftBanner = model;
                ResourcePreloader.getInstance().enqueue(msg);
            } else {
                Logger.debug(TAG, "across_tag_model already update, " + model.id);
            }
        }

        Logger.debug("across_tag_model_string:" + JsonUtils.toJson(content));
        // Stored once downloads are queued, not when they finish; a failed build clears its md5
        // so the next call's md5 check queues it again.
        PreferenceHelper.getInstance().putString("across_tag_data", JsonUtils.toJson(content));
    }

    /**
     * 资源准备（异步操作）
     *
     * @param context 上下文
     * @param config  业务模型
     * @param onlyWifi wifi下构建
     * @param callback 构建回调
     */
    public static void downloadTag(@NonNull Context context, @NonNull GiftBannerModel config, boolean onlyWifi, ResourcePreloader.PreloadCallback callback) {
        // The callback still fires once here, though nothing is built.
        if (onlyWifi && !NetworkUtils.isWifiConnected()) {
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        // Moves the synchronous download and unpack off the calling thread.
        ThreadUtils.runAsync(new TagCacheTask(config, callback));
    }

    /**
     * 分发到不同的构建调用中
     *
     * @param config   业务模型
     * @param callback 构建回调
     */
    final static void dispatchTag(@NonNull GiftBannerModel config, ResourcePreloader.PreloadCallback callback) {
        // Type 2 takes the svga branch of downloadTagZip (passed as onlyWifi true) and type 3 the
        // frame branch; any other type only fires the callback.
        if (config.bannerTagType == 2) {
            downloadTagZip(BaseApplication.getContext(), config, true, callback);
        } else if (config.bannerTagType == 3) {
            downloadTagZip(BaseApplication.getContext(), config, false, callback);
        } else {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    /**
     * 构建帧动画（同步操作）
     *
     * @param context 上下文
     * @param config  业务模型
     * @param onlyWifi 为true时按svga资源解压, 否则解压到帧动画目录
     * @param callback 构建回调
     */
    private static void downloadTagZip(@NonNull Context context, @NonNull GiftBannerModel config, boolean onlyWifi, PreloadCallback callback) {
        // url holds the local destination path, e.g. <downloadDir>/across/tag/download/zip/42 for
        // id 42; the remote source is bannerTag.
        final String url = String.format("%s/across/tag/download/zip/%s", PathUtils.getDownloadDir(context), config.id);
        Logger.error(TAG, "build cache url: " + config.id + ", " + config.bannerArticle + ", " + url);
        // 正在下载时直接回调
        if (FileDownloader.isDownloading(url)) {
            Logger.error(TAG, "build cache: syncDownload isDownloading " + config.id);
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        // The callback fires from onError, or at the end of onComplete whether or not the unpack
        // worked; onStart only logs.
        FileDownloader.download(config.bannerTag, url, new FileDownloader.EmptyDownloadListener() {
            @Override
            public void onError(Throwable e) {
                Logger.error(TAG, "build cache failed: " + config.id, e);
                // Clearing the stored md5 makes the next updateTags see a mismatch and queue this
                // id again.
                forgetStoredMd5(config);
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onStart() {
                Logger.info(TAG, "build cache onStart: " + config.id);
            }

            @Override
            public void onComplete() {
                try {
                    // The whole verify-and-unpack runs under LOCK, so builds in this class do not
                    // clean or extract folders at the same time.
                    synchronized (LOCK) {
                        File zipFile = new File(url);
                        // Here onlyWifi is the branch flag from dispatchTag, true for type 2; it
                        // is not checked against the network.
                        if (onlyWifi) {
                            // A missing file or a mismatch with md5BannerTag throws into the outer
                            // catch, which clears the stored md5; the zip is left in place.
                            boolean verified = zipFile.exists() && UrlHelper.checkFileMd5(zipFile, config.md5BannerTag);
                            if (!verified) {
                                throw new IOException("File not exists or MD5 not verified");
                            } else {
                                // 处理svga下载
                                final String svgaPath = String.format(Locale.getDefault(), "%s%s%s", getSvgDir(context), SEPARATOR, config.id);
                                File svgaFodler = new File(svgaPath);
                                // An existing folder is emptied first so files from an older
                                // version do not mix with the new set.
                                if (svgaFodler.isDirectory())
                                    FileOperations.cleanDir(svgaFodler);
                                else
                                    FileOperations.createDir(svgaFodler);

                                // The frame folder for the id is also emptied or created, so
                                // isCached reports this id too, though this branch extracts
                                // nothing into it.
                                final String frameDirPath = String.format(Locale.getDefault(), "%s%s%s", getFrameDir(context), SEPARATOR, config.id);
                                File frameFodler = new File(frameDirPath);
                                if (frameFodler.isDirectory())
                                    FileOperations.cleanDir(frameFodler);
                                else
                                    FileOperations.createDir(frameFodler);
                                FileMover.extract(zipFile, svgaFodler);
                                // Deleted only after the extract returned; an exception skips this
                                // and keeps the zip.
                                zipFile.delete();

                                // Picks the first listed file whose name contains 'svga' and
                                // renames it to '<id>.svga', the name that isSvgaAvailable and
                                // openSvgaStream build; if none matches, nothing is renamed.
                                List<File> files = FileOperations.listFiles(String.format(Locale.getDefault(), "%s%s%s", getSvgDir(context), SEPARATOR, config.id));
                                for (File svgaObj : files) {
                                    if (svgaObj.getName().contains("svga")) {
                                        FileOperations.rename(svgaObj, String.format("%s%s", config.id, SVGA_SUFFIX));
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Type 3: the same md5 check, then both folders are emptied or created
                            // and the zip is extracted into the frame folder only.
                            boolean verified = zipFile.exists() && UrlHelper.checkFileMd5(zipFile, config.md5BannerTag);
                            if (!verified) {
                                throw new IOException("File not exists or MD5 not verified");
                            } else {
                                final String svgaPath = String.format(Locale.getDefault(), "%s%s%s", getSvgDir(context), SEPARATOR, config.id);
                                File svgaFodler = new File(svgaPath);

                                if (svgaFodler.isDirectory())
                                    FileOperations.cleanDir(svgaFodler);
                                else
                                    FileOperations.createDir(svgaFodler);

                                final String frameDirPath = String.format("%s%s%s", getFrameDir(context), SEPARATOR, config.id);
                                File frameFodler = new File(frameDirPath);
                                if (frameFodler.isDirectory())
                                    FileOperations.cleanDir(frameFodler);
                                else
                                    FileOperations.createDir(frameFodler);
                                FileMover.extract(zipFile, frameFodler);
                                // As in the svga branch, the zip is removed only after a
                                // successful extract.
                                zipFile.delete();
                            }
                        }
                    }
                    Logger.info(TAG, "build cache finished: " + config.id);
                } catch (Exception e) {
                    // 构建失败
                    Logger.error(TAG, "build cache failed: " + config.id, e);
                    forgetStoredMd5(config);
                }
                // Runs after success and after a caught failure alike.
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    /**
     * 清除已保存的md5，使下次updateTags重新下载
     *
     * @param config 业务模型
     */
    private static void forgetStoredMd5(@NonNull GiftBannerModel config) {
        // Does nothing when the stored list parses to null; otherwise the whole list is written
        // back with this id's md5BannerTag set to null.
        String last = PreferenceHelper.getInstance().getString("across_tag_data");
        List<GiftBannerModel> list = JsonUtils.toList(JsonUtils.toJsonArray(last), GiftBannerModel.class);
        if (list == null) {
            return;
        }
        for (GiftBannerModel model : list) {
            // Ids are compared as strings, the same way updateTags keys mapLast, and every entry
            // with the id is cleared.
            if (String.valueOf(model.id).equals(String.valueOf(config.id))) {
                model.md5BannerTag = null;
            }
        }
        PreferenceHelper.getInstance().putString("across_tag_data", JsonUtils.toJson(list));
    }

    /************************
     * 面向外部的文件操作
     ************************
     */

    /**
     * 获取svg流
     *
     * @param context   上下文
     * @param channelId 频道id
     * @return 文件输入流
     */
    @Nullable
    public static FileInputStream openSvgaStream(@NonNull Context context, String channelId) {
        try {
            // Opens <cacheDir>/across_svg/<id>/<id>.svga; a missing file throws, the catch turns
            // that into null, and a returned stream is left for the caller to close.
            final String filePath = String.format("%s%s%s%s%s%s", getSvgDir(context), SEPARATOR, channelId, SEPARATOR, channelId, SVGA_SUFFIX);
            return new FileInputStream(new File(filePath));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取音频文件
     *
     * @param context   上下文
     * @param channelId 频道id
     * @return 文件
     */
    @Nullable
    public static File getSoundFile(@NonNull Context context, String channelId) {
        try {
            // Only builds the File for sound.m4a in the id's svga folder and does not check that
            // it exists, so a non-null result may point to a missing file.
            final String filePath = String.format("%s%s%s%s%s", getSvgDir(context), SEPARATOR, channelId, SEPARATOR, SOUND_FILE);
            return new File(filePath);
        } catch (Exception e) {
            return null;
        }
    }
}
