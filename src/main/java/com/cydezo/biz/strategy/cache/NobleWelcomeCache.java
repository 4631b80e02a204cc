/*
 * Keeps one welcome animation per noble level on local storage, as an unzipped directory of frame
 * files under noblewelcome/<level>, where the level is the bean's getWeight(). updateNobleWelcome
 * compares a new list with the one saved under the noble_welcome preference, enqueues a preload
 * message for any level that is not cached or whose update_time changed, then saves the new list.
 * downloadNobleWelcome runs NobleWelcomeTask on a background thread, which checks Wi-Fi and calls
 * buildWelcomeCache to download a zip, verify its MD5 and unzip it in place of the old directory.
 * loadWelcomeFrames reads the cached files back as frames in numeric order.
 */
package com.cydezo.biz.strategy.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.dalnolia.live.tv.model.NobleWelcomeBean;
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
import com.cydezo.lib.widget.anim.AnimationFrame;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NobleWelcomeCache {

    private static final String TAG = "NobleLoadResources";
    /**
     * Guards the directory path helper and the verify, delete and unzip step in onComplete, so two
     * welcome builds do not replace directories at the same time.
     */
    private static final Object LOCK = new Object();

    private static String getNobleWelcomeDir(Context context) {
        synchronized (LOCK) {
            return PathUtils.getStorageDir(context) + "/noblewelcome";
        }
    }

    /**
     * Returns null unless isWelcomeCached passes.
     */
    public static String getWelcomePath(Context context, String nobleLevel) {
        if (isWelcomeCached(context, nobleLevel)) {
            return getNobleWelcomeDir(context) + "/" + nobleLevel;
        } else {
            return null;
        }
    }

    /**
     * Cached means the level directory exists and lists at least one entry; there is no marker
     * file, so any non-empty directory counts, whatever it contains.
     */
    public static boolean isWelcomeCached(Context context, String nobleLevel) {
        File sign = new File(getNobleWelcomeDir(context) + "/" + nobleLevel + "/");
        if (sign.exists() && sign.isDirectory()) {
            File[] files = sign.listFiles();
            if (files != null && files.length > 0) {
                return true;
            }
        }
        return false;
    }

    public static void updateNobleWelcome(Context context, List<NobleWelcomeBean> nobleWelcomeList, boolean checkNetwork) {
        // Without Wi-Fi when checkNetwork is set, or with a null or empty list, returns before
        // reading or saving preferences.
        if (checkNetwork && !NetworkUtils.isWifiConnected()) return;
        if (nobleWelcomeList == null || nobleWelcomeList.size() == 0) return;
        final String nobleWelcomeString = PreferenceHelper.getInstance().getString("noble_welcome");
        final List<NobleWelcomeBean> lastShowList = JsonUtils.fromJson(nobleWelcomeString, new TypeToken<List<NobleWelcomeBean>>() {
        });
        // Maps level (getWeight) to the update_time saved by the previous call; a duplicate level
        // keeps the last one.
        final Map<String, String> oldMap = new HashMap<>();
        if(lastShowList != null && lastShowList.size() > 0) {
            for (NobleWelcomeBean welcome: lastShowList) {
                oldMap.put(welcome.getWeight(), welcome.update_time);
            }
        }
        Logger.debug(TAG, "noble_welcome_string: last: " + nobleWelcomeString);

        for (NobleWelcomeBean nobleWelcome : nobleWelcomeList) {
            // Queued when the level directory is missing or empty, or when the new update_time is
            // non-null and differs from the saved one, a saved null counting as different.
            // Example: a cached level with saved 100 and new 101 is queued; with a new null it is
            // skipped.
            boolean download = !isWelcomeCached(context, nobleWelcome.getWeight()) || (nobleWelcome.update_time != null && !nobleWelcome.update_time.equals(oldMap.get(nobleWelcome.getWeight())));
            if (download) {
                Logger.debug(TAG, "noble_welcome got new, start download " + nobleWelcome.getWeight());
                PreloadMessage message = new PreloadMessage("noble_welcome", checkNetwork);
                message.nobleWelcome = nobleWelcome;
                ResourcePreloader.getInstance().enqueue(message);
            } else {
                Logger.debug(TAG, "noble_welcome already update, " + nobleWelcome.getWeight());
            }
        }
        Logger.debug(TAG, "noble_welcome_string: new: " + JsonUtils.toJson(nobleWelcomeList));
        // The new list is saved before any queued build finishes, so a level whose build fails is
        // queued again only while its directory stays missing or empty, or when its update_time
        // changes again.
        PreferenceHelper.getInstance().putString("noble_welcome", JsonUtils.toJson(nobleWelcomeList));
    }

    public static void downloadNobleWelcome(@NonNull final Context context, @NonNull final NobleWelcomeBean nobleWelcome, boolean checkNetwork, final ResourcePreloader.PreloadCallback callback) {
        // The Wi-Fi check runs inside the task on the background thread, in runWelcomeDownload,
        // not before scheduling.
        ThreadUtils.runAsync(new NobleWelcomeTask(checkNetwork, callback, context, nobleWelcome));
    }

    static final void runWelcomeDownload(boolean checkNetwork, final ResourcePreloader.PreloadCallback callback, @NonNull final Context context, @NonNull final NobleWelcomeBean nobleWelcome) {
        // Without Wi-Fi when checkNetwork is set, the callback fires and nothing downloads.
        if (checkNetwork && !NetworkUtils.isWifiConnected()) {
            if (callback != null) callback.onFinished();
            return;
        }
        buildWelcomeCache(context, nobleWelcome, callback);
    }

    private static void buildWelcomeCache(@NonNull final Context context, @NonNull final NobleWelcomeBean nobleWelcome, final ResourcePreloader.PreloadCallback callback) {
        // downloadUrl holds the zip's local destination, one file per level under zipDir.
        final String downloadUrl = PathUtils.getDownloadDir(context) + "/noblewelcome/download/zip/" + nobleWelcome.getWeight();
        final String zipDir = PathUtils.getDownloadDir(context) + "/noblewelcome/download/zip";
        final String welcomeDir = getNobleWelcomeDir(context);
        // Rejects a level whose path would resolve outside the zip or welcome directory, for
        // example one containing ../, before anything is written or deleted.
        if (!isInsideDir(zipDir, downloadUrl)
                || !isInsideDir(welcomeDir, welcomeDir + "/" + nobleWelcome.getWeight())) {
            Logger.error(TAG, "build cache: invalid level " + nobleWelcome.getWeight());
            if (callback != null) callback.onFinished();
            return;
        }
        Logger.error(TAG, "build cache url: " + nobleWelcome.getWeight() + ", " + nobleWelcome.animation + ", " + downloadUrl);
        // A build already downloading to the same path is left alone; this call reports finished
        // at once.
        if (FileDownloader.isDownloading(downloadUrl)) {
            Logger.error(TAG, "build cache: syncDownload isDownloading " + nobleWelcome.getWeight());
            if (callback != null) callback.onFinished();
            return;
        }

        FileDownloader.EmptyDownloadListener downloadListener = new FileDownloader.EmptyDownloadListener() {
            @Override
            public void onError(Throwable t) {
                // A failed download leaves the saved update_time untouched.
                Logger.error(TAG, "build cache failed: " + nobleWelcome.getWeight(), t);
                if (callback != null) callback.onFinished();
            }

            @Override
            public void onStart() {
                Logger.info(TAG, "build cache onStart: " + nobleWelcome.getWeight());
            }

            @Override
            public void onComplete() {
                try {
                    synchronized (LOCK) {
                        File cache = new File(downloadUrl);
                        // The zip must match the bean's md5; a missing file or a mismatch throws
                        // below and the old directory is kept, since deletion happens only after
                        // verification.
                        boolean verify = cache.exists() && UrlHelper.checkFileMd5(cache, nobleWelcome.md5);
                        if (verify) {
                            // The old level directory, or a file in its place, is removed before
                            // unzipping, so frames from an older animation do not mix with the new
                            // ones.
                            File output = new File(getNobleWelcomeDir(context) + "/" + nobleWelcome.getWeight());
                            if (output.isDirectory()) {
                                FileOperations.deleteDir(output);
                            } else {
                                FileOperations.deleteFile(output);
                            }
                            FileMover.unzipFile(cache, output);
                            cache.delete();
                        } else {
                            throw new IOException("File not exists or MD5 not verified");
                        }
                    }
                    Logger.info(TAG, "build cache finished: " + nobleWelcome.getWeight());
                } catch (Exception e) {
                    Logger.error(TAG, "build cache failed: " + nobleWelcome.getWeight(), e);
                }
                // Reached after success or any caught exception, so onComplete reports finished
                // once either way.
                if (callback != null) callback.onFinished();
            }
        };
        FileDownloader.download(nobleWelcome.animation, downloadUrl, downloadListener);
    }

    /**
     * Same canonical-path test as in the mount cache: resolves .. and links, and appends a
     * separator so noblewelcome2 is not inside noblewelcome; an IOException counts as outside.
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

    /**
     * Returns null when the level is not cached or anything throws; otherwise each regular file in
     * the level directory, in numeric order, becomes an AnimationFrame paired with the fixed value
     * 40L, and subdirectories are skipped.
     */
    public static List<AnimationFrame> loadWelcomeFrames(Context context, String nobleLevel) {
        try {
            String path = getWelcomePath(context, nobleLevel);
            if (path == null) {
                Logger.debug(TAG, "NobleLoadResources: Welcome null");
                return null;
            }
            File cache = new File(path);
            String[] unsortedFiles = cache.list();
            // Arrays.asList wraps the array in a fixed-size list, which Collections.sort can still
            // reorder in place.
            final List<String> files = unsortedFiles == null ? null : Arrays.asList(unsortedFiles);
            if (files != null) {
                // Sort frame files by the first number in their names
                Collections.sort(files, new Comparator<String>() {

                    private final Pattern numberPattern;
                    private final String NUMBER_REGEX = "(\\d+)";

                    {
                        // The pattern is compiled once per comparator rather than once per
                        // comparison.
                        numberPattern = Pattern.compile(NUMBER_REGEX);
                    }

                    @Override
                    public int compare(String s1, String s2) {
                        return compareNames(s1, s2);
                    }

                    // Compares only the first run of digits in each name. Example: frame_2.png and
                    // frame_10.png compare as 2 - 10, so frame 2 comes first, where plain string
                    // order would put 10 first. Names lacking digits, or with digits too large for
                    // int, compare as equal, and the stable sort keeps their listed order.
                    public int compareNames(String filename, String otherFilename) {
                        try {
                            Matcher filenameMatcher = numberPattern.matcher(filename);
                            Matcher otherFilenameMatcher = numberPattern.matcher(otherFilename);
                            if (filenameMatcher.find() && otherFilenameMatcher.find()) {
                                String filenameNumber = filenameMatcher.group();
                                String otherFilenameNumber = otherFilenameMatcher.group();
                                int filenameInteger = Integer.valueOf(filenameNumber);
                                int otherFilenameInteger = Integer.valueOf(otherFilenameNumber);
                                return filenameInteger - otherFilenameInteger;
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        return 0;
                    }
                });
                List<AnimationFrame> list = new ArrayList<>();
                for (String file : files) {
                    File f = new File(path + "/" + file);
                    if (f.exists() && !f.isDirectory()) {
                        list.add(new AnimationFrame(path + "/" + file, 40L));
                    }
                }
                Logger.debug(TAG, "NobleLoadResources: Welcome found: size" + list.size());
                return list;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

}
