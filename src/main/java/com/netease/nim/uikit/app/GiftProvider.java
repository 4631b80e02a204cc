/*
 * Defines what a host app supplies to the gift feature: whether gifts are enabled, the gifts
 * offered in a given room, sending a gift with the outcome reported through a Boolean callback,
 * the user's balance, and opening recharge. Gift items are Serializable.
 */
package com.netease.nim.uikit.app;

import android.view.View;

import java.io.Serializable;
import java.util.List;

import la.ixlevel.live.widget.Callback;

public interface GiftProvider {

    public boolean isGiftEnable();

    public interface Gift extends Serializable{

        public String getId();

        public String getText();

        public String getImage();

        public long getPrice();

        public int getExp();

        public int getStarlight();
    }

    public List<Gift> getGifts(String roomId);

    public void onClickSend(View view, String giftId, String roomId, Callback<Boolean> callback);

    public long getBalance();

    public void onClickRecharge(View view);

}
