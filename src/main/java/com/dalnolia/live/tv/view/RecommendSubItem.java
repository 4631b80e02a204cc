package com.dalnolia.live.tv.view;

import com.dalnolia.live.tv.model.RecommendSubModel;

/**
 * A home category row that shows one recommended room.
 */
public interface RecommendSubItem {

    RecommendSubModel getRecommendSubModel();
}
