package com.dalnolia.live.tv.view;

import com.cydezo.biz.core.event.GiftAnimEvent;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.AppLunbo;
import com.dalnolia.live.tv.model.DanmuColorConfigModel;
import com.dalnolia.live.tv.model.HornModel;
import com.dalnolia.live.tv.model.LiveRoomAds;
import com.dalnolia.live.tv.model.MedalStatusModel;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.RoomLinesModel;
import com.dalnolia.live.tv.model.RoomLottoUserDetailModel;
import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.dalnolia.live.tv.ui.widgets.slidgift.SlidGiftModel;
import com.hpplay.bean.CastDeviceInfo;
import com.lorletec.nativead.NativeADDataRef;
import java.io.InputStream;
import java.util.List;
import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.Live;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.bean.SingleFansMedalBean;
import la.ixlevel.live.models.data.RecommendLiveData;
import la.ixlevel.live.proto.gateway.NobleListNotify;
import la.ixlevel.live.proto.gateway.RoomAdAttr;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;
import la.ixlevel.live.proto.gateway.RoomLotResult;
import la.ixlevel.live.proto.gateway.RoomLotStart;

/**
 * The landscape room screen as its room logic drives it: the room and its lines, ads and the
 * room banner carousel, lotteries, gifts and sliding gifts, nobles, medals, mounts, horns and
 * screen casting. Each method is called once the data in its name has arrived.
 */
public interface LiveActionView {

    void setRoomId(String roomId);

    void onAdsPrepared();

    void onAdsPlayEnd();

    void onAdsPlayStart();

    void onAdsPlayFailed();

    void onRoomAds(List<RoomAdAttr> adAttrs, int interval);

    void onNativeAds(NativeADDataRef nativeAd, int interval, boolean isShow);

    void onLunboList(List<AppLunbo> lunbos);

    void onFloatAdsClosed();

    void onAdsComplete(boolean isNeedRefresh);

    void onRoomLottery(int isHadRoomLottery, int lottId);

    void onLotStart(RoomLotStart notify);

    void onLotChargeValue(RoomLotChargeValue notify);

    void onLotResult(RoomLotResult notify);

    void onLottoUserDetail(RoomLottoUserDetailModel bean);

    void onLottoClose();

    void onLeboStateChanged(boolean isLeboOrVideo);

    void setBackgroundPlay(boolean isBg);

    void showScreenshotGuide();

    void onBagInfo(BagInfo bagInfo);

    void onMedalStatus(MedalStatusModel medalBean);

    void onFansMedal(SingleFansMedalBean bean);

    void onMedalChanged();

    void onDanmuColorConfig(DanmuColorConfigModel model);

    void onLeboSearchStart();

    void onCastDevices(List<CastDeviceInfo> castDeviceInfoList);

    void onLeboConnected();

    void onLeboSearchEnd();

    void onRoomInfo(RoomInfoModel room);

    void onRoomSwitched(RoomInfoModel room);

    void onRoomLines(RoomLinesModel lines);

    void onRoomLinesFailed();

    void onGiftConfigs(List<GiftConfig> giftConfigsList);

    void onSlidGiftAdd(SlidGiftModel model);

    void onSlidGiftHide(SlidGiftModel model);

    void onSlidGiftUpdate(SlidGiftModel model);

    void onSlidGiftClear();

    void onGiftAnimClear();

    void onClearScreen();

    void onNobleRoomEnter(NobleRoomEnterModel model);

    void onFocusList(List<Live> listBeans);

    void onAnchorInfo(AnchorInfoModel model);

    void onRoomAdsBean(RoomAdsBean roomAdsModel);

    void onRoomAdsFailed();

    void onLiveRoomAds(LiveRoomAds roomAds);

    void onRecommendList(List<RecommendLiveData> recommendLiveDatas);

    void onAnchorLeave();

    void onAnchorBack();

    void onAnchorClose();

    void onGiftAnim(GiftAnimEvent event);

    void onNobleOpen(int backgroundNumber, String defaultNumber, int medalLevel);

    void onUserEnter(User user);

    void onMount(String mountId);

    void onSvgaMount(InputStream is, String mountId);

    void startPlayer();

    void onTrumpetCount(TrumpetCountModel.DataBean bean);

    void onNobleListNotify(NobleListNotify body);

    void onNobleList(List<NobleBean.ListBean> nobleBeanList);

    void onHorn(HornModel model);

    void onNobleRefresh(boolean isNeedRefresh);
}
