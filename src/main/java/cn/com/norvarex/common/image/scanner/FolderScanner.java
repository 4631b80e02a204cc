/*
 * Starts and cancels a background folder scan: scanFloders() runs a ScannerFolderTask under a
 * fixed key and delivers the folder list through ScannerFolderTaskCallback to
 * mScannFolderListener.
 */
package cn.com.norvarex.common.image.scanner;

import android.content.Context;

import cn.com.norvarex.common.image.scanner.interf.ScannFolderListener;
import cn.com.norvarex.common.image.scanner.task.ScannerFolderTask;
import cn.com.norvarex.common.image.scanner.task.ScannerFolderTaskCallback;
import cn.com.norvarex.common.utils.NorvarexAsyncTaskUtil;

public class FolderScanner {
    public ScannFolderListener mScannFolderListener;
    private Context mContext;

    public FolderScanner(Context context) {
        mContext = context;
    }

    public void scanFloders() {

        // The listener is read at call time, so set mScannFolderListener first; a null listener
        // means the result is dropped.
        NorvarexAsyncTaskUtil.doAsyncTask("scannerImageTask", new ScannerFolderTask(), new ScannerFolderTaskCallback(mScannFolderListener), mContext);
    }

    public void cancel() {
        NorvarexAsyncTaskUtil.cancel("scannerImageTask");
    }


}
