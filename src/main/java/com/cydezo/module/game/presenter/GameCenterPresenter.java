/*
 * Drives the game-center screen: it fetches center data and play history, maps local download
 * records for a tab, and sends history changes. Each network call observes on the Android main
 * thread and is registered through an ApiMigrater built on the view. Results come back through
 * small callback classes that forward to the package-private onX methods, and those methods update
 * the view. loadGameCenter starts the history request at once, so the two responses can arrive in
 * either order.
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

public class GameCenterPresenter extends BasePresenter<GameCenterView> {

    @Override
    public void initData(Bundle bundle) {

    }

    public void loadGameCenter() {
        new ApiMigrater(iView).addDisposable(ApiFactory.create(ApiServiceSY.class).getGameCenter("android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameCenterSuccessConsumer(this), new GameCenterErrorConsumer(this)));
        loadHistory();
    }

    /**
     * Null data, or a model whose app, banner and H5 lists are all empty, only hides loading; for
     * example 2 apps with 0 banners and 0 H5 games is shown. The && chain reads each later list
     * only while the earlier ones are empty.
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
     * There is no observeOn here, so the mapping step, including the showTab view call, runs on
     * the thread getRecords emits on.
     */
    public void loadDownloads() {
        RxDownloadManager.getInstance()
                .init(BaseApplication.getApplication())
                .getRecords()
                .map(new GameDownloadMapper(this))
                .subscribe(NoopListAction.NOOP, LogErrorAction.NOOP);
    }

    /**
     * Each record is wrapped in a new DownloadBean in input order, and the count goes to the view:
     * 3 records give showTab(3), and an empty list gives showTab(0).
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
     * Appends the current thread's name so the log shows which thread the error was delivered on.
     */
    static final void logDownloadError(Throwable throwable) {
        Logger.log("sampleuser1", (Object) (throwable.toString() + Thread.currentThread().getName()));
    }

    /**
     * Sends addHistory with the given type; success reloads the history via onDeleteSuccess, and
     * errors are only logged.
     */
    public void deleteGame(int type) {
        new ApiMigrater(iView).addDisposable(ApiFactory.create(ApiServiceSY.class).addHistory(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameReloadSuccessConsumer(this), LogErrorConsumer.NOOP));
    }

    final void onDeleteSuccess(GeneralResponse<Object> generalResponse) throws Exception {
        ApiMigrater.checkResponse(generalResponse);
        loadHistory();
    }

    static final void logHistoryError(Throwable throwable) throws Exception {
        Logger.log("sampleuser2", (Object) (throwable.toString() + Thread.currentThread().getName()));
    }

    /**
     * 历史记录
     */
    public void loadHistory() {
        new ApiMigrater(iView).addDisposable(ApiFactory.create(ApiServiceSY.class).getHistory("android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameHistorySuccessConsumer(this), new GameHistoryErrorConsumer(this)));
    }

    /**
     * A non-empty list is shown; null data, an empty list or a failed request all fall back to
     * onRefresh.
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
    public void deleteHistory(List<GameCenterModel.GameBean> gameHistory) {
        // Joins the hisIds with commas and no trailing separator, so ids 4, 9, 12 give 4,9,12; an
        // empty list still sends the request.
        StringBuffer keyBuffer = new StringBuffer();
        for (int i = 0; i < gameHistory.size(); i++) {
            //获得单条历史记录的hisID
            keyBuffer.append(gameHistory.get(i).getHisId());
            if (i != gameHistory.size() - 1) {
                keyBuffer.append(",");
            }
        }
        new ApiMigrater(iView).addDisposable(ApiFactory.create(ApiServiceSY.class).deleteHistory(keyBuffer.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameSaveSuccessConsumer(this), new GameSaveErrorConsumer(this)));
    }

    /**
     * A successful deletion calls onLoadMore on the view; a failure calls onRetry.
     */
    final void onDeleteHistorySuccess(GeneralResponse<Object> generalResponse) throws Exception {
        ApiMigrater.checkResponse(generalResponse);
        iView.onLoadMore();
    }

    final void onDeleteHistoryError(Throwable throwable) throws Exception {
        iView.onRetry();
    }
}
