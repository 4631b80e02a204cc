package unnamed;

import android.widget.Toast;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/** Shows a toast. */
public final class ShowToastTask implements Runnable {

    private final FaceDetectActivity activity;
    private final String message;

    public ShowToastTask(FaceDetectActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
