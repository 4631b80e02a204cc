/*
 * Loads pages of a VOD list for the chosen type and applies per-video operations, reporting the
 * results to a VodManagerView. Requests go through ApiMigrater, and their callbacks are separate
 * consumer classes that call back into the package-private handlers here. Edit mode is switched on
 * only when the network is available at init time.
 */
package com.cydezo.module.awesome.presenter;

import android.os.Bundle;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.awesome.ApiServiceQM;
import com.cydezo.module.awesome.view.VodManagerView;
import com.cydezo.module.awesome.model.VodManagerModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

public class VodManagerPresenter extends BasePresenter<VodManagerView> {

    /**
     * Five items are requested per page; vodType stays 0 until setVodType is called, so set it
     * before initData or refresh.
     */
    private int pageSize = 5;
    private int vodType;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (NetworkUtils.isNetworkAvailable()) {
            // Page numbering starts at 1, and isFirstPage true is passed on to showVodDetail.
            loadVods(1, true);
            iView.setVodEditMode(true);
        } else {
            iView.setVodEditMode(false);
        }
    }

    public void loadVods(int page, boolean isFirstPage) {
        new ApiMigrater(iView)
            .addDisposable(ApiFactory.create(ApiServiceQM.class)
                .getVodManagerList(vodType, page, pageSize )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VodManagerLoadConsumer(this, isFirstPage), VodManagerErrorConsumer.INSTANCE)
            );
    }

    final void onVodsLoaded(boolean isFirstPage, VodManagerModel vodDetail) throws Exception {
        // Only a reply with code 0 and a non-null list reaches the view; any other reply is
        // dropped without a message.
        if (vodDetail != null && vodDetail.code == 0 && vodDetail.data != null && vodDetail.data.list != null) {
            iView.showVodDetail(vodDetail, isFirstPage);
        }
    }

    /**
     * The status is not sent to the server; VodOperationConsumer carries it and shows it for the
     * id only after a successful reply.
     */
    public void updateVod(int id, String operation, int status) {
        new ApiMigrater(iView)
            .addDisposable(ApiFactory.create(ApiServiceQM.class)
                .postVideoOp(id, operation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VodOperationConsumer(this, id, status), VodOperationErrorConsumer.INSTANCE)
            );
    }

    final void onVodUpdated(int id, int status, GeneralResponse response) throws Exception {
        if (ApiMigrater.isSuccess(response)) {
            ToastUtils.show("操作成功！");
            iView.showVodStatus(id, status);
        } else {
            ToastUtils.show(response.message);
        }
    }

    public void setVodType(int type) {
        vodType = type;
    }

    public void refresh() {
        // Reruns the network check, which reloads page 1 and resets edit mode.
        initData(null);
    }

    static final void onOperateError(Throwable error) throws Exception {
        ToastUtils.show("操作失败！");
    }

    static final void onLoadError(Throwable error) throws Exception {

    }

}
