package cn.com.norvarex.common.image.scanner.task;

import android.content.Context;

import cn.com.norvarex.common.image.scanner.bean.ImageBean;
import cn.com.norvarex.common.image.scanner.utils.ImageScannerUtils;
import cn.com.norvarex.common.utils.NorvarexAsyncTaskUtil;

import java.util.List;

/**
 * Reads one page of the pictures of a folder (ImageParams).
 */
public class ScannerImageTask implements NorvarexAsyncTaskUtil.IAsyncTask<ScannerImageTask.ImageParams, List<ImageBean>> {

    /**
     * Which pictures: the folder (its media id; the text of Integer.MIN_VALUE for all), the page
     * (from 1) and the page size.
     */
    public static class ImageParams {
        public Context context;
        public String bucketId = String.valueOf(Integer.MIN_VALUE);
        public int page = 1;
        public int pageSize = 30;
    }

    @Override
    public List<ImageBean> doInBackground(ImageParams params) {
        return ImageScannerUtils.getImages(params.context, params.bucketId, params.page, params.pageSize);
    }
}
