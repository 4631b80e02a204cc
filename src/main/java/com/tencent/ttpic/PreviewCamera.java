/*
 * Runs a Camera-bound view on top of CameraViewByte. It opens the camera on resume and releases it
 * on pause, and sets the preview size and fps range from VideoParam. It attaches the camera to the
 * SurfaceTexture delivered through the CameraInitListener callback, which the view registers on
 * itself. Switching cameras and toggling the torch both call quitCamera and then restart. restart
 * reopens the camera with the new id and flash mode and re-attaches the saved SurfaceTexture.
 * Failures while opening are printed and shown as toasts.
 */
package com.tencent.ttpic;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import com.tencent.ttpic.recorder.VideoParam;
import com.tencent.ttpic.util.CameraInitListener;
import com.tencent.ttpic.util.CameraUtil;
import com.tencent.ttpic.util.FilterUtils;
import com.tencent.ttpic.util.MaterialUtil;
import com.tencent.ttpic.util.VideoDeviceInstance;

import java.io.IOException;
import java.util.List;

public class PreviewCamera extends CameraViewByte implements CameraInitListener {
	private static final String TAG = PreviewCamera.class.getSimpleName();
	private Camera mCamera;
	/**
	 * -1 means no camera has been chosen yet. initCamera then picks the front camera.
	 */
	private int mCameraId = -1;
    /**
     * Read only by restart, to choose between torch and off flash modes.
     */
    private boolean isOpenLight = false;
	
	static {
		// Runs once, when the class is loaded, before any instance exists.
		FilterUtils.checkLibraryInit();
	}

	public PreviewCamera(Context context) {
		super(context);
        // Registers itself, so the view calls onSurfaceCreated here with its input SurfaceTexture.
        setCameraInitListener(this);
	}

	public PreviewCamera(Context context, AttributeSet attrs) {
		super(context, attrs);
        setCameraInitListener(this);
	}

    @Override
    public void onResume() {
        // The camera is opened before the view resumes. On pause it is released before the view
        // pauses.
        initCamera();
        super.onResume();
    }

    @Override
    public void onPause() {
        quitCamera();
        super.onPause();
    }

