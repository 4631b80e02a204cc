package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/** Shows that a detection runs. */
public final class ShowDetectingTask implements Runnable {

    private final FaceDetectActivity activity;

    public ShowDetectingTask(FaceDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getDetectView().showDetecting();
    }
}
