/*
 * Declares the callbacks a combined search-results screen implements. They show hot anchors,
 * categories, videos or users one kind at a time, all four result lists together, or an empty
 * state.
 */
package com.cydezo.module.search.view;

import com.cydezo.biz.core.base.view.BaseView;
import com.dalnolia.live.tv.model.bean.SearchHotAnchor;
import com.cydezo.module.search.model.SearchResultCate;
import com.cydezo.module.search.model.SearchResultLive;
import com.cydezo.module.search.model.SearchResultUser;
import com.cydezo.module.search.model.SearchResultVideo;

import java.util.List;

public interface SearchAllView extends BaseView{
    void showHotAnchors(List<SearchHotAnchor> anchors);

    void showCategories(List<SearchResultCate> categories);

    void showVideos(List<SearchResultVideo> videos);

    void showUsers(List<SearchResultUser> users);

    /**
     * The parameters come in the order live results, users, categories, videos.
     */
    void showAll(List<SearchResultLive> lives, List<SearchResultUser> users, List<SearchResultCate> categories, List<SearchResultVideo> videos);

    void showEmpty();
}
