/*
 * Process-wide entry point for the user card network calls. Each method looks up a service from
 * ApiFactory and returns that service's Observable as is, with no mapping, threading or
 * subscription tracking; UserCardViewMode adds those on top. Five calls go to ApiServiceSY, while
 * forbid2 alone uses ApiServiceQM and yields a ForbidModel instead of a GeneralResponse.
 */
package com.cydezo.biz.usercard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.usercard.model.ForbidModel;
import com.cydezo.biz.usercard.service.ApiServiceQM;
import com.cydezo.biz.usercard.service.ApiServiceSY;

import io.reactivex.Observable;

import java.util.Map;

import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class UserCardApi {
    /**
     * Static hook passed to PatchProxy by every method here, shared by all callers of the single
     * instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private so the only instance is the one SingletonHolder creates.
     */
    private UserCardApi() {
    }

    /**
     * SingletonHolder is initialized on the first call, so the instance is created lazily and the
     * JVM's class initialization guarantees it is built once.
     */
    public static UserCardApi getInstance() {
        return UserCardApi.SingletonHolder.INSTANCE;
    }

    public Observable<GeneralResponse<User>> getUserInfo2(int targetId, int roomId) {
        // Primitives are boxed with their types listed for PatchProxy; a supported result is
        // returned in place of the service call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(targetId), new Integer(roomId)}, this, changeQuickRedirect, false, 5065, new Class[]{int.class, int.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        // The service is fetched from ApiFactory on every call; nothing is cached in this class.
        return ApiFactory
                .getService(ApiServiceSY.class)
                .getUserInfo(targetId, roomId);

    }

    /**
     * Package-private, unlike its siblings, so only code in this package such as UserCardViewMode
     * can reach it.
     */
    Observable<GeneralResponse<NewRoomInfoExtendModel>> getRoomInfoExtend2(int roomId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(roomId)}, this, changeQuickRedirect, false, 5066, new Class[]{int.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return ApiFactory
                .getService(ApiServiceSY.class)
                .getRoomInfoExtend(roomId);
    }

    public Observable<GeneralResponse> roomManage2(int targetId, int type, int roomId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(targetId), new Integer(type), new Integer(roomId)}, this, changeQuickRedirect, false, 5067, new Class[]{int.class, int.class, int.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return ApiFactory
                .getService(ApiServiceSY.class)
                .roomManage(targetId, type, roomId);
    }

    /**
     * The map is forwarded untouched; keys and values are not checked or added here.
     */
    public Observable<ForbidModel> forbid2(Map<String, String> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 5068, new Class[]{Map.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return ApiFactory
                .getService(ApiServiceQM.class)
                .forbid(params);
    }

    public Observable<GeneralResponse> report2(int targetId, int reportType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(targetId), new Integer(reportType)}, this, changeQuickRedirect, false, 5069, new Class[]{int.class, int.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return ApiFactory
                .getService(ApiServiceSY.class)
                .report(targetId, reportType);
    }

    public Observable<GeneralResponse<Object>> follow2(int targetId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(targetId)}, this, changeQuickRedirect, false, 5070, new Class[]{int.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return ApiFactory
                .getService(ApiServiceSY.class)
                .follow(targetId);
    }

    private static class SingletonHolder {
        static UserCardApi INSTANCE = new UserCardApi();
    }
}
