package unnamed;

import android.view.SurfaceHolder;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/** Hands the face screen's preview surface to its presenter as it comes and goes. */
public final class SurfaceStateListener implements SurfaceHolder.Callback {

    private final FaceDetectActivity activity;

    public SurfaceStateListener(FaceDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.presenter.onSurfaceReady(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.presenter.onSurfaceGone();
    }
}
