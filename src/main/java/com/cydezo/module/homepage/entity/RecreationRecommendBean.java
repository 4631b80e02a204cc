package com.cydezo.module.homepage.entity;

import java.util.List;

/**
 * The recreation recommend page: recommended anchors, gift ranks and the recommend data.
 */
public class RecreationRecommendBean {
    public List<RecommendAnchorBean> recommemdAnchors;
    public List<GiftRankBean> giftRankBeans;
    public Recommend recommend;
}
