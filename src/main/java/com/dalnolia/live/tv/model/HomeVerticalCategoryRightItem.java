/*
 * Right cell of a vertical category section; it matches the left cell except that it reports list
 * type 6. getRoomType returns the value given to the two-argument constructor, or 0 when the cell
 * was built from the model alone.
 */
package com.dalnolia.live.tv.model;

import com.dalnolia.live.tv.view.TypedItem;

public class HomeVerticalCategoryRightItem implements IHomeCategoryVerticalItem, TypedItem {
    private RecommendSubModel recommendSubModel;
    private int type;

    public HomeVerticalCategoryRightItem(RecommendSubModel recommendSubModel) {
        this.recommendSubModel = recommendSubModel;
    }

    public HomeVerticalCategoryRightItem(RecommendSubModel recommendSubModel, int aType) {
        this.recommendSubModel = recommendSubModel;
        this.type = aType;
    }

    @Override
    public RecommendSubModel getRecommendSubModel() {
        return recommendSubModel;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public int getRoomType() {
        return type;
    }
}
