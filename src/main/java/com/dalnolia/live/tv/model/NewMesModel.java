package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

/**
 * "type": string 消息类型 (ef,gift,text,tongzhi)
 * "all": string 是否全体广播
 * "room": string 是否直播间消息
 * "coin": string 充值
 * "effect": string 赠送礼物是否触发礼物特效
 * "gift_id": string 礼物id
 * "text": string 聊天与系统通知的文本
 * "effect": string 触发的特效id (PS.出圈特效有空该字段，仅有部分消息类型有)
 * "user": {
 * "id": string 用户id
 * "nick": string 用户昵称
 * "unam": string 用户自定义昵称
 * }
 * "rich_text": [
 * {
 * "type": string 内容类型 (text,img)
 * "data": {
 * "text": string 富文本
 * "color": string 文本颜色
 * "src": string 文本图片资源
 * }
 * }
 * ]
 */


public class NewMesModel implements Serializable {

    /**
     * Every wire field is a string, including flags such as all and room; compare them as text.
     */
    public String type;
    public String all;
    public String room;
    public String coin;
    public String seed;
    public String effect;
    public String gift_id;
    public String time;
    public String text;
    public String customColor;
    public MesUser user;
    public List<RichColor> rich_text;


    /**
     * MesUser and RichColor are non-static inner classes, so creating one needs an enclosing
     * instance.
     */
    public class MesUser implements Serializable {
        public String id;
        public String nick;
        public String unam;
    }

    public class RichColor implements Serializable {
        public String type;
        public NewData data;

        public class NewData implements Serializable {
            public String text;
            public String color;
            public String src;

        }
    }

}
