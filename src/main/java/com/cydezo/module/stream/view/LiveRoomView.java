package com.cydezo.module.stream.view;

import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.biz.widget.trumpet.TrumpetMessage;

import java.util.List;

import la.ixlevel.live.models.data.LiveStreamData;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.NobleListNotifyNew;
import la.ixlevel.live.proto.gateway.RoomLotStart;

/**
 * 房间界面状态变化绘制
 */
public interface LiveRoomView extends BaseView {

    /**
     * 显示房间在线人数
     *
     * @param count 人数
     */
    void showOnlineCount(int count);

    /**
     * Hides the count; defNumber is handed to the implementer as given.
     */
    void hideOnlineCount(int defNumber);

    /**
     * Show and hide both receive the LiveCloseInfo, so the view can use it in either direction.
     */
    void showCloseInfo(LiveCloseInfo info);

    /**
     * Receives the same LiveCloseInfo type as showCloseInfo.
     */
    void hideCloseInfo(LiveCloseInfo info);

    /**
     * 拉流状态的变化
     */
    void setLiveState(boolean state);

    /**
     * 显示礼物通知
     */
    void showGiftNotice(int type, String sender, int segment);

    /**
     * 展示房间顶部的banner
     */
    void showRoomBanner(int type, String data1, String dat2, String iconUrl, int width, int height);

    /**
     * 显示码率改变提示
     */
    void showRateChange(int oldRate, int newRate);

    /**
     * 显示正在加载
     */
    void showLoading();

    /**
     * 隐藏正在加载
     */
    void hideLoading();

    /**
     * 显示房间错误
     */
    void showEmpty();

    /**
     * 隐藏房间错误
     */
    void hideEmpty();

    /**
     * 显示主播切换到后台
     */
    void showPushStream(PushStreamModel model);

    /**
     * 显示房间信息
     */
     void showRoomInfo(RoomInfoModel model);

    /**
     * 显示礼物卡片
     */
    void showSlidGift(SlidGiftModel model);

    /**
     * 显示喇叭消息
     */
    void showTrumpet(TrumpetMessage message);

    /**
     * 显示通知
     */
    void showTitle(String title);

    /**
     * 显示贵族进出场信息
     */
    void showNobleEnter(NobleRoomEnterModel model);
    /**
     * 显示贵族榜单信息
     */
    void showNobleList(List<NobleBean.ListBean> nobleBeanList);

    /**
     * 显示拉流信息
     */
    void showStreamData(LiveStreamData model);

   /**
    * Takes the gateway proto message directly, so implementers depend on the proto classes.
    */
   void showGiftNotify(GiftNotify model);


    /**
     * Also receives a raw proto message rather than a converted model.
     */
    void showNobleListNotify(NobleListNotifyNew model);


    /**
     * Same pattern: the RoomLotStart proto goes straight to the view.
     */
    void showLotStart(RoomLotStart model);

    /**
     * The close request gave no end info (or failed): the screen leaves without it.
     */
    void showCloseSetting();

    /**
     * Stream details refreshed every two seconds: live type, push url, cdn, resolution, bit rate
     * and frame rate.
     */
    void showStreamInfo(int liveType, String streamUrl, String streamCdn, String resolution, int bitRate, int frameRate);
}
