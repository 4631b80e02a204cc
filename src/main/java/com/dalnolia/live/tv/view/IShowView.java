/*
 * Show-room view contract receiving room info, a cover file URL and room-info dialog data;
 * IVerPushStreamView builds on it, so changes here reach both.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.ShowRoomInfoModel;

public interface IShowView extends IBaseCommView {
    void showRoomInfo(RoomInfoModel roomInfo);

    void setCover(String fileUrl);

    void showDialogFragment();

    void showRoomInfoDialog(ShowRoomInfoModel showRoomInfoModel);
}
