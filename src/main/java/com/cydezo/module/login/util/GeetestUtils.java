/*
 * Runs a two-step captcha check. openGeetest first fetches captcha parameters from the backend and
 * handles the response on the main thread. On success it passes the token's gt and challenge to
 * showGeetestDialog, which opens a GeetestDialog. A successful dialog result is parsed as JSON and
 * handed back to the GeetestView, together with the captcha string from the first request. An
 * empty response or a failed request ends the flow with onViewStop, and handleBackKey turns the
 * first back press into onViewStart plus a dismiss.
 */
package com.cydezo.module.login.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.R;
import com.cydezo.module.login.contract.GeetestView;
import com.cydezo.module.login.model.GeeTestCaptchaData;
import com.cydezo.module.login.util.gt_sdk.GeetestDialog;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;

/**
 * 极验二次校验的工具方法
 */
public class GeetestUtils {
    private static final String logTag = "GeetestUtils";

    /**
     * A null geetestView is tolerated here: the request still runs, but no dialog is shown and no
     * view callback is made.
     */
    public static void openGeetest(final GeetestView geetestView, final FragmentActivity activity) {
        // 1.向业务接口请求极验二次验证的验证码（获取认证相关的参数）
        ApiFactory.create(ApiServiceSY.class).getCaptcha()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<GeeTestCaptchaData>>(BaseViewModel.get(activity)) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<GeeTestCaptchaData> response) {
                        GeeTestCaptchaData captchaData = response.data;
                        // Both the data and its token are required because gt and challenge are
                        // read from the token; if either is missing the flow ends with onViewStop.
                        if (captchaData == null || captchaData.getToken() == null) {
                            if (geetestView != null) {
                                geetestView.onViewStop();
                            }
                            return;
                        }
                        String geetestCaptcha = captchaData.getGeetestcaptcha();
                        // 2.调用gt-sdk，初始化验证码实例，并以验证码实例为参数，发起验证流程
                        if (geetestView != null) {
                            // This is the only caller shown, and it always passes isOnline as
                            // true.
                            showGeetestDialog(geetestView, captchaData.getToken().getGt(),
                                    captchaData.getToken().getChallenge(), true, geetestCaptcha);
                        }
                    }

					@Override
					public void onFail(Throwable e) {
						// A failure shows the verify_fail message, sends an error report with
						// event code 9008 and the throwable, and then ends the flow.
						ErrorHandler.handleError(e, R.string.verify_fail);
						// 上报登陆验证失败
						ErrorReporter.getInstance().reportEventDetail(9008, "登陆验证失败", "GeetestUtils $ openGT() $ onFail() ", e);
						if (geetestView != null) {
							geetestView.onViewStop();
						}
					}
				});
	}

    private static void showGeetestDialog(final GeetestView geetestView, String gt, String challenge,
	                                      boolean isOnline, final String geetestCaptcha) {
        if (geetestView == null) {
            ToastUtils.show("极验证出现未知错误！");
            return;
        }
        // The cast requires getActivityContext to return an Activity; no dialog is created for an
        // activity that is already finishing.
        if (((Activity) geetestView.getActivityContext()).isFinishing()) {
            return;
        }
        GeetestDialog geetestDialog = new GeetestDialog(geetestView.getActivityContext(), gt, challenge, isOnline);
        // Touches outside do not cancel the dialog, and back presses go to the key listener, which
        // calls handleBackKey.
        geetestDialog.setCanceledOnTouchOutside(false);
        geetestDialog.setOnKeyListener(new GeetestCancelKeyListener(geetestView));
        geetestDialog.setResultListener(new GeetestDialog.ResultListener() {
            @Override
            public void onResult(boolean success, String result) {
                // Only a successful result reaches the view; an unsuccessful result makes no
                // callback here.
                if (success) {
                    try {
                        // 3.请求成功，获取geetest_challenge、geetest_seccode、geetest_validate
                        JSONObject res_json = new JSONObject(result);
                        // The captcha string from the first request is passed alongside the parsed
                        // result, so the view gets both values in one call.
                        geetestView.onGeetestValidated(res_json, geetestCaptcha);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
        geetestDialog.show();
    }

    static final boolean handleBackKey(GeetestView geetestView, DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of zero means a held back key acts once; its repeated events return false
        // and are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            geetestView.onViewStart();
            dialog.dismiss();
            // Returning true consumes the key, so the dialog's default back handling does not also
            // run.
            return true;
        }
        return false;
    }

}
