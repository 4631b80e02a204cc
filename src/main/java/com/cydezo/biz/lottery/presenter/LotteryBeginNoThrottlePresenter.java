/*
 * Saves a lottery's setup to the server through LotteryApi and tells the LotteryView when the save
 * succeeds. Unlike LotteryBeginPresenter, it applies no throttling to the response, and it has no
 * gift selection.
 */
package com.cydezo.biz.lottery.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.dalnolia.live.tv.model.LotteryBeginModel;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.lottery.LotteryApi;
import com.cydezo.biz.lottery.view.LotteryView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class LotteryBeginNoThrottlePresenter extends BasePresenter<LotteryView> {


    @Override
    public void initData(Bundle arguments) {

    }

    /**
     * The arguments are passed in the same order, with the current user id from UserInfoCache
     * inserted as the second value. The result is handled on the main thread. The subscriber is
     * tied to the activity's view model, so getActivity() must be a FragmentActivity or the cast
     * throws.
     */
    public void startLottery(int lotteryType, int lotteryRange, int foldingTime,
                                 int lotteryMinAmount, int lotteryGiftId, int lotteryGiftCount,
                                 int lotteryGiftPrice, int lotteryGiftPoolValue,
                                 String lotteryGain, String lotteryName,
                                 int lotteryStatus, int lotteryFullFoldingTime,
                                 int lotteryWinnerMax, int lotteryMinWinner) {
        // Only a saved lottery reaches onLotterySuccess; a failure is shown as an error.
        ApiFactory.create(LotteryApi.class)
                .saveLottery(lotteryType, UserInfoCache.getUid(), lotteryRange, foldingTime, lotteryMinAmount,
                        lotteryGiftId, lotteryGiftCount, lotteryGiftPrice, lotteryGiftPoolValue, lotteryGain, lotteryName, lotteryStatus, lotteryFullFoldingTime, lotteryWinnerMax, lotteryMinWinner)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<LotteryBeginModel>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LotteryBeginModel> result) {
                        iView.onLotterySuccess();
                    }

                    @Override
                    public void onFail(Throwable error) {
                        // Only the default ApiSubscriber failure handling runs; nothing extra
                        // reaches the view.
                        super.onFail(error);
                    }
                });
    }
}
