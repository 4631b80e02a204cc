/*
 * Callbacks for a screen that shows user search results a page at a time, with an empty state and
 * the current page number.
 */
package com.cydezo.module.search.view;

import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.module.search.model.SearchResultUser;

import java.util.List;

public interface SearchUserView extends BaseView{
    void showUsers(List<SearchResultUser> users);
    void showEmpty();
    // 设置页码
    void setCurrentPage(int currentPage);
}
