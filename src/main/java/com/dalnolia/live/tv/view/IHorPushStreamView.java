package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.PlayStatisticModel;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.obrora.slidgift.SlidGiftModel;

/**
 * The landscape streaming screen.
 */
public interface IHorPushStreamView extends IBaseCommView {

    void setPushStreamurl(String url);

    void showDialog();

    void showGiftCardModel(SlidGiftModel model);

    void showRoomInfo(RoomInfoModel info);

    void setStreamParam(int width, int height, int mFrame, int mBitrate, String url);

    void refreshHintUI(int mBytes, String mServerIp, String mPhoneIp, String mResolution, int mRate, int mFrames);

    void showLiveStatistic(PlayStatisticModel data);

    void showForbitStatistic(PlayStatisticModel data);

    void restartLive();

    void initCamera(PushStreamModel pushModel);

    void pauseStream();
}
