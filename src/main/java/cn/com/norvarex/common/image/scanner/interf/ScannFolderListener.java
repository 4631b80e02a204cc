package cn.com.norvarex.common.image.scanner.interf;

import cn.com.norvarex.common.image.scanner.bean.ImageFolderBean;

import java.util.List;

/**
 * Gets the picture folders a scan found.
 */
public interface ScannFolderListener {
    void scanComplete(List<ImageFolderBean> folders);
}
