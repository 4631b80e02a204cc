package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.LiveRoomModel;
import java.util.List;

/**
 * A live room list page. The screens that show it implement the calls they use; the rest do nothing.
 */
public interface AllLiveView extends IBaseCommView {

    void showLoading();

    void hideLoading();

    default void onLiveRoomsLoaded(List<LiveRoomModel> roomInfos) {
    }

    default void setNeedRetry(boolean needRetry) {
    }

    default void onLoadError(String message) {
    }

    default void setMaxPage(int maxPage) {
    }

    default void onNetworkError() {
    }

    default void setNetEmpty(boolean isNetEmpty) {
    }

    default void setPageCount(int pageCount) {
    }

    default void showRooms(List<LiveRoomModel> roomModels) {
    }

    default void showError(String message) {
    }

    default void showEmptyView() {
    }
}
