package com.dalnolia.live.tv.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.base.presenter.BaseCommPresenter;
import com.base.protocal.http.HttpTool;
import com.base.protocal.http.RequestMsg;
import com.cydezo.module.login.widget.PhotoPicker;
import com.dalnolia.live.tv.msg.NickCheckReqMsg;
import com.dalnolia.live.tv.msg.NickCheckResMsg;
import com.dalnolia.live.tv.msg.PhoneRgisterReqMsg;
import com.dalnolia.live.tv.msg.PhoneRgisterResMsg;
import com.dalnolia.live.tv.msg.UpLoadReqMsg;
import com.dalnolia.live.tv.msg.UpLoadResMsg;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.view.IGTVerify;
import com.dalnolia.live.tv.view.RegisterView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Presenter of the two-pane registration screen: the captcha opens the SMS code request, the code
 * moves the screen to the nickname pane, and register posts phone, code, nickname, password, gender
 * and the uploaded avatar. Replies come back through the screen's handler.
 */
public class RegisterPresenter extends BaseCommPresenter<RegisterView> implements IGTVerify {
    private static final int GET_PHONE_CODE = 0x5002;
    private static final int GET_NICK_CHECK = 0x5004;
    private static final int GET_UPLOAD_AVATAR = 0x5006;

    /** Offsets of the nickname error popup, dp until onViewReady converts them to px. */
    public int popupOffsetX = -60;
    public int popupOffsetY = -60;

    private PhotoPicker photoPicker;
    /** The number the last code was sent to; the code only counts for it. */
    private String codePhone;
    /** Url of the uploaded avatar, "" until an upload succeeds. */
    private String avatarUrl = "";

    @Override
    public void initData(Bundle saveInstnce) {
    }

    /** Called by the screen once its widgets are bound. */
    public void onViewReady() {
        popupOffsetX = DensityUtil.dip2px(popupOffsetX);
        popupOffsetY = DensityUtil.dip2px(popupOffsetY);
        photoPicker = new PhotoPicker(getActivity());
        putBroadFilter("BROAD_ACTION_CHANGE_PHOTO");
        putBroadFilter("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING");
        commitBroadCast();
    }

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case GET_PHONE_CODE:
                if (msg.obj instanceof PhoneRgisterResMsg) {
                    PhoneRgisterResMsg res = (PhoneRgisterResMsg) msg.obj;
                    if (res.isSuc()) {
                        iView.onCodeSent();
                    } else {
                        Map<String, Object> map = res.getData();
                        iView.onError(map != null && map.get("error_info") != null
                                ? map.get("error_info").toString() : "请求失败");
                    }
                } else {
                    iView.onError("网络请求失败");
                }
                break;
            case GET_NICK_CHECK:
                if (msg.obj instanceof NickCheckResMsg) {
                    NickCheckResMsg res = (NickCheckResMsg) msg.obj;
                    if (res.isSuc()) {
                        iView.showNickOk();
                    } else {
                        iView.showNickError(res.getData().get("error"));
                    }
                }
                break;
            case GET_UPLOAD_AVATAR:
                if (msg.obj instanceof UpLoadResMsg) {
                    UpLoadResMsg res = (UpLoadResMsg) msg.obj;
                    if (res.isSuc()) {
                        avatarUrl = res.getData();
                    } else {
                        iView.toast("头像上传失败");
                    }
                }
                break;
        }
    }

    @Override
    public Context getContext() {
        return iView.getActivity();
    }

    /** The captcha passed: sends the SMS code to the number in the phone field. */
    @Override
    public void onVerifySuccess(JSONObject resJson) {
        codePhone = iView.getPhone();
        PhoneRgisterReqMsg req = new PhoneRgisterReqMsg(resJson.optString("geetest_challenge"),
                resJson.optString("geetest_validate"), resJson.optString("geetest_seccode"), codePhone);
        sendHttpPostJson(req, new PhoneRgisterResMsg(GET_PHONE_CODE));
    }

    /** The captcha was closed without passing. */
    @Override
    public void finishi() {
        sendBroadFilter("BROAD_ACTION_GT_CLOSE_DIALOG_LOADING");
    }

    /** Moves on to the nickname pane once a code was sent to the number still in the field. */
    public void checkCode() {
        if (TextUtils.isEmpty(codePhone) || !codePhone.equals(iView.getPhone())) {
            iView.onError("请重新获取验证码");
        } else if (TextUtils.isEmpty(iView.getCode())) {
            iView.onError("请输入验证码");
        } else {
            iView.slideToNick();
        }
    }

    public void checkNickname() {
        sendHttpPostJson(new NickCheckReqMsg(iView.getNickname()), new NickCheckResMsg(GET_NICK_CHECK));
    }

    /** Opens the camera (true) or the gallery; the picture comes back as BROAD_ACTION_CHANGE_PHOTO. */
    public void pickPhoto(boolean camera) {
        if (!photoPicker.openPicker(camera)) {
            iView.toast("无法打开相机或相册");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (photoPicker != null) {
            photoPicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void uploadAvatar(File file) {
        sendHttpPostForm(new UpLoadReqMsg(file), new UpLoadResMsg(GET_UPLOAD_AVATAR));
    }

    /** Posts the registration; success logs in, broadcasts BROAD_ACTION_REGISTER_SUC and closes. */
    public void register() {
        final Map<String, Object> p = new HashMap<String, Object>();
        p.put("mobile", iView.getPhone());
        p.put("nick", iView.getNickname());
        p.put("password", iView.getPassword());
        p.put("token", iView.getCode());
        if (iView.getGender() >= 0) {
            p.put("sex", iView.getGender());
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            p.put("avatar", avatarUrl);
        }
        RequestMsg req = new RequestMsg() {
            @Override
            public String getUrl() {
                return Urls.m_mobile;
            }
        };
        req.put("p", p);
        HttpTool.requestLoginRigister(req, iView, false);
    }
}
