/*
 * Loads the game centre's banners, games and history from ApiClient, and the count of download
 * records from RxDownloadManager. Each call adds its Rx subscription to one CompositeSubscription.
 * Results are delivered on the main thread, and onDestory clears them all. Results reach the
 * screen only when iView is a GameCenterView; for any other IGameCenterView the callbacks return
 * without effect. reportGameOpen chains into loadHistory, and handMsg and initData do nothing.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IGameCenterView;
import com.cydezo.lib.rxdownload.RxDownloadManager;
import com.dalnolia.live.tv.model.GameCenterModel;
import com.dalnolia.live.tv.model.GameHistoryModel;
import com.dalnolia.live.tv.view.GameCenterView;
import com.sylarix.FrameApplication;

import java.util.List;

import la.ixlevel.live.http.ApiClient;
import rx.android.schedulers.AndroidSchedulers;

public class GameCenterPresenter extends BaseCommPresenter<IGameCenterView> {

    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void initData(Bundle saveInstnce) {

    }

    @Override
    public void onResume() {
        LoggerManager.view("game");
    }

    @Override
    public void onPause() {
        LoggerManager.leave("game");
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // clear unsubscribes the pending requests, so no callback reaches a destroyed view. Unlike
        // unsubscribe, it leaves the composite able to take new subscriptions.
        subscriptions.clear();
    }

    /**
     * Holds every request started by the load, report and delete methods, so onDestory can stop
     * them together.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /** The full game centre view, when the screen is one (the older game centre screen). */
    private GameCenterView centerView() {
        // This returns null when the view is only the IGameCenterView interface; every callback
        // checks for that before use.
        return iView instanceof GameCenterView ? (GameCenterView) iView : null;
    }

    /** Loads banners, H5 and app games; the lists are hidden when all three are empty or the load fails. */
    public void loadGameCenter() {
        subscriptions.add(ApiClient.getInstance().fetchGameCenter("android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    GameCenterView view = centerView();
                    if (view == null) {
                        return;
                    }
                    // A null or unsuccessful response is treated the same as having no data.
                    GameCenterModel model = response == null || !response.isSuccessful() ? null : response.data;
                    // The lists are hidden only when app, banner and H5 are all empty or null. For
                    // example, one banner with no games still shows the game centre.
                    if (model == null || (isEmpty(model.getApp()) && isEmpty(model.getBanner()) && isEmpty(model.getH5()))) {
                        view.hideGameLists();
                    } else {
                        view.showGameCenter(model);
                    }
                }, throwable -> {
                    // A failed request hides the lists, the same as an empty result.
                    if (centerView() != null) {
                        centerView().hideGameLists();
                    }
                }));
    }

    /**
     * Null counts as empty, so lists missing from the server response need no separate check.
     */
    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Loads the games opened lately; the history row is hidden when there are none. */
    public void loadHistory() {
        subscriptions.add(ApiClient.getInstance().fetchGameHistory("android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    GameCenterView view = centerView();
                    if (view == null) {
                        return;
                    }
                    GameHistoryModel history = response == null || !response.isSuccessful() ? null : response.data;
                    // History is shown only when it holds at least one game; a null model or a
                    // null or empty list hides the row.
                    if (history != null && !isEmpty(history.getList())) {
                        view.showHistory(history);
                    } else {
                        view.hideHistory();
                    }
                }, throwable -> {
                    if (centerView() != null) {
                        centerView().hideHistory();
                    }
                }));
    }

    /** Shows how many game downloads are recorded on the device. */
    public void refreshState() {
        // The download manager is initialised with the application context on every call before
        // its records are read.
        subscriptions.add(RxDownloadManager.getInstance().init(FrameApplication.getApp()).getRecords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(records -> {
                    if (centerView() != null) {
                        // A null record list is shown as a count of 0.
                        centerView().showDownloadCount(records == null ? 0 : records.size());
                    }
                }, throwable -> {
                }));
    }

    /** Records that the game was opened, then reloads the history row. */
    public void reportGameOpen(int gameId) {
        subscriptions.add(ApiClient.getInstance().addGameHistory(gameId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // History is reloaded only after the server confirms the open. Errors are
                    // dropped, and the row stays as it was.
                    if (response != null && response.isSuccessful()) {
                        loadHistory();
                    }
                }, throwable -> {
                }));
    }

    /** Removes the games from the history by their hisIds. */
    public void deleteHistory(List<GameCenterModel.GameBean> games) {
        // The hisIds are joined with commas and no trailing comma. For example, ids 5, 9 and 12
        // become "5,9,12". An empty list sends "".
        StringBuilder hisIds = new StringBuilder();
        for (GameCenterModel.GameBean game : games) {
            if (hisIds.length() > 0) {
                hisIds.append(',');
            }
            hisIds.append(game.getHisId());
        }
        subscriptions.add(ApiClient.getInstance().deleteGameHistory(hisIds.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    GameCenterView view = centerView();
                    if (view == null) {
                        return;
                    }
                    // Both a null response and an unsuccessful one are reported to the view as a
                    // failed delete.
                    if (response != null && response.isSuccessful()) {
                        view.onHistoryDeleted();
                    } else {
                        view.onHistoryDeleteFailed();
                    }
                }, throwable -> {
                    if (centerView() != null) {
                        centerView().onHistoryDeleteFailed();
                    }
                }));
    }
}