    private void initCamera() {
        // Does nothing when a camera is already open. A later call from onSurfaceCreated therefore
        // does not reopen it.
        if (mCamera == null) {
            try {
                if (mCameraId < 0) {
                    mCameraId = CameraUtil.findFrontCamera();
                }
                mCamera = Camera.open(mCameraId);
                mCamera.setDisplayOrientation(90);
                Parameters cp = mCamera.getParameters();

                VideoParam mVideoParam = new VideoParam();
                mVideoParam.init(cp);

                // 设置大小
                List<Camera.Size> sizes = cp.getSupportedPreviewSizes();
                // The cast requires the context to be an Activity. A ClassCastException lands in
                // the catch below.
                Size size = CameraUtil.getOptimalPreviewSize((Activity) getContext(), sizes);

                cp.setPreviewSize(size.width, size.height);
                cp.setPreviewFpsRange(mVideoParam.mFpsRange[0], mVideoParam.mFpsRange[1]);
                cameraInited(size.width, size.height);
                mCamera.setParameters(cp);
                setRotationAndFlip(mCameraId == CameraUtil.findFrontCamera());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void quitCamera() {
        if (mCamera != null) {
            try {
                // 停止预览
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.stopPreview();
                // 将相机资源释放
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Orders the sides so the short one comes first. A 1280x720 preview gives
     * updatePreviewSize(720, 1280).
     */
    public void cameraInited(int pw, int ph) {
        int width = Math.max(pw, ph);
        int height = Math.min(pw, ph);
        updatePreviewSize(height, width);
    }

    /**
     * Saved so restart can attach a reopened camera to the same texture.
     */
    SurfaceTexture mSurfaceTexture;

    @Override
    public void onSurfaceCreated(SurfaceTexture inputSurfaceTexture) {
        mSurfaceTexture = inputSurfaceTexture;
        try {
            // Opens the camera if onResume has not already done so. If opening fails, mCamera is
            // still null, and the next call throws into the catch below.
            if (mCamera == null) {
                initCamera();
            }
            mCamera.setPreviewTexture(inputSurfaceTexture);
            mCamera.startPreview();

            setCameraCallBack(mCamera);

            // Applies the filter that MaterialUtil maps to index 3, with an empty path and
            // intensity 0.
            int currentFilter = MaterialUtil.getFilterByIndex(3);
            setFilter("", currentFilter, 0);
        } catch (Exception t) {
            t.printStackTrace();

             // The permission toast is shown only when the activity is the root of its task.
             if (getActivity().isTaskRoot()) {
                 toast("请检查相机权限");
             }
        }

        setRotationAndFlip(mCameraId == CameraUtil.findFrontCamera() ? true : false);
    }

	/**
	 * Empty hook called from cameraInited with the short side first.
	 */
	public void updatePreviewSize(final int width, final int height) {
	}

	/**
	 * A negative next id or the current id leaves the camera untouched. The return value is true
	 * whenever the next id is 0, whether or not a switch happened.
	 */
	public boolean switchCamera() {
		int next_camera = CameraUtil.getNextCamera(getCurrentId());
		if (next_camera >= 0) {
			if (next_camera != getCurrentId()) {
				quitCamera();
				restart(next_camera);
			}
		}
		return next_camera == 0;
	}

    private int getCurrentId() {
        return mCameraId;
    }

    /**
     * Works only when mCamera is null, which is why every caller runs quitCamera first.
     */
    private void restart(int cameraId) {
        if (mCamera == null) {
            mCameraId = cameraId;
            try {
				Log.e(TAG, "[CAMERA ID] front = " + cameraId);

				// -1 is mapped to the front camera for opening only. mCameraId keeps -1.
				if (cameraId == -1) {
					cameraId = CameraUtil.findFrontCamera();
					Log.e(TAG, "[CAMERA ID] back = " + cameraId);
				}

                mCamera = Camera.open(cameraId);
                Camera camera = mCamera;
                synchronized (camera) {
					String deviceType = VideoDeviceInstance.getInstance().getDeviceTypeName();
					// Display orientation is set to 270 only for this device type. Otherwise
					// restart sets no orientation.
					if (!TextUtils.isEmpty(deviceType) && deviceType.equalsIgnoreCase("MOTOROLA_Nexus_6")) {
						mCamera.setDisplayOrientation(270);
					}

                    Parameters cp = mCamera.getParameters();
                    VideoParam mVideoParam = new VideoParam();
                    mVideoParam.init(cp);
                    // 设置大小
                    List<Camera.Size> sizes = cp.getSupportedPreviewSizes();
                    Size size = CameraUtil.getOptimalPreviewSize(getActivity(), sizes);
                    cp.setPreviewSize(size.width, size.height);
                    // The flash mode is applied only when the camera lists it. A null list, as
                    // cameras without flash may report, skips it.
                    String flashMode = isOpenLight ? Parameters.FLASH_MODE_TORCH : Parameters.FLASH_MODE_OFF;
                    List<String> flashModes = cp.getSupportedFlashModes();
                    if (flashModes != null && flashModes.contains(flashMode)) {
                        cp.setFlashMode(flashMode);
                    }
                    cp.setPreviewFpsRange(mVideoParam.mFpsRange[0], mVideoParam.mFpsRange[1]);
                    cameraInited(size.width, size.height);
                    mCamera.setParameters(cp);

                    // An IOException from attaching the texture is ignored, and the preview is
                    // started anyway.
                    try {
                        mCamera.setPreviewTexture(mSurfaceTexture);
                    } catch (IOException e1) {
                    }
                    mCamera.startPreview();
                    setCameraCallBack(mCamera);
                    setRotationAndFlip(mCameraId == CameraUtil.findFrontCamera() ? true : false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast("请在\"设置\"中打开相机权限");
            }
        }
    }

    public boolean isFrontCamera() {
        // Compares the current id with the id reported for the front camera.
        return mCameraId == CameraUtil.findFrontCamera();
    }

    public boolean isOpenFlahsLight() {
        String mode = mCamera.getParameters().getFlashMode();
        // Reports on only for a non-front camera whose mode is set and not off, so torch counts as
        // on.
        return !isFrontCamera() && mode != null && !Parameters.FLASH_MODE_OFF.equals(mode);
    }

    /**
     * The flag takes effect only through the reopen in restart. Front cameras are ignored.
     */
    public void openFlashLight() {
        if (!isFrontCamera()) {
            quitCamera();
            isOpenLight = true;
            restart(mCameraId);
        }
    }
    
    public void closeFlashLight() {
        if (!isFrontCamera()) {
            quitCamera();
            isOpenLight = false;
            restart(mCameraId);
        }
    }

    private Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Posting runs the toast on the view's thread, so it can be called from any thread. Empty
     * messages are dropped.
     */
    private void toast(final String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    
    public void openEffect() {
    	// Level 4 turns smoothing on; closeEffect passes 0 to turn it off.
    	setupSmoothLevel(4);
    }
    
    public void closeEffect() {
    	setupSmoothLevel(0);
    }
}
