/*
 * Item view contract that takes a fresh sub-model list and exposes an int screen value; unlike
 * most here, it does not extend the base view.
 */
package com.dalnolia.live.tv.view;

import com.dalnolia.live.tv.model.RecommendSubModel;

import java.util.List;

public interface IRecommendItemView {

    public void refresh(List<RecommendSubModel> recommendSubModelList);

    int getScreen();

}
