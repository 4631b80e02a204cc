/*
 * Public-field, serializable record of a user's fan medal: owner and honor name, score, level and
 * next-level score, daily and seven-day figures, rank, and wear and gray display flags.
 */
package com.dalnolia.live.tv.model.bean;

import java.io.Serializable;

/**
 * 粉丝徽章信息
 */

public class UserFansMedalBean implements Serializable{

    public int uid;
    public String nickname;
    public int owid;
    public String owHonorName;
    public int score;
    public int level;
    public int isLevelUp;
    public String lastUpgradeTime;
    public int nextScore;
    public int today;
    public int seven;
    public  int type;//一级二级
    public int rank;
    public int alive;
    public boolean wear;
    public boolean gray;
}
