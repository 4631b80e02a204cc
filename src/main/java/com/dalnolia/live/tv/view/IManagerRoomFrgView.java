package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.RoomManagerModel;
import java.util.List;

/**
 * The rooms I manage (RoomManagerFrgPresenter): loading, error and empty states and the rooms.
 */
public interface IManagerRoomFrgView extends IBaseCommView {

    void showLoading();

    void showNetworkFailed();

    void showServerError();

    void showEmptyData(String tip, String text, boolean isEnabledClick, int resId);

    void showEmptyResult(String tip, String text, boolean isEnabledClick, int resId);

    void stopAnimation();

    void getTotalPage(int page);

    void showData(List<RoomManagerModel.Data.Room> list);

    void showRemoveData(String removeRoomId);
}
