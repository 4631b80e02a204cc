package com.dalnolia.live.tv.presenter;

import android.os.Bundle;

import com.base.presenter.BasePresenter;
import com.cydezo.lib.util.NetworkUtils;
import com.dalnolia.live.tv.view.CategoryView;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.http.QueryKey;
import la.ixlevel.live.models.data.ChannelLive;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter of a category's room list: pages through the category's list files (page 0 is
 * list.json, page n list_n.json). The reply has no page count, so a full page lets one more page
 * load and an empty page ends the list.
 */
public class CategoryPresenter extends BasePresenter<CategoryView> {

    private Subscription loadSubscription;

    @Override
    public void initData(Bundle saveInstnce) {
    }

    public void loadLives(final int page) {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        String pagePart = page == 0 ? "" : "_" + page;
        loadSubscription = ApiClient.getInstance()
                .fetchChannelLives(iView.getCategoryName(), pagePart,
                        new QueryKey(String.valueOf(System.currentTimeMillis() / 60000)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (iView == null) {
                        return;
                    }
                    if (response == null || !response.isSuccessful()) {
                        iView.showError(response == null ? "加载失败" : response.message);
                        return;
                    }
                    List<ChannelLive> lives = response.data;
                    if (lives == null || lives.isEmpty()) {
                        iView.setPageCount(page);
                        if (page == 0) {
                            iView.showEmpty();
                        } else {
                            iView.showList(new ArrayList<ChannelLive>(), null);
                        }
                        return;
                    }
                    iView.setPageCount(page + 2);
                    iView.showList(lives, null);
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
