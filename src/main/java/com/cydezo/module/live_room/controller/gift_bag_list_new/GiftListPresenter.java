/*
 * Keeps the gift and prop lists for the room held by RoomViewModel, keyed by its room id. Room
 * info changes, the gift config fetch response and the emitGiftList and onGiftListEmitted pair all
 * end in filterGifts, which drops AR gifts unless the room allows them and splits the rest into
 * the noble and normal lists in place. Props come from loadBagInfo and are filled in by
 * BagConfigManager. start registers for EventBus and socket messages, and stop undoes both and
 * disposes the latest notify subscription, so the two calls must be paired.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.support.annotation.NonNull;

import com.cydezo.biz.core.event.RoomStateEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.recharge.event.DefaultRechargeStub;
import com.cydezo.biz.strategy.cache.GiftResourceCache;
import com.cydezo.biz.strategy.config.BagConfigManager;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.module.live_room.RoomViewModel;
import la.ixlevel.live.models.ActivityBannerTxt;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.PropBean;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.data.BagVerListData;
import la.ixlevel.live.models.data.VersionListData;
import la.ixlevel.live.proto.gateway.UserAttrNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.LifecyclePresenter;

/**
 * 礼物列表的Presenter：加载礼物配置和背包道具，并按房间过滤礼物。
 */
public class GiftListPresenter extends LifecyclePresenter<GiftBagListContract.GiftBagView> implements GiftBagListContract.GiftBagPresenter{
    private RoomViewModel roomViewModel;
    /**
     * normalGifts and nobleGifts are cleared and refilled in place by splitGifts, so the lists
     * returned by getGifts and getComboGifts stay the same objects and show later updates.
     */
    private List<GiftConfig> normalGifts = new ArrayList<>();
    private List<GiftConfig> nobleGifts = new ArrayList<>();
    /**
     * Follows the same in-place rule as the gift lists; onBagInfoResponse refills it.
     */
    private List<PropBean> propList = new ArrayList<>();
    /**
     * Holds only the newest disposable created in onMessage; stop disposes it.
     */
    private Disposable subscription;
    /**
     * Set once the activity banner response succeeds; onDestroyView skips the request after that.
     */
    private boolean bannerFetched = false;

    public GiftListPresenter(@NonNull GiftBagListContract.GiftBagView giftBagView, RoomViewModel roomViewModel) {
        super(giftBagView);
        this.roomViewModel = roomViewModel;
    }

    @Override
    public void start() {
        super.start();
        EventBus.getDefault().register(this);
        // The socket handler is registered under the room id read at this moment.
        SocketThreadController.getInstance().registerOwnedHandler(this, getSelectedIndex());
    }


    @Override
    public void selectTab(int tabType) {
        // Requests bag info for the current room and tab type; failures go only to ApiSubscriber's
        // default onFail handling.
        roomViewModel.loadBagInfo(getSelectedIndex(), tabType)
            .subscribe(new ApiSubscriber() {
                @Override
                public void onSuccess(@NonNull Object o) {
                    onBagInfoResponse((GeneralResponse<BagInfo>) o);
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                }
            });
    }

    private void onBagInfoResponse(@NonNull GeneralResponse<BagInfo> bagResponse) {
        // With no data the previous prop list is kept and the view is not told to update.
        if (bagResponse.data == null) {
            return;
        }

        propList.clear();
        // Props from the response pass through BagConfigManager.fillPropDetails, so their details
        // depend on BagConfigManager, whose cache loadPropConfig updates.
        propList.addAll(BagConfigManager.getInstance().fillPropDetails(bagResponse.data.getPropList()));
        view.updatePropList();
    }

    @Override
    public void onCloseRequested() {
        // Each call adds a new GiftListInfoObserver tied to the view's activity, then starts the
        // bag list fetch.
        roomViewModel.getRoomInfoLiveData().observe(view.getActivity(), new GiftListInfoObserver(this));
        loadPropConfig();
    }

    final void onRoomInfoChanged(NewRoomInfoModel model) {
        // Null room info is ignored, leaving the current lists unchanged.
        if (model == null) {
            return;
        }
        updateGiftLists(model);
    }

