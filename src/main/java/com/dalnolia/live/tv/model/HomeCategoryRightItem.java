/*
 * Right category cell that wraps one RecommendSubModel for a typed home list. getType returns 5
 * while the left cell returns 2, so the two hold the same kind of data yet can be told apart.
 */
package com.dalnolia.live.tv.model;

import com.dalnolia.live.tv.view.RecommendSubItem;
import com.dalnolia.live.tv.view.TypedItem;

public class HomeCategoryRightItem implements RecommendSubItem, TypedItem {
    private RecommendSubModel recommendSubModel;

    public HomeCategoryRightItem(RecommendSubModel recommendSubModel) {
        this.recommendSubModel = recommendSubModel;
    }

    @Override
    public RecommendSubModel getRecommendSubModel() {
        return recommendSubModel;
    }

    @Override
    public int getType() {
        return 5;
    }
}
