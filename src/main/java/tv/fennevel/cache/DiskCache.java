/*
 * Persists CacheEntry objects as Gson JSON files, one per key, in an http folder. The folder is
 * inside the app's external cache directory when external storage is mounted, and inside the
 * internal cache directory otherwise. put writes to the first available of the two and then trims
 * that folder to 5 MiB. get reads external then internal, drops entries older than their config's
 * cacheTime, and converts the generic map Gson produces back into the constructor's type. remove
 * and clear act on both directories, and file reads and writes are synchronized on the instance.
 */
package tv.fennevel.cache;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.cydezo.biz.core.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Be aware that {@link tv.fennevel.cache.CacheEntry} && you should cache Bean only.
 * Not compatible for primitive types like int, long, float etc by default.
 * Again, you also have to ensure {@param T} has an empty constructor!
 */
public class DiskCache<T> implements CacheStore<T> {
    /**
     * Appended to a cache directory path, so every cache file lives in that directory's http
     * folder.
     */
    private static final String CACHE_SUBDIR = File.separator + "http";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, the total that trimCache keeps the write folder under.
     */
    private static final int MAX_CACHE_SIZE = 5 * 1024 * 1024; // 5M
    private static final boolean ENABLE_LOG = false;
    /**
     * Gson reads entries with the raw CacheEntry class, so this type is what restores a typed
     * value in readFromFile.
     */
    private Type type;
    private Gson gson = new Gson();

    DiskCache(Type type) {
        this.type = type;
    }

    @Nullable
    @Override
    public CacheEntry<T> get(@NonNull String key) {
        // A miss, an unreadable file or an expired entry in the external directory falls through
        // to the internal one.
        File externalCacheDir = getExternalDir(BaseApplication.getContext());
        CacheEntry<T> entry = null;
        // search external first

        if (externalCacheDir != null) {
            log("getExternalCacheDir: ");
            entry = readFromFile(externalCacheDir, key);
            if (entry != null)
                return entry;
        }
        // search internal
        File internalCacheDir = getInternalDir(BaseApplication.getContext());
        if (internalCacheDir != null) {
            log("getCacheDir: ");
            entry = readFromFile(internalCacheDir, key);
        }
        return entry;
    }