    private void updateGiftLists(NewRoomInfoModel roomInfo) {
        // arRoom is true only for categoryId 29; it makes queryGiftConfig use getVisibleGifts
        // instead of getGiftsFor.
        final boolean arRoom = roomInfo.categoryId == 29;
        // showARGift comes from the view model's current room info, not from the roomInfo
        // argument.
        final boolean showARGift = roomViewModel.getRoomInfo().isShowARGift();
        final List<GiftConfig> giftConfigList = queryGiftConfig(roomInfo, arRoom);
        // The queried list goes to a background task together with the room info, while the same
        // list is filtered right away on this thread.
        ThreadUtils.runAsync(new GiftListLoadRunnable(this, giftConfigList, roomInfo));
        //先用当前的礼物配置进行过滤并且更新列表
        filterGifts(giftConfigList, showARGift);
        //延迟500毫秒后再刷新礼物配置
        ThreadUtils.postDelayed2(new GiftListRefreshRunnable(this, roomInfo, arRoom, showARGift), 500);
    }

    final void saveGiftCache(List<GiftConfig> giftConfigList, NewRoomInfoModel roomInfo) {
        // Queues the gift list for caching with the view's context, the room id and the room's
        // category.
        GiftResourceCache.queueGiftUpdates(view.getContext(), giftConfigList, getSelectedIndex(), roomInfo.categoryId, false);
    }

    final void fetchGiftConfig(NewRoomInfoModel roomInfo, boolean arRoom, boolean showArGift) {
        final ApiMigrater migrater = new ApiMigrater(view.getActivity());
        // Results of fetchConfigs(false) are delivered on the main thread; a response goes to
        // GiftConfigResponseConsumer with the captured room and flags, and errors are only logged.
        migrater.addDisposable(GiftConfigManager.getInstance().fetchConfigs(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new GiftConfigResponseConsumer(this, roomInfo, arRoom, showArGift), ErrorLogConsumer.errorHandler)
        );
    }

    final void onGiftConfigFetched(NewRoomInfoModel roomInfo, boolean arRoom, boolean showArGift, GeneralResponse<VersionListData<GiftConfig>> giftConfigResponse) throws Exception {
        if (giftConfigResponse.data == null) {
            return;
        }
        // The response's own list only gates the update: the gifts actually filtered are re-read
        // from GiftConfigManager for the room, so a successful response with a null list changes
        // nothing.
        if (ApiMigrater.isSuccess(giftConfigResponse) && giftConfigResponse.data.list != null) {
            List<GiftConfig> giftConfigList = queryGiftConfig(roomInfo, arRoom);
            filterGifts(giftConfigList, showArGift);
        }
    }

    private List<GiftConfig> queryGiftConfig(NewRoomInfoModel roomInfo, boolean arRoom) {
        // Both branches are keyed by the room id and the room's category.
        return arRoom ? GiftConfigManager.getInstance().getVisibleGifts(getSelectedIndex(), roomInfo.categoryId) :
            GiftConfigManager.getInstance().getGiftsFor(getSelectedIndex(), roomInfo.categoryId);
    }

    private void loadPropConfig() {
        // The fetched bag list only updates BagConfigManager's cache; propList is not touched
        // here.
        BagConfigManager.getInstance()
            .fetchBagList()
            .subscribe(new ApiSubscriber(roomViewModel) {
                @Override
                public void onSuccess(@NonNull Object o) {
                    handleBagVerList((GeneralResponse<BagVerListData<PropBean>>) o);
                }
            });
    }

    private void handleBagVerList(@NonNull GeneralResponse<BagVerListData<PropBean>> bagResponse) {
        BagConfigManager.getInstance().updateCache(bagResponse);
    }

    @Override
    public List<GiftConfig> getGifts() {
        return normalGifts;
    }

    @Override
    public List<GiftConfig> getComboGifts() {
        return nobleGifts;
    }

    @Override
    public List<PropBean> getProps() {
        return propList;
    }

    @Override
    public void refreshGifts() {
        roomViewModel.loadRichUser()
            .subscribe(new ApiSubscriber() {
                @Override
                public void onSuccess(@NonNull Object o) {
                    handleRichUser((GeneralResponse<User.Rich>) o);
                }
            });
    }

    private void handleRichUser(@NonNull GeneralResponse<User.Rich> richResponse) {
        // The diamond balance is cached before the gift tabs are shown again.
        UserInfoCache.setDiamond(richResponse.data.diamond);
        view.showGiftTabs();
    }

    @Override
    public void refreshProps() {
        roomViewModel.loadRoomOwnerInfo()
            .subscribe(new ApiSubscriber() {
                @Override
                public void onSuccess(@NonNull Object o) {
                    handleUser((GeneralResponse<User>) o);
                }
            });
    }

