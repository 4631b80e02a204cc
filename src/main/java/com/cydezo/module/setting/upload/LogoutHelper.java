/*
 * Runs the server logout in two steps. logout first sends a session-type request with the push
 * token and the two vendor push IDs, through a wrapper subscriber. If the reply code is 2, the
 * wrapper shows a dialog instead of passing the reply on. The dialog's buttons send a second
 * request, of all-devices type or this-device type. That second request reports straight to the
 * caller's subscriber, so the caller hears the outcome of exactly one of the two requests.
 */
package com.cydezo.module.setting.upload;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.report.DeviceUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.setting.ApiServiceSY;
import com.cydezo.module.setting.R;
import com.fennevel.live.bizpush.common.QmPushInstance;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

public final class LogoutHelper {
    private static final String TAG = "LogoutUtil";

    private LogoutHelper() {
    }

    // 退出请求的类型
    private static final int LOGOUT_ALL_TYPE = 0;
    private static final int LOGOUT_DEVICE_TYPE = 1;
    /**
     * The first, probing request always uses this type; types 0 and 1 are sent only from the
     * dialog.
     */
    private static final int LOGOUT_SESSION_TYPE = 2;

    // 退出请求返回的状态码
    private static final int STATUS_ALL = 0;
    private static final int STATUS_DEVICE = 1;
    private static final int STATUS_SESSION = 2;

    /**
     * activity must be a FragmentActivity, both for binding the wrapper to its BaseViewModel and
     * for building the dialog.
     */
    public static void logout(Activity activity, final ApiSubscriber<GeneralResponse<Object>> listener) {
        ApiFactory.create(ApiServiceSY.class).logout(LOGOUT_SESSION_TYPE, DeviceUtils.getPushToken(), QmPushInstance.Constants.MIUIREGID, QmPushInstance.Constants.MEIZUPUSHID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) activity)) {

                    @Override
                    public boolean onAssert(@NonNull GeneralResponse<Object> inviteCodeResponse) {
                        // Returning true after showing the dialog is how the code-2 reply is kept
                        // from the normal success path; other codes go to the base ApiSubscriber
                        // check.
                        return shouldConfirmLogout(inviteCodeResponse);
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> inviteCodeResponse) {
                        onLogoutSuccess(inviteCodeResponse);
                    }

                    public boolean shouldConfirmLogout(@NonNull GeneralResponse<Object> response) {
                        Logger.tagInfo(TAG, ", [inquireLogout], ok ...", new Object[0]);
                        if (STATUS_SESSION == response.code) {
                            showLogoutDialog(activity, listener);
                            return true;
                        } else {
                            return super.onAssert(response);
                        }
                    }

                    public void onLogoutSuccess(@NonNull GeneralResponse<Object> response) {
                        // listener may be null here; the wrapper then just ends without reporting.
                        if (listener != null) {
                            listener.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // Failures are logged and passed on; no dialog is shown, so no second
                        // request follows.
                        Logger.tagError(TAG, ", [inquireLogout], thr: " + throwable, new Object[0]);
                        if (listener != null) {
                            listener.onFail(throwable);
                        }
                    }
                });
    }

    /**
     * The positive button logs out all devices and the negative button logs out only this device;
     * both buttons carry the same caller subscriber.
     */
    private static void showLogoutDialog(Activity activity, final ApiSubscriber<GeneralResponse<Object>> listener) {
        AwesomeDialog.newConfirmBuilder(activity)
                .setMessage(activity.getString(R.string.confirm_logout_all_tips))
                .setPositiveButton(activity.getText(R.string.logout_all),
                        new LogoutAllClickListener(listener))
                .setNegativeButton(activity.getText(R.string.logout_device),
                        new LogoutDeviceClickListener(listener))
                .build()
                .show();
    }

    /*package*/
    static final void onLogoutDeviceClick(ApiSubscriber listener,
                                          DialogInterface dialog, int which) {
        requestLogoutDevice(listener);
    }

    /*package*/
    static final void onLogoutAllClick(ApiSubscriber listener,
                                       DialogInterface dialog, int which) {
        requestLogoutAll(listener);
    }

    /**
     * 请求退出所有设备
     */
    private static void requestLogoutAll(ApiSubscriber<GeneralResponse<Object>> listener) {
        // Subscribes the caller's own subscriber, so its onAssert, onSuccess and onFail handle
        // this reply without the wrapper's code-2 check.
        ApiFactory.create(ApiServiceSY.class).logout(LOGOUT_ALL_TYPE, DeviceUtils.getPushToken(), QmPushInstance.Constants.MIUIREGID, QmPushInstance.Constants.MEIZUPUSHID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    /**
     * 请求退出此设备
     */
    private static void requestLogoutDevice(ApiSubscriber<GeneralResponse<Object>> listener) {
        // Same as requestLogoutAll apart from the type, which here is 1.
        ApiFactory.create(ApiServiceSY.class).logout(LOGOUT_DEVICE_TYPE, DeviceUtils.getPushToken(), QmPushInstance.Constants.MIUIREGID, QmPushInstance.Constants.MEIZUPUSHID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }


}
