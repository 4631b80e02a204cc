package cn.com.norvarex.common.image.scanner.interf;

import cn.com.norvarex.common.image.scanner.bean.ImageBean;

import java.util.List;

/**
 * Gets the page of pictures a scan found.
 */
public interface ScannerImageListener {
    void scanComplete(List<ImageBean> images);
}
