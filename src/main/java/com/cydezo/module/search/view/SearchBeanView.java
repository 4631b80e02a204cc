/*
 * Callbacks for a screen that lists SearchResultBean items, with signals for loading, empty state,
 * messages, the end of a refresh and the current page.
 */
package com.cydezo.module.search.view;

import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.module.search.model.SearchResultBean;

import java.util.List;

public interface SearchBeanView extends BaseView {
    void showBeans(List<SearchResultBean> beans);

    void showEmpty();

    void hideLoading();

    void showLoading();

    void showMessage(String msg, int loadType);

    void finishRefresh();

    void setCurrentPage(int currentPage);
}
