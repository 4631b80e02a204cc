/*
 * Drives the registration screen through a Handler. Public triggers such as startVerify,
 * submitRegister, uploadPhoto and onGeetestValidated only store inputs in fields and post a
 * message, and handMsg runs the matching step. The steps depend on order. When startVerify's login
 * check gets server code 2007, it keeps registerToken for registerUser. The Geetest result must be
 * stored before the SMS step reads it. A photo goes from token request to upload to photoUrl,
 * which registerUser later sends as the avatar key. Nickname checks bypass the Handler and report
 * through the NickCheck consumers.
 */
package com.cydezo.module.login.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dalnolia.live.tv.model.LoginData;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.biz.strategy.upload.QiniuUploader;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module.login.ApiServiceSY;
import com.cydezo.module.login.LoginViewModel;
import com.cydezo.module.login.R;
import com.cydezo.module.login.auth.LoginUtil;
import com.cydezo.module.login.auth.ResponseCallback;
import com.cydezo.module.login.contract.AccountView;
import com.cydezo.module.login.contract.GeetestView;
import com.cydezo.module.login.model.UploadTokenData;
import com.cydezo.module.login.widget.PhotoPicker;

import java.io.File;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;

public class RegisterPresenter extends BasePresenter<AccountView> implements GeetestView {
    /**
     * These are message codes for handMsg; each trigger posts one with sendEmptyMessage and the
     * switch there runs the step.
     */
    private static final int MSG_ERROR = 0x4001;
    private static final int MSG_VERIFY = 0x5000;
    private static final int MSG_SEND_SMS = 0x5001;
    private static final int MSG_RESERVED_1 = 0x5003;
    private static final int MSG_RESERVED_2 = 0x5004;
    private static final int MSG_REGISTER = 0x5005;
    private static final int MSG_UPLOAD_PHOTO = 0x5006;
    private static final int MSG_FETCH_TOKEN = 0x5007;

    /**
     * Both offsets start at -60 and are rewritten in place by refreshOffsets.
     */
    public int offsetX = -60, offsetY = -60;
    /**
     * This is the text the MSG_ERROR case shows, and onViewStop posts that message.
     */
    private String errorMessage = "未知错误";

    // 注册的TOKEN
    private String registerToken;
    // 短信验证码的发送次数
    private int sendCount = 0;
    // 上传成功后的图片 key
    private String photoUrl = "";
    /**
     * Set by uploadPhoto and read only when MSG_FETCH_TOKEN starts the upload, which happens after
     * the token request returns.
     */
    private File photoFile;
    private PhotoPicker loadingDialog;
    private LoginViewModel viewModel;
    /**
     * Filled by onTokenResponse before MSG_FETCH_TOKEN is posted, because that case reads the
     * token and key from here.
     */
    private UploadTokenData uploadToken;

