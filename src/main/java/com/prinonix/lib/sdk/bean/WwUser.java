package com.prinonix.lib.sdk.bean;

import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.prinonix.lib.util.UrlHelper;

import java.io.Serializable;

/**
 * A user of the claw machine service (player, viewer, chat sender). The invite fields are filled
 * for the current user only.
 */
public class WwUser implements UserInfoProvider.UserInfo, Serializable {
    private int uid;
    private String nickname;
    private String portrait;
    private int gender;
    private int level;
    private String inviteCode;
    private int inviteRewardCoins;

    public WwUser() {
    }

    public WwUser(int uid, String nickname) {
        this(uid, nickname, null);
    }

    public WwUser(int uid, String nickname, String portrait) {
        this.uid = uid;
        this.nickname = nickname;
        this.portrait = portrait;
    }

    @Override
    public int getWUid() {
        return uid;
    }

    @Override
    public String getNickName() {
        return nickname == null ? "" : nickname;
    }

    @Override
    public String getPortrait() {
        return UrlHelper.toUrl(portrait);
    }

    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public String getInviteCode() {
        return inviteCode == null ? "" : inviteCode;
    }

    /**
     * Coins a friend gets for signing up with this user's invite code; 0 when there is no reward.
     */
    public int getInviteRewardCoins() {
        return inviteRewardCoins;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
