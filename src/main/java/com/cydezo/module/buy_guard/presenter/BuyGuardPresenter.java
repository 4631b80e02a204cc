/*
 * Sends guard purchases for one room and handles the result on the main thread. buyGuard parses
 * the stored room id and calls sendGuard. On success it records an analytics event, shows a toast,
 * and posts a follow-state event and a GuardBuyEvent. A response code of 10 instead opens an
 * insufficient-balance dialog, whose positive button goes to the money page through
 * MoneyRedirectListener. setRoomId must be called before buyGuard.
 */
package com.cydezo.module.buy_guard.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.biz.core.event.GuardBuyEvent;
import com.cydezo.biz.strategy.analytics.UmengEventTracker;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.buy_guard.R;
import com.cydezo.module.buy_guard.api_service.ApiServiceSY;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * 购买守护presenter
 * 
 */

public class BuyGuardPresenter extends BasePresenter {

    public String roomId;


    /**
     * Only the first non-empty value is kept; later calls are ignored while roomId already holds
     * text.
     */
    public void setRoomId(String roomId) {
        if (TextUtils.isEmpty(this.roomId)) {
            this.roomId = roomId;
        }
    }


    public void buyGuard(int buyType, int month) {
        // Integer.parseInt throws NumberFormatException if roomId is null or not numeric, so a
        // numeric id must already be stored.
        ApiFactory.create(ApiServiceSY.class).sendGuard(Integer.parseInt(roomId), buyType, month, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get(((FragmentActivity) getActivity()))) {
                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<Object> response) {
                        // Code 10 is handled here by showing the balance dialog and returning
                        // true; any other code goes to the default check.
                        if (response.code == 10) {
                            FragmentActivity activity = ((FragmentActivity) getActivity());
                            showInsufficientCoinDialog(activity);
                            return true;
                        } else {
                            return super.onAssert(response);
                        }
                    }


                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        int guardType = buyType;
                        int price = 0;
                        // The price comes from type and month count: type 119 for 3 months gives 3
                        // × 9999 = 29997, type 113 for 3 months gives 2997, and any other type
                        // gives 0.
                        if (guardType == 119) {
                            price = month * 9999;
                        } else if (guardType == 113) {
                            price = month * 999;
                        }
                        // 数据统计
                        LogEventModel eventModel = new LogEventModel();
                        eventModel.category = "page";
                        eventModel.eventId = "click";
                        eventModel.v1 = getActivity().getString(R.string.page_click_gift);
                        eventModel.v4 = String.valueOf(guardType);
                        eventModel.v5 = String.valueOf(month);
                        eventModel.v6 = String.valueOf(price);
                        AnalyticsClient.getInstance().trackEvent(eventModel);
                        // Type 119 gets the first toast text; every other type gets the second.
                        ToastUtils.show(getActivity(), guardType == 119 ? (month + "个月的守护神") : (month + "个月的守护者"));
                        postGuardStatus(true);
                        GuardBuyEvent guardBuyEvent = new GuardBuyEvent();
                        guardBuyEvent.month = month;
                        // The month count travels on the top event bus, separately from the
                        // FollowStateEvent that postGuardStatus posts on the default EventBus.
                        BaseApplication.getTopEventBus().post(guardBuyEvent);
                    }


                    @Override
                    public void onFail(Throwable ex) {
                        ErrorHandler.handleError(ex);
                    }
                });
    }


    private void postGuardStatus(boolean isGuard) {
        if (roomId != null) {
            // Skipped when roomId is null. Integer.valueOf would throw on a non-numeric id, but
            // buyGuard has already parsed the same id before reaching here.
            EventBus.getDefault().post(new FollowStateEvent(isGuard, Integer.valueOf(roomId)));
        }
    }


    private void showInsufficientCoinDialog(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A finishing or destroyed activity cannot host the dialog, so nothing is shown;
            // non-Activity contexts skip this check.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        AwesomeDialog.newConfirmBuilder(context)
                .setMessage("牛币余额不足")
                .setPositiveButton("", MoneyRedirectListener.listener)
                .build()
                .show();
    }


    /**
     * Records the pay-button click with the analytics tracker, then navigates to the
     * "/money/my/money" route.
     */
    static final void goToMyMoney(DialogInterface dialog, int which) {
        UmengEventTracker.logPayButtonClick();
        ARouter.getInstance().build("/money/my/money").navigation();
    }


    @Override
    public void initData(Bundle bundle) {
    }


    @Override
    public void handMsg(Message message) {
    }
}
