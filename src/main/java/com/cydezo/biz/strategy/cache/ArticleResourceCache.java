/*
 * Keeps banner article frames for each id under across_article_frame in the cache dir, and
 * rebuilds them when they are missing or their md5 changes. updateArticles compares the given
 * models with the list saved in preferences under across_article_data. It queues a preload message
 * for each id that needs a build, then saves the new list. downloadArticle runs ArticleCacheTask
 * through ThreadUtils.runAsync, which reaches dispatchArticle and, for type 5, downloadArticleZip;
 * there the zip is downloaded, md5-checked and extracted while LOCK is held. A failed build clears
 * that id's stored md5, so the next updateArticles queues it again.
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
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail:  {@link ArticleResourceCache} 跨屏资源缓存
 */
public class ArticleResourceCache {

    private static final String FRAME_DIR = "across_article_frame";    // 帧动画目录
    private static final String SEPARATOR = "/";    // 分隔符
    private static final String ARTICLE_TAG = "AcrossArticleResources";    // 打印Tag
    /**
     * Held around the verify-and-extract step in downloadArticleZip; getFrameDir takes it too,
     * which works inside that block because Java monitors are reentrant.
     */
    private static final Object LOCK = new Object();// 操作锁
    /**
     * 获取帧动画根目录,页面横幅目录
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
     * 根据channelId查询是否存在
     *
     * @param context   上下文
     * @param channelId 渠道
     * @return true 存在 / false 不存在
     */
    public static boolean isCached(@NonNull Context context, String channelId) {
        // Example for id 42: <cacheDir>/across_article_frame/42; only a directory counts, whatever
        // it holds.
        File file = new File(String.format("%s%s%s", getFrameDir(context), SEPARATOR, channelId));
        return file.exists() && file.isDirectory();
    }

    /**
     * 根据channelId获取缓存路径
     *
     * @param context   上下文
     * @param channelId 渠道
     * @return 缓存路径 / null
     */
    public static String getCachedPath(@NonNull Context context, String channelId) {
        if (isCached(context, channelId)) {    // 检查帧扩展
            return String.format("%s%s%s", getFrameDir(context), SEPARATOR, channelId);
        }
        return null;
    }

