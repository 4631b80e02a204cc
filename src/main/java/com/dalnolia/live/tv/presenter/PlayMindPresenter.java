/*
 * Loads the user's followed list and toggles reminders for each room. getData, run on first show,
 * posts REQ_GET_FOLLOWLIST_MSG; handMsg then sends the follow-list request, and its reply shows
 * the list, an empty-state text or an error. setMindRoom sends a subscribe or unsubscribe request.
 * A successful reply adds or deletes the room id as a push tag on a background task, and a failed
 * one turns the view's switch back. initData sends users who are not logged in to the login
 * screen.
 */
package com.dalnolia.live.tv.presenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.MyFocusOnReqMsg;
import com.dalnolia.live.tv.msg.MyFocusOnResMsg;
import com.dalnolia.live.tv.msg.RemindReqMsg;
import com.dalnolia.live.tv.msg.RemindResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.view.IPlayMindView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;
import java.util.Map;

public class PlayMindPresenter extends BaseCommPresenter<IPlayMindView> {
    /**
     * The request code is handled here in handMsg, while the RES codes are passed into response
     * objects and come back as msg.what with the reply in msg.obj.
     */
    private static final int REQ_GET_FOLLOWLIST_MSG = 0x23213;//关注列表
    private static final int RES_GET_FOLLOWLIST_MSG = 0x138913;//关注列表

    private static final int RES_REMIND_MSG = 0x114345;

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case REQ_GET_FOLLOWLIST_MSG:
                // The same 0 and 1000 go to both request and response, and the response's mPage is
                // checked against 0 below.
                MyFocusOnReqMsg focusOnReqMsg = new MyFocusOnReqMsg(0, 1000);
                MyFocusOnResMsg focusOnResMsg = new MyFocusOnResMsg(RES_GET_FOLLOWLIST_MSG, 0, 1000);
                sendHttpPostJson(focusOnReqMsg, focusOnResMsg);
                break;
            case RES_GET_FOLLOWLIST_MSG:
                if (msg.obj != null
                        && (msg.obj instanceof MyFocusOnResMsg)) {
                    MyFocusOnResMsg resMsg = (MyFocusOnResMsg) msg.obj;
                    if (resMsg.isSuc()) {
                        List<Map<String, Object>> rooms = resMsg.getData();
                        if (resMsg.getData() != null) {
                            // The empty-state text appears only for an empty first page; an empty
                            // later page goes to showReMindList as an empty list.
                            if (resMsg.mPage == 0 && resMsg.getData().size() == 0) {
                                iView.showNoData("您还没关注任何主播哦");
                            } else {
                                iView.showReMindList(rooms);
                            }
                        } else {
                            iView.showError();
                        }
                    } else {
                        iView.showError();
                    }
                }
                break;
            case RES_REMIND_MSG:
                if (msg.obj != null && msg.obj instanceof RemindResMsg) {
                    RemindResMsg resMsg = (RemindResMsg) msg.obj;
                    if (resMsg.isSuc()) {
                        // On success only the push tag changes, because the view's switch already
                        // shows the new state.
                        umengSetTag(resMsg.getRoomid(), resMsg.isSubj());
                    } else {
                        if (resMsg.isSubj()) {
                            iView.toast("订阅失败");
                        } else {
                            iView.toast("取消订阅失败");
                        }
                        // On failure the switch is set to the opposite of the requested state,
                        // undoing the user's toggle, after a toast naming which action failed.
                        iView.resetSwitchView(resMsg.getRoomid(),
                                !resMsg.isSubj());
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void initData(Bundle saveInstnce) {
        //未登录出发登入
        if (!UserInfoModel.getInstanse().isLogin()) {
            iView.to(LoginActivity.class, new Bundle());
            iView.clearResource();
        }
        MobclickAgent.onEvent(getActivity(),
                "grzx_kaibotixing");
    }

    @Override
    public void firstShow() {
        super.firstShow();
        // The list is loaded once on first show, not on each resume.
        getData();
    }

    @Override
    public void onResume() {
        LoggerManager.view("remind");
    }

    @Override
    public void onPause() {
        LoggerManager.leave("remind");
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    public void setMindRoom(String roomid, boolean subj) {
        // With no network, nothing is sent, and the switch is turned back at once.
        if (getNetWorkStatus()) {
            RemindReqMsg remindReqMsg = new RemindReqMsg(roomid, subj);
            RemindResMsg remindResMsg = new RemindResMsg(roomid, subj, RES_REMIND_MSG);
            sendHttpPostJson(remindReqMsg, remindResMsg);
        } else {
            iView.resetSwitchView(roomid, !subj);
            iView.toast("当前无网络");
        }
    }

    /**
     * The room id itself is the push tag, added when subscribing and deleted otherwise, off the
     * main thread; failures are only logged, so the tag can drift from the server state.
     */
    public void umengSetTag(final String roomid, final boolean subj) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (subj) {
                        PushAgent.getInstance(getActivity()).getTagManager()
                                .add(roomid);
                    } else {
                        PushAgent.getInstance(getActivity()).getTagManager()
                                .delete(roomid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        };
        task.execute();
    }

    public void getData() {
        // Routed through the handler so the request is built in handMsg, like the other messages.
        getHandler().sendEmptyMessage(REQ_GET_FOLLOWLIST_MSG);
    }
}