    /**
     * Set only by onGeetestValidated; MSG_SEND_SMS reads three geetest keys from it, so it must be
     * stored before that message is handled.
     */
    private JSONObject geetestResult;
    private String geetestSession;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置 ViewModel
     */
    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void handMsg(Message msg) {

        switch (msg.what) {

            /**
             * 注册协议接口校验
             */
            case MSG_VERIFY:
                checkRegisteredAccount();
                break;

            /**
             * 发送短信验证码
             */
            case MSG_SEND_SMS:
                // If a geetest key is missing, getString throws JSONException, which is only
                // printed; sendAuthCode is then skipped and sendCount is not incremented.
                try {
                    iView.showLoading();

                    Context context = BaseApplication.getContext();
                    // Stays null outside debuggable builds, so only those builds get a success
                    // message text.
                    String successWarn = null;
                    if (AppEnv.isDebuggableApp(iView.getActivity())) {
                        // 只有 DEBUG 模式，给出短信验证码提醒
                        successWarn = context.getString(R.string.sms_code_send_success);
                    }
                    String failWarn = context.getString(R.string.sms_code_send_fail);

                    viewModel.sendAuthCode(iView.getAvatarUrl(),
                            geetestResult.getString("geetest_challenge"),
                            geetestResult.getString("geetest_validate"),
                            geetestResult.getString("geetest_seccode"),
                            geetestSession,
                            sendCount,
                            successWarn,
                            failWarn);
                    // Incremented only after sendAuthCode returns, so the first request passes 0,
                    // the second passes 1, and so on.
                    sendCount++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        /*
         * 拿到 token 后上传图片
         */
            case MSG_FETCH_TOKEN:

                // Reads uploadToken and photoFile from fields, so uploadPhoto and onTokenResponse
                // must have set them first.
                QiniuUploader.uploadWithCallback(uploadToken.token, uploadToken.key, photoFile, new QiniuUploader.UploadCallback() {
                    @Override
                    public void onUploadSuccess(String key) {
                        Log.e("test", "图片上传成功\n" + key);
                        // On upload failure only a log line is written and photoUrl keeps its
                        // previous value ("" until an upload succeeds), so registerUser then sends
                        // no avatar key.
                        photoUrl = key;
                    }

                    @Override
                    public void onUploadError(int responseCode) {
                        Log.e("test", "图片上传失败\n" + responseCode);
                    }
                });
                break;

            /**
             * 准备注册
             */
            case MSG_REGISTER:
                registerUser();
                break;

            /**
             * 当前错误信息
             */
            case MSG_ERROR:
                iView.setAccount(errorMessage);
                break;

            /**
             *  请求上传图片的 Token
             */
            case MSG_UPLOAD_PHOTO:
                // The Token consumers route the result to onTokenResponse or onTokenError.
                new ApiMigrater(iView).addDisposable(ApiFactory.create(ApiServiceSY.class)
                        .getUploadToken()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TokenSuccessConsumer(this), new TokenErrorConsumer(this))
                );
                break;

            default:
                break;
        }

    }

    final void onTokenResponse(GeneralResponse<UploadTokenData> response) throws Exception {
        // checkResponse runs before data is read, and the data is stored before the next step is
        // posted, so MSG_FETCH_TOKEN finds it.
        ApiMigrater.checkResponse(response);
        uploadToken = response.data;
        getHandler().sendEmptyMessage(MSG_FETCH_TOKEN);
    }

    final void onTokenError(Throwable throwable) throws Exception {
        iView.setAccount("token获取失败\n" + throwable.getMessage());
    }


    @Override
    public void initData(Bundle bundle) {
        // The picker is built from the view's activity here; setLoading and onActivityResult use
        // it, so initData must run before them.
        loadingDialog = new PhotoPicker(iView.getActivity());

        // Both actions are added before commitBroadCast is called once for the pair.
        putBroadFilter("BROAD_ACTION_CHANGE_PHOTO");

        putBroadFilter("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING");

        commitBroadCast();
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
    public void onPause() {

    }


    @Override
    public void onViewStart() {
        iView.hideLoading();
    }

    @Override
    public void onViewStop() {
        getHandler().sendEmptyMessage(MSG_ERROR);
    }

    @Override
    public void onResume() {
    }

    /**
     * 极验验证通过
     *
     * @param geetestResult  极验回调对象
     */
    @Override
    public void onGeetestValidated(JSONObject geetestResult, String regionalSource) {
        // Both values are stored before MSG_SEND_SMS is posted, since that case reads them from
        // these fields.
        this.geetestResult = geetestResult;
        this.geetestSession = regionalSource;
        getHandler().sendEmptyMessage(MSG_SEND_SMS);
    }


    public void submitRegister() {
        getHandler().sendEmptyMessage(MSG_REGISTER);
    }

    public void startVerify() {
        getHandler().sendEmptyMessage(MSG_VERIFY);
    }

    /**
     * 检测用户昵称是否可用
     */
    public void checkNickname() {
        String account = iView.getAccount();

        // The account field text is sent as the "nick" value of a JSON query.
        String checkJson = new QueryBuilder()
                .putExtra("nick", account)
                .toJson();

        new ApiMigrater(iView).addDisposable(ApiFactory.create(ApiServiceSY.class)
                .checkNickname(checkJson)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NickCheckSuccessConsumer(this), new NickCheckErrorConsumer(this))
        );
    }

