package com.cydezo.biz.giftpk;

import la.ixlevel.live.proto.gateway.LinkApply;
import la.ixlevel.live.proto.gateway.User;

/**
 * 连麦状态View
 */
public interface LinkStateView {
    /**
     * The handler passes MODE_GUEST to showLinkIn for every linker in a start broadcast.
     */
    int MODE_AUDIENCE = 1;
    int MODE_ANCHOR = 2;
    int MODE_GUEST = 3;

    void setLinkButtonVisible(boolean visible);

    void addApply(LinkApply apply);

    void showLinkIn(User user, int type);

    void setLinkInUser(User user);

    void refreshLinkers();

    void setApplyCount(int count);

    int getApplyCount();

    void removeApplicant(int uid);

    void showApplyPrompt();

    void resetLinkState();

    /**
     * Null means nobody is linked in.
     */
    User getLinkInUser();

    boolean isLinking();
}
