package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.presenter.BasePresenter;
import com.cydezo.lib.util.NetworkUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.view.HistoryView;

import java.util.List;

import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.History;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the older watch history screen: pages through the history, deletes rooms from it
 * and clears it.
 */
public class HistoryPresenter extends BasePresenter<HistoryView> {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void initData(Bundle saveInstnce) {
    }

    public void loadHistory(final int page) {
        subscriptions.add(ApiClient.getInstance().fetchViewHistory(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (iView == null) {
                        return;
                    }
                    if (response == null || !response.isSuccessful()) {
                        iView.onLoadFailed();
                        return;
                    }
                    History history = response.data;
                    if (history == null || history.getHis() == null || history.getHis().isEmpty()) {
                        if (page == 0) {
                            iView.showEmpty("您还没有观看历史", R.mipmap.img_empty_history_list);
                        } else {
                            iView.onAllLoaded();
                        }
                        return;
                    }
                    iView.onHistoryLoaded(history);
                }, this::onError));
    }

    public void deleteHistory(List<Integer> uids) {
        subscriptions.add(ApiClient.getInstance().deleteViewHistory(TextUtils.join(",", uids))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (iView != null && (response == null || !response.isSuccessful())) {
                        iView.onLoadFailed();
                    }
                }, this::onError));
    }

    public void clearHistory() {
        subscriptions.add(ApiClient.getInstance().clearViewHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (iView == null) {
                        return;
                    }
                    if (response != null && response.isSuccessful()) {
                        iView.onHistoryCleared();
                    } else {
                        iView.onLoadFailed();
                    }
                }, this::onError));
    }

    private void onError(Throwable throwable) {
        if (iView == null) {
            return;
        }
        if (NetworkUtils.isNetworkConnected(iView.getActivity())) {
            iView.onLoadFailed();
        } else {
            iView.onNetworkError();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        subscriptions.clear();
    }
}
