/*
 * Left category cell in a typed home list that wraps one RecommendSubModel. getType reports 2,
 * which sets it apart from the right cell's 5 and the divider's 3.
 */
package com.dalnolia.live.tv.model;

import com.dalnolia.live.tv.view.RecommendSubItem;
import com.dalnolia.live.tv.view.TypedItem;

public class HomeCategoryLeftItem implements RecommendSubItem, TypedItem {
    private RecommendSubModel recommendSubModel;

    public HomeCategoryLeftItem(RecommendSubModel recommendSubModel) {
        this.recommendSubModel = recommendSubModel;
    }

    @Override
    public RecommendSubModel getRecommendSubModel() {
        return recommendSubModel;
    }

    @Override
    public int getType() {
        return 2;
    }
}
