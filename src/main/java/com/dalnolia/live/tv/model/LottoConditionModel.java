package com.dalnolia.live.tv.model;

/**
 * Int fields default to zero, so an unset colorDanMu means no colour limit.
 */
public class LottoConditionModel {

    public int scope;
    public int type;

    /**
     * 弹幕颜色
     * 0: 无限制
     * 2: 黄色
     * 3: 蓝色
     * 4: 粉色
     * 5: 紫色
     */
    public int colorDanMu;
}
