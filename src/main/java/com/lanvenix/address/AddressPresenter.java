package com.lanvenix.address;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.user.WwUserManager;

import la.ixlevel.live.utils.ToastUtils;

/**
 * The address manager: loads the addresses, makes one the default and deletes them.
 */
public class AddressPresenter extends AddressChoosePresenter<AddressContract.AddressManagerView> {

    public void setDefault(String addressId, final int position) {
        WawaClient.getManager(WwUserManager.class).setDefaultAddress(addressId, new DataCallback<WwEmptyResponse>() {
            @Override
            public void onSuccess(WwEmptyResponse data) {
                if (!isViewDetached()) {
                    view.updateDefault(true, position);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                ToastUtils.show("设置默认地址失败");
                if (!isViewDetached()) {
                    view.updateDefault(false, position);
                }
            }
        });
    }

    public void deleteAddress(String addressId, final int position) {
        WawaClient.getManager(WwUserManager.class).deleteAddress(addressId, new DataCallback<WwEmptyResponse>() {
            @Override
            public void onSuccess(WwEmptyResponse data) {
                if (!isViewDetached()) {
                    view.removeAddress(position);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                ToastUtils.show("删除地址失败");
            }
        });
    }
}
