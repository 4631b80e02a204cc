package la.ixlevel.live.utils;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

/**
 * Builds and releases the push streaming manager that draws the camera into a preview view.
 */
public class StreamingFactory {

    public static RTCMediaStreamingManager createStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView view) {
        return new RTCMediaStreamingManager(context, layout, view);
    }

    public static RTCMediaStreamingManager createStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView view, AVCodecType codecType) {
        return new RTCMediaStreamingManager(context, layout, view, codecType);
    }

    /** Stops the manager's work; a null manager is ignored. */
    public static void release(RTCMediaStreamingManager manager) {
        if (manager != null) {
            manager.destroy();
        }
    }
}
