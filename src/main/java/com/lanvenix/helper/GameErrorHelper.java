package com.lanvenix.helper;

import android.app.Activity;

import com.lanvenix.widget.AlertDialogSample;

/**
 * Tells the user that the machine broke down: the player that his game ended (and was not
 * charged), watchers that the machine is out of order.
 */
public final class GameErrorHelper {
    private GameErrorHelper() {
    }

    public static void showPlayerError(Activity activity) {
        show(activity, "娃娃机出现故障，本局游戏已结束，游戏币将退回");
    }

    public static void showViewerError(Activity activity) {
        show(activity, "娃娃机出现故障，正在维修中，请换个房间试试");
    }

    private static void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialogSample(activity)
                .setMessage(message)
                .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
