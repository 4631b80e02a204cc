package unnamed;

import android.app.ProgressDialog;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/** A detection is over: hides the wait dialog and lets a tap start the next one. */
public final class HideProgressTask implements Runnable {

    private final FaceDetectActivity activity;

    public HideProgressTask(FaceDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressDialog dialog = FaceDetectActivity.getProgressDialog(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.getDetectView().showIdle();
    }
}
