/*
 * Static helpers that render a View off-screen into a bitmap, scale a bitmap's alpha, and save a
 * bitmap as a JPEG on external storage. createViewBitmap chains measureAndLayout into
 * captureViewBitmap, so the view is sized before it is drawn. saveBitmapToFile relies on
 * getStorageRoot and returns null whenever storage is not mounted or writing fails. Each method
 * first offers its call to PatchProxy, with null as target and true as the static flag, and
 * returns a patch's result when one handles it.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewBitmapUtils {
    public static ChangeQuickRedirect redirectData;

    // 生成view截图
    public static Bitmap createViewBitmap(View view, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, null, redirectData, true, 9815, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Order matters: captureViewBitmap reads getWidth and getHeight, which stay zero until the
        // view has been laid out.
        return captureViewBitmap(measureAndLayout(view, width, height));
    }

    public static View measureAndLayout(View view, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, null, redirectData, true, 9816, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // This first layout uses the caller's height, but only the width carries through; the
        // final bounds come from the measured size below.
        view.layout(0, 0, width, height);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // Height is left open up to 10000 pixels, so the view takes its own content height: width
        // 720 with content measuring 300 gives bounds 720 by 300, whatever height was passed.
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    public static Bitmap captureViewBitmap(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, redirectData, true, 9817, new Class[]{View.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // The bitmap takes the view's current size, so a view with width or height 0 makes
        // Bitmap.createBitmap throw IllegalArgumentException.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // Laying out again at the same size puts the view at origin 0,0, so drawing lands inside
        // the bitmap.
        view.layout(0, 0, w, h);
        view.draw(canvas);
        return b;
    }

    /**
     * Changes src in place and returns that same bitmap, so src must be mutable or setPixel throws
     * IllegalStateException.
     */
    public static Bitmap applyAlpha(Bitmap src, float alpha) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, new Float(alpha)}, null, redirectData, true, 9818, new Class[]{Bitmap.class, Float.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // Visits every pixel one at a time, width times height getPixel and setPixel calls.
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = src.getPixel(i, j);
                int r = Color.red(color);
                int gr = Color.green(color);
                int b = Color.blue(color);
                int a = Color.alpha(color);
                // The cast truncates: alpha 255 with factor 0.5 becomes 127; a factor within 0 to
                // 1 keeps the result within 0 to 255, while color channels stay as they were.
                int adjAlpha = (int) (a * alpha);
                int colorWithAlpha = Color.argb(adjAlpha, r, gr, b);
                src.setPixel(i, j, colorWithAlpha);
            }
        }
        return src;
    }

    /**
     * Writes to the fixed path demo_user/test.jpg under the storage root, so each call overwrites
     * the last image; returns the file's absolute path, or null when storage is unavailable or an
     * IOException occurs.
     */
    public static String saveBitmapToFile(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, null, redirectData, true, 9819, new Class[]{Bitmap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String root = getStorageRoot();
        if (root == null) {
            return null;
        }
        String SDCardRoot = root + File.separator;
        String BASE_PATH = "demo_user" + File.separator;
        File file;
        try {
            file = new File(SDCardRoot + BASE_PATH + "test.jpg");
            if (file.exists() == false) {
                // Parent directories come first, since createNewFile throws IOException when the
                // folder is missing.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100 keeps no alpha channel, so transparency set by applyAlpha does
            // not reach the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns the external storage directory path only when the state equals "mounted", the value
     * of Environment.MEDIA_MOUNTED; any other state, read-only included, gives null.
     */
    private static String getStorageRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirectData, true, 9820, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File SDCardRoot = null;
        String state = Environment.getExternalStorageState();
        if (state.equals("mounted")) {
            SDCardRoot = Environment.getExternalStorageDirectory();
        } else {
            SDCardRoot = null;
        }
        return SDCardRoot == null ? null : SDCardRoot.toString();
    }
}
