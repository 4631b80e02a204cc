package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/** Shows that the face was recognised. */
public final class ShowSuccessTask implements Runnable {

    private final FaceDetectActivity activity;

    public ShowSuccessTask(FaceDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getDetectView().showSuccess();
    }
}
