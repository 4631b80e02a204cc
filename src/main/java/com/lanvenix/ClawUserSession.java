package com.lanvenix;

import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.user.UserInfoProvider;

import la.ixlevel.live.callback.UserInfoCache;

/**
 * The signed-in user as the claw screens see him: signed in through the app's account, with the
 * claw service's view of him (invite code and reward) once it has been loaded (see update).
 */
public final class ClawUserSession {
    private static volatile WwUser clawUser;

    private ClawUserSession() {
    }

    public static boolean isLoggedIn() {
        return UserInfoCache.isLoggedIn();
    }

    /**
     * Keeps the claw service's answer about the signed-in user.
     */
    public static void update(WwUser user) {
        clawUser = user;
    }

    /**
     * The signed-in user, null when signed out.
     */
    public static UserInfoProvider.UserInfo getCurrentUser() {
        if (!isLoggedIn()) {
            return null;
        }
        WwUser user = clawUser;
        if (user != null && user.getWUid() == UserInfoCache.getUserId()) {
            return user;
        }
        return new WwUser(UserInfoCache.getUserId(), UserInfoCache.getNickname(), UserInfoCache.getPortrait());
    }

    /**
     * The user's invite code, "" until the claw service has told it.
     */
    public static String getInviteCode() {
        WwUser user = clawUser;
        return user == null || !isLoggedIn() || user.getWUid() != UserInfoCache.getUserId() ? "" : user.getInviteCode();
    }

    public static InviteConfig getInviteConfig() {
        WwUser user = clawUser;
        return new InviteConfig(user == null || !isLoggedIn() || user.getWUid() != UserInfoCache.getUserId() ? 0 : user.getInviteRewardCoins());
    }

    /**
     * What a friend invited by this user gets: coins, when the reward is on.
     */
    public static final class InviteConfig {
        private final int rewardCoins;

        InviteConfig(int rewardCoins) {
            this.rewardCoins = rewardCoins;
        }

        public boolean isInviteRewardEnabled() {
            return rewardCoins > 0;
        }

        public int getInviteRewardCoins() {
            return rewardCoins;
        }
    }
}
