// Stand-in for the InstaCapture screenshot library (not served): hears how a capture went.
package com.tarek360.instacapture.listener;

import android.graphics.Bitmap;

public class SimpleScreenCapturingListener {

    public void onCaptureFailed(Throwable e) {
    }

    public void onCaptureComplete(Bitmap bitmap) {
    }
}
