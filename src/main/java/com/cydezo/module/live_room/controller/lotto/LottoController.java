/*
 * Runs the live-room lotto entry: a status label inflated from a ViewStub, a popup window for
 * joining, and an animation dialog shown when a countdown ends. The presenter pushes state in
 * through updateStatus, which sets the presenter state to 1, tears down any open popup, and then
 * either starts a per-second countdown (states 1 and 2) or restyles the label (state 3). A click
 * on the label goes through LottoClickListener to openLotto, which picks navigation, a process
 * dialog or the popup from the login state and presenter state. The hidden flag follows the attach
 * state and keeps the label gone while it is true.
 */
package com.cydezo.module.live_room.controller.lotto;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuController;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListContract;
import com.cydezo.module.live_room.dialog.LotteryAnimDialog;
import com.cydezo.module.live_room.dialog.LottoProcessDialog;
import com.dalnolia.live.tv.model.LotLightSumModel;
import com.cydezo.module.live_room.popupwindow.LottoPopupWindow;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * 乐透
 */
public class LottoController extends BaseController<LottoContract.Presenter2> implements LottoContract.View2 {

    private final String logTag = getClass().getSimpleName();

    /**
     * Non-null once initStatusView has inflated the stub; initStatusView returns early when it is
     * set, so the layout is inflated only once.
     */
    private ViewStub viewStub;
    private TextView statusView;
    private LotteryAnimDialog lotteryDialog;
    private LottoPopupWindow lottoPopup;
    private CountDownTimer timer;
    /**
     * Copied straight from the attach state in onAttachedChanged; while it is true, neither
     * onAttachedChanged nor updateStatus makes the label visible.
     */
    private boolean hidden;
    private BaseDanmuController danmuController;

    public LottoController(ControllerActivity context) {
        super(context);
    }

    @Override
    public void autoBindPresenter() {
        new LottoPresenter(this);
    }

    @Override
    public void onAttachedChanged(boolean nowAttachedState) {
        super.onAttachedChanged(nowAttachedState);

        hidden = nowAttachedState;

        // The label comes back only if it exists, the presenter state is non-zero and hidden is
        // false; the else branch hides it once hidden becomes true.
        if (statusView != null && presenter.getState() != 0 && !statusView.isShown() && !hidden) {
            statusView.setVisibility(View.VISIBLE);
        } else if (statusView != null && statusView.isShown() && hidden) {
            statusView.setVisibility(View.GONE);
        }

    }

