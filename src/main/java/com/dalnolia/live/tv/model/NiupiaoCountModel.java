package com.dalnolia.live.tv.model;

public class NiupiaoCountModel {
    /**
     * code : 0
     * data : {"coin":"心跳余额：0心跳","cash":"心跳：0","cashprofit":"牛粮：0"}
     */

    public int code;
    /**
     * data stays null until filled, so check it before reading the balance strings.
     */
    public DataBean data;

    public static class DataBean {
        /**
         * coin : 心跳余额：0心跳
         * cash : 心跳：0
         * cashprofit : 牛粮：0
         */

        public String coin;
        public String cash;
        public String cashprofit;
    }
}
