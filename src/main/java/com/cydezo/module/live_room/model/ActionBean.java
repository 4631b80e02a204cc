/*
 * Field-only record for one activity entry, collected in RoomConfig.activityBroadcast; the
 * constant pairs name the codes 1 and 2 described by the existing comments.
 */
package com.cydezo.module.live_room.model;

public class ActionBean {
    //关联类型：1-并列，2-互斥
    public static final int CONCOMITANT = 1;
    public static final int MUTEX = 2;

    public int display_location;
    public int activity_kind; //操作类型：1-意向收集，2-拉流

    public int category;
    public String begin;
    public String end;
    public String pic;
    public String link;
    public String title;
    public int weight;
    public int only_activity;

    public static final int KIND_INTENT = 1;
    public static final int KIND_PULL = 2;
}