    public void setDanmuController(BaseDanmuController danmuController) {
        this.danmuController = danmuController;
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    @Override
    public void showPopup() {
        // The first call builds the popup and shows it with the presenter's state and lot id,
        // while later calls only re-show it without changing its mode; unlike createPopup, this
        // path does not attach the danmu controller or the gift bag view.
        if (lottoPopup == null) {
            lottoPopup = new LottoPopupWindow(getContext(), findView(R.id.live_content)
                    , 1280
                    , String.valueOf(presenter.getRoomId()), false);
            lottoPopup.showWithLotId(presenter.getState(), presenter.getLotId());
        } else {
            lottoPopup.show();
        }

    }

    @Override
    public void updateStatus(int state, long validTime, int minGold, int lotType, int lotId) {
        // Whatever state comes in, the presenter state is set to 1 and its pending countdown task
        // is removed before the label is rebuilt.
        presenter.setState(1);
        ThreadUtils.removeCallbacks2(presenter.getCountdownTask());
        if (lottoPopup != null) {
            lottoPopup.dismiss();
        }
        // Cleared so that the next click or refreshPopup builds a fresh popup.
        lottoPopup = null;

        // Has to run before statusView is used below, because on the first call it inflates the
        // stub and assigns statusView.
        initStatusView();

        if (!statusView.isShown() && !hidden) {
            statusView.setVisibility(View.VISIBLE);
        }

        // For validTime, states 1 and 2 start the countdown; state 3 switches the background and
        // text color and clears the text; any other value leaves the label's style as it was.
        switch (state) {
            case 1:
            case 2:
                // 倒计时
                AnalyticsClient.getInstance().trackEvent(3610);
                statusView.setBackgroundResource(R.drawable.module_live_room_ic_lottery);
                statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                startCountDown(validTime);
                Logger.log(logTag, "" + statusView.isShown());
                break;
            case 3:
                AnalyticsClient.getInstance().trackEvent(3612);
                statusView.setBackgroundResource(R.drawable.module_live_room_ic_bdcj);
                statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_baodeng));
                statusView.setText("");

                LotLightSumModel model = new LotLightSumModel();
                model.lotId = lotId;
                model.chargeLimit = minGold;


                Logger.log(logTag, "");
                break;
        }
        Logger.log(logTag, statusView.getMeasuredWidth() + "" + statusView.getMeasuredHeight() + "" + statusView.getX() + "" + statusView.getY());
    }

    @Override
    public void updatePopupStatus(int state) {
        if (lottoPopup != null) {
            lottoPopup.showWithMode(state);
        }
    }

    @Override
    public void dismissPopup() {
        if (lottoPopup != null) {
            lottoPopup.dismiss();
        }
    }

    @Override
    public void showLotteryDialog() {
        // lotteryDialog exists only after initStatusView has run, and it is shown only if it is
        // not already added, so repeated calls do not stack it.
        if (lotteryDialog != null && !lotteryDialog.isAdded()) {
            lotteryDialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    @Override
    public void refreshPopup() {
        if (lottoPopup == null) {
            // A missing popup is built through createPopup in mode 3; an existing one is re-shown
            // in mode 3 with the current lot id.
            createPopup(3);
        } else {
            lottoPopup.showWithLotId(3, presenter.getLotId());
        }
    }

    @Override
    public void setChargeValue(RoomLotChargeValue msg) {
        if (lottoPopup != null) {
            lottoPopup.updateChargeValue(msg);
        }
    }

    @Override
    public void resetLotto() {
        // Requests the user detail again and then subscribes to events again through the
        // presenter.
        presenter.requestUserDetail();
        presenter.subscribeEvents();
    }

    @Override
    public void hideStatus() {
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
            Logger.log(logTag, "");
        }
    }

    @Override
    public void resetStatusText(int status) {
        if (statusView != null) {
            statusView.setText("");
        }
    }

    @Override
    public boolean handleBackPress() {
        // Cancels the local timer and removes the presenter's countdown task before the default
        // back handling decides the result.
        if (timer != null) {
            timer.cancel();
        }
        ThreadUtils.removeCallbacks2(presenter.getCountdownTask());
        return super.handleBackPress();
    }


    private void initStatusView() {
        if (viewStub != null) {
            return;
        }

        viewStub = (ViewStub) findView(R.id.vs_lotto);
        viewStub.inflate();

        statusView = (TextView) findView(R.id.tv_lotto_status);
        // Created together with the label, so that showLotteryDialog and the countdown's onFinish
        // have an instance once the label exists.
        lotteryDialog = LotteryAnimDialog.newInstance(2, 0);

        statusView.setOnClickListener(new LottoClickListener(this));
    }

    final void onStatusClick(View view) {
        openLotto();
        // The presenter's countdown task is removed after openLotto has run.
        ThreadUtils.removeCallbacks2(presenter.getCountdownTask());
    }

    private void createPopup(int type) {
        // Wires in the danmu controller and the gift bag service before the popup is shown with
        // the given type and the current lot id.
        lottoPopup = new LottoPopupWindow(getContext(), findView(R.id.live_content)
                , 1280
                , String.valueOf(presenter.getRoomId()), false);
        lottoPopup.setDanmuController(danmuController);
        lottoPopup.setGiftBagView(findService(GiftBagListContract.GiftBagView.class));
        lottoPopup.showWithLotId(type, presenter.getLotId());
    }

    private void startCountDown(long leftTime) {
        // A non-positive time returns before the previous timer is cancelled, so an earlier
        // countdown keeps running.
        if (leftTime <= 0) {
            return;
        }
        // onTick takes the extra second back by subtracting 1 from the whole seconds left; for
        // validTime 5 the timer runs 6000 ms, and a tick with 5500 ms left shows 4.
        leftTime ++;


        // Cancelled first so that two timers never write to the same label.
        if (timer != null) {
            timer.cancel();
        }

        timer = new CountDownTimer(leftTime * 1000, 1000) {
            private final int SECONDS_PER_MINUTE = 60;
            private final int SECONDS_PER_HOUR = 60 * 60;


            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the seconds into hours, minutes and seconds; for example 3725 gives 1
                // hour, a remainder of 125, then 2 minutes and 5 seconds.
                long remainLength = millisUntilFinished / 1000 - 1;
                long hourTime = remainLength / SECONDS_PER_HOUR;
                if (hourTime > 0) {
                    remainLength -= hourTime * SECONDS_PER_HOUR;
                }
                long minuteTime = remainLength / SECONDS_PER_MINUTE;
                if (minuteTime > 0) {
                    remainLength -= minuteTime * SECONDS_PER_MINUTE;
                }
                long secondTime = remainLength;
                String timeStr;
                // From 10 hours up only the hour count is used; below that, minutes and seconds
                // are appended, with a separate branch for each value under 10.
                if (hourTime >= 10) {
                    timeStr = "" + hourTime;
                } else {
                    timeStr = "" + hourTime + "";
                    if (minuteTime >= 10) {
                        timeStr += minuteTime + "";
                    } else {
                        timeStr += "" + minuteTime;
                    }
                    timeStr += "";
                    if (secondTime >= 10) {
                        timeStr += secondTime + "";
                    } else {
                        timeStr += "" + secondTime;
                    }
                }
                statusView.setText(timeStr);
            }

            @Override
            public void onFinish() {
                statusView.setText("");
                // State 2 is what makes a later click on the label open the process dialog instead
                // of the popup.
                presenter.setState(2);

                // A dialog that is still showing is dismissed and replaced with a new instance, so
                // the check below can show one again.
                if (lotteryDialog.isAdded()) {
                    lotteryDialog.dismissAllowingStateLoss();
                    lotteryDialog = LotteryAnimDialog.newInstance(2, 0);
                }
                // The dialog is shown only while the presenter is not paused and the activity is
                // not finishing.
                if (lotteryDialog != null && !lotteryDialog.isAdded() && !presenter.isPaused() && !getActivity().isFinishing()) {
                    lotteryDialog.show(getActivity().getSupportFragmentManager(), "");
                }
                if (lottoPopup != null) {
                    lottoPopup.dismiss();
                }
                // Called last, after the dialog and the popup have been dealt with.
                presenter.restorePendingResult();
            }
        };
        timer.start();
    }

    private void openLotto() {
        // Users who are not logged in are routed through ARouter, and no lotto UI is opened for
        // them.
        if (UserInfoCache.isLoggedIn()) {
            int status = presenter.getState();
            if (status == 2) {
                AnalyticsClient.getInstance().trackEvent(3609);
                new LottoProcessDialog(getContext()).show();
            } else {
                AnalyticsClient.getInstance().trackEvent(3611);
                // The popup is built on first use with the current status; after that only its
                // mode is switched.
                if (lottoPopup == null) {
                    createPopup(status);
                } else {
                    lottoPopup.showWithMode(status);
                }
            }
        } else {
            ARouter.getInstance().build("").navigation();
        }
    }

    public void refreshView() {
        // 无需处理
    }
}
