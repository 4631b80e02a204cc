/*
 * Lazily builds one shared RxDownloadManager that saves into the public Downloads directory.
 * Double-checked locking means concurrent first callers create it only once.
 */
package com.cydezo.module.game.download;

import android.os.Environment;

import com.cydezo.lib.rxdownload.RxDownloadManager;
import com.cydezo.lib.util.AppUtils;

public class DownloadManagerProvider {

    /**
     * Volatile so a thread that skips the lock still sees the fully configured manager.
     */
    private static volatile RxDownloadManager downloadManager;

    public static RxDownloadManager getDownloadManager(){
        if(downloadManager == null){
            synchronized (DownloadManagerProvider.class) {
                if (downloadManager == null) {
                    // The save path is read only on first creation; later calls reuse it.
                    String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                    // 创建单例
                   downloadManager = RxDownloadManager.getInstance()
                            .defaultSavePath(savePath)
                            .maxThread(3)
                            .autoInstall(true)
                            .maxRetryCount(4)
                            .context(AppUtils.getApp())
                            .maxDownloadNumber(2);

                }
            }
        }
        return downloadManager;
    }
}
