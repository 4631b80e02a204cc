package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import java.util.List;
import java.util.Map;

/**
 * A category's room list (CategoryListPresenter).
 */
public interface ICategoryListView extends IBaseCommView {

    String getSlug();

    void showEmptyData();

    void showError(String result);

    void showList(List<Map<String, Object>> list);

    void showTotalPage(int page);
}
