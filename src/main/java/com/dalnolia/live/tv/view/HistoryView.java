package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import java.util.List;
import la.ixlevel.live.models.History;

/**
 * The watch history screen.
 */
public interface HistoryView extends IBaseCommView {

    void showLoading();

    void onHistoryLoaded(History history);

    void showEmpty(String msg, int iconRes);

    void onLoadFailed();

    void onNetworkError();

    void onAllLoaded();

    void onDeleteHistory(List<Integer> ids);

    void onHistoryCleared();
}
