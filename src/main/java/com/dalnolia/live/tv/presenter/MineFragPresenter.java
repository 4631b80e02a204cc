/*
 * Drives a "mine" screen view: it loads the signed-in user's profile and the payment reward
 * config, and sets red-spot, game-center and muted state on the view in response to app broadcasts
 * and business-switch events. initData registers a receiver for six actions and subscribes to
 * EventBus; onDestroy undoes both and cancels any pending refresh. firstShow sets isShown, which
 * gates the profile refresh and switch updates, and onResume refreshes the profile and the red
 * spot. Red-spot requests end in broadcasts that this presenter's own receiver handles, and those
 * then call the view.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.PayGiftModel;
import com.dalnolia.live.tv.model.RedSpotModel;
import com.dalnolia.live.tv.view.RoomView;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.core.event.BusinessSwitchEvent;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ThreadUtils;
import com.fennevel.live.bizpush.common.QmPushInstance;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiInterfaceQM;
import la.ixlevel.live.http.ApiInterfaceSY;
import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * desc : 我的信息
 */
public class MineFragPresenter extends BasePresenter<RoomView> implements BroadcastListener {

    private static final String TAG = "a";

    /**
     * Created in initData and unregistered in onDestroy, so initData must run first or onDestroy
     * fails on a null receiver.
     */
    ListBroadCastReceiver receiver;
    /**
     * Set only in firstShow; until then refreshUserInfo and business-switch events do nothing.
     */
    private boolean isShown = false;

