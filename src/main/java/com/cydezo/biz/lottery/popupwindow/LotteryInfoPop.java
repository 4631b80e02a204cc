/*
 * Shows a live lottery's current state in a popup and counts down to its end. Each show method
 * posts a task that anchors the popup to the right or bottom edge of the parent view, then calls
 * loadLotteryInfo. loadLotteryInfo fetches the room's lottery data, and bindVerifyModel fills one
 * of three layouts chosen by lot type and starts a one-second CountDownTimer. Every sixth tick
 * fetches again, so counts refresh while the timer runs. A failed fetch rebinds the model last
 * given to a with-model show call, and fromFallback records that. The popup posts a
 * LotteryPopCloseEvent when the close button or dismiss() closes it, and when the charge reaches
 * its limit.
 */
package com.cydezo.biz.lottery.popupwindow;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.LotteryVerifyModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.popup.BasePopupDialog;
import com.cydezo.biz.core.event.LotteryPopCloseEvent;
import com.cydezo.biz.live.R;
import com.cydezo.biz.lottery.LotteryApi;
import com.cydezo.biz.lottery.dialog.LotteryTipsDialog;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * 抽奖信息弹层
 *
 */
public class LotteryInfoPop extends BasePopupDialog {

    /**
     * Static hook passed to the PatchProxy.proxy checks at the top of most methods, including the
     * anonymous callbacks. When a check reports isSupported, its method returns before running its
     * own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The running countdown, or null when none runs. Close paths cancel and clear it so no further
     * ticks or refreshes fire after the popup closes.
     */
    private CountDownTimer countDownTimer;

    private RelativeLayout closeLayout;

    LinearLayout lampLayout;

    private TextView lampTotalText;
    private TextView lampNumText;
    private TextView peopleNumText;
    private TextView lampPeopleNumText;

    private TextView giftNumText;
    private TextView giftNumDescText;
    private TextView prizeNameText;
    private TextView prizeNumText;
    private TextView customPrizeNameText;
    private TextView customPrizeNumText;
    private TextView peopleDescText;
    private TextView countDownDigit1;
    private TextView countDownDigit2;
    private TextView countDownDigit3;
    private TextView countDownDigit4;
    private TextView scopeText;
    private TextView passwordGiftName;
    private TextView passwordGiftNum;
    private TextView danmuWordText;
    private TextView lampGiftName;
    private TextView titleText;

    private LinearLayout passwordTypeLayout;
    private LinearLayout lampTypeLayout;
    private LinearLayout danmuTypeLayout;

    private LinearLayout extraLayout;

    private TextView endButton;
    private TextView countDownText;
    private LinearLayout commandCountDownLayout;

    private LinearLayout passwordInfoLayout;
    private LinearLayout lampInfoLayout;
    private LinearLayout rewardTitle1Layout;
    private LinearLayout rewardTitle2Layout;

    private LinearLayout conditionLayout1;
    private LinearLayout conditionLayout2;
    private LinearLayout conditionLayout3;
    private LinearLayout conditionLayout4;

    private ImageView lampGiftIcon;
    private ImageView passwordGiftIcon;

    /**
     * Sent with ownerId to getUserData on every fetch; both are fixed at construction.
     */
    private int roomId;
    private int ownerId;

    /**
     * True after a failed fetch rebound lastVerifyModel. startCountDown reads it to decide whether
     * a running timer may be replaced.
     */
    private boolean fromFallback = false;

    //抽奖是否已经结束
    private boolean finished = false;

    /**
     * Ticks since the last refresh. initView, startCountDown, the refresh itself and onFinish
     * reset it to 0.
     */
    private int tickCount = 0;

    /**
     * Id from the latest bound model, sent to finishLottery from the tips dialog's onCancel
     * callback.
     */
    private int lotteryId = 0;

    /**
     * The model now shown, or null if a response carried no data. Every startCountDown call
     * happens while it is non-null, and startCountDown reads its lot type without a check.
     */
    private LotteryVerifyModel verifyModel;

