package com.cydezo.module.homepage.entity;

import java.util.List;

/**
 * A category page's data joined with the anchors recommended for it.
 */
public class CateSubAndRecommendAnchor {
    public CategorySubBean categorySubBean;
    public List<RecommendAnchorBean> recommendAnchors;
}
