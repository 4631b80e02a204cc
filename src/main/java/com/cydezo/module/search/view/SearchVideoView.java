/*
 * The screen that SearchResultPresenter drives implements this: it receives a page of videos with
 * the page number lowered by one, or the empty state.
 */
package com.cydezo.module.search.view;

import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.module.search.model.SearchResultVideo;

import java.util.List;

public interface SearchVideoView extends BaseView{
    void showVideos(List<SearchResultVideo> videos);
    void showEmpty();
    // 设置页码
    void setCurrentPage(int currentPage);
}
