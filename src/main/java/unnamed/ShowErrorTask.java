package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/** Shows an error message under the preview. */
public final class ShowErrorTask implements Runnable {

    private final FaceDetectActivity activity;
    private final String message;

    public ShowErrorTask(FaceDetectActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.getDetectView().showError(message);
    }
}
