package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/** Shows a tip under the preview, for a while or until the next one. */
public final class ShowTipTask implements Runnable {

    private final FaceDetectActivity activity;
    private final String message;
    private final boolean forever;

    public ShowTipTask(FaceDetectActivity activity, String message, boolean forever) {
        this.activity = activity;
        this.message = message;
        this.forever = forever;
    }

    @Override
    public void run() {
        activity.getDetectView().showTip(message, forever);
    }
}
