/*
 * Asks for location, phone-state and external-storage permissions the first time its screen is
 * shown. The result goes to the static onPermissionGranted through PermissionConsumer, and errors
 * go to ErrorConsumer.instance.
 */
package com.dalnolia.live.tv.presenter;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionPresenter extends BasePresenter {

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void firstShow() {
        super.firstShow();
        requestPermissions();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * getActivity must return a FragmentActivity or the cast throws; the RxPermissions request
     * emits a single Boolean that is true only when all three permissions are granted.
     */
    private void requestPermissions() {
        new RxPermissions((FragmentActivity) getActivity())
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(PermissionConsumer.INSTANCE, ErrorConsumer.instance);
    }

    final static void onPermissionGranted(Boolean isGranted) throws Exception {

    }

    final static void onPermissionError(Throwable throwable) throws Exception {
    }

}
