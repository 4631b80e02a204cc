package com.dalnolia.live.tv.model;

import android.text.TextUtils;

import java.io.Serializable;

public class NewGiftModel implements Serializable {
    public String 	name; 	//string 	礼物名称
    public String icon_s;     //string 	小图标
    public String icon_m;     //string 	中图标
    public String icon_l;     //string 	大图标
    public String icon_v;     //string 	超炫图标
    public String icon_e;     //string 	滑动特效图标
    public String image_color;     //string 	礼物小卡片背景色
    public String equal_money;     //string 	等值牛币
    public String recv_money;     //string 	接收收益牛币
    public String enabled;     //string 	是否启用（1：启用  0：禁用）
    public String consume_type;     //string 	消耗类型（1：牛币消耗类型，2：牛粮消耗类型）
    public String envelope_type;     //string 	宝箱类型（0：普通礼物， 1：慈善类型， 2：挑战类型， 3：抽奖类型）
    public int envelope_money;     //int 	基准牛币，基准牛粮，等值牛币，接收收益牛币都和此数量成正比（为0则表示不是宝箱礼物，非0为宝箱礼物）
    public int show_expire_time;     //int 	展示时间（在连击状态下生效）
    public int ar_limit_time;     //int 	滑动礼物展示时间（滑动礼物展示时间）
    public int ar_show_time;     //int 	滑动礼物展示动画时间（礼物滑停的时候，保持静止状态，或者循环播放的时间，继续播放则用case区分）
    public int id; 	//int 	礼物id
    public int priority;     //int 	优先级
    public String ar_pic_link;     //string 	滑动礼物展示gif地址（此字段不为空就代表是滑动礼物）
    public String ar_pic;     //string 	滑动礼物资源标识（下载后的AR礼物文件名）
    public String mobile_animate;     //string 礼物kv
    public String title;     //string 	礼物名称（和name相同，需要统一，暂时保留）
    public boolean hidden;     //bool 	隐藏
    private String image_r; //右侧标
    private String image_l; //左侧标

    public void setImage_r(String image_r) {
        this.image_r = image_r;
    }

    public void setImage_l(String image_l) {
        this.image_l = image_l;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Exact inverse of isHidden.
     */
    public boolean isNormal() {
        return !hidden;
    }

    /**
     * The head image comes from image_l and the foot image from image_r.
     */
    public String getGiftHeadUrl() {
        return image_l;
    }

    public String getGiftFootUrl() {
        return image_r;
    }

    /**
     * True when either corner image is set; TextUtils.isEmpty treats null and "" alike, so both
     * count as unset.
     */
    public boolean isAvalidHeadFoot() {
        return !TextUtils.isEmpty(image_r) || !TextUtils.isEmpty(image_l);
    }

    /**
     * Strict greater-than, so zero and any negative envelope_money both count as an ordinary gift.
     */
    public boolean isBaoxiang() {
        return envelope_money>0;
    }


    /**
     * Null and an empty ar_pic_link both mean this is not an AR gift.
     */
    public boolean isArGift() {
        return !TextUtils.isEmpty(ar_pic_link);
    }
}
