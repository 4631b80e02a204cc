package com.dalnolia.live.tv.presenter;

import android.os.Bundle;

import com.base.presenter.BasePresenter;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.module.homepage.index.IndexApi;
import com.dalnolia.live.tv.model.LiveRoomModel;
import com.dalnolia.live.tv.view.AllLiveView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Presenter of the "all lives" lists: loads a page (0-based) of the room list the homepage reads
 * and hands the rooms and the last page index to the view; a failure shows the reload view when
 * there is no network, else the message.
 */
public class AllLivePresenter extends BasePresenter<AllLiveView> {

    private Disposable loadDisposable;

    @Override
    public void initData(Bundle saveInstnce) {
    }

    public void loadPage(final int page) {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        loadDisposable = IndexApi.getInstance().fetchLiveRoom(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomList -> {
                    if (iView == null) {
                        return;
                    }
                    // Pages count from 0, so the last page's index goes to the view.
                    iView.setMaxPage(roomList.pageCount - 1);
                    iView.setPageCount(roomList.pageCount - 1);
                    // The list reply holds the homepage's room type; the same fields are read
                    // into this screen's room type.
                    List<LiveRoomModel> rooms = JsonUtils.parseArray(
                            JsonUtils.toJson(roomList.data), LiveRoomModel.class);
                    // Each list screen implements one of the two forms of these calls.
                    iView.onLiveRoomsLoaded(rooms);
                    if (page == 0 && (rooms == null || rooms.isEmpty())) {
                        iView.showEmptyView();
                    } else {
                        iView.showRooms(rooms);
                    }
                }, throwable -> {
                    if (iView == null) {
                        return;
                    }
                    if (!NetworkUtils.isNetworkConnected(iView.getActivity())) {
                        iView.onNetworkError();
                    } else {
                        iView.onLoadError(throwable.getMessage());
                    }
                    iView.showError(throwable.getMessage());
                });
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
    }
}
