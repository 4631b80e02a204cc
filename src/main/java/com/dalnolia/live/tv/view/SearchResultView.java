package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.SearchResultBean;
import java.util.List;

/**
 * A search result list.
 */
public interface SearchResultView extends IBaseCommView {

    void onLoading();

    void onSearchResult(List<SearchResultBean> list);

    void onLoadFailed();

    void onNetworkError();
}
