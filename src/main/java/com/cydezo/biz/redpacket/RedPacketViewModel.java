/*
 * View model through which the red packet UI makes its four requests. Each method takes the
 * Observable from RedPacketApiProvider, attaches a doOnSubscribe consumer that passes the
 * subscription's Disposable to the inherited add, and moves delivery to the main thread with
 * observeOn. Nothing here subscribes, so each subscription by a caller sends a fresh request and
 * registers another Disposable.
 */
package com.cydezo.biz.redpacket;

import com.dalnolia.live.tv.model.GradRedPacketRoomResultModel;
import com.dalnolia.live.tv.model.RedPacketRoomINormModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.recharge.model.Order;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

/**
 * <p>
 * Remark: 红包布局ViewModel
 */
public class RedPacketViewModel extends BaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Observable<GeneralResponse<RedPacketRoomINormModel>> sendRedPacket(int owid, String code, int num, int money) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(owid), code, new Integer(num), new Integer(money)},
                this, changeQuickRedirect, false, 3818, new Class[]{int.class, String.class, int.class, int.class},
                Observable.class);
        // A supported patch result is returned as is, without the doOnSubscribe and observeOn
        // steps.
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // doOnSubscribe comes before observeOn, so the Disposable is registered when the caller
        // subscribes while responses arrive on the main thread.
        return RedPacketApiProvider.getInstance()
                .sendRedPacket(owid, code, num, money)
                .doOnSubscribe(new SendRedPacketSubscribeConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isCash is forwarded as given to the order form; diamond is an int here, unlike the long
     * overload in ApiInterfaceSY.
     */
    public Observable<GeneralResponse<Order>> createOrder(int diamond, String payment, int isCash) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(diamond), payment, new Integer(isCash)}, this,
                changeQuickRedirect, false, 3819, new Class[]{int.class, String.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return RedPacketApiProvider.getInstance()
                .createOrder(diamond, payment, isCash)
                .doOnSubscribe(new CreateOrderSubscribeConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same chain as sendRedPacket with the norms consumer; the response model is the one
     * sendRedPacket also returns.
     */
    public Observable<GeneralResponse<RedPacketRoomINormModel>> fetchRedPacketNorms(int owid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(owid)}, this, changeQuickRedirect, false, 3820,
                new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return RedPacketApiProvider.getInstance()
                .fetchRedPacketNorms(owid)
                .doOnSubscribe(new RedPacketNormsSubscribeConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * envelopeId is posted as the id field of the grab request.
     */
    public Observable<GeneralResponse<GradRedPacketRoomResultModel>> grabRedPacket(int owid, int envelopeId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(owid), new Integer(envelopeId)}, this,
                changeQuickRedirect, false, 3821, new Class[]{int.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return RedPacketApiProvider.getInstance()
                .grabRedPacket(owid, envelopeId)
                .doOnSubscribe(new GrabRedPacketSubscribeConsumer(this))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
