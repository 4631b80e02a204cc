/*
 * Adapts the async task callback to ScannerImageListener: the image list from a finished scan goes
 * to the listener, while the start, exception and cancellation hooks do nothing.
 */
package cn.com.norvarex.common.image.scanner.task;

import cn.com.norvarex.common.image.scanner.bean.ImageBean;
import cn.com.norvarex.common.image.scanner.interf.ScannerImageListener;
import cn.com.norvarex.common.utils.NorvarexAsyncTaskUtil;

import java.util.List;

public class ScannerImageTaskCallback implements NorvarexAsyncTaskUtil.IAsyncCallback<List<ImageBean>> {
    private ScannerImageListener mScannImageListener;

    public ScannerImageTaskCallback(ScannerImageListener scannImageListener) {
        this.mScannImageListener = scannImageListener;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(List<ImageBean> result) {
        // A null listener drops the result; exceptions and cancellation never reach the listener,
        // so it receives no call then.
        if (mScannImageListener != null) {
            mScannImageListener.scanComplete(result);
        }
    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onCancelled() {

    }
}