    /**
     * 处理昵称校验服务器返回的数据
     */
    final void onNickCheckResponse(ResponseBody responseBody) throws Exception {
        try {
            // string() reads the body once; the whole parse sits inside the try, so any failure
            // ends in the generic parse-error text.
            String responseContent = responseBody.string();
            JSONObject entireJson = new JSONObject(responseContent);
            // optInt returns 0 when code is missing, which falls into the error branch.
            if (entireJson.optInt("code") == 200) {
                // 昵称可用
                iView.onLoginSuccess();

            } else {
                // 解析不正确的昵称
                String errorString = entireJson.optString("error");
                // Expects error to be a JSON object whose nick value parses as an array. For
                // example, {"nick":["taken"]} shows "taken". An empty error shows 数据异常 instead.
                if (!errorString.isEmpty()) {
                    JSONObject errorJson = new JSONObject(errorString);
                    JSONArray messageArray = new JSONArray(errorJson.getString("nick"));
                    String message = messageArray.getString(0);
                    iView.setNickname(message);
                } else {
                    iView.setNickname("数据异常");
                }
            }
        } catch (Exception ex) {
            iView.setNickname("数据解析异常");
        }
    }

    /**
     * 处理昵称校验返回异常
     */
    final void onNickCheckError(Throwable throwable) throws Exception {
        iView.setNickname("请求失败");
    }

    public void setLoading(boolean isOpen) {
        // Passes the open flag and an empty int array to the picker.
        loadingDialog.openPicker(isOpen, new int[0]);
    }

    public void onActivityResult(int rc, int resultCode, Intent data) {
        loadingDialog.handleActivityResult(rc, resultCode, data);
    }

    public void uploadPhoto(File file) {
        photoFile = file;
        getHandler().sendEmptyMessage(MSG_UPLOAD_PHOTO);
    }

    /**
     * 刷新偏移量
     */
    public void refreshOffsets() {
        // Each call converts the current field value, so -60 becomes dp2px(-60), and a later call
        // feeds that result back into dp2px.
        offsetX = DensityUtilsAliases.dp2px(offsetX);
        offsetY = DensityUtilsAliases.dp2px(offsetY);
    }

    private void checkRegisteredAccount() {

        // Server code 2007 is handled as a number with no account: its token is kept in
        // registerToken for registerUser and the view gets onLoginFailure. Other codes go to the
        // default check.
        LoginUtil.getInstance().loginMobile(viewModel, getActivity(), iView.getAvatarUrl(), iView.getToken(), null, new ApiSubscriber<GeneralResponse<LoginData>>() {
            @Override
            public boolean onAssert(@NonNull GeneralResponse<LoginData> generalResponse) {
                if (2007 == generalResponse.code) {
                    registerToken = generalResponse.data.token;
                    iView.onLoginFailure();
                    return true;
                }
                return super.onAssert(generalResponse);
            }

            @Override
            public void onSuccess(@NonNull GeneralResponse<LoginData> generalResponse) {
                // Success here means the number already has an account, reported with the
                // already-registered string.
                LoginUtil.onLoginSuccessRes(generalResponse, R.string.register_by_mobile_already_registered);
                iView.clearResource();
            }

            @Override
            public void onFail(@Nullable Throwable error) {
                LoginUtil.onLoginThrowableRes(error, R.string.register_exception);
            }
        }, null);
    }

    /**
     * 注册新帐户
     */
    private void registerUser() {
        // 只给本次请求加前缀，重试时不会重复叠加
        String avatarKey = photoUrl;
        // Only the local copy is prefixed. For example, photoUrl "k1" is sent as "a:k1", and an
        // empty photoUrl is sent as "".
        if (!TextUtils.isEmpty(avatarKey)) {
            avatarKey = "a:" + avatarKey;
        }

        // A pair of an empty first value and the register_exception text, passed on to
        // loginMobileCode.
        Pair<String, String> impersonal = Pair.create("", getActivityContext().getString(R.string.register_exception));
        // registerToken comes only from the 2007 branch of checkRegisteredAccount; if that branch
        // never ran, it is still null here.
        LoginUtil.getInstance().loginMobileCode(viewModel, getActivity(), registerToken, iView.getAvatarUrl(),
                iView.getNickname(), avatarKey, iView.getAccount(), iView.getRetryCount(), impersonal, null, new ResponseCallback<GeneralResponse<LoginData>>() {

                    @Override
                    public void onSuccess(@Nonnull GeneralResponse<LoginData> dataGeneralResponse) {
                        iView.clearResource();
                    }

                    @Override
                    public void onError(@Nullable Throwable t) {
                    }
                });

    }
}
