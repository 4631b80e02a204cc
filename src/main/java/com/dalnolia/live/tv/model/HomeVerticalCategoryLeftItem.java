/*
 * Left cell of a vertical category section that holds a RecommendSubModel and a room type, with
 * getType fixed at 4. The one-argument constructor leaves the room type at 0, the int default,
 * while the two-argument constructor sets it.
 */
package com.dalnolia.live.tv.model;

import com.dalnolia.live.tv.view.TypedItem;

public class HomeVerticalCategoryLeftItem implements IHomeCategoryVerticalItem, TypedItem {
    private RecommendSubModel recommendSubModel;
    private int type;

    public HomeVerticalCategoryLeftItem(RecommendSubModel recommendSubModel) {
        this.recommendSubModel = recommendSubModel;
    }

    public HomeVerticalCategoryLeftItem(RecommendSubModel recommendSubModel, int aType) {
        this.recommendSubModel = recommendSubModel;
        this.type = aType;
    }

    @Override
    public RecommendSubModel getRecommendSubModel() {
        return recommendSubModel;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public int getRoomType() {
        return type;
    }
}
