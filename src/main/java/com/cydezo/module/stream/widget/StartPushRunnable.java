package com.cydezo.module.stream.widget;

/**
 * Posted by startStreaming once the preview is paused: saves the push address and opens the
 * landscape live screen.
 */
public final class StartPushRunnable implements Runnable {
    private final FaceShareView view;

    StartPushRunnable(FaceShareView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.persistAndNavigate();
    }
}
