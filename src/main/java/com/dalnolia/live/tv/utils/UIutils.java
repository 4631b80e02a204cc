/*
 * Keeps serialized objects as files named by key in a "data" folder of the app cache, and
 * throttles repeated clicks through one shared timestamp.
 */
package com.dalnolia.live.tv.utils;

import android.content.Context;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.ui.live.Constants;

import java.io.File;

public class UIutils implements Constants {
    private static long lastClickTime;
    /**
     *
     * @param key 反序列化的key
     * @return 相关数据
     */
    public static Object deserialization(String key) {
        File parent = getBestCacheDir(FrameApplication.getApp(), "data");
        File file = new File(parent,key);
        // Returns null when nothing was saved under this key.
        if(!file.exists()){
            return null;
        }
        Object data = SerializeUtils.deserialization(file.getAbsolutePath());
        return data;
    }
    /**
     *
     * @param cacheDirName 目录名称
     * @return 在SD卡或机身内存中新建文件夹
     */
    public static File getBestCacheDir(Context context, String cacheDirName) {
        if (context == null) {
            throw new NullPointerException();
        }
        // External cache storage is preferred, with internal cache as the fallback when it is
        // unavailable; the named folder is created if absent.
        File cacheDir = context.getExternalCacheDir();

        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File filesDir = new File(cacheDir, cacheDirName);
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return filesDir;
    }
    /**
     *
     * @param key     序列化的key
     */
    public static void serialization(String key, Object data) {
        // A null value writes nothing, so any earlier file under this key stays.
        if (data == null)
            return;
        File parent = getBestCacheDir(FrameApplication.getApp(), "data"); // 获取目录
        File file = new File(parent,key);
        if (file.exists())
            file.delete();
        SerializeUtils.serialization(file.getAbsolutePath(), data);
    }

    /**
     * 防止短时间内多次点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // The timestamp is updated on every call, so taps kept under 500 ms apart all count as
        // fast; after a first tap, taps 400 ms and 800 ms later both return true.
        if ( time - lastClickTime < 500) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
