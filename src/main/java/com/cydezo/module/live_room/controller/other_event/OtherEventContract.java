/*
 * Pairs the other-event view and presenter. The view triggers message subscriptions, and the
 * presenter handles socket registration and the pre-danmu load, returning a Disposable for the
 * caller to hold.
 */
package com.cydezo.module.live_room.controller.other_event;

import io.reactivex.disposables.Disposable;

import tv.fennevel.arch.controller.PresenterHost;

public interface OtherEventContract {

    interface View2 extends PresenterHost<Presenter2> {

        void subscribeMessages();

    }

    interface Presenter2 {

        void register();

        void unregister();

        Disposable loadPreDanmu(int roomId);

        void destroy();

    }
}
