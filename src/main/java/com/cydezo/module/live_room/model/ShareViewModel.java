/*
 * View model that obtains a room-share request Observable from the shared RoomSharedRepository
 * instance and registers each subscription with the inherited add.
 */
package com.cydezo.module.live_room.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.RoomSharedRepository;

import io.reactivex.Observable;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class ShareViewModel extends BaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Observable<GeneralResponse<Object>> getShare(int shareType, String liveRoomNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(shareType), liveRoomNo}, this, changeQuickRedirect, false, 11929, new Class[]{Integer.TYPE, String.class}, Observable.class);
        if (proxyResult.isSupported) {
            return (Observable) proxyResult.result;
        }
        // doOnSubscribe runs once per subscription, so subscribing twice passes two Disposables to
        // add; building the Observable without subscribing registers nothing.
        return RoomSharedRepository.getInstance().requestRoomShared(shareType, liveRoomNo)
                .doOnSubscribe(disposable -> add(disposable));
    }
}
