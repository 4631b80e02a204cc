package com.cydezo.module.live_room.controller.action.base;

import com.dalnolia.live.tv.model.FloatAdsModel;
import com.dalnolia.live.tv.model.PayGiftModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.module.live_room.model.RoomConfig;

import io.reactivex.a.b.a_2;
import io.reactivex.z;

import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.arch.BaseViewModel;

public class ActionViewModel extends BaseViewModel {
    public static ChangeQuickRedirect patchRedirect;
    public z<GeneralUdataResponse<RoomConfig>> loadRoomConfig(int roomType, int sceneId, int mPlat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(roomType), new Integer(sceneId), new Integer(mPlat)}, this, patchRedirect, false, 8746, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        return RoomRepository.getInstance().fetchRoomConfig(roomType, sceneId, mPlat).doOnSubscribe(new DisposableCollector(this)).observeOn(a_2.a());
    }

    public z<GeneralResponse<PayGiftModel>> loadPayGifts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8747, new Class[0], z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        return RoomRepository.getInstance().fetchPaymentRewardConfig()
                .doOnSubscribe(new DisposableCollector2(this))
                .observeOn(a_2.a());
    }

    public z<GeneralResponse<User>> loadUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8748, new Class[0], z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        return RoomRepository.getInstance().fetchUserInfo()
                .doOnSubscribe(new DisposableCollector3(this))
                .observeOn(a_2.a());
    }

    z<MedalStatusModel> loadMedalStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8749, new Class[0], z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        return RoomRepository.getInstance().fetchMedalStatus()
                .doOnSubscribe(new DisposableCollector4(this))
                .observeOn(a_2.a());

    }

    public z<FloatAdsModel> loadFloatAds(int mAdType, int sceneId, int mPlat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(mAdType), new Integer(sceneId), new Integer(mPlat)}, this, patchRedirect, false, 8750, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        return RoomRepository.getInstance().fetchFloatAds(mAdType, sceneId, mPlat)
                .doOnSubscribe(new DisposableCollector5(this))
                .observeOn(a_2.a());
    }

}
