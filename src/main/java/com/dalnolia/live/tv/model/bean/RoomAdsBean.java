package com.dalnolia.live.tv.model.bean;

import java.io.Serializable;

/**
 * 房间底部的广告
 */

public class RoomAdsBean implements Serializable{

    /**
     * hpbig_anchor : 2 大图
     * hpsmall_anchor : 1
     * hp : 房间主题id
     * cate_id : 0 分类id
     * category : 体育
     * room : 体育
     * begin : 显示开始
     * end :结束
     * weight : 权重
     */

    public String hpbig_anchor;
    public String hpsmall_anchor;
    public String hp;
    public String cate_id;
    public String category;
    public String room;
    public String begin;
    public String end;
    public String weight;
    /**
     * spbig and spsmall are not in the key list above. Every field is a String, even
     * numeric-looking ones such as weight.
     */
    public String spbig;
    public String spsmall;

}
