/*
 * Forwards a view click to the static NewMySettingActivity.openGiftBagLink with the gift-bag bean
 * captured at construction and the clicked view; it holds no activity reference.
 */
package com.cydezo.module.setting.activity;

import android.view.View;

import com.dalnolia.live.tv.model.NewUserGiftBagBean;

/**
 * 点击我的福利礼包
 */
public final class MySettingViewClickListener implements View.OnClickListener {
    private final NewUserGiftBagBean giftBag;

    MySettingViewClickListener(NewUserGiftBagBean giftBag) {
        this.giftBag = giftBag;
    }

    @Override
    public void onClick(View v) {
        NewMySettingActivity.openGiftBagLink(giftBag, v);
    }
}
