/*
 * Holds the live room danmu state as four lazily created LiveData holders, for the room join
 * reply, the danmu color config, the trumpet count and the medal status, plus a plain enabled
 * flag. Each holder getter creates its holder on the first call and returns that same instance
 * afterwards. Each value getter reads the current value but never creates a holder. loadDanmuInfo
 * builds a medal status stream from the shared RoomRepository instance. It hands that stream's
 * subscription to this view model through DoOnSubscribeConsumer and delivers results on the
 * Android main thread.
 */
package com.cydezo.module.live_room.controller.danmu;

import android.arch.lifecycle.MutableLiveData;

import com.dalnolia.live.tv.model.TrumpetCountModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.core.model.MedalStatusModel;
import com.cydezo.module.live_room.controller.action.base.RoomRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import la.ixlevel.live.proto.gateway.RoomJoinResp;

import tv.fennevel.arch.BaseViewModel;

public class DanmuViewModel extends BaseViewModel {
    /**
     * Patch redirect checked at the top of most methods. When PatchProxy reports isSupported, the
     * redirect's result is returned and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MutableLiveData<RoomJoinResp> roomJoinResult;
    private MutableLiveData<DanmuColorConfigModel> danmuColorConfig;
    private MutableLiveData<TrumpetCountModel.DataBean> trumpetCount;
    private MutableLiveData<MedalStatusModel> medalStatus;

    /**
     * Plain field, not LiveData, so changing it through setDanmuEnabled notifies no observer.
     */
    private boolean danmuEnabled;

    public MutableLiveData<RoomJoinResp> getRoomJoinResult() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9241, new Class[0], MutableLiveData.class);
        if (result.isSupported) {
            return (MutableLiveData) result.result;
        }
        // Created on first request so that whoever observes and whoever posts share one holder;
        // later calls return that instance.
        if (roomJoinResult == null) {
            roomJoinResult = new MutableLiveData<>();
        }
        return roomJoinResult;
    }

    public MutableLiveData<DanmuColorConfigModel> getDanmuColorConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9242, new Class[0], MutableLiveData.class);
        if (result.isSupported) {
            return (MutableLiveData) result.result;
        }
        if (danmuColorConfig == null) {
            danmuColorConfig = new MutableLiveData<>();
        }
        return danmuColorConfig;
    }

    public MutableLiveData<TrumpetCountModel.DataBean> getTrumpetCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9243, new Class[0], MutableLiveData.class);
        if (result.isSupported) {
            return (MutableLiveData) result.result;
        }
        if (trumpetCount == null) {
            trumpetCount = new MutableLiveData<>();
        }
        return trumpetCount;
    }

    public MutableLiveData<MedalStatusModel> getMedalStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9244, new Class[0], MutableLiveData.class);
        if (result.isSupported) {
            return (MutableLiveData) result.result;
        }
        if (medalStatus == null) {
            medalStatus = new MutableLiveData<>();
        }
        return medalStatus;
    }

    public RoomJoinResp getRoomJoinResultValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9245, new Class[0], RoomJoinResp.class);
        if (result.isSupported) {
            return (RoomJoinResp) result.result;
        }
        // A holder that was never requested yields null here, the same as a holder with no value
        // yet, and this getter never creates one.
        if (roomJoinResult == null) {
            return null;
        }

        return roomJoinResult.getValue();
    }

    public DanmuColorConfigModel getDanmuColorConfigValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9246, new Class[0], DanmuColorConfigModel.class);
        if (result.isSupported) {
            return (DanmuColorConfigModel) result.result;
        }
        if (danmuColorConfig == null) {
            return null;
        }

        return danmuColorConfig.getValue();
    }

    public TrumpetCountModel.DataBean getTrumpetCountValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9247, new Class[0], TrumpetCountModel.DataBean.class);
        if (result.isSupported) {
            return (TrumpetCountModel.DataBean) result.result;
        }
        if (trumpetCount == null) {
            return null;
        }

        return trumpetCount.getValue();
    }

    public MedalStatusModel getMedalStatusValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9248, new Class[0], MedalStatusModel.class);
        if (result.isSupported) {
            return (MedalStatusModel) result.result;
        }
        if (medalStatus == null) {
            return null;
        }

        return medalStatus.getValue();
    }

    public boolean isDanmuEnabled() {
        return danmuEnabled;
    }

    public void setDanmuEnabled(boolean danmuEnabled) {
        this.danmuEnabled = danmuEnabled;
    }

    public Observable<MedalStatusModel> loadDanmuInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9249, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The consumer runs only when a caller subscribes, passing the new Disposable to the
        // inherited add method; observeOn then moves each emission and terminal event to the main
        // thread, so subscriber callbacks run there.
        return RoomRepository.getInstance()
                .fetchMedalStatus()
                .doOnSubscribe(new DoOnSubscribeConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
