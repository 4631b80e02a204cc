package com.cydezo.module.stream.widget;

/**
 * Posted by tryResumePush once the preview is paused: opens the landscape live screen with the
 * rebuilt address, leaving the saved one as it is.
 */
public final class ResumePushRunnable implements Runnable {
    private final FaceShareView view;

    ResumePushRunnable(FaceShareView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.navigateToHorStream();
    }
}
