package unnamed;

import android.view.View;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/** A tap on the face screen starts a detection. */
public final class DetectClickListener implements View.OnClickListener {

    private final FaceDetectActivity activity;

    public DetectClickListener(FaceDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.startDetect();
    }
}
