package la.ixlevel.live.giftpk;

import la.ixlevel.live.proto.gateway.LinkApply;
import la.ixlevel.live.proto.gateway.User;

/**
 * The link (co-host call) button: shows the linked or applying user, the number of pending
 * applications and pulses while an application waits.
 */
public interface LinkButtonApi {

    void resetLink();

    void stopPulse();

    void showLinkUser(User user, int type);

    void startPulse();

    boolean isPulsing();

    void addApply(LinkApply apply);

    void removeApply(int uid);

    void setLinkInUser(User user);

    User getLinkInUser();

    void setApplyCount(int applyCount);

    int getApplyCount();

    void handleLinkState(boolean pkStarted);
}
