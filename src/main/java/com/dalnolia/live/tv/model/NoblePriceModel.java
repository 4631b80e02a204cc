package com.dalnolia.live.tv.model;

/**
 * The price of one noble level: to open it (buy) and to renew it (extend), in coins or money,
 * each with the amount given back.
 */
public class NoblePriceModel {

    private int level;
    private String title;
    private PriceBean buy;
    private PriceBean extend;

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public PriceBean getBuy() {
        return buy;
    }

    public PriceBean getExtend() {
        return extend;
    }

    public static class PriceBean {
        private int coin;
        private int money;
        private int giveback;

        public int getCoin() {
            return coin;
        }

        public int getMoney() {
            return money;
        }

        public int getGiveback() {
            return giveback;
        }
    }
}
