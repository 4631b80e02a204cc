package com.dalnolia.live.tv.model;

import java.io.Serializable;

/**
 * 跳转直播间附加数据
 */

public class LiveRoute implements Serializable {
    /**
     * 网页地址链接
     */
    public String url = "";
    /**
     * 背景色（支持8位，最后两位代表透明度）
     */
    public String bgColor = "";
    /**
     * 背景图片
     */
    public String bgImage = "";

    /**
     * 直播间的直播id（oid）
     */
    public int uid;

}
