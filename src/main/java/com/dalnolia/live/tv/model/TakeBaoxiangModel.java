package com.dalnolia.live.tv.model;

import java.util.List;

public class TakeBaoxiangModel {

    //{"if_empty":"0","web_view_url":"","gift":[{"token":"<TOKEN>","json":{"show_time":"5"}}],"effect":5}

    public String if_empty; //1 表示是最后一个慈善宝箱， 0 表示不是
    public String web_view_url;//  慈善webview
    public List<TakeBaoxiangGiftModel> gift;
//    effect=$number$|android提供的值|
//    effect = 1 猫耳朵和猫嘴 effect = 2 蝴蝶结 effect = 3 红领带 effect = 4 麦霸 effect = 5 牛角 effect = 6 小牛 effect = 7 犀牛专属，包含上述所有特效
    public int effect;

    /**
     * The flags are powers of two and combine with bitwise OR, e.g. 1|4 = 5 for list danmu plus
     * gift card. They are instance fields, not constants.
     */
    public int SHOW_VERFRAGE_LIST_DANMU = 1;//支持弹幕列表中赠送提示, 弹幕区域显示],
    public int SHOW_PLAY_DANMU = 2;//支持播放器弹幕赠送提示
    public int SHOW_GIFT_CARD = 4;//支持礼物小卡片提示
    public int SHOW_FULLSCREEN_DANMU = 8;//支持全屏弹幕提示
    public int SHOW_WEBVIEW = 16;//支持webview提示
}
