/*
 * Declares both sides of the gift bag panel. The view is driven by the presenter to show loading,
 * panel, empty, tab, combo, balance and dialog states, to open screens and to dismiss itself. The
 * presenter is called by the view for gifts, combo gifts, props, room info, selection and title,
 * and to handle tab selection, close requests, refreshes and teardown.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;

import java.util.List;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.PropBean;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

public interface GiftBagListContract {

    /**
     * Extends PresenterHost with the nested GiftBagPresenter below. Inside this interface, that
     * member type shadows the package class of the same name.
     */
    interface GiftBagView extends PresenterHost<GiftBagPresenter> {

        void showLoading();

        void showPanel();

        void showEmptyView();

        void hideEmptyView();

        void showGiftTabs();

        ControllerActivity getActivity();

        /**
         * The view exposes its own gift, combo and prop lists; the presenter's getters further
         * down return the same element types.
         */
        List<GiftConfig> getGiftList();

        List<GiftConfig> getComboGiftList();

        List<PropBean> getPropList();

        void updateGiftList();

        void updatePropList();

        void showComboView();

        /**
         * Hands out views from the gift card and danmu contracts, so a holder of this view can
         * reach those controllers' views through it.
         */
        GiftCardContract.View2 getGiftCardView();

        DanmuContract.DanmuView getDanmuView();

        void showBalance();

        void hideBalance();

        /**
         * startActivity, startActivityForResult and openFragment take only a Class, so no extras
         * or request code can be passed through this contract.
         */
        void startActivity(Class<?> cls);

        void showGiftDialog(GiftConfig giftConfig, int x, int y, int giftCount, int remain, int bagCount);

        /**
         * A gift was sent outside the panel (e.g. from the lotto popup); the counts go to the gift
         * card view as they are.
         */
        void onGiftSent(GiftConfig giftConfig, int count, int combo, int newCount, int newCombo, int comboTime);

        void startActivityForResult(Class<?> cls);
        void openFragment(Class<?> cls);
        void dismissView();
    }

    /**
     * Its list getters return the same element types as the view's getGiftList, getComboGiftList
     * and getPropList.
     */
    interface GiftBagPresenter {
        void onCloseRequested();

        void selectTab(int position);

        List<GiftConfig> getGifts();

        List<GiftConfig> getComboGifts();

        List<PropBean> getProps();

        void refreshGifts();

        void refreshProps();

        NewRoomInfoModel getRoomInfo();

        /**
         * Both return plain ints, and the contract sets no range or sentinel for them.
         */
        int getSelectedIndex();

        int getGiftCount();

        String getTitle();

        void onDestroyView();
    }
}
