/*
 * Contract between a gift-card view host and its presenter. The view hands over server gift
 * notifications and local gift configs and exposes the activity and screen navigation. The
 * presenter takes registered card views and the same two gift inputs and decides where each gift
 * is shown.
 */
package com.cydezo.module.live_room.controller.gift_card.base;

import com.cydezo.biz.giftcard.GiftCardView;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.ControllerHost;

public interface GiftCardContract {

    interface View2<P extends Presenter2> extends ControllerHost<P> {

        ControllerActivity getActivity();

        void onGiftNotify(GiftNotify msg);

        void dismissDialog();

        void onViewReady();

        void onViewDestroyed();

        void showUserCard(int userId);

        void openScreen(Class<?> page);

        void closeScreen(Class<?> page);

        void onGiftConfigReceived(GiftConfig config, int count, int combo, int huanbiCount, int totalCombo, int appExtendDelayTime);
    }

    interface Presenter2 {

        int getRoomId();

        /**
         * Card order matters to the presenter, which prefers earlier cards.
         */
        void addCard(GiftCardView view);

        /**
         * 服务器通知的礼物消息
         *
         * @param msg GiftNotify
         */
        void onGiftNotify(GiftNotify msg);

        /**
         * show the local gift
         */
        void onGiftConfigReceived(GiftConfig config, int count, int combo, int huanbiCount, int totalCombo, int appExtendDelayTime);

    }
}
