/*
 * Wraps a StreamManager camera stream around a TextureView preview; construction inflates the
 * layout and immediately calls startStream with beauty and the front camera. Every other public
 * method forwards to the manager and does nothing when it is null, which happens if startStream
 * failed or after release. The manager reports analytics events through reportEvent and, once
 * setOnPerformanceListener is called, reports preview frame rates.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.live.stream.PerFormanceListener;
import com.live.stream.StreamManager;
import com.cydezo.module.stream.R;

import la.ixlevel.live.widget.Callback;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class QmCameraPreview extends FrameLayout {

    private static final String TAG = "QmCameraPreview";
    private TextureView previewView;
    private StreamManager streamManager;
    private Context context;
    private int cameraState;

    public QmCameraPreview(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public QmCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_push_stream, this);
        previewView = (TextureView) findViewById(R.id.cameraPreview_surfaceView);
        // This runs from the constructor, so previewView must be looked up first; the stream is
        // set up before the view is attached to a window.
        startStream(true, true);
    }


    public void startStream(boolean isBeauty, boolean isFrontCamera) {
        try {
            // If construction or any configuration step throws, the catch releases the partly
            // configured manager and clears it, so later calls see null.
            streamManager = new StreamManager(getContext(), null, isFrontCamera, false);
            //视频配置
            streamManager.setDisplayPreview(previewView);
            // When beauty is requested, starts with beauty type 2, the value the FPS check in
            // setOnPerformanceListener tests for.
            if (isBeauty) {
                streamManager.setBeautyType(2);
            }
            // The method reference routes each dot event to the static reportEvent, which builds
            // one LogEventModel per callback.
            streamManager.setDotEvtCbk(QmCameraPreview::reportEvent);
        } catch (Exception e) {
            e.printStackTrace();
            if (streamManager != null) {
                //释放资源
                streamManager.release();
                streamManager = null;
            }
        }
    }

    final static void reportEvent(String category, String action, String label, String pushId, String sid, long uid, long pushQuality, long recordQuality, String type, String playUrl) {
        // The action names the event; the category and eight values fill c and v1 to v8, with the
        // three numbers turned into decimal strings, e.g. uid 42 becomes "42".
        LogEventModel evt = new LogEventModel(action);
        evt.c = category;
        evt.v1 = label;
        evt.v2 = pushId;
        evt.v3 = sid;
        evt.v4 = uid + "";
        evt.v5 = pushQuality + "";
        evt.v6 = recordQuality + "";
        evt.v7 = type;
        evt.v8 = playUrl;
        AnalyticsClient.getInstance().trackEvent(evt);
    }

    public void setOnPerformanceListener(final Callback<Float> callback) {
        // This must run after startStream has succeeded; with no manager the listener is never
        // registered, and a later startStream does not add it.
        if (streamManager != null) {
            streamManager.setPerFormanceListener(new PerFormanceListener() {
                @Override
                public void notifyStreamingEvent(int event) {

                }

                @Override
                public void CurrentPreviewFps(float previewFps) {
                    // Reports only while beauty type 2 is active and the rate is below 10: 8.5 fps
                    // calls callback.onCall(8.5f), 12 fps does not, and rates under other beauty
                    // types are ignored.
                    if (streamManager != null && streamManager.getBeautyType() == 2) {
                        if (previewFps < 10 && callback != null) {
                            callback.onCall(previewFps);
                        }
                    }
                }

                @Override
                public void notifyDotEvent() {

                }
            });
        }
    }


    public void resumeStream() {
        if (streamManager != null)
            streamManager.onResume();
    }

    /**
     * 暂停推流
     */
    public void pauseStream() {
        if (streamManager != null) {
            streamManager.onPause();
        }
    }

    public void onResume() {
        resumeStream();
    }

    public void onPause() {
        pauseStream();
    }


    //释放资源
    public void release() {
        // Pausing first, then releasing and clearing the field, turns every later call on this
        // view into a no-op until startStream runs again.
        pauseStream();
        if (streamManager != null) {
            streamManager.release();
            streamManager = null;
        }
    }


    public void setBeautyEffectType(int type) {
        if (streamManager != null)
            streamManager.setBeautyType(type);
    }

    public void openFlashLight() {
        if (streamManager != null)
            streamManager.openFlashLight();
    }

    public void closeFlashLight() {
        if (streamManager != null)
            streamManager.closeFlashLight();
    }

    /**
     * 是否是前置
     */
    public boolean isFrontCamera() {
        if (streamManager != null)
            return streamManager.isFrontCamera();
        // The result is also false when no manager exists, so it cannot tell a failed stream from
        // a rear camera.
        return false;
    }


    public void switchCamera() {

        if (streamManager != null)
            streamManager.switchCamera();
    }

    public void setBeautyParam(final int type, final float value) {
        Log.d("setBeautyParams", "type == " + type + "    " + "value == " + value);
        if (streamManager != null) {
            streamManager.setSMBeautyParam(type, value);
        }
    }

    public void setFilter(int filterType) {
        if (streamManager != null)
            streamManager.setFilterType(filterType);
    }
}
