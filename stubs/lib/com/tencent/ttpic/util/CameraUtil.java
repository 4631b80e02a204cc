// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.CameraUtil: camera choice and preview size.
package com.tencent.ttpic.util;

import android.app.Activity;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

public final class CameraUtil {
    private CameraUtil() {
    }

    /** The front camera's id, or 0 when there is none. */
    public static int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    /** The camera after this one, -1 when the device has none. */
    public static int getNextCamera(int current) {
        int n = Camera.getNumberOfCameras();
        return n == 0 ? -1 : (Math.max(current, 0) + 1) % n;
    }

    /** The size whose aspect is closest to the screen's, the largest of those. */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sizes) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double target = (double) Math.max(dm.widthPixels, dm.heightPixels) / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size s : sizes) {
            double ratio = (double) Math.max(s.width, s.height) / Math.max(1, Math.min(s.width, s.height));
            double diff = Math.abs(ratio - target);
            if (best == null || diff < bestDiff - 1e-3
                    || (Math.abs(diff - bestDiff) <= 1e-3 && s.width * s.height > best.width * best.height)) {
                best = s;
                bestDiff = diff;
            }
        }
        return best;
    }
}
