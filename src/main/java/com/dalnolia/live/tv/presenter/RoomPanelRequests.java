package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.base.presenter.BasePresenter;
import com.sylarix.utils.LogUtils;

import rx.subscriptions.CompositeSubscription;

/** The landscape rooms' rank and noble panels (watching and streaming): their lists, broadcast to the panels. */
final class RoomPanelRequests {

    private RoomPanelRequests() {
    }

    /**
     * Loads the room's rank panels: the guards (BROAD_GUARD_LIST, rank_guard) and the fans rank
     * (BROAD_FANS_RANK_LIST, rank_fans), broadcast to the rank panel.
     */
    static void requestRankList(final BasePresenter<?> presenter, final int owner, CompositeSubscription requests) {
        if (owner <= 0) {
            return;
        }
        requests.add(la.ixlevel.live.http.ApiClient.getInstance().fetchGuards(owner, 1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response == null || !response.isSuccessful() || response.data == null || presenter.getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent("BROAD_GUARD_LIST");
                    java.util.ArrayList<la.ixlevel.live.models.User> guards = new java.util.ArrayList<>();
                    if (response.data.list != null) {
                        guards.addAll(response.data.list);
                    }
                    intent.putExtra("rank_guard", guards);
                    LocalBroadcastManager.getInstance(presenter.getActivity()).sendBroadcast(intent);
                }, throwable -> LogUtils.debug("guard list failed: " + throwable)));
        requests.add(la.ixlevel.live.http.ApiClient.getInstance().fetchFansRank(owner, 50)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response == null || !response.isSuccessful() || response.data == null || presenter.getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent("BROAD_FANS_RANK_LIST");
                    java.util.ArrayList<la.ixlevel.live.models.bean.FansRankBean> fans = new java.util.ArrayList<>();
                    if (response.data.list != null) {
                        fans.addAll(response.data.list);
                    }
                    intent.putExtra("rank_fans", fans);
                    LocalBroadcastManager.getInstance(presenter.getActivity()).sendBroadcast(intent);
                }, throwable -> LogUtils.debug("fans rank failed: " + throwable)));
    }

    /** Loads the room's nobles and broadcasts them to the noble panel (BROAD_NOBLE_LIST, noble_live_data). */
    static void requestNobleList(final BasePresenter<?> presenter, final int owner) {
        if (owner <= 0) {
            return;
        }
        tv.fennevel.api.impl.ApiFactory.create(com.cydezo.module.stream.LiveApi.class).getNobleRank(owner)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response == null || !response.isSuccessful() || response.data == null || presenter.getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent("BROAD_NOBLE_LIST");
                    intent.putExtra("noble_live_data", response.data);
                    LocalBroadcastManager.getInstance(presenter.getActivity()).sendBroadcast(intent);
                }, throwable -> LogUtils.debug("noble list failed: " + throwable));
    }
}
