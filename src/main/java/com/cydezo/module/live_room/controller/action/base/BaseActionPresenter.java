/*
 * Drives the live room's activity list and floating-ad area. loadActions fetches the room
 * configuration, filters the activity list it contains, caps it and shows it. Unless the config
 * sets showGoogleAd, it then requests floating ads, and a missing or failed ad falls back to
 * loading the first-recharge promotion and the current user. Room type, platform and scene id come
 * from the change callbacks and are sent as request parameters; changing any of them clears the
 * cached list so the next load refetches. create registers on two event buses and destroy
 * unregisters, and in between recharge and guard-purchase events ask the view to refresh.
 */
package com.cydezo.module.live_room.controller.action.base;

import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Configuration;
import android.support.annotation.NonNull;

import com.dalnolia.live.tv.model.FloatAdsModel;
import com.dalnolia.live.tv.model.PayGiftModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.GuardBuyEvent;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.recharge.event.DefaultRechargeStub;
import com.cydezo.biz.recharge.event.RechargeState;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.action.base.filter.ActivityOnlyFilter;
import com.cydezo.module.live_room.controller.action.base.filter.DisplayLocationFilter;
import com.cydezo.module.live_room.model.ActionBean;
import com.cydezo.module.live_room.model.RoomConfig;

import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.RoomFansMedalBean;
import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.LifecyclePresenter;

