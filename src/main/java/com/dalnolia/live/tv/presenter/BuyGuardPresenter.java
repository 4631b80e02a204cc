package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.utils.AndroidUtils;

import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.utils.ToastUtils;
import rx.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ErrorHandler;

/**
 * Buys a guard for the anchor of the room BuyGuardActivity was opened for ("intent_change_room_id",
 * the anchor's uid as text). A guard is sent as a gift: 119 gold, 113 silver, counted in months.
 */
public class BuyGuardPresenter extends BaseCommPresenter {

    /** The anchor the guard is for; 0 when the screen was opened without a room. */
    public int anchorUid;

    @Override
    public void initData(Bundle saveInstnce) {
        String roomId = getActivity().getIntent().getStringExtra("intent_change_room_id");
        if (!TextUtils.isEmpty(roomId)) {
            try {
                anchorUid = Integer.parseInt(roomId.trim());
            } catch (NumberFormatException e) {
                anchorUid = 0;
            }
        }
    }

    public void buyGuard(int buyType, int month) {
        ApiClient.getInstance().sendGift(anchorUid, buyType, month, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 10) { // too few coins for the guard
                        AndroidUtils.jumpToRecharge((FragmentActivity) getActivity());
                        return;
                    }
                    response.assertSuccessful();
                    ToastUtils.show(getActivity(), buyType == 119 ? (month + "个月的守护神") : (month + "个月的守护者"));
                }, ErrorHandler::handleError);
    }
}
