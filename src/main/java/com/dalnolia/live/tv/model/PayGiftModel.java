/*
 * Holds payment reward setup: whether a first payment exists, on/off values and reward lists for
 * first and cumulative payments, with no logic.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

public class PayGiftModel {
    public boolean firstPayment;

    // 首充 新手开关
    public int newFirstSwitch;
    public List<FirstPayInfo> firstReward;

    // 累充开关
    public int mulSwitch;
    public List<PayGiftInfo> mulReward;


    /**
     * One first-payment reward item; every value, the count included, is kept as text.
     */
    public static class FirstPayInfo {

        public String id;
        public String num;
        public String name;
        public String pic;

    }
    public static class PayGiftInfo {

        public String rewardId;
        public String rewardName;
        public int payMoney;
        public String rewardpImg;
        public String rewardpTips;
    }
}
