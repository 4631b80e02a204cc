/*
 * Saves a lottery setup through LotteryApi and reports success to the LotteryView. It also chooses
 * a gift to show from the room's visible gifts in group 29. Free gifts and those of type 3 are
 * removed, and the rest are ordered by diamond price, cheapest first. The view then gets the gift
 * whose attrId equals the requested id, or otherwise the first gift left.
 */
package com.cydezo.biz.lottery.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.dalnolia.live.tv.model.LotteryBeginModel;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.lottery.LotteryApi;
import com.cydezo.biz.lottery.view.LotteryView;
import com.cydezo.biz.strategy.config.GiftConfigManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class LotteryGiftPresenter extends BasePresenter<LotteryView> {


    @Override
    public void initData(Bundle arguments) {

    }

    /**
     * The user id from UserInfoCache goes in as the second value. The response is throttled to one
     * per 200 ms window and delivered on the main thread. getActivity() must be a FragmentActivity
     * for the view-model lookup.
     */
    public void startLottery(int lotteryType, int lotteryRange, int foldingTime,
                             int lotteryMinAmount, int lotteryGiftId, int lotteryGiftCount,
                             int lotteryGiftPrice, int lotteryGiftPoolValue,
                             String lotteryGain, String lotteryName,
                             int lotteryStatus, int lotteryFullFoldingTime,
                             int lotteryWinnerMax, int lotteryMinWinner) {
        ApiFactory.create(LotteryApi.class)
                .saveLottery(lotteryType, UserInfoCache.getUid(), lotteryRange, foldingTime, lotteryMinAmount,
                        lotteryGiftId, lotteryGiftCount, lotteryGiftPrice, lotteryGiftPoolValue, lotteryGain, lotteryName, lotteryStatus, lotteryFullFoldingTime, lotteryWinnerMax, lotteryMinWinner)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<LotteryBeginModel>>(BaseViewModel.get((FragmentActivity) getActivity())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LotteryBeginModel> result) {
                        iView.onLotterySuccess();
                    }
                });
    }

    public void selectGift(int roomId, int lotteryGiftId) {
        // If the manager returns null or an empty list, the method ends without calling the view.
        List<GiftConfig> gifts = GiftConfigManager.getInstance().getVisibleGifts(roomId, 29);
        if (gifts == null || gifts.size() == 0) {
            return;
        }
        // This is the first gift before any removal. It is replaced only if a kept gift has the
        // requested attrId.
        GiftConfig default_gift = gifts.get(0);
        //去掉免费礼物和type为3的礼物，其余按价格从低到高排序
        for (int j = 0; j < gifts.size(); j++) {
            if (gifts.get(j).diamond <= 0 || gifts.get(j).type == 3) {
                gifts.remove(j);
                j--;
                continue;
            }
            for (int k = j + 1; k < gifts.size(); k++) {
                GiftConfig nextGift = gifts.get(k);
                GiftConfig currGift = gifts.get(j);
                //去掉价格为0和type为3的礼物
                if (nextGift.diamond <= 0 || nextGift.type == 3) {
                    gifts.remove(k);
                    k--;
                    continue;
                }
                if (currGift.diamond > nextGift.diamond) {
                    gifts.set(j, nextGift);
                    gifts.set(k, currGift);
                }
            }
            // Compared after slot j is settled, so a match always refers to a kept, sorted gift.
            if (lotteryGiftId == gifts.get(j).attrId) {
                default_gift = gifts.get(j);
            }
        }
        if (default_gift.attrId == lotteryGiftId) {
            iView.showGift(default_gift);
        } else {
            // Falls back to the cheapest gift. Removals can empty the list, in which case nothing
            // is shown.
            if (gifts.isEmpty()) {
                return;
            }
            iView.showGift(gifts.get(0));
        }

    }
}
