/*
 * Contract for vertical category cells: a room type and the wrapped model.
 */
package com.dalnolia.live.tv.model;

public interface IHomeCategoryVerticalItem {
    int getRoomType();

    RecommendSubModel getRecommendSubModel();

}
