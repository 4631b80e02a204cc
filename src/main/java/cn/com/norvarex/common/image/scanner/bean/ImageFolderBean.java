package cn.com.norvarex.common.image.scanner.bean;

import android.text.TextUtils;

/**
 * A folder of pictures on the device: its media id and name, how many pictures it holds and its
 * first one.
 */
public class ImageFolderBean {
    public String floderId;
    public String floderName;
    public int count;
    public String firstImagePath;

    /**
     * Two folders are the same when their media ids are.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ImageFolderBean && TextUtils.equals(((ImageFolderBean) obj).floderId, floderId);
    }

    @Override
    public int hashCode() {
        return floderId == null ? 0 : floderId.hashCode();
    }
}
