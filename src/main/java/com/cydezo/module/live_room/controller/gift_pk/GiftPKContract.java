package com.cydezo.module.live_room.controller.gift_pk;

import la.ixlevel.live.proto.gateway.User;

import tv.fennevel.arch.controller.PresenterHost;

/**
 * Contract between GiftPKController as View2 and GiftPKPresenter as Presenter2.
 */
public interface GiftPKContract {

    interface View2 extends PresenterHost<Presenter2> {
        /**
         * 展示礼物PK
         */
        void showGiftPk();

        /**
         * 隐藏礼物PK
         */
        void hideGiftPk();

        /**
         * 跳转到对方房间
         *
         * @param userLinked 跳转到对方房间
         */
        void jumpToLinkedRoom(User userLinked);

        /**
         * 设置对方用户信息
         *
         * @param user user
         */
        void setLinkedUserInfo(User user, int linkersLandscape, int playerType);

        /**
         * 设置linkIn状态
         *
         * @param linkIn 是否连线中
         */
        void setLinkIn(boolean linkIn);

        /**
         * 切换点昂房间按钮显隐性
         *
         * @param isHide 是否隐藏
         */
        void setChangeButtonHidden(boolean isHide);
    }

    /**
     * Only EventBus registration is exposed. Socket registration follows resume() and pause().
     */
    interface Presenter2 {
        /**
         * 注册 eventbus
         */
        void registerEventBus();

        /**
         * 反注册 eventbus
         */
        void unregisterEventBus();
    }
}
