/*
 * Stores one file per key in a single directory, which is created if absent, and gives subclasses
 * stream factories and a whole-file reader. Keys become filenames through two string hashes.
 * getFileForKey creates an empty file when none exists, so looking up an unknown key leaves an
 * empty file behind, which readCache treats as no entry. Removal and clearing delete files while
 * holding the instance lock.
 */
package cn.com.norvarex.common.cache;

import android.support.annotation.NonNull;

import cn.com.norvarex.common.interf.Cache;
import cn.com.norvarex.common.utils.NorvarexLog;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BasicFileCache<T> implements Cache<T> {

    protected final File mCacheDirectory;

    public BasicFileCache(@NonNull File cacheDirectory) {
        this.mCacheDirectory = cacheDirectory;
        if (!this.mCacheDirectory.exists()) {
            mCacheDirectory.mkdirs();
        }
    }

    public BasicFileCache(@NonNull String cachePath) {
        this(new File(cachePath));
    }

    @Override
    public synchronized void clear() {
        File[] files = mCacheDirectory.listFiles();
        // listFiles returns null when the directory is missing or unreadable, and in that case
        // nothing is deleted.
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    @Override
    public synchronized void remove(@NonNull String key) {
        // A false result from delete is only logged; the call does not throw.
        if (!getFileForKey(key).delete()) {
            NorvarexLog.i("删除失败");
        }
    }

    public File getFileForKey(String key) {
        // The file sits directly in the cache directory and is named from the hashed key, not from
        // the key itself.
        File file = new File(mCacheDirectory.getAbsolutePath() + '/' + generateFilenameForKey(key));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                NorvarexLog.i("- 文件创建失败--");
                ThrowableExtension.printStackTrace(e);
            }
        }
        return file;
    }

    private String generateFilenameForKey(String key) {
        // Hashes each half of the key separately and joins the two decimal values. For key 12345
        // the halves are 12 and 345, whose hashes 1569 and 50676 give the filename 156950676. A
        // negative hash keeps its minus sign in the name.
        int lengthHalf = key.length() / 2;
        StringBuilder sb = new StringBuilder();
        String firstPart = key.substring(0, lengthHalf);
        String secondPart = key.substring(lengthHalf);
        sb.append(String.valueOf(firstPart.hashCode()))
                .append(String.valueOf(secondPart.hashCode()));
        return sb.toString();
    }


    protected static OutputStream createOutputStream(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }

    protected static InputStream createInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    //读取文件缓存并转换成字节数组
    protected static byte[] readCache(File file) {
        if (!file.exists()) {
            return null;
        }
        try {
            // An empty file, such as one just made by getFileForKey, counts as no entry.
            if (file.length() <= 0) {
                return null;
            }
            InputStream in = createInputStream(file);
            try {
                // The buffer is sized from the file length read before opening, then filled with
                // one byte per read call until the end of the stream.
                byte[] newFile = new byte[(int) file.length()];
                int i = 0, len;
                while ((len = in.read()) != -1) {
                    newFile[i++] = (byte) len;
                }
                return newFile;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            NorvarexLog.i("--商品缓存读取失败--");
            ThrowableExtension.printStackTrace(e);
        }
        // Reached only when an IOException was caught above.
        NorvarexLog.i("-读取缓存为null --");
        return null;
    }

}
