/*
 * Response envelope with a code, error text and a nested rank number and gap; gap is a long, so it
 * can hold values beyond int range.
 */
package com.dalnolia.live.tv.model.bean;

import java.io.Serializable;

public class WeeklyStarRankBean implements Serializable {

    /**
     * code : 0
     * data : {"rankNum":1,"gap":0}
     * error :
     */

    public int code;
    public DataBean data;
    public String error;

    public static class DataBean {
        /**
         * rankNum : 1
         * gap : 0
         */

        public int rankNum;
        public long gap;
    }
}
