package com.dalnolia.live.tv.hepler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalnolia.live.tv.model.downloadGiftModel;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the two ends of a gift banner in the background and stores them in the gift's
 * downloadGiftModel as they arrive; a failed download leaves that end null.
 */
public class GiftDownLoadHelper {

    private final Context context;

    public GiftDownLoadHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void downloadHead(final String url, final downloadGiftModel model) {
        new Thread(() -> {
            Bitmap bitmap = load(url);
            synchronized (model) {
                model.setGiftHead(bitmap);
            }
        }, "GiftDownLoadHelper").start();
    }

    public void downLoadFoot(final String url, final downloadGiftModel model) {
        new Thread(() -> {
            Bitmap bitmap = load(url);
            synchronized (model) {
                model.setGiftFoot(bitmap);
            }
        }, "GiftDownLoadHelper").start();
    }

    private static Bitmap load(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
