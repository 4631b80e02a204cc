/*
 * Defines the callback a gift list host must supply, extending PresenterHost with access to the
 * host activity and with panel, menu and dismiss actions.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

/**
 * 礼物列表模块的回调接口
 */
public interface GiftBagContract {

    interface Callback extends PresenterHost {

        ControllerActivity getControllerActivity();

        void openGiftPanel();

        void bindGameAroundMenu(Class<?> clazz);

        void dismissView();

    }

}
