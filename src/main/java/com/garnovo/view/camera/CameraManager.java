package com.garnovo.view.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera on the preview surface and hands single preview frames to a decode
 * handler. Where the device has no camera, open() fails with an IOException.
 */
public final class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Point screenResolution;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void open(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            try {
                theCamera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera cannot be opened", e);
            }
            if (theCamera == null) {
                throw new IOException("no camera on this device");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        theCamera.setDisplayOrientation(90);
    }

    public synchronized void close() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message what: arg1 width, arg2 height, obj the NV21 bytes. */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                if (handler != null && size != null) {
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            }
        });
    }

    /** The screen size in pixels. */
    public synchronized Point getScreenResolution() {
        if (screenResolution == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenResolution = new Point(dm.widthPixels, dm.heightPixels);
        }
        return screenResolution;
    }
}
