package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import java.util.List;
import java.util.Map;

/**
 * A paged list screen (focus, history, search).
 */
public interface IListDataView extends IBaseCommView {

    void stopAnimation();

    void showEmptyData(String emptyHint, int imgResId);

    void getPageCount(int pageCount);

    void showData(List<Map<String, Object>> list);

    void showServerError();

    void showNetworkFailed();
}
