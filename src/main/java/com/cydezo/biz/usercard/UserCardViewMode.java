/*
 * Wraps each UserCardApi call for the user card screen. Every public method takes the API's
 * Observable, attaches a doOnSubscribe consumer that hands the subscription's Disposable to this
 * view model's add, and moves delivery to the Android main thread. Only getUserInfo and
 * getRoomInfoExtend first unwrap the GeneralResponse, through shared mapper instances that call
 * the static extract methods here; roomManage, forbid, report and follow pass the service result
 * through.
 */
package com.cydezo.biz.usercard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.usercard.model.ForbidModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.Map;

import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class UserCardViewMode extends BaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Observable<User> getUserInfo(int targetId, int roomId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(targetId), new Integer(roomId)}, this, changeQuickRedirect, false, 5071, new Class[]{int.class, int.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // The map sits before observeOn, so extractUser runs on the thread the request emits on
        // and only its result or error crosses to the main thread; doOnSubscribe fires on
        // subscription, before any item arrives.
        return UserCardApi.getInstance().getUserInfo2(targetId, roomId)
                .map(UserInfoMapper.INSTANCE)
                .doOnSubscribe(new UserInfoSubscribeConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Throws rather than returning null because RxJava 2 map may not emit null; inside map the
     * exception becomes onError. Data of any type other than User throws ClassCastException, and a
     * null response throws NullPointerException.
     */
    static final User extractUser(GeneralResponse response) throws Exception {
        if (response.data == null) {
            throw new Exception("getUserInfo data is null!");
        } else {
            return (User) response.data;
        }
    }

    public Observable<NewRoomInfoExtendModel> getRoomInfoExtend(int roomId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(roomId)}, this, changeQuickRedirect, false, 5072, new Class[]{int.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // Same chain as getUserInfo, so a null data field reaches the subscriber as onError on the
        // main thread.
        return UserCardApi.getInstance().getRoomInfoExtend2(roomId)
                .map(RoomInfoExtendMapper.INSTANCE)
                .doOnSubscribe(new RoomInfoSubscribeConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Static and package-private so RoomInfoExtendMapper can call it without holding a view model.
     */
    static final NewRoomInfoExtendModel extractRoomInfoExtend(GeneralResponse response) throws Exception {
        if (response.data == null) {
            throw new Exception("getRoomInfoExtend data null");
        } else {
            return (NewRoomInfoExtendModel) response.data;
        }
    }

    public Observable<GeneralResponse> roomManage(int targetId, int type, int roomId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(targetId), new Integer(type), new Integer(roomId)}, this, changeQuickRedirect, false, 5073, new Class[]{int.class, int.class, int.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // No map step: the subscriber receives the whole GeneralResponse without any check here.
        return UserCardApi.getInstance().roomManage2(targetId, type, roomId)
                .doOnSubscribe(new RoomManageSubscribeConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ForbidModel> forbid(Map<String, String> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 5074, new Class[]{Map.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // The chain keeps the service's ForbidModel as is; the params map is passed through
        // unchanged.
        return UserCardApi.getInstance().forbid2(params)
                .doOnSubscribe(new ForbidSubscribeConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse> report(int targetId, int reportType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(targetId), new Integer(reportType)}, this, changeQuickRedirect, false, 5075, new Class[]{int.class, int.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // Like roomManage, only tracking and main-thread delivery are added.
        return UserCardApi.getInstance().report2(targetId, reportType)
                .doOnSubscribe(new ReportSubscribeConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GeneralResponse<Object>> follow(int targetId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(targetId)}, this, changeQuickRedirect, false, 5076, new Class[]{int.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // Each call builds a new FollowSubscribeConsumer bound to this view model.
        return UserCardApi.getInstance().follow2(targetId)
                .doOnSubscribe(new FollowSubscribeConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
