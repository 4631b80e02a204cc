package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import java.util.List;
import java.util.Map;

/**
 * A live list page (LivePresenter).
 */
public interface ILiveFragView extends IBaseCommView {

    void getTotolPage(int page);

    void addList(List<Map<String, Object>> list);

    void showError(String result);
}
