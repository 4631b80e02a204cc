/*
 * Declares the operations a gift panel offers: sending gifts and using props, switching between
 * the gift, noble and prop tabs, refreshing balance and counts, and opening noble pages, count
 * popups and recharge dialogs. Views attach through addView and removeView as a GiftBagListener.
 * The nested listener lets the panel reach back into the view for its widgets and drive combo,
 * tab, recharge and dismiss actions.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cydezo.module.live_room.adapter.gift.GiftPopListener;
import com.cydezo.module.live_room.controller.danmu.base.DanmuContract;
import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;
import com.cydezo.module.live_room.widget.send_gift_combo.GiftComboView;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.PropBean;

/**
 * 礼物面板对外提供的接口
 */
public interface GiftBagPanel {

    /**
     * Takes the gift with its category and quantity, plus a FragmentManager, a source type and a
     * tag from the caller.
     */
    void sendGift(Context context, GiftConfig gift, int category, int num, FragmentManager fm, int sourceType, String tag);


    void openNobleActivity(int type, String linkUrl, String resId);

    int getCurrentTab();

    /**
     * Registers a view-side listener; removeView takes the same listener to undo it.
     */
    void addView(GiftBagListener giftBagListener);

    void refreshBalance();

    void refreshGiftCount();

    void onNobleBuyClick();

    void openNobleWebPage(String activityId, String url, String type, String title);

    void usePropBag(PropBean prop, Context context, int pos);

    void selectGiftTab();

    void selectNobleTab(Context context);

    void selectPropTab();

    void release();

    CharSequence buildEmptyBagText(Context context, FragmentManager supportFragmentManager);

    GiftPopListener getPopListener();

    /**
     * Opens the noble purchase page for the given anchor (from the noble-only gift tip).
     */
    void showGiftPanel(String anchorUid, String anchorName, String anchorNo, String nobleWeight);

    void removeView(GiftBagListener giftBagListener);

    void initGiftPanel(Context context);

    void resetTab();

    void setGiftCount(int count);

    void showCountPopup(Context context, View view);

    void showRechargeDialog(int sendCount, int totalCount, FragmentManager fm);

    /**
     * Implemented on the view side so the panel can read its text, button and layout widgets and
     * trigger combo start and stop, tab switching, prop consumption, recharge and dismissal.
     */
    interface GiftBagListener {

        void dismissPanel();

        void startCombo();

        void stopCombo();

        void refreshNobleGifts();

        void showGiftTab();

        void showNobleTab();

        void showPropTab();

        TextView getNoteText();

        Button getBuyNobleButton();

        ViewGroup getSendLayout();

        TextView getSendAmountText();

        TextView getRechargeText();

        GiftComboView getComboView();

        void onOutsideTouch();

        GiftCardContract.View2 getGiftCardView();

        DanmuContract.DanmuView getDanmuView();

        TextView getSendText();

        TextView getCountToSendCheck();

        void consumeProp(int count, int position);

        void showRecharge();

        void setSendCount(int sendCount);

        boolean isPanelShowing();

        void setCountChecked(boolean checked);

        void updateSendAmount();
    }
}
