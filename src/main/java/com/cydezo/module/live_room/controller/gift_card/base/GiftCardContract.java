package com.cydezo.module.live_room.controller.gift_card.base;

import com.cydezo.biz.giftcard.GiftCardView;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.ControllerHost;

/**
 * Pairs the gift card view with its presenter.
 */
public interface GiftCardContract {

    interface View2<P extends Presenter2> extends ControllerHost<P> {

        /**
         * The presenter uses this activity as its ViewModel owner.
         */
        ControllerActivity a();

        void a(GiftNotify msg);

        void b();

        void c();

        void d();

        void a(int count);

        void a(Class<?> page);

        void b(Class<?> page);

        /**
         * Mirrors the presenter's local gift entry.
         */
        void a(GiftConfig config, int count, int combo, int huanbiCount, int totalCombo, int appExtendDelayTime);
    }

    interface Presenter2 {

        /**
         * The presenter returns 0 when it has no room view model.
         */
        int a();

        void a(GiftCardView view);

        /**
         * 服务器通知的礼物消息
         *
         * @param msg GiftNotify
         */
        void a(GiftNotify msg);

        /**
         * show the local gift
         */
        void a(GiftConfig config, int count, int combo, int huanbiCount, int totalCombo, int appExtendDelayTime);

    }
}
