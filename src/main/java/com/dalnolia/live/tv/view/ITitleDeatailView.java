/*
 * Standalone contract that receives title, slug and recommend-origin settings, then triggers a
 * refresh.
 */
package com.dalnolia.live.tv.view;

public interface ITitleDeatailView {
    void setTitle(String title);
    void setSlug(String slug);
    void setIs_from_recommend(boolean isfromRecommend);
    void onRefresh();

}
