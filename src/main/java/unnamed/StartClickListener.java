package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/** The guide's start button: opens the face screen, whose result the guide passes on. */
public final class StartClickListener implements View.OnClickListener {

    private static final int REQUEST_FACE_DETECT = 1;
    private final Activity activity;

    public StartClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, FaceDetectActivity.class), REQUEST_FACE_DETECT);
    }
}
