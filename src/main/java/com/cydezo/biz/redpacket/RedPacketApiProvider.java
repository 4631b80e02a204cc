/*
 * Single entry point that the red packet view model goes through for requests: each
 * package-private method asks ApiFactory for a RedPacketApi and forwards its arguments unchanged,
 * returning the Observable without subscribing, so no request is sent until a caller subscribes.
 */
package com.cydezo.biz.redpacket;

import com.dalnolia.live.tv.model.GradRedPacketRoomResultModel;
import com.dalnolia.live.tv.model.RedPacketRoomINormModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.recharge.model.Order;

import io.reactivex.Observable;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;

public class RedPacketApiProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The instance is created when SingletonHolder is first loaded, which happens on the first
     * call here; JVM class initialization makes that creation run once even across threads.
     */
    public static RedPacketApiProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    Observable<GeneralResponse<RedPacketRoomINormModel>> sendRedPacket(int owid, String code, int num, int money) {
        // Primitive arguments are boxed into the array the patch guard takes; if the guard reports
        // isSupported, its result is returned in place of a real request.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(owid), code, new Integer(num), new Integer(money)},
                this, changeQuickRedirect, false, 3814, new Class[]{int.class, String.class, int.class, int.class},
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // ApiFactory.create is called anew on every request rather than kept in a field.
        return ApiFactory.create(RedPacketApi.class).sendRedPacket(owid, code, num, money);
    }

    Observable<GeneralResponse<Order>> createOrder(int diamond, String payment, int isCash) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(diamond), payment, new Integer(isCash)}, this,
                changeQuickRedirect, false, 3815, new Class[]{int.class, String.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.create(RedPacketApi.class).createOrder(diamond, payment, isCash);
    }

    Observable<GeneralResponse<RedPacketRoomINormModel>> fetchRedPacketNorms(int owid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(owid)}, this, changeQuickRedirect, false, 3816,
                new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.create(RedPacketApi.class).fetchRedPacketNorms(owid);
    }

    Observable<GeneralResponse<GradRedPacketRoomResultModel>> grabRedPacket(int owid, int envelopeId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(owid), new Integer(envelopeId)}, this,
                changeQuickRedirect, false, 3817, new Class[]{int.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return ApiFactory.create(RedPacketApi.class).grabRedPacket(owid, envelopeId);
    }

    private static class SingletonHolder {
        static RedPacketApiProvider INSTANCE = new RedPacketApiProvider();
    }

    /**
     * Private, so getInstance is the only way to obtain the provider.
     */
    private RedPacketApiProvider() {
    }
}