    @Override
    public void put(@NonNull String key, @NonNull CacheEntry<T> value) {
        File directory = getCacheDirectory();
        if (directory == null) {
            return;
        }
        // The key is used as a relative path, so separators in it create subfolders, which mkdirs
        // below makes.
        File cacheFile = new File(directory + File.separator + key);
        File parentDir = cacheFile.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs();
        }
        writeFile(cacheFile, value);
        // Trimming runs after every write and uses the just-written entry's config as the expiry
        // rule for all files.
        trimCache(directory, value);
    }

    @Override
    public void remove(@NonNull String key) {
        // Deletes the key's file from both directories, because put may have written to either,
        // depending on whether external storage was mounted.
        File externalCacheDir = getExternalDir(BaseApplication.getContext());
        removeFile(externalCacheDir, key);
        File internalCacheDir = getInternalDir(BaseApplication.getContext());
        removeFile(internalCacheDir, key);
    }

    @Override
    public void clear() {
        File externalCacheDir = getExternalDir(BaseApplication.getContext());
        clearDirectory(externalCacheDir);
        File internalCacheDir = getInternalDir(BaseApplication.getContext());
        clearDirectory(internalCacheDir);
    }

    /**
     * Serializes with the raw CacheEntry class, so timestamp, config and value all go into one
     * JSON object. Errors are printed and swallowed, and the caller gets no signal.
     */
    private synchronized void writeFile(@NonNull File file, @NonNull CacheEntry<T> value) {
        OutputStreamWriter writer = null;
        JsonWriter jsonWriter = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), Charset.defaultCharset());
            jsonWriter = gson.newJsonWriter(writer);
            gson.toJson(value, CacheEntry.class, jsonWriter);
            jsonWriter.flush();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            if (jsonWriter != null) {
                try {
                    jsonWriter.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private synchronized CacheEntry<T> readFile(@NonNull File file) {
        CacheEntry<T> entry = null;
        JsonReader jsonReader = null;
        try {
            jsonReader = gson.newJsonReader(new FileReader(file));
            entry = gson.fromJson(jsonReader, CacheEntry.class);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return entry;
    }

    /**
     * Trims in two passes. First it deletes files whose lastModified is older than the entry's
     * cacheTime; then, while still over 5 MiB, it deletes the file with the oldest lastModified.
     * For example, at 6 MiB with nothing expired, the oldest file goes first, then the next
     * oldest, until the total is at most 5 MiB.
     */
    private void trimCache(File root, CacheEntry<T> entry) {
        long currentSize = calcSize(root);
        if (currentSize > MAX_CACHE_SIZE) {
            clearExpired(entry.config, root);
        }
        currentSize = calcSize(root);
        while (currentSize > MAX_CACHE_SIZE) {
            log("also need trim cache...");
            // delete the oldest file
            File[] files = root.listFiles();
            File oldestFile = null;
            for (File childFile : files) {
                if (oldestFile == null || childFile.lastModified() < oldestFile.lastModified()) {
                    oldestFile = childFile;
                }
            }
            // Stops when the folder is empty or a delete fails, so the loop cannot spin on a file
            // it cannot remove.
            if (oldestFile == null || !oldestFile.delete()) {
                break;
            }
            log("lookCacheSize: delete old file " + oldestFile);
            currentSize = calcSize(root);
        }
    }

    private void removeFile(File externalCacheDir, @NonNull String key) {
        if (externalCacheDir != null) {
            File cacheFile = new File(externalCacheDir + CACHE_SUBDIR + File.separator + key);
            if (cacheFile.exists() && cacheFile.isFile()) {
                log("removeCacheFile: " + cacheFile);
                cacheFile.delete();
            }
        }
    }

    private void clearDirectory(File externalCacheDir) {
        if (externalCacheDir != null) {
            // Deletes only plain files directly inside the http folder and keeps subfolders. A
            // missing folder lists as null and is skipped.
            File[] files = new File(externalCacheDir + CACHE_SUBDIR).listFiles();
            if (files == null) {
                return;
            }
            for (File childFile : files) {
                if (childFile.isFile()) {
                    childFile.delete();
                }
            }
        }
    }

    @Nullable
    private File getCacheDirectory() {
        // The http folder is created on demand, and null is returned if that fails, which makes
        // put a no-op.
        Context context = BaseApplication.getContext();
        File externalDir = getExternalDir(context);
        File directory = externalDir;
        if (directory == null) {
            directory = getInternalDir(context);
        }
        if (directory != null) {
            File rootFile = new File(directory.getAbsolutePath() + CACHE_SUBDIR);
            if (!rootFile.exists() && !rootFile.mkdirs()) {
                return null;
            }
            return rootFile;
        }
        return null;
    }

    private void clearExpired(CacheConfig config, File root) {
        File[] files = root.listFiles();
        if (files != null && files.length > 0) {
            ArrayList<File> expiredFiles = null;
            for (File file : files) {
                // Expiry here uses the file's modification time rather than the stored timestamp,
                // and one config is applied to every file.
                if (file.isFile() && config != null && CacheTimeUtil.isExpired(file.lastModified(), config.cacheTime)) {
                    if (expiredFiles == null) {
                        expiredFiles = new ArrayList<>();
                    }
                    expiredFiles.add(file);
                }
            }
            if (expiredFiles != null && expiredFiles.size() > 0) {
                for (File file : expiredFiles) {
                    log("clearTimeout: " + file);
                    file.delete();
                }
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private long calcSize(@NonNull File file) {
        long size = 0;
        try {
            for (File childFile : file.listFiles()) {
                if (childFile.isDirectory()) {
                    size += calcSize(childFile);
                } else {
                    size += childFile.length();
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return size;
    }

    @Nullable
    private File getExternalDir(@NonNull Context context) {
        // getExternalCacheDir is consulted only while external storage reports MEDIA_MOUNTED;
        // otherwise null steers callers to the internal directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalCacheDir();
        }
        return null;
    }

    private File getInternalDir(@NonNull Context context) {
        return context.getCacheDir();
    }

    @Nullable
    private CacheEntry<T> readFromFile(File rootDir, String key) {
        File cacheFile = new File(rootDir + CACHE_SUBDIR + File.separator + key);
        CacheEntry<T> entry = null;
        if (cacheFile.exists()) {
            entry = readFile(cacheFile);
            if (entry != null) {
                CacheConfig config = entry.config;
                if (config != null) {
                    // Age is measured from the entry's stored timestamp, not the file time, and an
                    // entry without a config never expires here.
                    if (CacheTimeUtil.isExpired(entry.timestamp, config.cacheTime)) {
                        // Nothing waits for the deletion, and null is returned at once; remove
                        // deletes the key's file from both directories.
                        log("readFromFile: timeout");
                        // remove the expired cache file in the background
                        io.reactivex.Observable.just("" + key)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .doOnNext(this::remove)
                                .subscribe();
                        entry = null;
                    }
                }
                // trans treeMap to Bean.
                if (entry != null && entry.value instanceof LinkedTreeMap<?, ?>) {
                    // Gson maps a JSON object read into an Object field to LinkedTreeMap, and
                    // round-tripping it through JSON with type rebuilds the typed bean. Values
                    // that are not JSON objects are left as Gson produced them.
                    log("readFromFile: trans treeMap");
                    String jsonStr = gson.toJson(entry.value);
                    entry.value = gson.fromJson(jsonStr, type);
                }
            }
        }
        return entry;
    }

    private void log(String message) {
    }
}