public class BaseActionPresenter<T extends ActionContract.ActionView> extends LifecyclePresenter<T> implements ActionContract.ActionPresenter2 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * These three are request parameters, set only by the change callbacks below; they stay 0
     * until a callback runs.
     */
    private int roomType;
    private int sceneId;
    private int platform;
    /**
     * Unfiltered list from the last config that had activityBroadcast; null means loadActions must
     * go to the network.
     */
    private List<ActionBean> cachedActions;
    private final String tag = getClass().getSimpleName();
    /**
     * Upper bound on how many filtered actions reach the view.
     */
    private static final int MAX_ACTIONS = 5;
    private ActionViewModel actionViewModel;
    private RoomViewModel roomViewModel;

    public BaseActionPresenter(@NonNull T roomView) {
        super(roomView);
        // Both view models come from ViewModelProviders scoped to the object returned by
        // getActivityController, so presenters sharing that scope share the same instances.
        actionViewModel = ViewModelProviders.of(roomView.getActivityController()).get(ActionViewModel.class);
        roomViewModel = ViewModelProviders.of(roomView.getActivityController()).get(RoomViewModel.class);
    }

    @Override
    public void onRoomChanged(int roomType) {
        // Compare before assigning so an equal value keeps the cache: calling onRoomChanged(3)
        // twice clears it at most once.
        if (this.roomType != roomType) cachedActions = null;
        this.roomType = roomType;
    }

    @Override
    public void onTabChanged(int platform) {
        if (this.platform != platform) cachedActions = null;
        this.platform = platform;
    }

    @Override
    public void onFansMedalChanged(int sceneId) {
        if (this.sceneId != sceneId) cachedActions = null;
        this.sceneId = sceneId;
    }

    @Override
    public RoomFansMedalBean getFansMedal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8756, new Class[0], RoomFansMedalBean.class);
        if (result.isSupported) {
            return (RoomFansMedalBean) result.result;
        }
        // The room view model's medal is returned as is, null included.
        RoomFansMedalBean fanVs = roomViewModel.getFansMedal();
        if (fanVs != null) {
            return fanVs;
        } else return null;
    }

    @Override
    public void create() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.start();
        // Registering on both buses is what lets the @Subscribe methods below receive events;
        // destroy must run to remove this presenter from them again.
        EventBus.getDefault().register(this);
        BaseApplication.getTopEventBus().register(this);
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.destroy();

        EventBus.getDefault().unregister(this);
        BaseApplication.getTopEventBus().unregister(this);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void loadActions() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A cached list is shown again without a request, still going through showActions so the
        // filters see the current orientation; on this path no floating-ad request is made.
        if (cachedActions != null) {
            showActions(cachedActions);
            return;
        }
        actionViewModel.loadRoomConfig(roomType, sceneId, platform)
                .subscribe(new ApiSubscriber<GeneralUdataResponse<RoomConfig>>() {
                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        Logger.error(e);
                        // Even when the config request fails, the floating-ad request for position
                        // 4002 still goes out.
                        onItemClick(4002);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralUdataResponse<RoomConfig> roomConfigResponse) {
                        Logger.debug(tag, (Object) (roomConfigResponse.toString() + ""));
                        // Only a non-null activityBroadcast is cached; a config without it leaves
                        // the cache null, so the next loadActions requests again.
                        if (roomConfigResponse.data != null && roomConfigResponse.data.activityBroadcast != null) {
                            cachedActions = roomConfigResponse.data.activityBroadcast;
                            showActions(cachedActions);
                        }
                        // With showGoogleAd set, the view shows its empty state and no floating ad
                        // is requested; when data itself is null, neither branch runs and the
                        // chain stops here.
                        if (roomConfigResponse.data != null) {
                            if (roomConfigResponse.data.showGoogleAd) {
                                view.showEmpty();
                            }else {
                                onItemClick(4002);
                            }
                        }
                    }
                });
    }

    /**
     * 过滤活动 展示
     */
    private void showActions(@NonNull List<ActionBean> actions) {
        if (PatchProxy.proxy(new Object[]{actions}, this, patchRedirect, false, 8760, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        } else {
            ActivityOnlyFilter activityOnlyFilter = new ActivityOnlyFilter();
            // DisplayLocationFilter receives 2 in landscape and 1 otherwise.
            DisplayLocationFilter displayLocationFilter = new DisplayLocationFilter(isLandscape() ? 2 : 1);
            List<ActionBean> filterActions = activityOnlyFilter.filter(actions);
            // If the activity filter keeps nothing, the location filter runs on the full list
            // instead, so non-activity entries can still show. For example, 7 entries with none
            // passing the activity filter and 6 matching the location leave 6, of which 5 are
            // shown.
            if (!filterActions.isEmpty())
                filterActions = displayLocationFilter.filter(filterActions);
            else
                filterActions = displayLocationFilter.filter(actions);
            // subList is a view backed by filterActions, not a copy; with 8 items, indices 0 to 4
            // reach the view.
            List<ActionBean> actionBeens = filterActions.size() > MAX_ACTIONS ? filterActions.subList(0, MAX_ACTIONS) : filterActions;
            view.showActions(actionBeens);
        }
    }

    /**
     * 是否处于横屏状态
     */
    private boolean isLandscape() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8761, new Class[0], Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        // The configuration is read on every call, so a rotation takes effect at the next
        // showActions.
        return view.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void loadFirstCharge() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 首次充值
        actionViewModel.loadPayGifts()
                .subscribe(new ApiSubscriber<GeneralResponse<PayGiftModel>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<PayGiftModel> payGiftModelResponse) {
                        PayGiftModel data = payGiftModelResponse.data;
                        //首次充值且 newFirstSwitch = 1
                        if (data != null && data.newFirstSwitch == 1 && data.firstReward != null && data.firstReward.size() != 0 && data.firstPayment) {
                            view.showToast(data.firstReward.get(0).pic);
                            PreferenceHelper.getInstance().putBoolean("is_first_charge", true);
                            PreferenceHelper.getInstance().putString("first_charge_img_url", data.firstReward.get(0).pic);
                        } else {
                            PreferenceHelper.getInstance().putBoolean("is_first_charge", false);
                        }
                    }
                });
        // 用户信息
        actionViewModel.loadUser()
                .subscribe(new ApiSubscriber<GeneralResponse<User>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<User> userGeneralResponse) {
                        Logger.debug(tag, (Object) userGeneralResponse.toString());
                        // The response data is passed to the cache with no null check here.
                        UserInfoCache.setCurrentUser(userGeneralResponse.data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        Logger.error(e);
                        // The failure is reported with event id 9022, a label string and the
                        // call-site description.
                        ErrorReporter.getInstance().reportEventDetail(9022,
                                "\u83b7\u53d6\u7528\u6237\u4fe1\u606f",
                                "LiveActivity $ getFirstCharge()$getMyUserInfo()", e);
                    }
                });
    }

    //根据当前的position 获取广告
    @Override
    public void onItemClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 8763, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position argument is sent as the ad type, together with the current sceneId.
        actionViewModel.loadFloatAds(position, sceneId, roomType)
                .subscribe(new ApiSubscriber<FloatAdsModel>() {
                    @Override
                    public void onSuccess(@NonNull FloatAdsModel floatAdsModel) {
                        // An ad is shown only when the first entry of the ads list has a first
                        // material whose src and ln are both non-null; any empty or null level
                        // falls back to loadFirstCharge, as does a failed request.
                        if (floatAdsModel.getAdsList() != null && floatAdsModel.getAdsList().size() > 0
                                && floatAdsModel.getAdsList().get(0).getMaterial() != null && floatAdsModel.getAdsList().get(0).getMaterial().size() > 0
                                && floatAdsModel.getAdsList().get(0).getMaterial().get(0).getSrc() != null && floatAdsModel.getAdsList().get(0).getMaterial().get(0).getLn() != null) {
                            view.showFloatAds(floatAdsModel);
                        } else {
                            loadFirstCharge();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        loadFirstCharge();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DefaultRechargeStub stub) {
        if (PatchProxy.proxy(new Object[]{stub}, this, patchRedirect, false, 8764, new Class[]{DefaultRechargeStub.class}, Void.TYPE).isSupported) {
            return;
        }

        // The view is asked to refresh, but the presenter's cached list is not cleared here.
        view.refreshActions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RechargeState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, patchRedirect, false, 8765, new Class[]{RechargeState.class}, Void.TYPE).isSupported) {
            return;
        }

        view.refreshActions();
        // The amount and selected values from the event are passed straight to the view after the
        // refresh.
        view.setItemVisible(state.amount, state.selected);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardBuySuccess(GuardBuyEvent guardBuy) {
        if (PatchProxy.proxy(new Object[]{guardBuy}, this, patchRedirect, false, 8766, new Class[]{GuardBuyEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only a purchase with a level above 0 triggers a refresh; 0 or negative levels are
        // ignored.
        if(guardBuy.level > 0) {
            view.refreshActions();
        }
    }
}
