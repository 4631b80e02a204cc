package com.lanvenix.address;

import android.content.Intent;

import com.lanvenix.base.mvp.BasePresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwAddressInfo;
import com.prinonix.lib.sdk.user.WwUserManager;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.utils.ToastUtils;

/**
 * Loads the user's shipping addresses for a list of them.
 */
public class AddressChoosePresenter<V extends AddressContract.AddressChooseView> extends BasePresenter<V> {

    @Override
    public boolean initWithIntent(Intent intent) {
        return true;
    }

    public void loadAddresses() {
        WawaClient.getManager(WwUserManager.class).requestAddressList(new DataCallback<List<WwAddressInfo>>() {
            @Override
            public void onSuccess(List<WwAddressInfo> data) {
                if (!isViewDetached()) {
                    view.showAddresses(data == null ? new ArrayList<WwAddressInfo>() : data);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                ToastUtils.show("收货地址获取失败");
                if (!isViewDetached()) {
                    view.showAddresses(new ArrayList<WwAddressInfo>());
                }
            }
        });
    }
}
