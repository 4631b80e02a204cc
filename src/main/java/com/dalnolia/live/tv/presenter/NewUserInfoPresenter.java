/*
 * Backs the user info screen. onResume shows the shared UserInfoModel and opens the login screen
 * when no user is logged in. uploadAvatar posts a file, and on success the returned avatar is
 * stored in the model and shown again. loginOut posts a message to the handler, which then sends
 * the logout request and clears push tags. When the logout reply arrives, whether it succeeded or
 * not, the app is marked logged out, cookies are cleared, a logout broadcast is sent, the view
 * finishes with result 2 and chat data is cleared. initData creates the media picker that
 * selectPicture and onActivityResult use.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.base.protocal.http.HttpTool;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.compment.helper.PreferencesCookieStore;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.LoginOutReqMsg;
import com.dalnolia.live.tv.msg.LoginOutResMsg;
import com.dalnolia.live.tv.msg.UpLoadReqMsg;
import com.dalnolia.live.tv.msg.UpLoadResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.dalnolia.live.tv.view.IUserInfoView;
import com.sobot.chat.utils.ZhiChiConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obrora.ExtendMediaPicker;

import java.io.File;

public class NewUserInfoPresenter extends BaseCommPresenter<IUserInfoView> {
    // 请求退出登录
    private static final int REQ_LOGIN_OUT = 0x234;
    // 返回退出登录
    private static final int RES_LOGIN_OUT = 0x674;

    /**
     * Reply code for the avatar upload, matched in handMsg.
     */
    private static final int RES_UPLOAD_AVATAR = 0x185;// 修改头像

    private ExtendMediaPicker mextendMediaPicker;

    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case RES_UPLOAD_AVATAR:
                if (msg != null && msg.obj != null && msg.obj instanceof UpLoadResMsg) {
                    UpLoadResMsg res = (UpLoadResMsg) msg.obj;
                    // A failed upload shows nothing, and the model keeps its old avatar.
                    if (res.isSuc()) {
                        iView.toast("上传成功");
                        // The response data is stored as the avatar before the whole model is
                        // shown again, so the view reads the new value.
                        UserInfoModel.getInstanse().setAvatar(res.getData());
                        iView.showUserInfo(UserInfoModel.getInstanse());
                    }
                }
                break;
            case REQ_LOGIN_OUT:
                // loginOut only posts this code, so the request and the push tag clearing happen
                // when the handler processes the message.
                LoginOutReqMsg req = new LoginOutReqMsg();
                LoginOutResMsg res = new LoginOutResMsg(RES_LOGIN_OUT);
                sendHttpPostJson(req, res);
                //清除推送的别名和tag
                PushAgent mPushAgent = PushAgent.getInstance(getActivity());
                UmengTagUtils.clearLiveTag(mPushAgent, getActivity());
                break;
            case RES_LOGIN_OUT:
                if (msg.obj != null && msg.obj instanceof LoginOutResMsg) {
                    LoginOutResMsg res2 = (LoginOutResMsg) msg.obj;
                    // A failed logout only shows a network-failure toast; the local logout below
                    // runs either way.
                    if (!res2.isSuc()) {
                        ToastUtil.showToast(getActivity(), R.string.net_failed);
                    }
                    FrameApplication.getApp().setIsLogin(false);
                    // Runs after the login flag is set to false, so the stored session cookies are
                    // removed before the broadcast and the finish.
                    clearCookies();
                    // trigger login back flag
                    sendBroadFilter("BROAD_ACTION_LOGINOUT");
                    iView.setResultFinish(2);

                    //清空数据
                    ZhiChiConfig.clearInitModel();
                    ZhiChiConfig.clearMessageList();
                }
                break;
        }
    }

    /**
     * Builds a cookie store over the activity, empties it, then passes the emptied store to
     * HttpTool.refreshCookie.
     */
    private void clearCookies() {
        PreferencesCookieStore cookieStore = new PreferencesCookieStore(
                iView.getActivity());
        // 清除本地缓存的Cookie
        cookieStore.clear();
        // 刷新Cookie
        HttpTool.refreshCookie(cookieStore);
    }


    @Override
    public void initData(Bundle saveInstnce) {
        // selectPicture and onActivityResult use this picker, so they must not be called before
        // initData.
        mextendMediaPicker = new ExtendMediaPicker(iView.getActivity());

        putBroadFilter("BROAD_ACTION_BIND_EMAIL_SUC");
        putBroadFilter("BROAD_ACTION_BIND_PHONE_SUC");
        putBroadFilter("BROAD_ACTION_CHANGE_PHOTO");
        // The three filters are put first and then committed with a single call.
        commitBroadCast();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("个人信息界面"); // 统计页面
        iView.showUserInfo(UserInfoModel.getInstanse());
        // The model is shown first; after that, a logged-out user is sent to LoginActivity and
        // this view clears its resources.
        if (!UserInfoModel.getInstanse().isLogin()) {
            iView.to(LoginActivity.class, new Bundle());
            iView.clearResource();
        }
        LoggerManager.view("myinfo");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人信息界面"); // 统计页面
        LoggerManager.leave("myinfo");
    }

    public void loginOut() {
        getHandler().sendEmptyMessage(REQ_LOGIN_OUT);
    }

    // 上传头像
    public void uploadAvatar(File file) {
        UpLoadReqMsg req = new UpLoadReqMsg(file);
        UpLoadResMsg res = new UpLoadResMsg(RES_UPLOAD_AVATAR);
        sendHttpPostForm(req, res);
    }


    public void selectPicture(boolean isCamera) {
        mextendMediaPicker.showPickerView(isCamera);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mextendMediaPicker.onActivityResult(requestCode, resultCode, data);
    }
}
