/*
 * Adapts the async task callback to ScannFolderListener: the folder list from a finished scan goes
 * to the listener, while the start, exception and cancellation hooks do nothing.
 */
package cn.com.norvarex.common.image.scanner.task;

import cn.com.norvarex.common.image.scanner.bean.ImageFolderBean;
import cn.com.norvarex.common.image.scanner.interf.ScannFolderListener;
import cn.com.norvarex.common.utils.NorvarexAsyncTaskUtil;

import java.util.List;

public class ScannerFolderTaskCallback implements NorvarexAsyncTaskUtil.IAsyncCallback<List<ImageFolderBean>> {
    private ScannFolderListener mScannFolderListener;

    public ScannerFolderTaskCallback(ScannFolderListener scannFolderListener) {
        this.mScannFolderListener = scannFolderListener;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(List<ImageFolderBean> result) {
        // A null listener drops the result; exceptions and cancellation never reach the listener,
        // so in those cases it gets no call at all.
        if (mScannFolderListener != null) {
            mScannFolderListener.scanComplete(result);
        }
    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onCancelled() {

    }
}
