/*
 * Loads images page by page in the background. scannerImages() runs a ScannerImageTask with
 * currentImageParams, and the wrapped listener hands each result to the caller before advancing
 * the page, so the next loadMore() call fetches the following page. Set the listener and
 * currentImageParams before the first scan.
 */
package cn.com.norvarex.common.image.scanner;

import cn.com.norvarex.common.image.scanner.bean.ImageBean;
import cn.com.norvarex.common.image.scanner.interf.ScannerImageListener;
import cn.com.norvarex.common.image.scanner.task.ScannerImageTask;
import cn.com.norvarex.common.image.scanner.task.ScannerImageTaskCallback;
import cn.com.norvarex.common.image.scanner.view.ImageRecyclerView;
import cn.com.norvarex.common.utils.NorvarexAsyncTaskUtil;

import java.util.List;

/**
 * 扫描获取文件夹的内容
 */
public class ImageScanner implements ImageRecyclerView.OnLoadMoreListener {
    public ScannerImageListener mScannListListener;
    public ScannerImageTask.ImageParams currentImageParams;

    public void setScannListListener(final ScannerImageListener scannerImageListener) {
        // This wrapper is what moves paging forward; assigning mScannListListener directly would
        // skip the page increment.
        this.mScannListListener = new ScannerImageListener() {
            @Override
            public void scanComplete(List<ImageBean> imageBeen) {
                if (scannerImageListener != null) {
                    scannerImageListener.scanComplete(imageBeen);
                }
                if (currentImageParams != null) {
                    // Advanced only after a result arrives, e.g. page 1 becomes 2, so a scan whose
                    // result never comes leaves the page unchanged.
                    currentImageParams.page++;
                }
            }
        };
    }

    public void scannerImages() {
        // mScannListListener is captured here; without setScannListListener it is null and the
        // callback ignores the result.
        NorvarexAsyncTaskUtil.doAsyncTask("scannerImageTask", new ScannerImageTask(), new ScannerImageTaskCallback(mScannListListener), currentImageParams);
    }

    public void cancel() {
        NorvarexAsyncTaskUtil.cancel("scannerImageTask");
    }

    @Override
    public void loadMore() {
        scannerImages();
    }


}
