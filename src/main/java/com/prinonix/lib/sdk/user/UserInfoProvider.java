package com.prinonix.lib.sdk.user;

/**
 * Holder of the user view the claw screens and messages share.
 */
public interface UserInfoProvider {

    /**
     * A user as the claw screens show him: his id, nickname and portrait URL.
     */
    interface UserInfo {
        int getWUid();

        String getNickName();

        String getPortrait();
    }
}
