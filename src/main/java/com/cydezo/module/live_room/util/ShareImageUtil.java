/*
 * Builds a path of the form <userName>/Share_Image_yyyy-MM-dd-HH-mm-ss.jpg and creates the parent
 * directory if the file does not exist yet; the file itself is not created. Two calls within the
 * same second return the same path.
 */
package com.cydezo.module.live_room.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareImageUtil {
    /**
     * 创建直播分享新图片
     */
    public static String createShareImagePath(String userName) {
        String dateTime = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        StringBuffer pathBuffer = new StringBuffer(userName);
        pathBuffer.append(File.separator);
        pathBuffer.append("Share_Image");
        pathBuffer.append("_");
        pathBuffer.append(dateTime);
        pathBuffer.append(".jpg");
        File file = new File(pathBuffer.toString());
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        return pathBuffer.toString();
    }
}
