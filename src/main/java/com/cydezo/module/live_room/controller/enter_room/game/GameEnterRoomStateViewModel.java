/*
 * Activity-scoped view model holding one Boolean live data that the game presenter sets true when
 * joins are queued and false when its queue runs empty.
 */
package com.cydezo.module.live_room.controller.enter_room.game;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GameEnterRoomStateViewModel extends ViewModel {
    public static ChangeQuickRedirect patchRedirect;
    private MutableLiveData<Boolean> liveData;

    public MutableLiveData<Boolean> getStateLiveData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9916, new Class[0], MutableLiveData.class);
        if (proxyResult.isSupported) {
            return (MutableLiveData) proxyResult.result;
        }
        // Created lazily with false posted as the start state; postValue delivers on the main
        // thread later, so getValue right after can still return null.
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            liveData.postValue(false);
        }
        return liveData;
    }
}
