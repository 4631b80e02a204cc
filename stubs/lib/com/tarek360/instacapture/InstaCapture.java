// Stand-in for the InstaCapture screenshot library (not served): draws the activity's window into a bitmap and hands
// it to the listener on the main thread.
package com.tarek360.instacapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tarek360.instacapture.listener.SimpleScreenCapturingListener;

public class InstaCapture {
    private final Activity activity;

    private InstaCapture(Activity activity) {
        this.activity = activity;
    }

    public static InstaCapture getInstance(Activity activity) {
        return new InstaCapture(activity);
    }

    public InstaCapture capture() {
        return this;
    }

    public void setScreenCapturingListener(final SimpleScreenCapturingListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View root = activity.getWindow().getDecorView();
                if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                    listener.onCaptureFailed(new IllegalStateException("the window has no size yet"));
                    return;
                }
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                listener.onCaptureComplete(bitmap);
            }
        });
    }
}
