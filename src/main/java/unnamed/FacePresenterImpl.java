package unnamed;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/**
 * Runs the front camera's preview on the face screen. A detection needs the liveness engine, which
 * this device does not have, so a tap ends in the "not available" error and the check never
 * passes here.
 */
public class FacePresenterImpl implements FacePresenter {

    private final FaceDetectActivity activity;
    private final FaceDetectCallback callback;
    private Camera camera;
    private SurfaceHolder holder;

    public FacePresenterImpl(FaceDetectActivity activity) {
        this.activity = activity;
        this.callback = activity;
    }

    @Override
    public void initialize(Intent intent) {
        callback.showMessage("请正对手机，点击屏幕开始识别", true);
    }

    @Override
    public void resume() {
        if (holder != null) {
            openCamera();
        }
    }

    @Override
    public void pause() {
        closeCamera();
    }

    @Override
    public void destroy() {
        closeCamera();
        holder = null;
    }

    @Override
    public void onSurfaceReady(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        openCamera();
    }

    @Override
    public void onSurfaceGone() {
        closeCamera();
        holder = null;
    }

    @Override
    public void startDetect() {
        if (camera == null) {
            callback.showError(FaceErrorMapper.ERROR_CAMERA);
            return;
        }
        callback.showDetecting();
        callback.showError(FaceErrorMapper.ERROR_NO_DETECTOR);
        callback.showDetectingState();
    }

    private void openCamera() {
        if (camera != null || holder == null) {
            return;
        }
        try {
            camera = Camera.open(frontCameraId());
            if (camera == null) {
                throw new RuntimeException("no camera");
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            closeCamera();
            callback.showError(FaceErrorMapper.ERROR_CAMERA);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }
}
