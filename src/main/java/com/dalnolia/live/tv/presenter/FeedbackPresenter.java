/*
 * Sends the user's feedback text to the server, together with the screen size, the app version
 * name and the active network type. initData must run first, because it fills the screen metrics
 * and package info that the request reads. commit checks the text and posts REQ_FEEDBACK_MSG to
 * the handler. handMsg then builds the request and sends it with a response object tagged
 * RES_FEEDBACK_MSG. That reply comes back into handMsg, which shows a toast and, on success, calls
 * clearResource on the view.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.base.presenter.BaseCommPresenter;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.msg.FeedBackReqMsg;
import com.dalnolia.live.tv.msg.FeedBackResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.view.IFeedbackView;
import com.umeng.analytics.MobclickAgent;

/**
 * Description : 意见反馈.
 */
public class FeedbackPresenter extends BaseCommPresenter<IFeedbackView> {
    /**
     * The two message codes only tell the request step apart from the reply step inside handMsg.
     */
    private static final int REQ_FEEDBACK_MSG = 53625396;
    private static final int RES_FEEDBACK_MSG = 53962036;

    /**
     * Only initData sets dm and info, and only when the user is logged in; the request step reads
     * both.
     */
    private DisplayMetrics dm;
    private PackageInfo info = null;
    private PackageManager manager;

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case REQ_FEEDBACK_MSG: {
                // The network type comes from the active network, for example "WIFI". When no
                // network is active, typeName stays the empty string and the request is still
                // sent.
                ConnectivityManager connectMgr = (ConnectivityManager) iView.getActivity().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo netinfo = connectMgr.getActiveNetworkInfo();
                String typeName = "";
                if (null != netinfo) {
                    typeName = netinfo.getTypeName();// wifi,3g
                }
                FeedBackReqMsg req = new FeedBackReqMsg(dm.widthPixels, dm.heightPixels, iView.getFeedContent(),
                        info.versionName, typeName);
                // The response object carries RES_FEEDBACK_MSG, which is why the reply is handled
                // by the second case below.
                FeedBackResMsg res = new FeedBackResMsg(RES_FEEDBACK_MSG);
                sendHttpPostJson(req, res);
                break;
            }

            case RES_FEEDBACK_MSG:
                // Any obj that is not a FeedBackResMsg is ignored, so no toast is shown.
                if (null != msg.obj && msg.obj instanceof FeedBackResMsg) {
                    FeedBackResMsg res = (FeedBackResMsg) msg.obj;
                    // On success the view is told to clearResource. On failure the server's own
                    // message is shown and the typed text is kept.
                    if (res.isSuc()) {
                        iView.toast("反馈成功！");
                        iView.clearResource();
                    } else {
                        iView.toast(res.getMsg());
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void initData(Bundle saveInstnce) {
        // A user who is not logged in is sent to LoginActivity, and this screen is cleared before
        // any metrics are read.
        if (!FrameApplication.getApp().getIsLogin()) {
            iView.to(LoginActivity.class, new Bundle());
            iView.clearResource();
        } else {
            dm = new DisplayMetrics();
            iView.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            manager = iView.getActivity().getPackageManager(); // 获取包管理器
            try {
                info = manager.getPackageInfo(iView.getActivity().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    /**
     * 包含页名称设置
     */
    @Override
    public void onResume() {
        // The same page name is used here and in onPause, so the analytics start and end events
        // match up; likewise "suggest" for LoggerManager.
        MobclickAgent.onPageStart("意见反馈界面");
        LoggerManager.view("suggest");
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("意见反馈界面");
        LoggerManager.leave("suggest");
    }

    public void commit() {
        // The text is trimmed first, so input of only spaces, such as "   ", counts as empty. The
        // request itself is queued through the handler and is not sent here.
        if (TextUtils.isEmpty(iView.getFeedContent().trim())) {
            iView.toast("反馈内容不能为空");
        } else {
            getHandler().sendEmptyMessage(REQ_FEEDBACK_MSG);
        }
    }

}
