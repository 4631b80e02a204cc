package com.lanvenix.address.edit;

import android.content.Intent;
import android.text.TextUtils;

import com.cydezo.lib.util.JsonUtils;
import com.lanvenix.base.mvp.BasePresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwAddressInfo;
import com.prinonix.lib.sdk.user.WwUserManager;

import la.ixlevel.live.utils.ToastUtils;

/**
 * Edits an address (the "address" extra, as JSON) or a new one when there is none: the screen
 * changes a copy, which is saved (added or updated) when it differs from the original.
 */
public class AddressEditPresenter extends BasePresenter<AddressEditContract.AddressEditView> {
    private WwAddressInfo originalAddress;
    private WwAddressInfo editingAddress;

    @Override
    public boolean initWithIntent(Intent intent) {
        String json = intent.getStringExtra("address");
        originalAddress = TextUtils.isEmpty(json) || "null".equals(json) ? null : JsonUtils.fromJson(json, WwAddressInfo.class);
        try {
            editingAddress = originalAddress == null ? new WwAddressInfo() : originalAddress.clone();
        } catch (CloneNotSupportedException e) {
            editingAddress = new WwAddressInfo();
        }
        return true;
    }

    public boolean isAddMode() {
        return originalAddress == null;
    }

    public WwAddressInfo getOriginalAddress() {
        return originalAddress;
    }

    public WwAddressInfo getEditingAddress() {
        return editingAddress;
    }

    public boolean isChanged() {
        return originalAddress == null ? !editingAddress.equals(new WwAddressInfo()) : !editingAddress.equals(originalAddress);
    }

    public void saveAddress() {
        if (!isViewDetached()) {
            view.setSaveEnabled(false);
        }
        DataCallback<WwAddressInfo> callback = new DataCallback<WwAddressInfo>() {
            @Override
            public void onSuccess(WwAddressInfo saved) {
                if (!isViewDetached()) {
                    view.setSaveEnabled(true);
                    view.finishWithAddress(saved != null ? saved : editingAddress);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                ToastUtils.show("地址保存失败");
                if (!isViewDetached()) {
                    view.setSaveEnabled(true);
                }
            }
        };
        if (isAddMode()) {
            WawaClient.getManager(WwUserManager.class).addAddress(editingAddress, callback);
        } else {
            WawaClient.getManager(WwUserManager.class).updateAddress(editingAddress, callback);
        }
    }
}
