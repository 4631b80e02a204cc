/*
 * Holds a BlurImageView and calls its setPlaceholderImage when run, so the call can be queued as a
 * Runnable.
 */
package com.cydezo.module.live_room.widget;

 public final class BlurUpdateTask implements Runnable{

        private final BlurImageView view;

        BlurUpdateTask(BlurImageView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setPlaceholderImage();
        }
    }
