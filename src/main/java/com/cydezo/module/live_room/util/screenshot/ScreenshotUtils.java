/*
 * Builds the screenshot storage path and writes a Bitmap there as a PNG, exposing the write as an
 * RxJava Observable. saveScreenshot wraps a ScreenshotSaver and subscribes on the io scheduler. On
 * subscription the saver calls writeBitmap, which asks createFileName for a timestamped path.
 * createFileName gets the folder from getScreenshotDir, which creates the folder if it is absent
 * and starts from getExternalDir. The written File is emitted through the emitter and the stream
 * then completes.
 */
package com.cydezo.module.live_room.util.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenshotUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * log tag
     */
    private static final String LOG_TAG = "ScreenshotFileUtils";
    /**
     * SD目录下保存截图的文件夹
     */
    public static final String SAVE_DIR = "ScreenCapture" + File.separator + "Screenshots" + File.separator;

    /**
     * 新截图文件的前缀
     */
    public static final String SCREENSHOT_PREFIX = "Screenshot";

    /**
     * Root of all screenshot paths: the absolute path of PathUtils.getStorageDir.
     */
    public static String getExternalDir(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12124, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return PathUtils.getStorageDir(context).getAbsolutePath();
    }

    /**
     * 生成截图文件名
     *
     * @return 截图文件的路径
     */
    public static String createFileName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12125, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Yields <dir>Screenshot_yyyy-MM-dd-HH-mm-ss.png filled in with the current local time.
        // The resolution is one second, so two saves within the same second get the same path.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        // getScreenshotDir already ends with a separator, so the prefix is appended directly.
        StringBuffer sb = new StringBuffer(getScreenshotDir(context));
        sb.append(SCREENSHOT_PREFIX);
        sb.append("_");
        sb.append(timeStamp);
        sb.append(".png");
        return sb.toString();
    }

    /**
     * 获得要保存的截图目录
     */
    public static String getScreenshotDir(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12126, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The result is <storage root>/ScreenCapture/Screenshots/, always with a trailing
        // separator because SAVE_DIR ends with one.
        StringBuffer sb = new StringBuffer(getExternalDir(context));
        sb.append(File.separator);
        sb.append(SAVE_DIR);
        File dir = new File(sb.toString());
        // mkdirs creates the whole chain of missing folders. If it fails, the path is still
        // returned, and the failure shows up as an IOException when writeBitmap creates the file.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return sb.toString();
    }

    /**
     * Nothing is written until subscription. The write then runs on an io scheduler thread, so
     * observers that touch views must switch to the main thread themselves.
     */
    public static Observable<File> saveScreenshot(@NonNull Context context,
                                                  @NonNull Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bitmap}, null, changeQuickRedirect, true, 12127, new Class[]{Context.class, Bitmap.class}, Observable.class);
        if (proxyResult.isSupported) {
            return (Observable<File>) proxyResult.result;
        }
        return Observable
                .create(new ScreenshotSaver(context, bitmap))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 将图片写入文件
     */
    static final void writeBitmap(@NonNull Context context, @NonNull Bitmap bitmap, ObservableEmitter<File> emitter) throws Exception {
        // Declared outside the try so that the finally block can close it. It stays null if the
        // file cannot be created or opened.
        BufferedOutputStream os = null;
        try {
            //生成文件
            File file = new File(createFileName(context));
            // An existing file at the same path is reused, and FileOutputStream truncates it, so
            // the new PNG replaces its contents.
            if (!file.exists()) {
                file.createNewFile();
            }
            // The buffer groups the compressor's many small writes. PNG is lossless, so the
            // quality value 75 passed to compress is ignored.
            os = new BufferedOutputStream(new FileOutputStream(file));

            // 将图片写入文件
            bitmap.compress(Bitmap.CompressFormat.PNG, 75, os);
            // 将缓存数据写入文件
            os.flush();
            // Logs the current thread, which shows whether the write ran off the main thread.
            Logger.debug(LOG_TAG, "2" + "Thread.currentThread(): " + Thread.currentThread());
            // 将file发射出去
            emitter.onNext(file);
            Logger.debug(LOG_TAG, "Screenshot saved to " + file.getAbsolutePath());
        } catch (IOException e) { // 只是捕获文件读写异常
            emitter.onError(e);
        } finally {
            // The stream is closed whether or not writing succeeded. A failure to close is only
            // logged.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logger.error(e, "Failed to close OutputStream");
                }
            }
            // Runs after either onNext or onError. After an onError the emitter is already
            // terminated, so in that case this call has no effect.
            emitter.onComplete();
        }
    }

}
