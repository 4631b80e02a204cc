/*
 * Builds one thumbnail off the main thread by compressing the bean's original image and saving it
 * at the bean's thumbnail path.
 */
package cn.com.norvarex.common.image.scanner.task;

import android.os.AsyncTask;

import cn.com.norvarex.common.image.scanner.bean.ImageBean;
import cn.com.norvarex.common.utils.NorvarexBitmapUtil;
import cn.com.norvarex.common.utils.NorvarexLog;

import java.io.File;

public class ImageThumbnailTask extends AsyncTask<ImageBean, Void, Void> {
    @Override
    protected Void doInBackground(ImageBean... params) {
        // Null or empty arguments do nothing; only the first bean is used, and any further ones
        // are ignored.
        if (params != null && params.length > 0) {
            NorvarexLog.i("--创建缩略图－－");
            ImageBean imageBean = params[0];
            final String thumbnailSmallPath = imageBean.thumbnailPath;
            final String originalPath = imageBean.originalPath;
            NorvarexBitmapUtil.compressAndSaveImage(new File(thumbnailSmallPath), originalPath, 2);
        }
        return null;
    }
}
