package unnamed;

import android.content.Intent;
import android.view.SurfaceHolder;

/** The face screen's logic: the camera preview and the detection started by a tap. */
public interface FacePresenter {
    void initialize(Intent intent);

    void resume();

    void pause();

    void destroy();

    void onSurfaceReady(SurfaceHolder holder);

    void onSurfaceGone();

    void startDetect();
}
