/*
 * Turns the repository's wrapped response into a plain room list for the presenter. The stream
 * maps the response, registers its subscription with this ViewModel through
 * ViewModelDisposableAdder, and delivers results on the Android main thread, so subscribers can
 * touch views.
 */
package com.cydezo.module.live_room.controller.live_switch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.model.CategorySubBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

/**
 * 直播间切换的 ViewModel，注意，一定不能持有 Activity、View、Controller 等对象
 */
public class LiveSwitchViewModel extends BaseViewModel {
    /**
     * 静态Hook补丁类
     */
    public static ChangeQuickRedirect changeQuickRedirect; // Modified by Robust Plugin. Don't change or delete this line

    public Observable<List<CategorySubBean.LiveRoomInfoBean>> getLiveSwitchList(String slug) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{slug}, this, changeQuickRedirect, false, 10843,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable<List<CategorySubBean.LiveRoomInfoBean>>) result.result;
        }

        // Because observeOn comes last, only the downstream callbacks move to the main thread.
        // Where the request itself runs is left to the Observable returned by the repository.
        return LiveSwitchRepository.getInstance().fetchLiveSwitch(slug)
                .map(GeneralResponseMapper.INSTANCE)
                .doOnSubscribe(new ViewModelDisposableAdder(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the room list or throws when roomList is null. Thrown inside an Rx map step, the
     * exception ends the stream with onError, for example reaching LiveSwitchPresenter's onFail.
     * An empty list is returned as is.
     */
    static final List parseRoomList(GeneralResponse<CategorySubBean> data) throws Exception {
        List<CategorySubBean.LiveRoomInfoBean> list = data.data.roomList;
        if (list != null) {
            return list;
        }
        throw new Exception("getLiveSwitchListData error");
    }
}
