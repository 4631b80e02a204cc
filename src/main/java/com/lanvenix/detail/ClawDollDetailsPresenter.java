package com.lanvenix.detail;

import android.content.Intent;

import com.lanvenix.base.mvp.BasePresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwDollBean;
import com.prinonix.lib.sdk.room.WwRoomManager;

/**
 * Loads a doll's details.
 */
public class ClawDollDetailsPresenter extends BasePresenter<DollDetailContract.DollDetailView> {

    @Override
    public boolean initWithIntent(Intent intent) {
        return true;
    }

    public void fetchDetail(int wawaId) {
        WawaClient.getManager(WwRoomManager.class).requestWawaDetail(wawaId, new DataCallback<WwDollBean>() {
            @Override
            public void onSuccess(WwDollBean data) {
                if (!isViewDetached() && data != null) {
                    view.showDetail(data);
                }
            }
        });
    }
}
