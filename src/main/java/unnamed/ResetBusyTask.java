package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/** Ends the screen's error pause, so the next error is shown. */
public final class ResetBusyTask implements Runnable {

    private final FaceDetectActivity activity;

    public ResetBusyTask(FaceDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FaceDetectActivity.setBusy(activity, false);
    }
}