    private void handleUser(@NonNull GeneralResponse<User> userResponse) {
        UserInfoCache.setCurrentUser(userResponse.data);
        // The combo view is shown only when the freshly cached user has no noble weight.
        if (!UserInfoCache.hasNobleWeight()) {
            view.showComboView();
        }
    }

    @Override
    public NewRoomInfoModel getRoomInfo() {
        return roomViewModel.getRoomInfo();
    }

    @Override
    public int getSelectedIndex() {
        return roomViewModel.getRoomId();
    }

    @Override
    public int getGiftCount() {
        // Returns the room's categoryId, or -1 while room info is not loaded.
        if (roomViewModel.getRoomInfo() == null) {
            return -1;
        }
        return roomViewModel.getRoomInfo().categoryId;
    }

    @Override
    public String getTitle() {
        return roomViewModel.getRoomTag();
    }

    @Override
    public void onDestroyView() {
        // If the banner request fails, bannerFetched stays false and the next call tries again.
        if (!bannerFetched) {
            roomViewModel.loadActivityBanner("room", getSelectedIndex(), "我爱你，一生一世")
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleBanner((GeneralResponse<ActivityBannerTxt>) o);
                    }
                });
        }
    }

    private void handleBanner(@NonNull GeneralResponse<ActivityBannerTxt> response) {
        bannerFetched = true;
    }

    @Override
    public void stop() {
        super.stop();
        SocketThreadController.getInstance().unregisterHandler(this);
        EventBus.getDefault().unregister(this);
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @CallHandlerMethod
    public void onMessage(UserAttrNotify notify) {
        // Null messages, or messages that arrive while no view model is set, are ignored.
        if (notify == null || roomViewModel == null) {
            return;
        }
        // Each UserAttrNotify rebuilds the list and delivers it on the main thread.
        subscription = Observable.create(new GiftListSubscriber(this))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new GiftListConsumer(this));
    }

    final void emitGiftList(ObservableEmitter<List<GiftConfig>> emitter) throws Exception {
        // This runs on the main thread and reads room info three times, so all three reads must
        // see loaded room info; without it, nothing is emitted.
        if (roomViewModel.getRoomInfo() == null) {
            emitter.onComplete();
            return;
        }
        boolean arRoom = roomViewModel.getRoomInfo().categoryId == 29;
        final List<GiftConfig> giftConfigList = queryGiftConfig(roomViewModel.getRoomInfo(), arRoom);
        // filterGifts builds a copy only when dropping AR gifts, so the list emitted next is the
        // unfiltered query result while the fields hold the filtered split.
        filterGifts(giftConfigList, roomViewModel.getRoomInfo().isShowARGift());
        // Emits one list, then completes.
        emitter.onNext(giftConfigList);
        emitter.onComplete();
    }

    final void onGiftListEmitted(List<GiftConfig> giftConfigList) throws Exception {
        // The list arriving here is filtered again against the room's current showARGift value.
        filterGifts(giftConfigList, roomViewModel.getRoomInfo().isShowARGift());
    }

    /**
     * Synchronized; it is called on the main thread, and each call clears and refills the shared
     * lists.
     */
    private synchronized void filterGifts(List<GiftConfig> configs, boolean showArGift) {
        if (configs == null) {
            return;
        }

        List<GiftConfig> configList = configs;
        // Example: configs [A AR and noble, B normal, C AR and normal] with showArGift false
        // become a new list [B], giving normalGifts [B] and nobleGifts []; with true the input is
        // used directly, giving nobleGifts [A] and normalGifts [B, C].
        if (!showArGift) {
            configList = new ArrayList<>();
            for (GiftConfig config : configs) {
                if (!config.isARGift()) {
                    configList.add(config);
                }
            }
        }
        splitGifts(configList);
    }

    private void splitGifts(List<GiftConfig> configList) {
        // A gift marked noble goes only to nobleGifts even if it is also normal, and a gift that
        // is neither is dropped from both lists.
        nobleGifts.clear();
        normalGifts.clear();
        for (GiftConfig config : configList) {
            if (config.isNobleGift()) {
                nobleGifts.add(config);
            } else if (config.isNormal()) {
                normalGifts.add(config);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DefaultRechargeStub rechargeStub) {
        // Shows the tabs at once, then again after refreshGifts has cached the new diamond
        // balance.
        view.showGiftTabs();
        refreshGifts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RoomStateEvent event) {
        // Only event type 1 dismisses the view; other types are ignored.
        switch (event.type) {
            case 1:
                view.dismissView();
                break;
        }
    }

}
