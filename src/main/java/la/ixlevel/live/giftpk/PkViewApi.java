package la.ixlevel.live.giftpk;

import la.ixlevel.live.proto.gateway.User;

/**
 * What a gift PK indicator shows: the two anchors, the scores, the PK and punishment countdowns
 * and the result.
 */
public interface PkViewApi {

    void setCurrentAnchor(User anchor);

    void setPkAnchor(User anchor);

    void setPkInfo(String pkContent);

    void updateScore(int pointA, int pointB);

    /**
     * @param time countdown in seconds
     */
    void startPk(long time);

    boolean isPkStarted();

    void showPkResult(int pkResult, boolean isUserWinner, String message);

    void startPunish(long time, int pkResult, boolean isUserWinner, String punishContent);

    boolean isPunishStarted();

    void cancelPk();

    void resetPkView();
}
