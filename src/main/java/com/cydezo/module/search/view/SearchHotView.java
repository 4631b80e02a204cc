/*
 * Adds to SearchBeanView the hot-word and default-word callbacks that SearchHomePresenter calls,
 * plus request-error, search-word and history-clearing hooks.
 */
package com.cydezo.module.search.view;

import com.dalnolia.live.tv.model.bean.SearchDefaultBean;
import com.cydezo.module.search.model.SearchHotWord;

import java.util.List;

public interface SearchHotView extends SearchBeanView {
    void showHotWords(List<SearchHotWord> words);

    void showDefaultWords(List<SearchDefaultBean> words);

    void onRequestError();

    void showSearchWord(String word);

    void clearHistoryView();
}
