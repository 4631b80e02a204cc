package unnamed;

import android.app.ProgressDialog;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/** Hides the wait dialog. */
public final class HideLoadingTask implements Runnable {

    private final FaceDetectActivity activity;

    public HideLoadingTask(FaceDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressDialog dialog = FaceDetectActivity.getProgressDialog(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
