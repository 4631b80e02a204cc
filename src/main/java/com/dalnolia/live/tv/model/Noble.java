/*
 * Holds one user's noble rank weight, status and end date, with fixed weight values for the ranks.
 */
package com.dalnolia.live.tv.model;

public class Noble
{
    public String endDate;
    public long endTime;
    public int roomHide;
    public int status;
    public int weight;
    /**
     * Ranks run from 50 up to 600; NobleBean's NOBLE_ constants repeat the same numbers, so both
     * sets change together.
     */
    public static final int WEIGHT_QI_SHI = 50;
    public static final int WEIGHT_ZI_JUE = 100;
    public static final int WEIGHT_BO_JUE = 200;
    public static final int WEIGHT_HOU_JUE = 300;
    public static final int WEIGHT_GONG_JUE = 400;
    public static final int WEIGHT_GUO_WANG = 500;
    public static final int WEIGHT_DA_DI = 600;

    @Deprecated
    public int level;
    public String recommend;
    public String recommended;

    public Noble()
    {

    }

    public Noble(int weight)
    {
        this.weight = weight;
    }
}
