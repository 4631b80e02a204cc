package com.lanvenix.communication.observer;

import com.lanvenix.models.user.UserRich;

/**
 * Hears changes of the user's claw wallet (coins, points, diamonds).
 */
public interface CommunicationObserver {
    void onUserRichChanged(UserRich userRich);
}
