/*
 * Holds a stage and a count. Stage starts at 7, and isAvalid is true only when stage is 6 or
 * below.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class SeedModel implements Serializable{

    //"info": {
//        "stage": "宝箱等级：范围（7，6，5，4，3，2，1）",
//        "count": "当前宝箱距离重置时间"
//    },

    public int stage = 7;
    public int count;


    private static final int STAGE_AVALID = 6;

    public boolean isAvalid(){
        return stage <= STAGE_AVALID;
    }
}
