/*
 * Copies a GL texture into a video encoder's input surface on a dedicated handler thread. The
 * constructor prepares the QmVideoEncoder at the given size and fills the quad and
 * texture-coordinate buffers. initGlThread then starts the thread, which makes an InputSurface
 * current over the shared EGL context, builds the shader and starts the encoder. draw queues a
 * full-quad render followed by buffer swaps, and stop queues teardown behind any pending draws.
 * queue posts nothing until setup has finished, so draws issued earlier are dropped.
 */
package com.tv.fennevel.libfilter;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.seu.magicfilter.utils.Rotation;
import com.seu.magicfilter.utils.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class RenderSrfTex {

	private static final String TAG = RenderSrfTex.class.getSimpleName();
	
	private HandlerThread mGlThread;
	private Handler handler;
    public QmVideoEncoder mRecorder;
    private InputSurface mInputSurface;
    private int mProgram = -1;
	private int maPositionHandle = -1;
	private int maTexCoordHandle = -1;
	private int muSamplerHandle = -1;
	private FloatBuffer mVtxBuf;
	public int mFboTexW, mFboTexH;
    /**
     * Written only on the GL thread: it becomes true after setup and false once the stop task
     * runs, and queue checks it before posting.
     */
    private boolean threadrunning=false;
	private static Object mDrawingLock = new Object();
	private boolean isDrawing;
	private boolean mMirror = false;// if need to be Mirror
    protected FloatBuffer mGLCubeBuffer;
    protected FloatBuffer mGLTextureBufferNormal;
    protected FloatBuffer mGLTextureBufferMirror;

	public RenderSrfTex(int fboW, int fboH, Camera.Parameters parameters,
			RetriveSurfaceDataListener callback,long pts,int bitRate,int framerate) {
		mFboTexW = fboW;
		mFboTexH = fboH;
		mRecorder = new QmVideoEncoder(parameters, callback);
		mRecorder.prepareEncoder(pts,fboW, fboH, bitRate, framerate);		
	    // Four bytes per float in native order, because glVertexAttribPointer reads this client
	    // memory directly.
	    mGLCubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
	            .order(ByteOrder.nativeOrder())
	            .asFloatBuffer();
	    mGLCubeBuffer.put(TextureRotationUtil.CUBE).position(0);
	    mGLTextureBufferNormal = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
	    		.order(ByteOrder.nativeOrder())
	    		.asFloatBuffer();
	    mGLTextureBufferMirror = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
	    		.order(ByteOrder.nativeOrder())
	    		.asFloatBuffer();
		// The two coordinate sets differ only in getRotation's second argument, and draw picks one
		// of them per frame from mMirror.
		mGLTextureBufferNormal.put(TextureRotationUtil.getRotation(Rotation.NORMAL, false, true)).position(0);
		mGLTextureBufferMirror.put(TextureRotationUtil.getRotation(Rotation.NORMAL, true, true)).position(0);
	}
	
	public void setMirror(boolean bMirror) {
		mMirror = bMirror;
	}
	
	public void draw(final int texId) {
		// Negative texture ids are ignored; the id is captured here and bound later on the GL
		// thread.
		if (texId < 0) return;
		queue(new Runnable() {
			@Override
			public void run() {
			    GLES20.glViewport(0, 0, mFboTexW, mFboTexH);
			    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1f);
			    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
				// texture->screen
				GLES20.glUseProgram(mProgram);
				mGLCubeBuffer.position(0);
				// Two floats per vertex with stride 0, so the buffer is read as tightly packed x,y
				// pairs.
				GLES20.glVertexAttribPointer(maPositionHandle, 2, GLES20.GL_FLOAT, false, 0, mGLCubeBuffer);
				GLES20.glEnableVertexAttribArray(maPositionHandle);
				if (mMirror) {
                    mGLTextureBufferMirror.position(0);
    				GLES20.glVertexAttribPointer(maTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, mGLTextureBufferMirror);				
				}
				else {
				    mGLTextureBufferNormal.position(0);
                    GLES20.glVertexAttribPointer(maTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, mGLTextureBufferNormal);
				}
				GLES20.glEnableVertexAttribArray(maTexCoordHandle);
				// Unit 2 here must match the value given to the sampler uniform below.
				GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
				GLES20.glUniform1i(muSamplerHandle, 2);
				// Four vertices drawn as a triangle strip form the single quad that covers the
				// viewport.
				GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
				
				// Frames are stamped with the monotonic clock at the moment they are drawn, not
				// with the source frame's time.
				mInputSurface.setPresentationTime(System.nanoTime());
				mInputSurface.swapBuffers();
				mRecorder.swapBuffers();
				GlUtil.checkGlError("draw_E");
			}
		});
	}

	private void initGL() {
		GlUtil.checkGlError("initGL_S");
		
		// The vertex stage passes positions through and the fragment stage samples uSampler at the
		// interpolated coordinate, so the output is an unmodified copy of the texture.
		mProgram = GlUtil.createProgram(
				  "attribute vec4 aPosition;\n"
				+ "attribute vec4 aTexCoord;\n"
				+ "varying   vec2 vTexCoord;\n"
				+ "void main() {\n"
				+ "  gl_Position = aPosition;\n"
				+ "  vTexCoord   = aTexCoord.xy;\n"
				+ "}\n",
				  "precision mediump float;\n"
				+ "uniform sampler2D uSampler;\n"
				+ "varying vec2      vTexCoord;\n"
				+ "void main() {\n"
				+ "  gl_FragColor = texture2D(uSampler, vTexCoord);\n"
				+ "}\n");
		maPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
		maTexCoordHandle = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
		muSamplerHandle = GLES20.glGetUniformLocation(mProgram, "uSampler");
		
		// unnecessary attribs
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glDisable(GLES20.GL_BLEND);

		GlUtil.checkGlError("initGL_E");
	}
	
	public void initGlThread(final EGLContext eglContext) {
		Runnable runable = new Runnable() {
			@Override
			public void run() {
				Surface surface = mRecorder.getInputSurface();
				// Without an encoder surface, threadrunning stays false and every later queue call
				// does nothing.
				if (surface == null)
					mInputSurface = null;
				else {
					mInputSurface = new InputSurface(eglContext, mRecorder.getInputSurface());
					mInputSurface.makeCurrent();
					initGL();
					try {
						mRecorder.start();
					} catch (Exception e) {
						mRecorder.releaseEncoder();
						e.printStackTrace();
					}
					threadrunning=true;
				}
			}
		};
		// Only the first call creates the thread; repeat calls do nothing until the stop task has
		// cleared mGlThread.
		if (mGlThread == null) {
			mGlThread = new HandlerThread("VideoGlThread");
			mGlThread.start();
			handler = new Handler(mGlThread.getLooper());
			handler.post(runable);
		}
	}

	public void queue(Runnable r) {
		if (handler != null && threadrunning)
			handler.post(r);
	}

	public void stop() {
		// Posted to the same looper, so draw tasks already queued run before teardown.
		if (handler != null) handler.post(new Runnable() {
			@Override
			public void run() {
				threadrunning=false;
				if (mRecorder != null)
					mRecorder.stop();
				if (mInputSurface != null)
					mInputSurface.release();
				if (mGlThread != null && mGlThread.isAlive()) {
					mGlThread.quit();
					mGlThread = null;
				}
			}
		});
	}
}
