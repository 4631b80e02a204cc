/*
 * Drives the reset-password screen: it sends a verification SMS after a Geetest captcha passes,
 * and it submits the password reset through LoginViewModel. Both actions are posted to the base
 * presenter's handler as messages, and handMsg runs them later. onGeetestValidated stores the
 * captcha JSON and phone in fields before posting its message, and verifyGeetestAndSendCode then
 * reads those fields. Results of the send come back on the main thread through SuccessCallback and
 * ErrorCallback, which call the package-private onSendCode methods.
 */
package com.cydezo.module.login.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.contract.GeetestView;
import com.cydezo.module.login.contract.ResetPasswordView;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

public class SmsCodePresenter extends BasePresenter<ResetPasswordView> implements GeetestView {
    /**
     * Handler message codes; handMsg dispatches on these two values.
     */
    private static final int MSG_RESET_PASSWORD = 0x6001;
    private static final int MSG_SEND_CODE = 0x6002;
    /**
     * Must be set through setViewModel before a reset message is handled, or handMsg dereferences
     * null.
     */
    private LoginViewModel viewModel;
    /**
     * Set from the url argument of onGeetestValidated and sent as the phone parameter of
     * sendAuthSms.
     */
    private String phone;
    /**
     * Captcha result read by verifyGeetestAndSendCode; null until onGeetestValidated is first
     * called.
     */
    private JSONObject geetestData;

    public SmsCodePresenter() {
    }

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case MSG_RESET_PASSWORD: {
                final Context context = BaseApplication.getContext();
                // The success text is passed only for a debuggable app, otherwise null; the
                // failure text is passed in either case.
                final String test = AppEnv.isDebuggableApp(iView.getActivity()) ? context.getString(R.string
                        .reset_password_success) : null;
                final String error = context.getString(R.string.reset_password_fail);
                viewModel.resetPassword(iView, iView.getPassword(), iView.getCode(), iView.getPhone(), test, error);
            }
            break;
            case MSG_SEND_CODE: {
                verifyGeetestAndSendCode();
            }
        }
    }

    @Override
    public Context getActivityContext() {
        return iView.getActivity();
    }

    @Override
    public void clearViewResource() {
        iView.clearResource();
    }

    @Override
    public void onGeetestValidated(JSONObject data, String url) {
        geetestData = data;
        phone = url;
        // The request is deferred to handMsg instead of running inside the captcha callback, and
        // it runs after both fields above are set.
        getHandler().sendEmptyMessage(MSG_SEND_CODE);
    }

    private void verifyGeetestAndSendCode() {
        try {
            // If any of the three keys is missing, getString throws JSONException, which is only
            // printed, so no SMS is sent and no toast appears.
            String challenge = geetestData.getString("geetest_challenge");
            String validate = geetestData.getString("geetest_validate");
            String smsToken = geetestData.getString("geetest_seccode");
            // The subscription is handed to ApiMigrater through addDisposable, and observeOn puts
            // both callbacks on the main thread, where refreshView and the Toast calls run.
            new ApiMigrater(iView).addDisposable(
                    ApiFactory.create(ApiServiceSY.class).sendAuthSms(iView.getCode(), challenge, validate, smsToken, phone, 0)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SuccessCallback(SmsCodePresenter.this),
                                    new ErrorCallback(SmsCodePresenter.this))
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void onSendCodeSuccess(GeneralResponse response1) throws Exception {
        // If the response check throws, refreshView and the success toast are skipped; RxJava then
        // passes that exception to ErrorCallback, so the failure toast is shown.
        ApiMigrater.checkResponse(response1);
        iView.refreshView();
        Toast.makeText(iView.getActivity(), "验证码获取成功", Toast.LENGTH_SHORT).show();
    }

    final void onSendCodeError(Throwable error) throws Exception {
        // The error value is ignored, so every failure shows the same message.
        Toast.makeText(iView.getActivity(), "验证码获取失败\n", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewStart() {

    }

    @Override
    public void onViewStop() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * The view's phone, password and code are read when handMsg handles this message, not when
     * this method is called.
     */
    public void notifyResetPassword() {
        getHandler().sendEmptyMessage(MSG_RESET_PASSWORD);
    }

    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
