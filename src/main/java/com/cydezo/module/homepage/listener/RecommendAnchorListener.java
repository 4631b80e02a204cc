package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.RecommendAnchorBean;

/**
 * 推荐主播的回调
 */
public interface RecommendAnchorListener {
    /**
     * 点击推荐主播
     * @param anchor RecommendAnchorBean 推荐主播信息实体
     */
    void onRecommendAnchorClick(RecommendAnchorBean anchor);
}
