/*
 * Keeps a live room's ranking data fresh by calling LiveApi on a repeating timer and passing each
 * result to the rest of the app as a local broadcast intent, never straight to the view. Either
 * startRankTimer or startPushStreamTimer starts the repeat; onDestroy stops it. refreshAll and
 * refreshRankLists issue the requests, and each onSuccess callback builds and sends its own
 * intent. The room id comes from the view through getOwid at every request. fansTotal and
 * myFansMedalRank are shared between the fans-rank and my-medal callbacks, so each
 * BROAD_MY_FANS_MEDAL intent carries the latest value of both.
 */
package com.cydezo.module.stream.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.FansRankModel;
import com.dalnolia.live.tv.model.bean.FansRankBean;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.stream.LiveApi;
import com.cydezo.module.stream.view.BeautyController;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.thread.ScheduledThreadPoolManager;

import java.io.Serializable;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.models.RoomFansMedalBean;
import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public class BroadRankPresenter extends BasePresenter<BeautyController> {

    /**
     * 60 * 1000 = 60000 ms, so each timer task repeats once a minute.
     */
    private static final int REFRESH_INTERVAL_MS = 60 * 1000;

    private String roomFansMedalName;

    /**
     * Set by the fans-rank callback and re-sent by the my-medal callback, so both intents report
     * the same total.
     */
    private int fansTotal;

    /**
     * Stays 0 until a matching medal is found, and keeps its last found value if a later response
     * has no match.
     */
    private int myFansMedalRank;

    /**
     * Shared by both timer-start methods, so one shutdown in onDestroy or startRankTimer stops the
     * tasks of either.
     */
    private ScheduledThreadPoolManager scheduler;

    /**
     * 我的粉丝勋章是否已加载
     */
    private boolean fansRankLoaded = false;

    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void initData(Bundle bundle) {
        // Registration happens here, so intents sent before initData are not received.
        registerBroadcasts();
    }

    public void registerBroadcasts() {
        putBroadFilter("BROAD_GUARD_LIST");
        putBroadFilter("BROAD_WEEK_LIST");
        putBroadFilter("BROAD_MONTH_LIST");
        putBroadFilter("BROAD_FANS_RANK_LIST");
        putBroadFilter("BROAD_MY_FANS_MEDAL");
        putBroadFilter("BROAD_ROOM_FANS_MEDAL");
        putBroadFilter("BROAD_GUARD_LIST_MORE");
        putBroadFilter("BROAD_CHANGE_ROOM");
        putBroadFilter("BROAD_MY_FANS_RANK_RESET_LOADED");
        // The filters above are only collected; this call applies them together.
        commitBroadCast();
    }

    @Override
    public void onReceive(String broadCastName, Intent intent) {
        super.onReceive(broadCastName, intent);

        // Clearing the flag makes the next refreshAll fetch my fans medal again.
        if ("BROAD_MY_FANS_RANK_RESET_LOADED".equals(broadCastName)) {
            fansRankLoaded = false;
        }
    }

    public void showMyFansRank(int level) {
        iView.setBeautyLevel(level);
    }

    /**
     * 间隔排行榜定时器
     */
    public void startRankTimer() {
        // Replacing any existing scheduler keeps repeated calls from stacking timers, but it also
        // drops a task added by startPushStreamTimer.
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }

        scheduler = new ScheduledThreadPoolManager(1);

        // The first run waits 0 ms when ScreenUtils.isImmediateRefresh() is true, otherwise 10000
        // ms, then repeats every REFRESH_INTERVAL_MS.
        scheduler.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d("Timer", "HorLivePresenter");
                refreshAll();
            }
        }, ScreenUtils.isImmediateRefresh() ? 0 : 10 * 1000, REFRESH_INTERVAL_MS, TimeUnit.MILLISECONDS);

    }

    /**
     * 间隔排行榜定时器
     */
    public void startPushStreamTimer() {
        // Unlike startRankTimer, this reuses a live scheduler and adds another repeating task to
        // it, so each call adds one more refresh per minute.
        if (scheduler == null) {
            scheduler = new ScheduledThreadPoolManager(2);
        }

        // 开始提前刷一次数据
        scheduler.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d("Timer", "HorPushStreamPresenter");
                refreshRankLists();
            }
        }, 0, REFRESH_INTERVAL_MS, TimeUnit.MILLISECONDS);

    }

    /**
     * 销毁计时器
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field lets a later start method build a fresh scheduler.
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    private void refreshAll() {
        loadWeekRank();// Api调用

        loadMonthRank();// Api调用

        loadGuardRank();// Api调用

        loadFansRank(); // Api调用

        loadRoomFansMedal();// Api调用

        // The flag is set once the request is issued, not when it succeeds, so a failed load is
        // not tried again until the reset broadcast arrives.
        if (!fansRankLoaded) {
            loadMyFansMedal(); // Api调用
            fansRankLoaded = true;
        }
        // Sent as soon as the requests are started, without waiting for the onSuccess callbacks,
        // which are posted to the main thread.
        BroadcastHelper.sendAction("BROAD_RANK_LOADED");
    }

    /**
     * Same requests as refreshAll, but without the one-time my-medal load and the
     * BROAD_RANK_LOADED intent.
     */
    private void refreshRankLists() {

        loadWeekRank();// Api调用

        loadMonthRank();// Api调用

        loadGuardRank();// Api调用

        loadFansRank(); // Api调用

        loadRoomFansMedal();// Api调用
    }

    /***********************************  排行榜接口  *****************************************/

    /**
     * 加载周榜
     */
    private void loadWeekRank() {
        LiveApi liveApi = ApiFactory.create(LiveApi.class);

        // Page 1 of the weekly list. The subscriber casts getActivity() to FragmentActivity, so
        // the host must be one or this throws ClassCastException.
        liveApi.getWeeklyContributeList(getOwid(), 1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<User>>>(BaseViewModel.get((FragmentActivity) getActivity())) {

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> res) {
                        List<User> list = res.data.list;
                        // With a null list no intent is sent, so receivers keep whatever list they
                        // last got.
                        if (list == null) return;
                        Intent intent = new Intent("BROAD_WEEK_LIST");
                        intent.putExtra("rank_left", (Serializable) list);
                        BroadcastHelper.sendIntent(intent);
                    }

                });
    }

    /**
     * 加载月榜
     */
    private void loadMonthRank() {
        LiveApi liveApi = ApiFactory.create(LiveApi.class);

        // Same flow as the weekly rank, but the list goes out under the "rank_right" extra.
        liveApi.getContributeList(getOwid(), 1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<User>>>(BaseViewModel.get((FragmentActivity) getActivity())) {

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> res) {
                        List<User> list = res.data.list;
                        if (list == null) return;
                        Intent intent = new Intent("BROAD_MONTH_LIST");
                        intent.putExtra("rank_right", (Serializable) list);
                        BroadcastHelper.sendIntent(intent);
                    }

                });
    }

    /**
     * 加载守护榜
     */
    private void loadGuardRank() {
        LiveApi liveApi = ApiFactory.create(LiveApi.class);
        // Asks for page 1 with at most 50 entries. The intent also carries getTotal(), so a
        // receiver can tell when there are more guards than were sent.
        int limit = 50;
        liveApi.getGuardList(getOwid(), 1, limit).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<User>>>(BaseViewModel.get((FragmentActivity) getActivity())) {

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<User>> res) {
                        List<User> list = res.data.list;
                        if (list == null) return;
                        Intent intent = new Intent("BROAD_GUARD_LIST");
                        intent.putExtra("rank_guard", (Serializable) list);
                        intent.putExtra("rank_guard_size", res.data.getTotal());
                        BroadcastHelper.sendIntent(intent);
                    }

                });
    }


    /**
     * 加载粉丝榜
     */
    public void loadFansRank() {
        LiveApi api = ApiFactory.create(LiveApi.class);
        api.getFansRank(getOwid(), 50).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<FansRankModel>>(BaseViewModel.get((FragmentActivity) getActivity())) {

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<FansRankModel> res) {
                        // Stored and broadcast before the null-list check, so the count goes out
                        // even when no list is returned.
                        fansTotal = res.data.count;
                        List<FansRankBean> list = res.data.list;

                        Intent total = new Intent("BROAD_MY_FANS_MEDAL");
                        total.putExtra("fans_total", fansTotal);
                        // Whatever loadMyFansMedal last found, 0 if it hasn't matched yet.
                        total.putExtra("my_fans_medal_rank", myFansMedalRank);
                        BroadcastHelper.sendIntent(total);

                        if (list == null) return;
                        Intent intent = new Intent("BROAD_FANS_RANK_LIST");
                        intent.putExtra("rank_fans", (Serializable) list);
                        BroadcastHelper.sendIntent(intent);
                    }

                });
    }


    /**
     * 加载主播粉丝勋章
     */
    private void loadRoomFansMedal() {
        LiveApi api = ApiFactory.create(LiveApi.class);
        api.getRoomFansMedal(getOwid()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<RoomFansMedalBean>>(BaseViewModel.get((FragmentActivity) getActivity())) {

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<RoomFansMedalBean> res) {
                        RoomFansMedalBean data = res.data;
                        // A missing or empty name sends nothing and keeps roomFansMedalName
                        // unchanged.
                        if (data == null || TextUtils.isEmpty(data.name)) return;
                        roomFansMedalName = data.name;
                        Intent intent = new Intent("BROAD_ROOM_FANS_MEDAL");
                        intent.putExtra("rank_fans_medal_name", data.name);
                        intent.putExtra("rank_fans_medal_owid", getOwid());
                        BroadcastHelper.sendIntent(intent);
                    }

                });
    }

    /**
     * 加载我的粉丝勋章
     */
    public void loadMyFansMedal() {
        LiveApi api = ApiFactory.create(LiveApi.class);
        api.getHonorList(0, 1, 0, 0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<ListData<UserFansMedalBean>>>(BaseViewModel.get((FragmentActivity) getActivity())) {

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ListData<UserFansMedalBean>> res) {
                        // Read again at callback time, so the match uses the room shown now, not
                        // the one at request time.
                        int owid = getOwid();
                        List<UserFansMedalBean> list = res.data.list;
                        if (list != null && !list.isEmpty()) {
                            for (UserFansMedalBean bean : list) {
                                // An owid of 0 never matches, so the rank is left as it was.
                                if (bean.owid == owid && owid != 0) {
                                    myFansMedalRank = bean.rank;
                                    break;
                                }
                            }
                        }
                        // Sent even when nothing matched, reusing the stored rank and fansTotal.
                        Intent intent = new Intent("BROAD_MY_FANS_MEDAL");
                        intent.putExtra("fans_total", fansTotal);
                        intent.putExtra("my_fans_medal_rank", myFansMedalRank);
                        BroadcastHelper.sendIntent(intent);
                    }

                });
    }

    /**
     * Each request and callback asks the view afresh instead of caching the id.
     */
    private int getOwid() {
        return iView.getBeautyLevel();
    }
}
