/*
 * Presents the game-center screen from three sources: the center request, the play-history request
 * and the local download records. Network calls observe on the Android main thread and hand their
 * Disposable to an ApiMigrater built on the view. Callback objects carry this presenter so their
 * results land in the package-private onX handlers, which decide what the view shows.
 * loadGameCenter fires the history request straight away, so neither response waits for the other.
 */
package com.cydezo.module.game.presenter;

import android.os.Bundle;

import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.rxdownload.RxDownloadManager;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.game.ApiServiceSY;
import com.cydezo.module.game.contract.GameCenterView;
import com.cydezo.module.game.model.DownloadBean;
import com.cydezo.module.game.model.GameCenterModel;
import com.cydezo.module.game.model.GameHistoryModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

public class GameCenterPresenterLegacy extends BasePresenter<GameCenterView> {

    @Override
    public void initData(Bundle bundle) {

    }

    public void loadGameCenter() {
        new ApiMigrater(iView).addDisposable(ApiFactory.create(ApiServiceSY.class).getGameCenter("android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LegacyCenterSuccessConsumer(this), new LegacyCenterErrorConsumer(this)));
        loadHistory();
    }

    /**
     * Hides loading and stops when data is null or when the app, banner and H5 lists are all
     * empty; with 0 apps, 1 banner and 0 H5 games the center is shown. getBanner and getH5 are
     * read only if the lists before them are empty.
     */
    final void onCenterLoaded(GeneralResponse<GameCenterModel> generalResponse) throws Exception {
        ApiMigrater.checkResponse(generalResponse);
        GameCenterModel gameCenterModel = generalResponse.data;
        if (gameCenterModel == null) {
            iView.hideLoading();
            return;
        }
        if ((gameCenterModel.getApp().size() <= 0) && (gameCenterModel.getBanner().size() <= 0) && (gameCenterModel.getH5().size() <= 0)) {
            iView.hideLoading();
            return;
        }
        iView.showGameCenter(gameCenterModel);
    }

    final void onCenterError(Throwable throwable) throws Exception {
        iView.hideLoading();
    }

    /**
     * Without observeOn, the mapper's work, showTab included, happens on the thread that
     * getRecords emits on.
     */
    public void loadDownloads() {
        RxDownloadManager.getInstance()
                .init(BaseApplication.getApplication())
                .getRecords()
                .map(new GameListMapper(this))
                .subscribe(GameListAction.INSTANCE, GameErrorAction.INSTANCE);
    }

    /**
     * Builds one DownloadBean per DownloadRecord in input order and tells the view the tab size;
     * two records yield showTab(2) and a two-item list.
     */
    final List toDownloadBeans(List recordList) {
        List<DownloadBean> dataList = new ArrayList<>();
        List<DownloadRecord> recordList2 = recordList;
        for (DownloadRecord record : recordList2) {
            DownloadBean downloadBean = new DownloadBean();
            downloadBean.mRecord = record;
            dataList.add(downloadBean);
        }
        iView.showTab(dataList.size());
        return dataList;
    }

    static final void noopDownloadList(List downloadRecordList) {
    }

    /**
     * Logs the error text followed by the current thread name under a fixed tag.
     */
    static final void logDownloadError(Throwable throwable) {
        Logger.log("sampleuser1",(Object) (throwable.toString()+Thread.currentThread().getName()));
    }

    public void deleteGame(int type) {
        new ApiMigrater(iView).addDisposable(ApiFactory.create(ApiServiceSY.class).addHistory(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameResponseAction(this), GameThrowableAction.INSTANCE));
    }

    /**
     * Checks the response, then requests the history again so the list reflects the change.
     */
    final void onDeleteSuccess(GeneralResponse<Object> generalResponse) throws Exception {
        ApiMigrater.checkResponse(generalResponse);
        loadHistory();
    }

    static final void logHistoryError(Throwable throwable) throws Exception {
        Logger.log("sampleuser2",(Object) (throwable.toString()+Thread.currentThread().getName()));
    }

    public void loadHistory() {
        new ApiMigrater(iView).addDisposable(ApiFactory.create(ApiServiceSY.class).getHistory("android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameResponseConsumer(this), new GameThrowableConsumer(this)));
    }

    /**
     * Shows the history only when data is present with at least one entry; null data or an empty
     * list calls onRefresh, as does onHistoryError.
     */
    final void onHistoryLoaded(GeneralResponse<GameHistoryModel> generalResponse) throws Exception {
        ApiMigrater.checkResponse(generalResponse);
        GameHistoryModel gameHistoryModel = generalResponse.data;
        if (gameHistoryModel != null && gameHistoryModel.getList().size() > 0) {
            iView.showGameHistory(gameHistoryModel);
        } else {
            iView.onRefresh();
        }
    }

    final void onHistoryError(Throwable throwable) throws Exception {
        iView.onRefresh();
    }

    //清空历史记录
    public void deleteHistory(List<GameCenterModel.GameBean> gameHistory){
        // Builds the key from the hisIds, adding a comma after every entry but the last: [5, 8]
        // becomes 5,8, and a single entry has no comma.
        StringBuffer keyBuffer = new StringBuffer();
        for (int i = 0; i < gameHistory.size(); i++) {
            //获得单条历史记录的hisID
            keyBuffer.append(gameHistory.get(i).getHisId());
            if (i != gameHistory.size() - 1) {
                keyBuffer.append(",");
            }
        }
        // Success and failure are delivered on the main thread; LegacySaveErrorConsumer routes
        // failures to onDeleteHistoryError.
        new ApiMigrater(iView).addDisposable(ApiFactory.create(ApiServiceSY.class).deleteHistory(keyBuffer.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameSuccessConsumer(this), new LegacySaveErrorConsumer(this)));
    }

    /**
     * On success the view's onLoadMore runs; onDeleteHistoryError below answers any failure with
     * onRetry.
     */
    final void onDeleteHistorySuccess(GeneralResponse<Object> generalResponse) throws Exception {
        ApiMigrater.checkResponse(generalResponse);
        iView.onLoadMore();
    }

    final void onDeleteHistoryError(Throwable throwable) throws Exception {
        iView.onRetry();
    }
}
