package com.cydezo.lib.util.screenshot;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the media store for new screenshots: an image whose path contains "screenshot", added
 * in the last 10 seconds, is reported once to the listener on the main thread.
 */
public class ScreenshotObserver {

    public interface OnScreenshotListener {
        void onScreenshot(String path);
    }

    private static final long RECENT_SECONDS = 10;

    private final ContentResolver resolver;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnScreenshotListener listener;
    private String lastPath;
    private boolean started;

    private final ContentObserver observer = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            check();
        }
    };

    public ScreenshotObserver(Context context) {
        this.resolver = context.getApplicationContext().getContentResolver();
    }

    public void setListener(OnScreenshotListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (started) {
            return;
        }
        try {
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            started = true;
        } catch (SecurityException ignored) {
            // without storage access there is nothing to watch
        }
    }

    public void stop() {
        if (started) {
            resolver.unregisterContentObserver(observer);
            started = false;
        }
    }

    private void check() {
        String[] columns = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (c == null || !c.moveToFirst()) {
                return;
            }
            String path = c.getString(0);
            long added = c.getLong(1);
            long now = System.currentTimeMillis() / 1000;
            if (path == null || Math.abs(now - added) > RECENT_SECONDS || path.equals(lastPath)
                    || !path.toLowerCase(Locale.US).contains("screenshot")) {
                return;
            }
            lastPath = path;
            if (listener != null) {
                listener.onScreenshot(path);
            }
        } catch (RuntimeException ignored) {
            // the media store could not be read
        }
    }
}
