package unnamed;

import android.app.ProgressDialog;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/** Shows the wait dialog. */
public final class ShowLoadingTask implements Runnable {

    private final FaceDetectActivity activity;

    public ShowLoadingTask(FaceDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressDialog dialog = FaceDetectActivity.getProgressDialog(activity);
        if (dialog != null && !dialog.isShowing()) {
            dialog.setMessage("请稍候...");
            dialog.show();
        }
    }
}
