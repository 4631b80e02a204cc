/*
 * Wraps the room repository's requests for room config, payment rewards, user info, medal status
 * and floating ads as observables for the action presenters. Each method first asks the Robust
 * patch proxy whether a replacement implementation is installed and, if so, returns that result
 * instead. Otherwise it takes the observable from the repository singleton and attaches a
 * collector, built with this view model, that runs at subscription. It then moves results onto the
 * Android main thread. The collector runs only when a caller subscribes, so the presenter's
 * subscribe calls are what set it in motion.
 */
package com.cydezo.module.live_room.controller.action.base;

import com.dalnolia.live.tv.model.FloatAdsModel;
import com.dalnolia.live.tv.model.PayGiftModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.module.live_room.model.RoomConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.arch.BaseViewModel;

public class ActionViewModel extends BaseViewModel {
    /**
     * Robust reads this static field; while it holds no patch for a method, the proxy reports
     * unsupported and the method's own body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    public Observable<GeneralUdataResponse<RoomConfig>> loadRoomConfig(int roomType, int sceneId, int mPlat) {
        // The boxed arguments, their primitive types and this method's index let a patch identify
        // the call; a supported result skips the body entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(roomType), new Integer(sceneId), new Integer(mPlat)}, this, patchRedirect, false, 8746, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // doOnSubscribe calls the collector once for each subscription, before anything is
        // emitted; observeOn delivers results on the main thread so subscribers can touch views
        // directly.
        return RoomRepository.getInstance().fetchRoomConfig(roomType, sceneId, mPlat).doOnSubscribe(new DisposableCollector(this)).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<PayGiftModel>> loadPayGifts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8747, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Same pattern as loadRoomConfig, with its own collector class.
        return RoomRepository.getInstance().fetchPaymentRewardConfig()
                .doOnSubscribe(new DisposableCollector2(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<User>> loadUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8748, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return RoomRepository.getInstance().fetchUserInfo()
                .doOnSubscribe(new DisposableCollector3(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Package-private, unlike the other loaders, so only classes in this package can request medal
     * status.
     */
    Observable<MedalStatusModel> loadMedalStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8749, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return RoomRepository.getInstance().fetchMedalStatus()
                .doOnSubscribe(new DisposableCollector4(this))
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<FloatAdsModel> loadFloatAds(int mAdType, int sceneId, int mPlat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(mAdType), new Integer(sceneId), new Integer(mPlat)}, this, patchRedirect, false, 8750, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The three arguments go to the repository unchanged; the presenter passes the ad position
        // as mAdType.
        return RoomRepository.getInstance().fetchFloatAds(mAdType, sceneId, mPlat)
                .doOnSubscribe(new DisposableCollector5(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

}