    /**
     * 更新页面横幅（支持后台异步）
     *
     * @param content 业务模型
     * @param onlyWifi 是否仅wifi下构建
     */
    public static void updateArticles(@Nullable List<GiftBannerModel> content, boolean onlyWifi) {
        // In wifi-only mode without wifi, the method returns before reading or saving anything, so
        // the stored list stays as it was.
        if (onlyWifi && !NetworkUtils.isWifiConnected()) {
            return;
        }
        String last = PreferenceHelper.getInstance().getString("across_article_data");
        // listLast is null or empty when nothing was saved, which leaves mapLast empty, so every
        // model with a non-null md5 counts as changed.
        List<GiftBannerModel> listLast = JsonUtils.toList(JsonUtils.toJsonArray(last), GiftBannerModel.class);
        Map<String, String> mapLast = new HashMap<>(16);
        if (listLast != null && listLast.size() > 0) {
            for (GiftBannerModel model : listLast){
                // Keyed by the id as a string; with duplicate ids, the md5 of the later entry
                // wins.
                mapLast.put(String.valueOf(model.id),model.md5BannerArticle);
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
            // Queues a build when the id has no frame folder, or when its non-null md5 differs
            // from the stored one; e.g. stored 'x' and new 'y' for id 7 queues it, while a null
            // new md5 with an existing folder is skipped.
            if (!isCached(BaseApplication.getContext(), String.valueOf(model.id)) || (model.md5BannerArticle != null && !model.md5BannerArticle.equals(mapLast.get(String.valueOf(model.id))))) {
                Logger.debug(ARTICLE_TAG, "across_article_model got new, start download " + model.id);
                PreloadMessage msg = new PreloadMessage("noble_article_across", onlyWifi);
                msg.giftBanner = model;
                // Each message carries one model, so a list of n changed ids queues n separate
                // builds.
                ResourcePreloader.getInstance().enqueue(msg);
            } else {
                Logger.debug(ARTICLE_TAG, "across_article_model already update, " + model.id);
            }
        }

        Logger.debug("across_article_model_string:" + JsonUtils.toJson(content));
        // Saved as soon as downloads are queued, not when they finish; a failed build clears its
        // md5 so the next call queues it again.
        PreferenceHelper.getInstance().putString("across_article_data", JsonUtils.toJson(content));
    }


    /**
     * 资源准备（异步操作）
     *
     * @param context 上下文
     * @param config  业务模型
     * @param onlyWifi wifi下构建
     * @param callback 构建回调
     */
    public static void downloadArticle(@NonNull Context context, @NonNull GiftBannerModel config, boolean onlyWifi, ResourcePreloader.PreloadCallback callback) {
        // The callback still fires once here, though nothing is built.
        if (onlyWifi && !NetworkUtils.isWifiConnected()) {
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        // Moves the synchronous download and extract off the calling thread.
        ThreadUtils.runAsync(new ArticleCacheTask(config, callback));
    }

    /**
     * 分发到不同的构建调用中
     *
     * @param config   业务模型
     * @param callback 构建回调
     */
    final static void dispatchArticle(@NonNull GiftBannerModel config, ResourcePreloader.PreloadCallback callback) {
        // Only type 5 builds, and always with onlyWifi false; every other type just fires the
        // callback.
        switch (config.bannerArticleType) {
            case 5: {
                downloadArticleZip(BaseApplication.getContext(), config, false, callback);
                break;
            }
            default:
                if (callback != null) {
                    callback.onFinished();
                }
                break;
        }
    }


    /**
     * 资源准备（同步操作）
     *
     * @param context 上下文
     * @param config  业务模型
     * @param onlyWifi 为false时校验并解压到帧动画目录
     * @param callback 构建回调
     */
    private static void downloadArticleZip(@NonNull Context context, @NonNull GiftBannerModel config, boolean onlyWifi, PreloadCallback callback) {
        // url holds the local destination path, e.g. <downloadDir>/across/article/download/zip/42
        // for id 42; the remote source is bannerArticle.
        final String url = String.format("%s/across/article/download/zip/%s", PathUtils.getDownloadDir(context), config.id);
        Logger.error(ARTICLE_TAG, "build cache url: " + config.id + ", " + config.bannerArticle + ", " + url);
        // 正在下载时直接回调
        if (FileDownloader.isDownloading(url)) {
            Logger.error(ARTICLE_TAG, "build cache: syncDownload isDownloading " + config.id);
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        // The callback fires from onError, or at the end of onComplete whether or not the build
        // worked; onStart only logs.
        FileDownloader.download(config.bannerArticle, url, new FileDownloader.EmptyDownloadListener() {
            @Override
            public void onError(Throwable e) {
                Logger.error(ARTICLE_TAG, "build cache failed: " + config.id, e);
                // Clearing the stored md5 makes the next updateArticles see a mismatch and queue
                // this id again.
                forgetStoredMd5(config);
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onStart() {
                Logger.info(ARTICLE_TAG, "build cache onStart: " + config.id);
            }

            @Override
            public void onComplete() {
                try {
                    // The whole check, clean and extract runs under LOCK, so builds in this class
                    // do not touch the frame folders at the same time.
                    synchronized (LOCK) {
                        File zipFile = new File(url);
                        // dispatchArticle always passes false, so for its calls the zip is
                        // verified and extracted.
                        if (!onlyWifi) {
                            // A missing file or a mismatch with md5BannerArticle throws into the
                            // outer catch, which clears the stored md5; the zip is left in place.
                            boolean verified = zipFile.exists() && UrlHelper.checkFileMd5(zipFile, config.md5BannerArticle);
                            if (!verified) {
                                throw new IOException("File not exists or MD5 not verified");
                            } else {
                                final String frameDirPath = String.format("%s%s%s", getFrameDir(context), SEPARATOR, config.id);
                                File frameFodler = new File(frameDirPath);
                                try {
                                    // An existing folder is emptied first so files from an older
                                    // version do not mix with the new set.
                                    if (frameFodler.isDirectory())
                                        FileOperations.cleanDir(frameFodler);
                                    else
                                        FileOperations.createDir(frameFodler);
                                    FileMover.extract(zipFile, frameFodler);
                                } catch (Exception e) {
                                    // A partly written folder would count as cached, so it is removed.
                                    FileOperations.cleanDir(frameFodler);
                                    frameFodler.delete();
                                    throw e;
                                }
                                // Reached only after extraction succeeded, so a failed extract
                                // keeps the downloaded zip.
                                zipFile.delete();
                            }
                        }
                    }
                    Logger.info(ARTICLE_TAG, "build cache finished: " + config.id);
                } catch (Exception e) {
                    // 构建失败
                    Logger.error(ARTICLE_TAG, "build cache failed: " + config.id, e);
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
     * 清除已保存的md5，使下次updateArticles重新下载
     *
     * @param config 业务模型
     */
    private static void forgetStoredMd5(@NonNull GiftBannerModel config) {
        // Does nothing when the stored list parses to null; otherwise the whole list is written
        // back with this id's md5 set to null.
        String last = PreferenceHelper.getInstance().getString("across_article_data");
        List<GiftBannerModel> list = JsonUtils.toList(JsonUtils.toJsonArray(last), GiftBannerModel.class);
        if (list == null) {
            return;
        }
        for (GiftBannerModel model : list) {
            // Ids are compared as strings, the same way updateArticles keys mapLast, and every
            // entry with the id is cleared.
            if (String.valueOf(model.id).equals(String.valueOf(config.id))) {
                model.md5BannerArticle = null;
            }
        }
        PreferenceHelper.getInstance().putString("across_article_data", JsonUtils.toJson(list));
    }

}