    /**
     * Set only by showRightWithModel and showBottomWithModel, and rebound when a fetch fails.
     * show() and showAtBottomWithCache keep whatever an earlier call stored, which may be null.
     */
    private LotteryVerifyModel lastVerifyModel;

    /**
     * Supplies the support fragment manager that shows the tips dialog.
     */
    private FragmentActivity activity;

    /**
     * Created on the first end-button click and reused on later clicks.
     */
    private LotteryTipsDialog tipsDialog;

    @Override
    public int getContentId() {
        return R.layout.biz_lottery_pop_info;
    }

    @Override
    public int getAnimTypeId() {
        return R.style.right_anim_style;
    }

    /**
     * mParent is both the anchor for showAtLocation and the view the show tasks are posted to. The
     * show methods call mParent.post without a null check, so parent must be non-null.
     */
    public LotteryInfoPop(FragmentActivity activity, View parent, int roomId, int ownerId) {
        this.roomId = roomId;
        this.ownerId = ownerId;
        this.mParent = parent;
        this.activity = activity;
        init(this.activity);
    }

    /**
     * Clears the finish flag and tick counter, then looks up the views that bindVerifyModel and
     * the timer write to. The close layout and end button send their clicks to onClick.
     */
    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3623, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finished = false;
        tickCount = 0;
        closeLayout = (RelativeLayout) view.findViewById(R.id.rr_close_lottery_resultes);
        closeLayout.setOnClickListener(this);

        titleText = (TextView) view.findViewById(R.id.tv_title);
        lampLayout = (LinearLayout) view.findViewById(R.id.ll_lamp);
        lampNumText = (TextView) view.findViewById(R.id.tv_lamp_num);

        lampTotalText = (TextView) view.findViewById(R.id.tv_lamp_total);
        peopleNumText = (TextView) view.findViewById(R.id.tv_people_num);
        lampPeopleNumText = (TextView) view.findViewById(R.id.tv_lamp_people_num);
        peopleDescText = (TextView) view.findViewById(R.id.tv_people_desc);
        giftNumText = (TextView) view.findViewById(R.id.tv_gift_num);
        giftNumDescText = (TextView) view.findViewById(R.id.tv_gift_num_desc);
        prizeNameText = (TextView) view.findViewById(R.id.tv_prize_name);
        prizeNumText = (TextView) view.findViewById(R.id.tv_prize_num);
        customPrizeNameText = (TextView) view.findViewById(R.id.tv_custom_prize_name);
        customPrizeNumText = (TextView) view.findViewById(R.id.tv_custom_prize_num);

        passwordTypeLayout = (LinearLayout) view.findViewById(R.id.ll_lotto_password_type);
        danmuTypeLayout = (LinearLayout) view.findViewById(R.id.ll_lotto_danmu_type);
        lampTypeLayout = (LinearLayout) view.findViewById(R.id.ll_lotto_lamp_type);

        conditionLayout1 = (LinearLayout) view.findViewById(R.id.ll_lotto_condition1);
        conditionLayout2 = (LinearLayout) view.findViewById(R.id.ll_lotto_condition2);
        conditionLayout3 = (LinearLayout) view.findViewById(R.id.ll_lotto_condition3);
        conditionLayout4 = (LinearLayout) view.findViewById(R.id.ll_lotto_condition4);

        scopeText = (TextView) view.findViewById(R.id.tv_scope);

        countDownDigit1 = (TextView) view.findViewById(R.id.tv_count_down_1);
        countDownDigit2 = (TextView) view.findViewById(R.id.tv_count_down_2);
        countDownDigit3 = (TextView) view.findViewById(R.id.tv_count_down_3);
        countDownDigit4 = (TextView) view.findViewById(R.id.tv_count_down_4);

        endButton = (TextView) view.findViewById(R.id.tv_lotto_end_button);
        endButton.setOnClickListener(this);
        countDownText = (TextView) view.findViewById(R.id.tv_lotto_conut_down);
        commandCountDownLayout = (LinearLayout) view.findViewById(R.id.ll_lotto_commmand_count_down);

