package com.dalnolia.live.tv.view;

import com.dalnolia.live.tv.model.HostRoomModel;
import java.util.List;

/**
 * The room manager list of an anchor.
 */
public interface IHostManagerView extends IBaseDataShowView {

    void showData(List<HostRoomModel.HostRoomData.Items> list);

    void showRemoveData(String uid);

    void stopAnimation();

    void authorityError();

    void addManagerDialog();

    void showAddData();

    void showErrorData(String hint);

    void getPageCount(int pageCount);

    void showEmptyData(String emptyHint, int imgResId);
}
