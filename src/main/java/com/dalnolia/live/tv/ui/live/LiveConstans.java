/*
 * Timing and effect constants for live rooms. The effect values are distinct single bits, so they
 * combine with OR: EFFECT_BARRAGE | EFFECT_CARD is 6.
 */
package com.dalnolia.live.tv.ui.live;

public class LiveConstans {


    /**
     * 添加到我最近观看的房间列表中的时间
     */
    public static final int ADD_HISTORY_TIME_MS = 60000;
    /**
     * 竖滚条
     */
    public static final int EFFECT_VERTICAL_TEXT = 1;
    /**
     * 弹幕
     */
    public static final int EFFECT_BARRAGE = 1<<1;
    /**
     * 卡片
     */
    public static final int EFFECT_CARD = 1<<2;
    /**
     * 横幅
     */
    public static final int EFFECT_BANGER = 1<<3;
    /**
     * web浮层
     */
    public static final int EFFECT_WEB_VIEW = 1<<4;
    /**
     * 跳转
     */
    public static final int EFFECT_ROOM_JUMPER = 1<<5;


}
