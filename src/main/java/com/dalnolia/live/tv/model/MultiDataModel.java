/*
 * Container for one combined configuration response: Gson fills each field from the JSON key named
 * in its @SerializedName, and each field wraps its list of beans in a GeneralUdataResponse. A key
 * absent from the JSON leaves its field null, so readers must null-check each field before use.
 */
package com.dalnolia.live.tv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import tv.fennevel.api.impl.model.GeneralUdataResponse;

/**
 * 通用多重数据集合
 */

public class MultiDataModel implements Serializable {

    /**
     * Only the annotation value has to match the JSON key jd_category; the Java field name can
     * change without breaking the mapping.
     */
    @SerializedName("jd_category")
    public GeneralUdataResponse<List<JdCategoryBean>> jdCategory;

    /**
     * The annotation, not the field name, carries the _android suffix that the JSON key uses.
     */
    @SerializedName("latest_fansmedal_android")
    public GeneralUdataResponse<List<FansMedalConfigBean>> fansMedal;

    /**
     * 新贵族上线动画
     */
    @SerializedName("nobleman_open_animation")
    public GeneralUdataResponse<List<NobleOpenAnimationBean>> nobleAnimation;

    /**
     * app内推广配置
     */
    @SerializedName("app_banner_config")
    public GeneralUdataResponse<List<AppBannerConfigBean>> appBannerConfig;

    /**
     * app自动更新配置
     */
    @SerializedName("android_update")
    public GeneralUdataResponse<List<NewUpdateBean>> newUpdate;

    /**
     * 开关配置
     */
    @SerializedName("switch_group")
    public GeneralUdataResponse<List<SwitchGroupBean>> switchGroup;

    /**
     * The field name medal differs from its JSON key medal_azconfig; only the annotation links the
     * two.
     */
    @SerializedName("medal_azconfig")
    public GeneralUdataResponse<List<MedalConfigBean>> medal;
    /**
     * 坐骑动画
     */
    @SerializedName("mount_animation")
    public GeneralUdataResponse<List<MountAnimationBean>> mountAnimation;
    /**
     * 周星入口配置
     */
    @SerializedName("app_entrance")
    public GeneralUdataResponse<List<WeeklyStarSwitchBean>> weeklyStarSwitch;

    /**
     * 丢帧黑名单
     */
    @SerializedName("room_lostframes_blacklist")
    public GeneralUdataResponse<List<PlayerLostFrameConfigBean>> lostFrameBlackList;

    /**
     * 丢帧白名单
     */
    @SerializedName("category_lostframes_whitelist")
    public GeneralUdataResponse<List<PlayerLostFrameConfigBean>> lostFrameWhiteList;

    @SerializedName("scene_animation")
    public GeneralUdataResponse<List<SceneAnimationConfigBean>> sceneAnimation;

    /**
     * 新人礼包配置
     */
    @SerializedName("new_user_giftbag")
    public GeneralUdataResponse<List<NewUserGiftBagBean>> newUserGiftBag;

    /**
     * 红包配置
     */
    @SerializedName("cash_packet")
    public GeneralUdataResponse<List<RedPacketConfigBean>> redPacket;

    /**
     * 特殊礼物文案开关
     */
    @SerializedName("specialgift_content_switch")
    public GeneralUdataResponse<List<SpecialGiftTextSwitch>> specialGiftContentSwitch;
}
