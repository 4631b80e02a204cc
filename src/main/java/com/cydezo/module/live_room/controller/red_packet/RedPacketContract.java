package com.cydezo.module.live_room.controller.red_packet;

import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;

import la.ixlevel.live.proto.gateway.CashPacketSend;

import tv.fennevel.arch.controller.PresenterHost;

/**
 * contract definition of red packet
 */
public interface RedPacketContract {


    /**
     * View2 is the view side the presenter drives. It receives new packets and hide requests.
     */
    interface View2 extends PresenterHost<Presenter2>{

        /**
         * @param packet given red packet
         */
        void onCashPacketReceived(CashPacketSend packet);

        /**
         * @param view given view
         */
        void onBottomMenuAttached(DanmuContract.DanmuView view);

        void onViewCreated();

        /**
         * This has the same name as the presenter's onViewVisible, which unregisters the handlers.
         */
        void onViewVisible();

        /**
         * @param packet given red packet
         */
        void enqueuePacket(CashPacketSend packet);

        void onDanmuSetup();

        /**
         * remove given packet
         * @param packet given red packet
         */
        void hidePacket(CashPacketSend packet);
    }

    /**
     * Implemented by RedPacketPresenter. register and onViewVisible are called as a pair so that
     * the handlers are not leaked.
     */
    interface Presenter2{

        /**
         * requests the red packet norms
         */
        void onViewCreated();

        /**
         * registers the handlers for the given wsId
         *
         * @param wsId specified wsId
         */
        void register(final int wsId);

        /**
         * unregisters the handlers
         */
        void onViewVisible();
    }
}
