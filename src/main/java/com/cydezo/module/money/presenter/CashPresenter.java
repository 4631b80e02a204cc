/*
 * Fetches the cash balance on first show and caches it, and on request checks whether cash can be
 * taken out. Both requests deliver results on the main thread through small Consumer classes that
 * call back into the package-private handlers here, and each subscription is registered with an
 * ApiMigrater built from the view. hasCash depends on a balance fetch having succeeded first.
 */
package com.cydezo.module.money.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.money.ApiServiceSY;
import com.cydezo.module.money.model.CashBalanceBean;
import com.cydezo.module.money.model.CommonBean;
import com.cydezo.module.money.view.MoneyView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.migration.ApiMigrater;

/**
 * 主播现金主界面Presenter
 */
public class CashPresenter extends BasePresenter<MoneyView> {
    /**
     * Null until a balance response with code 0 arrives; hasCash treats null as no cash.
     */
    private Integer cashCount;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void firstShow() {
        super.firstShow();
        // Balance errors go to the shared ErrorReporter rather than to this view.
        new ApiMigrater(iView).addDisposable(ApiFactory.getService(ApiServiceSY.class).getCashBalance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CashBalanceConsumer(this), ErrorReporter.INSTANCE));
    }

    void handleCashBalance(CashBalanceBean result) throws Exception {
        // A null result is ignored; a non-zero code shows the server message and leaves the cached
        // count unchanged.
        if (result != null) {
            if (result.code == 0) {
                iView.showCashBalance(result.data.cashCnt);
                cashCount = result.data.cashCnt;
            } else {
                iView.showMessage(result.message);
            }
        }
    }

    /**
     * 判断是否可以提现
     *
     * @return true 可以提现，false不能提现
     */
    public boolean hasCash() {
        if (cashCount == null) {
            return false;
        }
        return cashCount > 0;
    }

    public void requestCash() {
        new ApiMigrater(iView).addDisposable(ApiFactory.getService(ApiServiceSY.class).checkCashTakeoutable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResultConsumer(this), new ErrorConsumer(this)));
    }

    void handleCommonResult(CommonBean result) throws Exception {
        if (result.getCode() == 0) {
            iView.showSuccess();
        } else {
            if (!TextUtils.isEmpty(result.getMessage())) {
                iView.showMessage(result.getMessage());
            }

            iView.hideLoading();
        }
    }

    void handleError(Throwable throwable) throws Exception {
        iView.showMessage(throwable.getMessage());
    }
}
