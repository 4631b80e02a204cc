// Stand-in for the Qiniu streaming SDK's session callback (com.qiniu.pili.droid.streaming.StreamingSessionListener).
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {
    boolean onRecordAudioFailedHandled(int code);

    /** The stream broke; true when the app restarts it itself. */
    boolean onRestartStreamingHandled(int code);

    /** The preview size to use, or null for the SDK's own choice. */
    Camera.Size onPreviewSizeSelected(List<Camera.Size> sizes);
}
