/*
 * Search view contract extending the list-data view with history show, clear, hide and item-click
 * callbacks; showHistory is overloaded.
 */
package com.dalnolia.live.tv.view;

import java.util.List;
import java.util.Map;

public interface ISearchView extends IListDataView {

    public void showHistory(List<Map<String,Object>> keys);

    public void clearHistory();

    public void hideHistory();

    public void showHistory();

    public void clickHistoryItem(String key);
}
