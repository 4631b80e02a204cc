/*
 * View model that fetches the showing recommendation list for a room as an Observable from the
 * shared ShowingRecRepository. On subscription it passes the disposable to an
 * EndViewDisposableConsumer bound to this model and delivers results on the Android main thread.
 */
package com.cydezo.module.live_room.controller.end_view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.model.VodShowingRecModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.arch.BaseViewModel;

public class EndViewViewModel extends BaseViewModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Observable<VodShowingRecModel> loadShowingRec(String roomId) {
        ChangeQuickRedirect patch = changeQuickRedirect;
        Object[] args = {roomId};
        PatchProxyResult proxy = PatchProxy.proxy(args, this, patch, false, 9847, new Class[]{String.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // observeOn comes last, so only downstream emissions move to the main thread and the
        // repository's own scheduling is left unchanged.
        return ShowingRecRepository.getInstance().fetchShowingRecList(roomId)
                .doOnSubscribe(new EndViewDisposableConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
