package com.cydezo.biz.giftpk;

import la.ixlevel.live.proto.gateway.LinkApply;
import la.ixlevel.live.proto.gateway.User;

/**
 * 连麦状态View
 */
public interface LinkStateView {
    /**
     * The handler passes MODE_GUEST to showUser for every linker in a start broadcast.
     */
    int MODE_AUDIENCE = 1;
    int MODE_ANCHOR = 2;
    int MODE_GUEST = 3;

    void updateState(boolean next);

    void addApply(LinkApply apply);

    void showUser(User user, int type);

    void setLinkInUser(User user);

    void stopAnimation();

    void setApplyCount(int count);

    int getApplyCount();

    void removeApply(int uid);

    void startAnimation();

    void reset();

    /**
     * Null means nobody is linked in.
     */
    User getLinkInUser();

    boolean isAnimating();
}
