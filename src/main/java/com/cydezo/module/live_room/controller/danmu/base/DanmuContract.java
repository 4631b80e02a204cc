/*
 * Defines the two-way contract between the danmu presenter and the view that shows danmu and gift
 * effects. Presenter methods are lifecycle and event callbacks the view calls. View methods let
 * the presenter drive display, binding and routing.
 */
package com.cydezo.module.live_room.controller.danmu.base;

import android.content.Intent;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;
import com.cydezo.module.live_room.controller.danmu.adapter.BaseDanmuAdapter;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuView;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.CashPacketSend;
import la.ixlevel.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.ControllerHost;

/**
 * Holds the two nested interfaces. BaseDanmuController implements DanmuView with any
 * DanmuPresenter2.
 */
public interface DanmuContract {
    /**
     * Callbacks a danmu view sends to its presenter. BaseDanmuController's onDanmuSetup calls the
     * four setup-related ones in a fixed order: onDanmuSetup, onDanmuStart, onDanmuStop,
     * onViewCreated.
     */
    interface DanmuPresenter2 {

        void onViewCreated();

        void onIntentReceived(Intent intent);

        void onBottomMenuAttached(BottomMenuContract.View2 bottomMenuView);

        void onGameAroundMenuAttached(GameAroundMenuView.GameAroundMenuViewBase gameMenuViewBase);

        void onCashPacketReceived(CashPacketSend model);

        void onViewVisible();

        void onDanmuSetup();

        void onDanmuStart();

        void onDanmuStop();
    }

    /**
     * The view side, reachable through ControllerHost. It covers list setup, gift effects, user
     * cards and binding of sibling controllers by class.
     */
    interface DanmuView<P extends DanmuPresenter2> extends ControllerHost<P> {
        /**
         * Returns the hosting ControllerActivity, which is used for service lookups and dialogs.
         */
        ControllerActivity onViewCreated();

        void showGiftAnimation(int level, String nickName, int level1);

        void onIntentReceived(Intent intent);
        void showDanmu(NewDanmuSocketModel msg);

        /**
         * Must be called before onDanmuSetup for the adapter to reach the list.
         */
        void setDanmuAdapter(BaseDanmuAdapter danmuAdapter);

        <V extends GiftCardContract.View2> void bindGiftCard(Class<V>  aClass);

        void showGiftText(String animationGiftText);

        void showGiftConfig(GiftConfig animationGiftConfig, String animationGiftText);

        void showUserCard(User user);

        void onCashPacketReceived(CashPacketSend model);

        void showGiftNotify(GiftNotify notify);

        void onViewVisible();

        void bindBottomMenu(Class<?> aClass);

        void updateGiftCard(GiftNotify notify);

        void onDanmuSetup();

        void bindGameAroundMenu(Class<?> gameMenuClass);

        void onDanmuStart();

        void onDanmuStop();

        void hideDanmuList();

        /**
         * May return null before the implementer has created its view model.
         */
        RoomViewModel getRoomViewModel();
    }

}
