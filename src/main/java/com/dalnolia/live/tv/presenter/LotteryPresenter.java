package com.dalnolia.live.tv.presenter;

import android.os.Bundle;

import com.base.presenter.BasePresenter;
import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.view.LotterySetupView;
import com.cydezo.biz.lottery.LotteryApi;
import com.cydezo.biz.strategy.config.GiftConfigManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import tv.fennevel.api.impl.ApiFactory;

/**
 * Presenter of the older lottery forms (VerLotteryLightFragment, VerLotteryWordFragment and the
 * landscape ones through their subclasses). It picks the gift the form starts with and saves the
 * lottery; the view must be a {@link LotterySetupView}, which hears the gift and, once the save
 * succeeded, shows the verify dialog.
 */
public class LotteryPresenter extends BasePresenter<IBaseCommView> {
    /** The gift category the portrait form offers when no category is given. */
    private static final int DEFAULT_GIFT_CATEGORY = 29;

    private Disposable submitDisposable;

    @Override
    public void initData(Bundle saveInstnce) {
    }

    /** Preselects giftId among the visible gifts of the room, or the cheapest one. */
    public void loadGiftConfig(int roomId, int giftId) {
        showGift(GiftConfigManager.getInstance().getVisibleGifts(roomId, DEFAULT_GIFT_CATEGORY), giftId);
    }

    /** Preselects giftId among the gifts of the room and category, or the cheapest one. */
    public void loadGiftConfig(int roomId, int categoryId, int giftId) {
        showGift(GiftConfigManager.getInstance().getGiftsFor(roomId, categoryId), giftId);
    }

    /**
     * Keeps the paid gifts (diamond > 0, type other than 3), cheapest first, and hands the view the
     * one whose attrId is giftId, else the cheapest. Nothing is shown when no gift qualifies.
     */
    private void showGift(List<GiftConfig> gifts, int giftId) {
        if (gifts == null || gifts.isEmpty()) {
            return;
        }
        List<GiftConfig> paid = new ArrayList<>();
        for (GiftConfig gift : gifts) {
            if (gift.diamond > 0 && gift.type != 3) {
                paid.add(gift);
            }
        }
        if (paid.isEmpty()) {
            return;
        }
        java.util.Collections.sort(paid, (a, b) -> Integer.compare(a.diamond, b.diamond));
        GiftConfig chosen = paid.get(0);
        for (GiftConfig gift : paid) {
            if (gift.attrId == giftId) {
                chosen = gift;
                break;
            }
        }
        if (iView instanceof LotterySetupView) {
            ((LotterySetupView) iView).setGiftConfig(chosen);
        }
    }

    /**
     * Saves the lottery of the current user's room (activity/roomlot/save). While one save is
     * running further taps are ignored; on success the view shows the verify dialog, otherwise the
     * server's message is toasted.
     */
    public void submitLottery(int lotId, int giftType, int lotType, int giftTotalNum, int scope, int duration,
                              int autoStart, int partitionNum, String customPrizeName, String word,
                              int commentType, int partGiftId, int partGiftMinNum, int chargeLimit) {
        if (submitDisposable != null && !submitDisposable.isDisposed()) {
            return;
        }
        submitDisposable = ApiFactory.create(LotteryApi.class)
                .saveLottery(lotId, UserInfoCache.getUid(), giftType, lotType, giftTotalNum, scope, duration, autoStart,
                        partitionNum, customPrizeName, word, commentType, partGiftId, partGiftMinNum, chargeLimit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (iView == null) {
                        return;
                    }
                    if (result != null && result.isSuccessful()) {
                        if (iView instanceof LotterySetupView) {
                            ((LotterySetupView) iView).showVerifyDialog();
                        }
                    } else {
                        iView.toast(result == null || result.message == null ? "提交失败" : result.message);
                    }
                }, throwable -> {
                    if (iView != null) {
                        iView.toast(throwable.getMessage() == null ? "网络错误" : throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (submitDisposable != null) {
            submitDisposable.dispose();
        }
    }
}
