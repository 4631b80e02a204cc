package com.dalnolia.live.tv.model.bean;

import android.net.Uri;

import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.util.NumberFormatUtils;

import java.io.Serializable;

/**
 * One row of an anchor's fans (intimacy) ranking: the fan, the fan's medal level and score.
 */
public class FansRankBean implements Serializable {
    private int uid;
    private String nickname;
    private String portrait;
    private int verified;
    private int level;
    private int score;

    public FansRankBean(int uid, String nickname) {
        this.uid = uid;
        this.nickname = nickname;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getVerified() {
        return verified;
    }

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public Uri getMediumPortraitUri() {
        return UrlHelper.getMediumImageUri(portrait);
    }

    public String getFormatScore() {
        return NumberFormatUtils.formatCount(score);
    }
}
