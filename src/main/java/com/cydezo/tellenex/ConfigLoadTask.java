/*
 * Reads the share platform keys from the umconfig.properties resource on a background thread and
 * hands them to a ShareCallback on the main thread. doInBackground builds a three-entry map from
 * the WEIXIN, SINA and QQ properties. deliverConfig passes that map to onSuccess, or calls onError
 * with code -1 when the map is null.
 */
package com.cydezo.tellenex;

import android.os.AsyncTask;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConfigLoadTask extends AsyncTask<Void, Void, Map<String, String>> {

    private ShareCallback callback;
    private Class targetClass;

    public ConfigLoadTask(Class targetClass, ShareCallback callback) {

        this.targetClass = targetClass;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> doInBackground(Void... voids) {
        try {
            // The leading slash makes the path absolute from the class loader root, not relative
            // to targetClass's package.
            InputStream resourceAsStream = targetClass.getResourceAsStream("/assets/umconfig.properties");
            // A missing resource yields null, which deliverConfig turns into an onError call.
            if (resourceAsStream == null) {
                return null;
            }
            Properties properties = new Properties();
            try {
                properties.load(resourceAsStream);
            } finally {
                // Closed in finally so a failed load still releases the stream; the IOException
                // still reaches the catch below.
                resourceAsStream.close();
            }
            String weixin = properties.getProperty("WEIXIN");
            String sina = properties.getProperty("SINA");
            String qq = properties.getProperty("QQ");

            // Keys absent from the file are stored as null. TelleNex skips those platforms.
            Map<String, String> map = new HashMap<>();
            map.put("WEIXIN", weixin);
            map.put("SINA", sina);
            map.put("QQ", qq);

            return map;
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Map<String, String> map) {
        deliverConfig(map);
    }

    protected void deliverConfig(Map<String, String> map) {
        super.onPostExecute(map);
        if (map != null) {
            if (callback != null) {
                callback.onSuccess(map);
            }
        } else {
            if (callback != null) {
                callback.onError(-1, new RuntimeException("加载umconfig出错"));
            }
        }
    }
}
