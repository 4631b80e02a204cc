package com.lanvenix.live.viewer;

import com.cydezo.core.ActivityHandler;

/**
 * Between the room's viewer badge and its presenter.
 */
public interface ViewerCountContract {

    interface ViewerCountListener {
        void showViewerCount(int count);

        void showNetLevel(NetLavel level);

        ActivityHandler getActivityHandler();
    }
}
