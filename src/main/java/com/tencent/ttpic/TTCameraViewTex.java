/*
 * Renders camera frames on demand in a GLSurfaceView. Each showPreview call marks a frame as
 * present, queues TTFilterProcessTex.update on the GL thread, and requests a render. onDrawFrame
 * then runs the process's showPreview and posts the resulting texture id to an offscreen GL
 * thread, which reads it back for registered listeners. Setters for filters, rotation, aspect
 * ratio and recording surface go through queueEvent, so the filter process is only touched on the
 * GL thread. Listener sets are shared between caller threads and the offscreen thread, and every
 * access locks the SparseArray.
 */
package com.tencent.ttpic;

import android.annotation.TargetApi;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.tencent.ttpic.filter.VideoFilterList;
import com.tencent.ttpic.model.VideoMaterial;
import com.tencent.ttpic.recordervideo.RenderSrfTex;
import com.tencent.ttpic.recordervideo.RetrieveDataListener;
import com.tencent.ttpic.recordervideo.TTFrameRateUtil;
import com.tencent.ttpic.util.BenchUtil;
import com.tencent.ttpic.util.CameraInitListener;
import com.tencent.ttpic.util.FrameRateUtil;
import com.tencent.ttpic.util.RetrieveDataUtil;
import com.tencent.ttpic.util.VideoFilterUtil;
import com.tencent.ttpic.util.VideoUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TTCameraViewTex extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static final String TAG = TTCameraViewTex.class.getSimpleName();
    private CameraInitListener listener;
    /**
     * Defaults until onSurfaceChanged reports the real surface size.
     */
    private int mWindowWidth = 320;
    private int mWindowHeight = 480;
    /**
     * Readback size handed to the offscreen thread, set through setDataSize.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Stays false until the first showPreview call. Until then each draw only clears to black.
     */
    private boolean mHaveFrame = false;
    private TTFilterProcessTex mFilterProcess = new TTFilterProcessTex();
    private TTOffscreenGLThread mOffscreenGLThread;
    /**
     * Maps a data type to the set of listeners that want readbacks of that type.
     */
    protected final SparseArray<Set<RetrieveDataListener>> mRetrieveDataListener = new SparseArray<>();

    public TTCameraViewTex(Context context) {
        super(context);
        init();
    }

    public TTCameraViewTex(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setCameraInitListener(CameraInitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mFilterProcess != null) {
            // Cleanup is queued so it runs on the GL thread. The offscreen thread is destroyed
            // right away on the calling thread.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    mFilterProcess.clearSurfaceTexture();
                    mFilterProcess.clearVideoFilterResource();
                }
            });
        }
        if (mOffscreenGLThread != null) {
            mOffscreenGLThread.destroy();
            mOffscreenGLThread = null;
        }
        super.onPause();
    }

    private void init() {
        setEGLContextClientVersion(2);
        // With true, GLSurfaceView picks a config that has a depth buffer. RENDERMODE_WHEN_DIRTY
        // draws only after requestRender.
        setEGLConfigChooser(true);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // initial sets up the input SurfaceTexture that the listener then uses to start the camera
        // preview.
        mFilterProcess.initial();
        if (listener != null) {
            listener.onSurfaceCreated(mFilterProcess.getInputSurfaceTexture());
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWindowWidth = width;
        mWindowHeight = height;
        if (mFilterProcess != null) {
            mFilterProcess.updatePreviewSize(width, height);
        }

        // Created only on API 17+ and only once, from the GL thread's current EGL context. Later
        // size changes keep the first thread and its size.
        if (mFilterProcess != null && VideoUtil.hasJellyBeanMR1() && mOffscreenGLThread == null) {
            mOffscreenGLThread = new TTOffscreenGLThread(EGL14.eglGetCurrentContext(), width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        BenchUtil.benchStart("onDrawFrame");
        if (mHaveFrame) {
            if (mFilterProcess != null) {
            	// texId is captured for the posted job. The lock keeps listeners from being added
            	// or removed while the offscreen thread reads them.
            	final int texId = mFilterProcess.showPreview(mWindowWidth, mWindowHeight);
                if (mOffscreenGLThread != null) {
                    mOffscreenGLThread.post(new Runnable() {
						@Override
						public void run() {
							synchronized (mRetrieveDataListener) {
								mOffscreenGLThread.retrieveData(texId, videoWidth, videoHeight, mRetrieveDataListener);
							}
						}
                    });
                }
            }
        } else {
            // glFinish blocks until the clear is done before the frame is returned.
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glFinish();
        }
        // The measured draw time feeds the frame-rate check.
        long cost = BenchUtil.benchEnd("onDrawFrame");
        FrameRateUtil.record();
        TTFrameRateUtil.checkFps(cost);
    }

    public void showPreview() {
        // update is queued before requestRender, so it runs on the GL thread ahead of the draw it
        // triggers.
        mHaveFrame = true;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mFilterProcess.update();
            }
        });
        requestRender();
    }

    public void setupSmoothLevel(final int level) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mFilterProcess.setupSmoothLevel(level);
            }
        });
    }

    public void setFilter(final String path, final int filterID, final int filterIntensity) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mFilterProcess.changeFilter(path, filterID, filterIntensity);
            }
        });
    }

    public void setVideoFilter(VideoMaterial mVideoMaterial) {
        // Filters are built on the calling thread and only swapped in on the GL thread. A null
        // material passes null.
        final VideoFilterList videoFilters = mVideoMaterial == null ? null : VideoFilterUtil.createFilters(mVideoMaterial);
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mFilterProcess.changeVideoFilter(videoFilters);
            }
        });
    }

    public void addRetrieveDatalistener(int type, RetrieveDataListener listener){
        // Invalid types and null listeners are ignored. Each type's listeners are held in a
        // HashSet, so adding the same listener twice keeps one entry.
        if (!RetrieveDataUtil.isValid(type) || listener == null) {
            return;
        }
        synchronized (mRetrieveDataListener) {
            Set<RetrieveDataListener> listeners = mRetrieveDataListener.get(type);
            if(listeners == null){
                listeners = new HashSet<>();
                mRetrieveDataListener.put(type, listeners);
            }
            listeners.add(listener);
        }
    }

    public void removeRetrieveDatalistener(RetrieveDataListener listener){
        if(listener == null){
            return;
        }
        synchronized (mRetrieveDataListener) {
            // Removes the listener from every type's set. Emptied sets stay in the array.
            for(int i = 0; i < mRetrieveDataListener.size(); i ++){
                Set<RetrieveDataListener> listeners = mRetrieveDataListener.valueAt(i);
                listeners.remove(listener);
            }
        }
    }

    public void setDataSize(int width,int height){
        // Not queued; the values are read later inside jobs posted to the offscreen thread.
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public void setRotationAndFlip(final int rotation, final boolean flipX, final boolean flipY) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mFilterProcess.updatePreviewRotationAndFlip(rotation, flipX, flipY);
            }
        });
    }

    public void setRotationAndFlip(final boolean isFrontCamera) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mFilterProcess.updatePreviewRotationAndFlip(isFrontCamera);
            }
        });
    }

    public String getOutputPath() {
        // Fixed file name at the root of external storage.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "video.mp4";
    }

    public void setAspectRatio(final double aspectRatio) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mFilterProcess.setAspectRatio(aspectRatio);
            }
        });
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setRenderSrfTex(final RenderSrfTex renderSrfTex) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
            	if (renderSrfTex != null) {
            		// Runs inside queueEvent, so the current EGL context is the view's GL context.
            		// null detaches the sink.
            		renderSrfTex.initGlThread(EGL14.eglGetCurrentContext());
            	}
            	mFilterProcess.setRenderSrfTex(renderSrfTex);
            }
        });
    }
}
