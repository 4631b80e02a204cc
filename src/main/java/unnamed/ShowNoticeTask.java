package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;

/** Shows what to do now, above the preview. */
public final class ShowNoticeTask implements Runnable {

    private final FaceDetectActivity activity;
    private final String notice;

    public ShowNoticeTask(FaceDetectActivity activity, String notice) {
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public void run() {
        activity.getDetectView().showNotice(notice);
    }
}
