package com.dalnolia.live.tv.presenter;

import android.os.Bundle;

import com.base.presenter.BasePresenter;
import com.cydezo.lib.util.NetworkUtils;
import com.dalnolia.live.tv.view.FollowedLivesView;

import java.util.List;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.Live;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter of the followed-anchors tab: pages through user/live/follow (1-based). Page 1 resets
 * the view's paging; an empty page shows the empty state, a failure the reload (no network) or the
 * error message.
 */
public class FollowedLivesPresenter extends BasePresenter<FollowedLivesView> {

    private Subscription loadSubscription;

    @Override
    public void initData(Bundle saveInstnce) {
    }

    public void loadLives(final int page) {
        if (!UserCache.isLoggedIn()) {
            iView.showNotLogin();
            return;
        }
        if (page <= 1) {
            iView.resetPaging();
        }
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = ApiClient.getInstance().fetchFollowedLives(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (iView == null) {
                        return;
                    }
                    if (response == null || !response.isSuccessful()) {
                        iView.showError(response == null ? "加载失败" : response.message);
                        return;
                    }
                    List<Live> lives = response.data == null ? null : response.data.list;
                    if (lives == null || lives.isEmpty()) {
                        iView.showEmpty();
                    } else {
                        iView.showLives(lives);
                    }
                }, throwable -> {
                    if (iView == null) {
                        return;
                    }
                    if (!NetworkUtils.isNetworkConnected(iView.getActivity())) {
                        iView.showReload();
                    } else {
                        iView.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }
}
