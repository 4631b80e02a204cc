/*
 * Keeps one JSON object per goods key as a file in a goods folder under the app cache path, and
 * treats its number field as a running count. Saving merges into any stored object by adding the
 * numbers. Removing an existing entry saves a count of minus one, which save then adds to the
 * stored count. getAll parses every non-empty file, and getSize and getAllData build on it to give
 * the total count and a JSON text of all entries.
 */
package cn.com.norvarex.common.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.com.norvarex.common.utils.NorvarexFileUtil;
import cn.com.norvarex.common.utils.NorvarexLog;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodFileCache extends BasicFileCache<JSONObject> {

    /**
     * Created lazily by getInstatnce with a double check under the class lock; destory drops it,
     * so the next call builds a new cache from the context it is given.
     */
    private static GoodFileCache sInstatnce;

    public GoodFileCache(@NonNull Context context) {
        super(getRootPath(context));

    }

    public static String getRootPath(Context context) {
        return NorvarexFileUtil.getCachePath(context) + "/goods";
    }

    public static GoodFileCache getInstatnce(Context context) {
        if (sInstatnce == null) {
            synchronized (GoodFileCache.class) {
                if (sInstatnce == null) {
                    sInstatnce = new GoodFileCache(context);
                }
            }
        }
        return sInstatnce;
    }

    public static void destory(){
        sInstatnce = null;
    }

    @Override
    @Nullable
    public JSONObject get(@NonNull String key) {
        // For an unknown key getFileForKey makes an empty file, which readCache reports as null,
        // so the result is null for a missing or unparsable entry.
        byte[] byteArray = readCache(getFileForKey(key));
        return GoodEntry.createGoodEntry(byteArray);
    }

    public void save(@NonNull GoodEntry goodEntry) {
        save(goodEntry.skuId + "", goodEntry.jsonObject);
    }

    @Override
    public synchronized void save(@NonNull String key, @NonNull JSONObject jsonObject) {
        JSONObject oldJsonObject = get(key);//先把缓存拿出来
        if (oldJsonObject != null) {
//            更改数量(新数量变为 旧数量 + 新数量)
            int newNumber = jsonObject.optInt(GoodEntry.NUMBER);
            int oldNumber = oldJsonObject.optInt(GoodEntry.NUMBER);
            try {
                jsonObject.put(GoodEntry.NUMBER, oldNumber + newNumber);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        File file = getFileForKey(key);
        BufferedOutputStream bos = null;
        NorvarexLog.i("--保存－－－" + jsonObject.toString());
        try {
            bos = new BufferedOutputStream(createOutputStream(file));
            bos.write(jsonObject.toString().getBytes());
            // bos is cleared after closing so that the finally block does not close it a second
            // time.
            bos.close();
            bos = null;
        } catch (Exception e) {
            NorvarexLog.i("--缓存数据失败－－" + key);
            ThrowableExtension.printStackTrace(e);
            // A failed write deletes the file so that a partial entry is not read back later.
            file.delete();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    @Override
    public synchronized void remove(@NonNull String key) {
        JSONObject oldJsonObject = get(key);//先把缓存拿出来
        if (oldJsonObject == null) {
            super.remove(key);
        } else {
            //数量-1 (save 会把它加到缓存中的旧数量上)
            try {
                // Trace: with a stored number of 3, save receives -1, adds it to the stored 3 and
                // writes 2; the file is kept at any count.
                oldJsonObject.put(GoodEntry.NUMBER, -1);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            save(key, oldJsonObject);
        }
    }

    public void clear(String skuid) {
        // Deletes the entry's file whatever its count, unlike remove, and takes no lock.
        getFileForKey(skuid).delete();
    }


    public int getSize() {
        int goodSize = 0;
        List<JSONObject> goodEntries = getAll();
        if (goodEntries == null || goodEntries.isEmpty()) {
            return 0;
        }
        for (JSONObject goodEntry : goodEntries) {
            // Two entries with numbers 2 and 3 give a size of 5; an entry without a number adds 0.
            goodSize += goodEntry.optInt(GoodEntry.NUMBER);
        }
        return goodSize;
    }

    @Nullable
    public List<JSONObject> getAll() {
        if (!mCacheDirectory.exists()) {
            return null;
        }
        final File[] files = mCacheDirectory.listFiles();
        if (files == null) {
            return null;
        }
        // Empty or unparsable files are skipped, so the list can be shorter than the number of
        // files.
        final List<JSONObject> list = new ArrayList<JSONObject>(files.length);
        for (File file : files) {
            byte[] bytes = readCache(file);
            JSONObject jsonObject = GoodEntry.createGoodEntry(bytes);
            if (jsonObject != null) {
                list.add(jsonObject);
            }
        }
        return list;
    }

    public static String getAllData(@NonNull Context context) {
        // Reads through a fresh instance rather than the shared one and returns the text {} when
        // there are no entries; otherwise the entries sit in an array under the data key.
        GoodFileCache customFileCache = new GoodFileCache(context);
        List<JSONObject> listGoodEntries = customFileCache.getAll();
        if (listGoodEntries == null || listGoodEntries.isEmpty()) {
            return "{}";
        }
        JSONObject rootJsonObject = new JSONObject();
        JSONArray dataJsonArray = new JSONArray();
        for (JSONObject jsonObject : listGoodEntries) {
            dataJsonArray.put(jsonObject);
        }
        try {
            rootJsonObject.put("data", dataJsonArray);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return "{}";
        }
        return rootJsonObject.toString();
    }

    public static class GoodEntry {
        public static final String SKU_ID = "sku_id";
        public static final String NUMBER = "number";
        public static final String IN_TIME = "in_time";
        /**
         * save(GoodEntry) uses the decimal form of this value as the cache key and stores
         * jsonObject under it.
         */
        public int skuId;
        public JSONObject jsonObject = null;

        /**
         * Decodes the bytes with the platform default charset, the same one save uses to encode;
         * any parse error yields null.
         */
        private static JSONObject createGoodEntry(byte[] bytes) {
            if (bytes == null || bytes.length <= 0) {
                return null;
            }
            try {
                String cacheData = new String(bytes);
                return new JSONObject(cacheData);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
