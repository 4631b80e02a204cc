package com.dalnolia.live.tv.ui.live;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.LiveRoomAds;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.model.NobleRoomEnterModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.RoomLottoUserDetailModel;
import com.dalnolia.live.tv.model.bean.RoomAdsBean;
import com.dalnolia.live.tv.ui.live.horlivefragment.ChatFragment;
import com.dalnolia.live.tv.ui.widgets.slidgift.SlidGiftModel;
import com.cydezo.module.live_room.api_service.ApiServiceSY;
import com.cydezo.module.live_room.popupwindow.LottoPopupWindow;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.RxBridge;
import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;
import la.ixlevel.live.proto.gateway.RoomLotResult;
import la.ixlevel.live.proto.gateway.RoomLotStart;
import rx.Subscription;
import tv.fennevel.api.impl.ApiFactory;

/**
 * Portrait info area of the landscape-capable room: the chat page (a {@link ChatFragment}), the
 * noble count, the fans medal guide and the send bar with its gift bag.
 */
public class HorLiveInfoContainer extends LinearLayout {
    private static final int LOTTO_POPUP_HEIGHT = 1280;
    private static final long MEDAL_GUIDE_DURATION = 5 * 1000;

    private ChatFragment chatFragment;
    private SendBarrageView sendBarrageView;
    private TextView tvNoble;
    private TextView tvMedalGuide;
    private LottoPopupWindow lottoPopup;
    private Subscription medalSubscription;
    private String roomId;
    private RoomInfoModel roomInfo;
    private boolean hasRoomLottery;
    private boolean adHiddenByPanel;
    private int lotId;
    private final List<NobleBean.ListBean> nobleList = new ArrayList<>();

    public HorLiveInfoContainer(Context context) {
        this(context, null);
    }

