/*
 * Callbacks for a screen that shows live search results a page at a time, with an empty state and
 * the current page number.
 */
package com.cydezo.module.search.view;

import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.module.search.model.SearchResultLive;

import java.util.List;

public interface SearchLiveView extends BaseView {
    void showLives(List<SearchResultLive> lives);
    void showEmpty();
    // 设置页码
    void setCurrentPage(int currentPage);
}
