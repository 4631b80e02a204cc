package cn.com.norvarex.common.image.scanner.task;

import android.content.Context;

import cn.com.norvarex.common.image.scanner.bean.ImageFolderBean;
import cn.com.norvarex.common.image.scanner.utils.ImageScannerUtils;
import cn.com.norvarex.common.utils.NorvarexAsyncTaskUtil;

import java.util.List;

/**
 * Lists the device's picture folders.
 */
public class ScannerFolderTask implements NorvarexAsyncTaskUtil.IAsyncTask<Context, List<ImageFolderBean>> {
    @Override
    public List<ImageFolderBean> doInBackground(Context context) {
        return ImageScannerUtils.getAllImageFloders(context);
    }
}