        passwordInfoLayout = (LinearLayout) view.findViewById(R.id.ll_lotto_password_info);
        lampInfoLayout = (LinearLayout) view.findViewById(R.id.ll_lotto_lamp_info);
        rewardTitle1Layout = (LinearLayout) view.findViewById(R.id.ll_reward_title1);
        rewardTitle2Layout = (LinearLayout) view.findViewById(R.id.ll_reward_title2);

        lampGiftIcon = (ImageView) view.findViewById(R.id.iv_lamp_gift_icon);
        passwordGiftIcon = (ImageView) view.findViewById(R.id.iv_password_gift_icon);


        lampGiftName = (TextView) view.findViewById(R.id.tv_lamp_gift_name);
        passwordGiftName = (TextView) view.findViewById(R.id.tv_password_gift_name);
        passwordGiftNum = (TextView) view.findViewById(R.id.tv_password_gift_num);
        danmuWordText = (TextView) view.findViewById(R.id.tv_lotto_danmu_word);
    }

    /**
     * Posting defers the actual show until the parent's queue reaches it. The fetch starts at
     * once, whether or not the popup ends up shown.
     */
    public void showRightWithModel(LotteryVerifyModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 3624, new Class[]{LotteryVerifyModel.class}, Void.TYPE).isSupported) {
            return;
        }
        mParent.post(new ShowAtRightSafelyTask(this));
        // Stored before the fetch starts so that onFail can fall back to it.
        lastVerifyModel = model;
        loadLotteryInfo();
    }

    /**
     * Does nothing without a parent. It skips showing only when the context is an Activity that is
     * finishing; a null or non-Activity context still shows.
     */
    final void showAtRightSafely() {
        if (mParent != null) {
            if (getContext() != null && getContext() instanceof Activity) {
                if (!((Activity) getContext()).isFinishing()) {
                    showAtLocation(mParent, Gravity.END, 0, 0);
                }
            } else {
                showAtLocation(mParent, Gravity.END, 0, 0);
            }
        }
    }

    public void showBottomWithModel(LotteryVerifyModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 3625, new Class[]{LotteryVerifyModel.class}, Void.TYPE).isSupported) {
            return;
        }
        mParent.post(new ShowAtBottomSafelyTask(this));
        lastVerifyModel = model;
        loadLotteryInfo();
    }

    /**
     * Same checks as showAtRightSafely, anchored to the bottom edge instead.
     */
    final void showAtBottomSafely() {
        if (mParent != null) {
            if (getContext() != null && getContext() instanceof Activity) {
                if (!((Activity) getContext()).isFinishing()) {
                    showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
                }
            } else {
                showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Leaves lastVerifyModel unchanged, so a failed fetch rebinds whatever an earlier with-model
     * call stored, or changes nothing if none did.
     */
    public void showAtBottomWithCache() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mParent.post(new ShowAtBottomTask(this));
        loadLotteryInfo();
    }

    /**
     * Same logic as showAtBottomSafely; it is reached through ShowAtBottomTask.
     */
    final void showAtBottom() {
        if (mParent != null) {
            if (getContext() != null && getContext() instanceof Activity) {
                if (!((Activity) getContext()).isFinishing()) {
                    showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
                }
            } else {
                showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Replaces the base show with a right-edge placement plus a fetch. Like showAtBottomWithCache,
     * it does not touch lastVerifyModel.
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mParent.post(new ShowAtRightTask(this));
        loadLotteryInfo();
    }

    /**
     * Same logic as showAtRightSafely; it is reached through ShowAtRightTask.
     */
    final void showAtRight() {
        if (mParent != null) {
            if (getContext() != null && getContext() instanceof Activity) {
                if (!((Activity) getContext()).isFinishing()) {
                    showAtLocation(mParent, Gravity.END, 0, 0);
                }
            } else {
                showAtLocation(mParent, Gravity.END, 0, 0);
            }
        }
    }

    /**
     * Fetches the state for roomId and ownerId and binds it on the main thread. It is called on
     * every show and on every sixth timer tick. It returns silently unless the context is a
     * FragmentActivity, because the subscriber is built from BaseViewModel.get on that activity.
     */
    private void loadLotteryInfo() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getContext() == null || !(getContext() instanceof FragmentActivity)) {
            return;
        }
        // Results are observed on the main thread because both handlers write to views.
        ApiFactory.create(LotteryApi.class)
                .getUserData(roomId, ownerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<LotteryVerifyModel>>(BaseViewModel.get(((FragmentActivity) getContext()))) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<LotteryVerifyModel> lotteryVerifyModelGeneralResponse) {
                        handleResponse(lotteryVerifyModelGeneralResponse);
                    }

                    public void handleResponse(@NonNull GeneralResponse<LotteryVerifyModel> LotteryVerifyModelGeneralResponse) {
                        if (PatchProxy.proxy(new Object[]{LotteryVerifyModelGeneralResponse}, this, patchRedirect, false, 3638, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Binding happens before fromFallback is cleared. The first success after
                        // a failure therefore still sees true, and startCountDown swaps the
                        // fallback's timer for one built from the server's countdown. A response
                        // without data binds null and leaves the views as they were.
                        bindVerifyModel(LotteryVerifyModelGeneralResponse.data);
                        fromFallback = false;

                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 3639, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Without a stored model, a failure changes nothing. fromFallback is false
                        // during this bind so a running timer is kept; it is then set true so the
                        // next successful bind restarts the timer.
                        if (lastVerifyModel != null) {
                            fromFallback = false;
                            bindVerifyModel(lastVerifyModel);
                            fromFallback = true;
                        }
                    }
                });
    }

    /**
     * Stores the model, fills the views for lot type 3, 2 or 1, and shows the scope conditions.
     * Any other type only records the id and applies the scope. Gift type 2 shows the custom prize
     * name and "x" plus the total. Other gift types show the total and the partition count
     * followed by 份.
     */
    private void bindVerifyModel(LotteryVerifyModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 3629, new Class[]{LotteryVerifyModel.class}, Void.TYPE).isSupported) {
            return;
        }
        verifyModel = model;
        if (model != null) {
            lotteryId = model.getLotId();
            //爆灯抽奖
            if (model.getLotType() == 3) {
                titleText.setText("爆灯抽奖");
                lampLayout.setVisibility(View.VISIBLE);
                commandCountDownLayout.setVisibility(View.GONE);
                // Charge progress appears as value and limit, for example 40 and 100.
                lampNumText.setText(model.getChargeValue() + "");
                lampTotalText.setText(model.getChargeLimit() + "");
                lampInfoLayout.setVisibility(View.VISIBLE);
                passwordInfoLayout.setVisibility(View.GONE);

                lampPeopleNumText.setText(model.getUNum() + "");

                if (model.getGiftType() == 2) {
                    rewardTitle2Layout.setVisibility(View.VISIBLE);
                    rewardTitle1Layout.setVisibility(View.GONE);

                    customPrizeNameText.setText(model.getCustomPrizeName() + "");
                    customPrizeNumText.setText("x" + model.getGiftTotalNum());
                } else {
                    rewardTitle1Layout.setVisibility(View.VISIBLE);
                    rewardTitle2Layout.setVisibility(View.GONE);

                    prizeNameText.setText(model.getGiftTotalNum() + "");
                    prizeNumText.setText(model.getPartitionNum() + "份");
                }

                endButton.setVisibility(View.GONE);
                countDownText.setVisibility(View.VISIBLE);

                lampTypeLayout.setVisibility(View.VISIBLE);
                passwordTypeLayout.setVisibility(View.GONE);
                danmuTypeLayout.setVisibility(View.GONE);

                ImageLoaders.loadUrlWithErrorRes(model.getPartGiftIcon(), lampGiftIcon, DensityUtils.dp2px(2.0F));
                lampGiftName.setText(model.getPartGiftName());

                // Starts or keeps the timer first. If the charge already meets the limit, the
                // current timer is then cancelled and onFinish is run by hand, which zeroes the
                // digits and marks the lottery finished. For type 3 it also swaps in the end
                // button without closing. startCountDown(0) repeats that swap. All of this happens
                // only when a timer exists.
                startCountDown(model.getCountdown());

                if (model.getChargeValue() >= model.getChargeLimit()) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                        startCountDown(0);
                    }
                }

            } else if (model.getLotType() == 2) {
                // Type 2 shows participants over dmNum. The unit is 个礼物 for gift type 2 and 条弹幕
                // otherwise. The password panel shows the part gift's icon, name and "x" plus its
                // minimum count.
                commandCountDownLayout.setVisibility(View.VISIBLE);
                lampLayout.setVisibility(View.GONE);
                titleText.setText("口令抽奖");

                passwordInfoLayout.setVisibility(View.VISIBLE);
                lampInfoLayout.setVisibility(View.GONE);

                peopleNumText.setText(model.getUNum() + "");
                peopleDescText.setText("人参与 /");
                giftNumText.setText(model.getDmNum() + "");

                if (model.getGiftType() == 2) {
                    giftNumDescText.setText("个礼物");
                    rewardTitle2Layout.setVisibility(View.VISIBLE);
                    rewardTitle1Layout.setVisibility(View.GONE);
                    customPrizeNameText.setText(model.getCustomPrizeName() + "");
                    customPrizeNumText.setText("x" + model.getGiftTotalNum());
                } else {
                    giftNumDescText.setText("条弹幕");
                    rewardTitle1Layout.setVisibility(View.VISIBLE);
                    rewardTitle2Layout.setVisibility(View.GONE);
                    prizeNameText.setText(model.getGiftTotalNum() + "");
                    prizeNumText.setText(model.getPartitionNum() + "份");
                }

                passwordTypeLayout.setVisibility(View.VISIBLE);
                lampTypeLayout.setVisibility(View.GONE);
                danmuTypeLayout.setVisibility(View.GONE);

                ImageLoaders.loadUrlWithErrorRes(model.getPartGiftIcon(), passwordGiftIcon, DensityUtils.dp2px(2.0F));
                passwordGiftName.setText(model.getPartGiftName());
                passwordGiftNum.setText("x" + model.getPartGiftMinNum());

                startCountDown(model.getCountdown());


            } else if (model.getLotType() == 1) {
                // Type 1 shares type 2's title and count row but shows the danmu panel with the
                // required word. The fourth condition appears only when comment type is 1.
                titleText.setText("口令抽奖");
                commandCountDownLayout.setVisibility(View.VISIBLE);
                lampLayout.setVisibility(View.GONE);
                lampNumText.setText(model.getChargeValue() + "");
                lampTotalText.setText(model.getChargeLimit() + "");
                passwordInfoLayout.setVisibility(View.VISIBLE);
                lampInfoLayout.setVisibility(View.GONE);
                peopleNumText.setText(model.getUNum() + "");
                peopleDescText.setText("人参与 /");
                giftNumText.setText(model.getDmNum() + "");
                giftNumDescText.setText("条弹幕");

                if (model.getGiftType() == 2) {
                    rewardTitle2Layout.setVisibility(View.VISIBLE);
                    rewardTitle1Layout.setVisibility(View.GONE);

                    customPrizeNameText.setText(model.getCustomPrizeName() + "");
                    customPrizeNumText.setText("x" + model.getGiftTotalNum());
                } else {
                    rewardTitle1Layout.setVisibility(View.VISIBLE);
                    rewardTitle2Layout.setVisibility(View.GONE);
                    prizeNameText.setText(model.getGiftTotalNum() + "");
                    prizeNumText.setText(model.getPartitionNum() + "份");
                }

                danmuTypeLayout.setVisibility(View.VISIBLE);
                lampTypeLayout.setVisibility(View.GONE);
                passwordTypeLayout.setVisibility(View.GONE);
                danmuWordText.setText(model.getWord());

                if (model.getCommentType() == 1) {
                    conditionLayout4.setVisibility(View.VISIBLE);
                } else {
                    conditionLayout4.setVisibility(View.GONE);
                }


                startCountDown(model.getCountdown());
            }
            // Scope 1, 2 or 3 shows one of the first three condition layouts. Any other scope
            // leaves them as an earlier bind set them.
            if (model.getScope() == 1) {
                conditionLayout1.setVisibility(View.VISIBLE);
                conditionLayout2.setVisibility(View.GONE);
                conditionLayout3.setVisibility(View.GONE);
            } else if (model.getScope() == 2) {
                conditionLayout1.setVisibility(View.GONE);
                conditionLayout2.setVisibility(View.VISIBLE);
                conditionLayout3.setVisibility(View.GONE);
            } else if (model.getScope() == 3) {
                conditionLayout1.setVisibility(View.GONE);
                conditionLayout2.setVisibility(View.GONE);
                conditionLayout3.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * countdown is in seconds. Zero or less starts no timer; for lot type 3 it swaps the countdown
     * text for the end button. A running timer is kept unless a successful bind follows a
     * fallback bind, so the periodic refresh never restarts it otherwise.
     */
    private void startCountDown(int countdown) {
        if (PatchProxy.proxy(new Object[]{countdown}, this, patchRedirect, false, 3630, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Reset here so the refresh cadence counts from this start, even when the call returns
        // early.
        tickCount = 0;
        if (countdown <= 0) {
            if (verifyModel.getLotType() == 3) {
                endButton.setVisibility(View.VISIBLE);
                countDownText.setVisibility(View.GONE);
            }
            return;
        }

        if (countDownTimer != null) {
            if (!fromFallback) {
                return;
            }
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Both controls are hidden first; only type 3 then shows the countdown text next to the
        // digit views.
        endButton.setVisibility(View.GONE);
        countDownText.setVisibility(View.GONE);
        if (verifyModel.getLotType() == 3) {
            endButton.setVisibility(View.GONE);
            countDownText.setVisibility(View.VISIBLE);
        }


        // The extra 100 ms makes the first tick show the full time. For example, 90 s gives 90100
        // ms, and 90100 / 60000 = 1 and 90 % 60 = 30 show 01:30; without the extra 100 ms the
        // first tick would land just under 90000 and show 01:29.
        countDownTimer = new CountDownTimer(countdown * 1000 + 100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, patchRedirect, false, 3640, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Whole minutes, then the remaining seconds, both zero-padded; for example 754000
                // ms gives 12:34. Characters 0, 1, 3 and 4 are the four digits around the colon.
                // These positions hold only while minutes stay below 100.
                String countdownDesc = String.format(Locale.US, "%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60);
                char minuteTens, minuteOnes, secondTens, secondOnes;
                minuteTens = countdownDesc.charAt(0);
                minuteOnes = countdownDesc.charAt(1);
                secondTens = countdownDesc.charAt(3);
                secondOnes = countdownDesc.charAt(4);
                countDownDigit1.setText(minuteTens + "");
                countDownDigit2.setText(minuteOnes + "");
                countDownDigit3.setText(secondTens + "");
                countDownDigit4.setText(secondOnes + "");
                countDownText.setText("结束抽奖" + countdownDesc);

                // The refresh rebinds through bindVerifyModel. Its startCountDown call finds this
                // timer running and, unless fromFallback is set, leaves it running.
                tickCount++;

                // 每6次计时刷新一次抽奖信息
                if (tickCount > 5) {
                    loadLotteryInfo();
                    tickCount = 0;
                }

            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3641, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                countDownDigit1.setText("0");
                countDownDigit2.setText("0");
                countDownDigit3.setText("0");
                countDownDigit4.setText("0");
                countDownText.setText("结束抽奖");
                tickCount = 0;

                finished = true;

                if (verifyModel == null) {
                    return;
                }
                if (verifyModel.getLotType() == 1 || verifyModel.getLotType() == 2) {
                    dismiss();
                } else if (verifyModel.getLotType() == 3) {
                    endButton.setVisibility(View.VISIBLE);
                    countDownText.setVisibility(View.GONE);
                }
            }
        };

        countDownTimer.start();
    }


    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3631, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = view.getId();
        // Posts event "2" and stops the timer, then calls the base dismiss directly so the
        // overriding dismiss does not post a second event.
        if (viewId == R.id.rr_close_lottery_resultes) {
            EventBus.getDefault().post(new LotteryPopCloseEvent("2"));
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            super.dismiss();

        } else if (viewId == R.id.tv_lotto_end_button) {

            // One dialog instance is reused. It is shown only while getDialog() is null, so a
            // click while it is up does not show it again; the listener is set again on every
            // click.
            if (null == tipsDialog) {
                tipsDialog = new LotteryTipsDialog();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("lottery_tips_type", 4);
            if (null == tipsDialog.getDialog()) {
                tipsDialog.show(activity.getSupportFragmentManager(), "");
                tipsDialog.setArguments(bundle);
            }
            tipsDialog.setListener(new LotteryTipsDialog.TipsListener() {
                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3642, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (getContext() == null || !(getContext() instanceof FragmentActivity)) {
                        return;
                    }
                    // On success the timer is cancelled and onFinish runs by hand. For types 1 and
                    // 2 that goes through the overriding dismiss, which posts event "1"; for type
                    // 3 no close event is posted on this path. The base dismiss and the dialog's
                    // dismiss follow.
                    ApiFactory.create(LotteryApi.class)
                            .finishLottery(lotteryId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get(((FragmentActivity) getContext()))) {
                                @Override
                                public void onSuccess(@NonNull GeneralResponse<Object> objectGeneralResponse) {
                                    handleResponse(objectGeneralResponse);
                                }

                                public void handleResponse(@NonNull GeneralResponse<Object> ObjectGeneralResponse) {
                                    if (PatchProxy.proxy(new Object[]{ObjectGeneralResponse}, this, patchRedirect, false, 3644, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer.onFinish();
                                        countDownTimer = null;
                                    }
                                    LotteryInfoPop.super.dismiss();
                                    tipsDialog.dismiss();
                                }

                                @Override
                                public void onFail(Throwable e) {
                                    if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 3645, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // A failure only shows the error message; the popup, the timer
                                    // and the dialog stay as they were.
                                    ToastUtils.show(e.getMessage());
                                }
                            });
                }

                @Override
                public void onSure() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3643, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Closes only the dialog; the lottery and its countdown keep running.
                    tipsDialog.dismiss();
                }
            });


        }
    }


    /**
     * Posts "1" only when the countdown finished and the lot type is not 3. Other closes,
     * including those with no model, post "2". It then stops the timer so no refresh fires after
     * the popup closes.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (finished && verifyModel != null && verifyModel.getLotType() != 3) {
            EventBus.getDefault().post(new LotteryPopCloseEvent("1"));
        } else {
            EventBus.getDefault().post(new LotteryPopCloseEvent("2"));
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.dismiss();
    }

    /**
     * Applies a pushed charge value to the lamp count without a fetch. It does nothing before
     * initView has set lampNumText. Once the value reaches the model's limit, for example 100 of
     * 100, it ends the countdown, posts event "1" and closes through the base dismiss. The lot
     * type is not checked first.
     */
    public void onChargeValueChanged(RoomLotChargeValue value) {
        if (PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 3633, new Class[]{RoomLotChargeValue.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lampNumText != null) {
            lampNumText.setText(value.chargeValue + "");
            //当数量超限时关了
            if (verifyModel != null && value.chargeValue.intValue() >= verifyModel.getChargeLimit()) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    countDownTimer = null;
                    // Runs after the timer is cleared; for type 3 it shows the end button in place
                    // of the countdown text.
                    startCountDown(0);
                }

                EventBus.getDefault().post(new LotteryPopCloseEvent("1"));
                super.dismiss();
            }
        }
    }
}