    public HorLiveInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_hor_live_info_container, this, true);
        tvNoble = (TextView) findViewById(R.id.tv_hor_info_noble);
        tvMedalGuide = (TextView) findViewById(R.id.tv_hor_info_medal_guide);
        sendBarrageView = (SendBarrageView) findViewById(R.id.send_barrage_view);
        chatFragment = ChatFragment.newInstance();
        chatFragment.setBarrageView(sendBarrageView);
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_hor_info_chat, chatFragment).commitAllowingStateLoss();
        }
    }

    public ChatFragment getChatFragment() {
        return chatFragment;
    }

    public SendBarrageView getSendBarrageView() {
        return sendBarrageView;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        chatFragment.setRoomInfo(roomId, roomInfo);
    }

    public void setRoomInfoModel(RoomInfoModel room) {
        this.roomInfo = room;
        chatFragment.updateRoomInfo(roomId, room);
    }

    public void setAnchorInfo(AnchorInfoModel model) {
        chatFragment.showAnchorFloat(model);
        sendBarrageView.setAnchorInfoModel(model);
    }

    public void setRoomAds(RoomAdsBean bean) {
        if (bean != null) {
            chatFragment.showWebRoomAd(bean);
        }
    }

    public void setVerLiveAds(LiveRoomAds ads) {
        if (chatFragment.getView() != null) {
            chatFragment.showTopAd(ads);
        }
    }

    /**
     * True while the gift panel covers the chat page (see {@link com.dalnolia.live.tv.model.BottomAdState}):
     * a float ad on show is hidden then, and shown again once the panel is gone.
     */
    public void setAdState(boolean panelShown) {
        View chatView = chatFragment.getView();
        View floatAd = chatView == null ? null : chatView.findViewById(R.id.rl_ads_float);
        if (floatAd == null) {
            return;
        }
        if (panelShown) {
            if (floatAd.getVisibility() == VISIBLE) {
                floatAd.setVisibility(GONE);
                adHiddenByPanel = true;
            }
        } else if (adHiddenByPanel) {
            floatAd.setVisibility(VISIBLE);
            adHiddenByPanel = false;
        }
    }

    /* 抽奖 */

    public void setRoomLottery(int isHadRoomLottery, int lottId) {
        this.hasRoomLottery = isHadRoomLottery == 1;
        this.lotId = lottId;
        if (!hasRoomLottery) {
            chatFragment.hideLotto();
        }
    }

    public void startLot(RoomLotStart notify) {
        chatFragment.onLotteryStart(notify);
    }

    public void updateLotCharge(RoomLotChargeValue notify) {
        chatFragment.onLotteryCharge(notify);
        if (lottoPopup != null) {
            lottoPopup.updateChargeValue(notify);
        }
    }

    public void showLotResult(RoomLotResult notify) {
        chatFragment.onLotteryResult(notify);
    }

    public void showLottoUserDetail(RoomLottoUserDetailModel bean) {
        if (bean != null) {
            lotId = bean.getLotId();
        }
        chatFragment.onLotteryDetail(bean);
    }

    public void hideLottoEntry() {
        chatFragment.hideLotto();
    }

    public void showLottoPanel() {
        if (lottoPopup == null) {
            lottoPopup = new LottoPopupWindow(getContext(), this, LOTTO_POPUP_HEIGHT, roomId, false);
        }
        lottoPopup.showWithLotId(3, lotId);
    }

    public void dismissLottoPopup() {
        if (lottoPopup != null) {
            lottoPopup.dismiss();
        }
    }

    public void closeLottoPopup() {
        if (lottoPopup != null) {
            lottoPopup.onStop();
            lottoPopup.dismiss();
        }
        lottoPopup = null;
    }

    public void releaseLotto() {
        closeLottoPopup();
        chatFragment.hideLotto();
    }

    /* 礼物 */

    public void showGiftCard() {
        chatFragment.setGiftVisibility(VISIBLE);
    }

    public void hideGiftCard() {
        chatFragment.setGiftVisibility(GONE);
    }

    public void setVisibleVerGiftCard(int visibility) {
        chatFragment.setGiftVisibility(visibility);
    }

    public void addSlidGift(SlidGiftModel model) {
        chatFragment.addGift(model);
    }

    public void removeSlidGift(SlidGiftModel model) {
        chatFragment.queueGift(model);
    }

    public void clearSlidGifts() {
        chatFragment.clearGifts();
    }

    public void setGiftData(List<GiftConfig> giftConfigs) {
        if (sendBarrageView.getHorVerGiftBagView() != null) {
            sendBarrageView.getHorVerGiftBagView().setGiftData(giftConfigs);
        }
    }

    public void setBagInfo(BagInfo bagInfo) {
        if (sendBarrageView.getHorVerGiftBagView() != null) {
            sendBarrageView.getHorVerGiftBagView().setBagData(bagInfo);
        }
    }

    /* 贵族 */

    public void showNobleEnter(NobleRoomEnterModel model) {
        chatFragment.showNobleEnter(model);
    }

    public void setNobleCount(int count) {
        tvNoble.setText(getContext().getString(R.string.hor_info_noble_count, count));
    }

    public void setNobleList(List<NobleBean.ListBean> list) {
        nobleList.clear();
        if (list != null) {
            nobleList.addAll(list);
        }
        setNobleCount(nobleList.size());
    }

    public void refreshNoble(boolean isNeedRefresh) {
        if (isNeedRefresh) {
            setNobleCount(nobleList.size());
        }
    }

    /* 粉丝勋章 */

    public void refreshMedal() {
        if (medalSubscription != null && !medalSubscription.isUnsubscribed()) {
            medalSubscription.unsubscribe();
        }
        if (!UserInfoCache.isLoggedIn()) {
            sendBarrageView.setMedalStatusModel(null);
            return;
        }
        medalSubscription = RxBridge.toV1(ApiFactory.create(ApiServiceSY.class).getMedalStatus())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(statusModel -> sendBarrageView.setMedalStatusModel(statusModel),
                        throwable -> sendBarrageView.setMedalStatusModel(null));
    }

    public void showMedalGuide() {
        tvMedalGuide.setVisibility(VISIBLE);
        removeCallbacks(hideMedalGuideTask);
        postDelayed(hideMedalGuideTask, MEDAL_GUIDE_DURATION);
    }

    private final Runnable hideMedalGuideTask = () -> tvMedalGuide.setVisibility(GONE);

    /* 页面 */

    public void refresh() {
        chatFragment.updateRoomInfo(roomId, roomInfo);
        refreshMedal();
    }

    public void clearScreen() {
        chatFragment.clearGifts();
        chatFragment.hideBox();
        tvMedalGuide.setVisibility(GONE);
    }

    public boolean handleBackPressed() {
        return sendBarrageView.handleBackPressed();
    }

    public boolean isWebFullScreen() {
        return chatFragment.isWebExpanded();
    }

    public void exitWebFullScreen() {
        chatFragment.collapseWebRoom();
    }

    /**
     * The room web page while it is expanded; touches outside it leave full screen.
     */
    public View getWbFullScreenAction() {
        View chatView = chatFragment.getView();
        return chatView == null ? null : chatView.findViewById(R.id.fl_horlive_room_webview);
    }

    public void onActivityResume() {
        chatFragment.resumeGifts();
    }

    public void onActivityPause() {
        chatFragment.pauseGifts();
    }

    public void onActivityDestroy() {
        closeLottoPopup();
        removeCallbacks(hideMedalGuideTask);
        if (medalSubscription != null && !medalSubscription.isUnsubscribed()) {
            medalSubscription.unsubscribe();
        }
        chatFragment.clearGifts();
    }
}
