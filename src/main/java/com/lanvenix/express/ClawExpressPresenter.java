package com.lanvenix.express;

import android.content.Intent;
import android.os.Bundle;

import com.lanvenix.base.mvp.BasePresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwExpressInfo;
import com.prinonix.lib.sdk.bean.prize.WwExpressOrder;
import com.prinonix.lib.sdk.user.WwUserManager;

import la.ixlevel.live.utils.ToastUtils;

/**
 * Loads the shipping details of the order in the view's arguments (KEY_ORDER).
 */
public class ClawExpressPresenter extends BasePresenter<ClawExpressContract.ExpressView> {
    public static final String KEY_ORDER = "express_order";

    @Override
    public boolean initWithIntent(Intent intent) {
        return true;
    }

    public void loadData() {
        if (isViewDetached()) {
            return;
        }
        Bundle args = view.getArguments();
        WwExpressOrder order = args == null ? null : (WwExpressOrder) args.getSerializable(KEY_ORDER);
        if (order == null) {
            return;
        }
        WawaClient.getManager(WwUserManager.class).requestExpressDetail(order.getLogNo(), new DataCallback<WwExpressInfo>() {
            @Override
            public void onSuccess(WwExpressInfo data) {
                if (!isViewDetached() && data != null) {
                    view.showExpress(data);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                ToastUtils.show("物流信息获取失败");
            }
        });
    }
}
