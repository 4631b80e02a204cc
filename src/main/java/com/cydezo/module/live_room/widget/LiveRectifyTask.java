/*
 * Holds a LiveRectifyView and a flag fixed at construction, and passes that flag to
 * setRectifyVisible when run, so the visibility change can be queued.
 */
package com.cydezo.module.live_room.widget;

 public final class LiveRectifyTask implements Runnable {
        private final LiveRectifyView view;
        private final boolean enabled;

        LiveRectifyTask(LiveRectifyView view, boolean enabled) {
            this.view = view;
            this.enabled = enabled;
        }

        @Override
        public void run() {
            view.setRectifyVisible(enabled);
        }
    }
