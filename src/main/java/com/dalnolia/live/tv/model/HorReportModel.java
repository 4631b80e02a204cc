/*
 * Report entry whose constructor takes the content text first and the int type second.
 */
package com.dalnolia.live.tv.model;

public class HorReportModel {

    public int type;            //1表示安全问题，0表示举报
    public String content;

    public HorReportModel(String aContent, int aType) {
        this.content = aContent;
        this.type = aType;
    }



}
