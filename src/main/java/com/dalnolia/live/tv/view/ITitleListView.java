/*
 * Title-list view contract: the presenter pushes rows as maps, a title and total page count, or
 * reports errors and empty data; setters pass slug, name, origin flag and screen.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

import java.util.List;
import java.util.Map;

public interface ITitleListView extends IBaseCommView {
    void showList(List<Map<String, Object>> list);
    void showTitle(String title);
    void showTotalPage(int total);
    void showError(String msg);
    void showEmptyData();
    void setSlug(String slug);
    void setTitleName(String titleName);
    void setIsFromRecomend(boolean isFromRecomend);
    void setScreen(int screen);
}
