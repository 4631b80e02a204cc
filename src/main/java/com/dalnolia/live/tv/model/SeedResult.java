/*
 * Holds money, next count and next stage as ints. STAGE_EMPTY gives the top stage value, 7.
 */
package com.dalnolia.live.tv.model;

public class SeedResult {

    /**
     * 宝箱等级：范围（0，1，2，3，4，5，6，7）
     * 0 表示用户已领取的慈善宝箱礼物，在其余倒计时器要置为灰色时间（其余倒计时器为00:00:00），数字还原为1，普通文案为不可点击状态
     * 1-6	礼物宝箱 由1-6级
     * 7	宝箱被领取完，不进入倒计时了，需要重新进入房间
     */
    public static final int STAGE_EMPTY = 7;

    public int money;
    public int nextCount;
    public int nextStage;

}
