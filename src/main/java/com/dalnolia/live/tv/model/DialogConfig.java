/*
 * Configuration for one popup dialog: type, repeat cycle, page position, texts, color, cover
 * image, buttons and a statistics key.
 */
package com.dalnolia.live.tv.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗配置
 */

public class DialogConfig {
    /**
     * id
     */
    public int id;
    /**
     * type 类型：1、2
     */
    public int type;
    /**
     * 循环：次日0、手动1
     */
    public int cycle;
    /**
     * 展示时间
     */
    public int showTime;
    /**
     * 标题
     */
    public String title;
    /**
     * 说明
     */
    public String content;
    /**
     * 页面
     * 其他1直播间2聊天室3麦米号
     */
    public int position;
    /**
     * 弹窗配色
     */
    public String activityColor;
    /**
     * 封面图
     */
    public String pic;
    /**
     * 按钮配置
     */
    public List<DialogButtonModel> buttons=new ArrayList<>();
    /**
     * umkey 统计
     */
    public String umkey;

    /**
     * Leaves every field at its default except buttons, which starts as an empty list, so callers
     * can add to it without a null check.
     */
    public DialogConfig() {
    }

    public DialogConfig(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }
}
