/*
 * Holds one scanned image: its id, folder id, original path and thumbnail path.
 */
package cn.com.norvarex.common.image.scanner.bean;

import java.io.File;

public class ImageBean {
    public long id;
    public String floderId;
    public String originalPath;//原始图
    public String thumbnailPath;//缩略图

    /**
     * Returns the thumbnail path only when that file exists on disk, otherwise an empty string,
     * letting callers fall back to originalPath.
     */
    public String getThumbnailPath() {
        File thumFile = new File(thumbnailPath);
        if (thumFile.exists()) {
            return thumbnailPath;
        }
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares floderId alone, with two nulls counting as equal; id and paths are not
        // compared.
        if (obj != null && obj instanceof ImageBean) {
            String otherId = ((ImageBean) obj).floderId;
            return floderId == null ? otherId == null : floderId.equals(otherId);
        }
        return false;
    }

    @Override
    public String toString() {
        return "MediaBean{" +
                "id=" + id +
                ", originalPath='" + originalPath + '\'' +
                ", thumbnailSmallPath='" + thumbnailPath + '\'' +
                '}';
    }
}
