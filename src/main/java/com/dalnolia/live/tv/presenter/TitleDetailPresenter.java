package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.presenter.BasePresenter;
import com.cydezo.lib.util.NetworkUtils;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.TitleDetailView;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.http.QueryKey;
import la.ixlevel.live.models.data.ChannelLive;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter of a channel's room list (NewTitleDetailListActivity). The channel comes from the
 * extras "slug", "name" and "screen", or from a VIEW link's "classification" parameter. Page 0 is
 * list.json, page n list_n.json; the reply has no page count, so a full page lets one more page
 * load and an empty page ends the list. Channels with screen 1 open the show screen instead.
 */
public class TitleDetailPresenter extends BasePresenter<TitleDetailView> {

    private String slug;
    private String name;
    private int screen;
    private Subscription loadSubscription;

    private boolean channelRead;

    /** Reads the channel once; the screen asks for page 0 before initData runs. */
    private void readChannel() {
        if (channelRead) {
            return;
        }
        channelRead = true;
        Intent intent = iView.getViewIntent();
        slug = intent.getStringExtra("slug");
        name = intent.getStringExtra("name");
        screen = intent.getIntExtra("screen", 0);
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri uri = intent.getData();
            slug = uri.getQueryParameter("classification");
            name = "直播";
        }
    }

    @Override
    public void initData(Bundle saveInstnce) {
        readChannel();
        if (screen == 1) {
            iView.openShowing();
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            iView.setTitle2(name);
        }
    }

    public void loadPage(final int page) {
        readChannel();
        if (TextUtils.isEmpty(slug)) {
            iView.showEmpty();
            return;
        }
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        String pagePart = page == 0 ? "" : "_" + page;
        loadSubscription = ApiClient.getInstance()
                .fetchChannelLives(slug, pagePart,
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
                        iView.setLoadMoreEnabled(false);
                        if (page == 0) {
                            iView.showEmpty();
                        } else {
                            iView.showList(new ArrayList<ChannelLive>(), null);
                        }
                        return;
                    }
                    iView.setPageSize(lives.size());
                    iView.setPageCount(page + 2);
                    iView.setLoadMoreEnabled(true);
                    iView.showList(lives, null);
                }, throwable -> {
                    if (iView == null) {
                        return;
                    }
                    iView.showError(NetworkUtils.isNetworkConnected(iView.getActivity())
                            ? throwable.getMessage() : "网络异常");
                });
    }

    @Override
    public void onResume() {
        if (!TextUtils.isEmpty(slug)) {
            LoggerManager.view("channel/" + slug);
        }
    }

    @Override
    public void onPause() {
        if (!TextUtils.isEmpty(slug)) {
            LoggerManager.leave("channel/" + slug);
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }
}