    /**
     * The same Runnable instance is posted on recharge success and removed in onDestroy, which is
     * what lets onDestroy cancel a pending refresh.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshUserInfo();
        }
    };

    public void initData(Bundle bundle) {
        receiver = ListBroadCastReceiver.create(getActivity(), this);
        receiver.addAction("BROAD_ACTION_RECHARGE_SUC");
        receiver.addAction("BROAD_ACTION_LOGIN");
        receiver.addAction("BROAD_SHOW_LIANTONG_FLOW");
        receiver.addAction("BROAD_ACTION_SHOW_GUESS_VIEW");
        receiver.addAction("BROAD_ACTION_APPEAR_RED_SPOT");
        receiver.addAction("BROAD_ACTION_DISAPPEAR_RED_SPOT");
        receiver.register();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        receiver.unregister();
        EventBus.getDefault().unregister(this);
        ThreadUtils.removeCallbacks2(refreshTask);
        super.onDestroy();
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (TextUtils.equals(action, "BROAD_ACTION_RECHARGE_SUC")) {
            if (UserInfoCache.isLoggedIn()) {
                // The 1500 ms delay runs through ThreadUtils; when it fires, the refresh still
                // does nothing if the screen has not been shown yet.
                ThreadUtils.postDelayed2(refreshTask, 1500);
            }
        } else if (TextUtils.equals(action, "BROAD_ACTION_LOGIN")) {
            if (UserInfoCache.isLoggedIn()) {
                // The push account is bound to the user id as a string; for example, id 42 becomes
                // "42".
                QmPushInstance.getInstance(FrameApplication.getContext()).setUserAccount("" + UserInfoCache.getUserId());
                refreshUserInfo();
                UserInfoCache.fetchFollowedUsers();
            }
        } else if (TextUtils.equals(action, "BROAD_SHOW_LIANTONG_FLOW")) {
            iView.hideLoading();
        } else if (TextUtils.equals(action, "BROAD_ACTION_SHOW_GUESS_VIEW")) {
            iView.showLoading();
        } else if (TextUtils.equals(action, "BROAD_ACTION_APPEAR_RED_SPOT")) { //小红点出现
            if (UserInfoCache.isLoggedIn()) {
                iView.onRetry();
            }
        } else if (TextUtils.equals(action, "BROAD_ACTION_DISAPPEAR_RED_SPOT")) { //红点消失
            iView.onFinish();
        }
    }

    public void refreshUserInfo() {
        // Works in two phases: the cached user, or null when logged out, is shown at once, and the
        // server copy replaces it on success. Logged-out users trigger no network calls, including
        // the payment config request.
        if (!isShown) return;
        if (!UserInfoCache.isLoggedIn()) {
            iView.showUserInfo((User) null);
            return;
        } else {
            iView.showUserInfo(UserInfoCache.getCurrentUser());
        }
        // 加载个人信息
        ApiFactory.create(ApiInterfaceSY.class)
                .getUserInfo()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<User>>(BaseViewModel.get(((Fragment) iView))) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<User> userGeneralResponse) {
                        handleUser(userGeneralResponse);
                    }

                    public void handleUser(@NonNull GeneralResponse<User> userGeneralResponse) {
                        // Server data overwrites the cache before it is displayed, so later cache
                        // reads match what the screen shows.
                        UserInfoCache.setCurrentUser(userGeneralResponse.data);
                        iView.showUserInfo(userGeneralResponse.data);
                    }

                    @Override
                    public void onFail(Throwable error) {
                        ErrorReporter.getInstance().reportEventDetail(9029, "获取我的信息", "MineFragPresenter $ getUserInfo() $ getMyUserInfo()", error);
                        // On failure the error is reported under code 9029 and the cached user is
                        // shown again, keeping the earlier display.
                        iView.showUserInfo(UserInfoCache.getCurrentUser());
                    }
                });

        // 加载充值映射表
        ApiFactory.create(ApiInterfaceSY.class)
                .getPaymentRewardConfig()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<PayGiftModel>>(BaseViewModel.get(((Fragment) iView))) {

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<PayGiftModel> payGiftModelGeneralResponse) {
                        handlePayGift(payGiftModelGeneralResponse);
                    }

                    public void handlePayGift(@NonNull GeneralResponse<PayGiftModel> payGiftModelGeneralResponse) {
                        // Held in a static application field; this code assigns it only on
                        // success, since there is no onFail override here.
                        BaseApplication.payGiftModel = payGiftModelGeneralResponse.data;
                    }

                });
    }

    private void refreshRedSpot() { //刷新小红点状态
        if (UserInfoCache.isLoggedIn()) {
            // The request body is the JSON of an empty QueryBuilder.
            String str = new QueryBuilder().toJson();
            ApiFactory.create(ApiInterfaceQM.class)
                    .sendRedSpotTips(str)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<GeneralResponse<RedSpotModel>>(BaseViewModel.get(((Fragment) iView))) {

                        @Override
                        public void onSuccess(@NonNull GeneralResponse<RedSpotModel> redSpotModelGeneralResponse) {
                            handleRedSpot(redSpotModelGeneralResponse);
                        }

                        public void handleRedSpot(@NonNull GeneralResponse<RedSpotModel> redSpotModelGeneralResponse) {
                            RedSpotModel model = redSpotModelGeneralResponse.data;
                            if (model != null) {
                                // Only a non-null, non-empty task list shows the spot. A null
                                // model, a null or empty list, or a logged-out user all broadcast
                                // the disappear action, which this presenter's own receiver
                                // handles.
                                if (model.task != null && model.task.size() != 0) {
                                    BroadcastHelper.sendAction("BROAD_ACTION_APPEAR_RED_SPOT");
                                } else {
                                    BroadcastHelper.sendAction("BROAD_ACTION_DISAPPEAR_RED_SPOT");
                                }
                            } else {
                                BroadcastHelper.sendAction("BROAD_ACTION_DISAPPEAR_RED_SPOT");
                            }
                        }
                    });
        } else {
            BroadcastHelper.sendAction("BROAD_ACTION_DISAPPEAR_RED_SPOT");
        }
    }

    @Override
    public void firstShow() {
        super.firstShow();
        setupViews();
        // The decrypted text from the des_qmtv store is shown as the view message, with the
        // built-in text as the fallback.
        String msg = PreferenceHelper.getInstance("des_qmtv").getDecrypted("DES_GAME_CENTER", "玩游戏领种子");
        iView.showMessage(msg);
        // 是否隐藏游戏中心
        String gameCentSwitch = PreferenceHelper.getInstance().getValue("GAME_CENTER_VISIBLE", "1");
        // With the default "1" the switch counts as on unless a different value is stored; any
        // value other than "1" or "0" leaves the view unchanged.
        if ("1".equals(gameCentSwitch)) {
            iView.setRefreshing(true);
        } else if ("0".equals(gameCentSwitch)) {
            iView.setRefreshing(false);
        }
        checkDate();
        // isShown must be set before refreshUserInfo runs, or that call returns immediately and
        // the first load is skipped.
        isShown = true;

        refreshUserInfo();
        refreshBusinessSwitch();
    }

    private void setupViews() {

    }

    private void checkDate() {
        String newDay = DateUtils.getDay();
        // For example, the stored "0" on first run never matches today's day, so the follow state
        // is set true; later calls on the same day set it false. Today's value is stored in either
        // case.
        String day = PreferenceHelper.getInstance("des_qmtv").getString("TIME_DAY", "0");
        if (!TextUtils.equals(newDay, day)) {
            iView.setFollowState(true);
        } else {
            iView.setFollowState(false);
        }
        day = newDay;
        PreferenceHelper.getInstance("des_qmtv").putString("TIME_DAY", day);
    }

    public void onResume() {
        super.onResume();
        refreshUserInfo();
        // The red spot is refreshed here on resume; firstShow does not refresh it.
        refreshRedSpot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(BusinessSwitchEvent event) {
        if (isShown) {
            refreshBusinessSwitch();
        }
    }

    private void refreshBusinessSwitch() {
        boolean isStop = PreferenceHelper.getInstance().getBoolean("switch_business");
        // The switch_business preference value is passed straight to the view's setMuted.
        iView.setMuted(isStop);
    }

}
