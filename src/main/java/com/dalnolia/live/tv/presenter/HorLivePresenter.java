/*
 * Drives the landscape live-room screen: it resolves the room id from a view link, the launch
 * extras or saved state, then fetches room info, user info, follow and reminder state, server
 * time, room rights, tabs and the gift list. Each fetch is a Handler message whose case builds an
 * HTTP request carrying the id of a reply case, and that reply case in handMsg either updates the
 * view or re-broadcasts the data over LocalBroadcastManager. reciver turns the room's local
 * broadcasts (chat sends, gifts, follow and reminder toggles, chests, player events) into more
 * requests or log events. The chat socket service is bound only after room info confirms a
 * landscape room, and it is let go on room jumps, on leaving and on destroy. A one-minute Timer
 * keeps re-requesting room info until onDestory cancels it.
 */
package com.dalnolia.live.tv.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.base.presenter.BaseCommPresenter;
import com.base.protocal.http.ResponseMsg;
import com.sylarix.FrameApplication;
import com.sylarix.utils.KeyboardUtils;
import com.sylarix.utils.LogUtils;
import com.sylarix.utils.image.FrescoUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.DanmuCmdModel;
import com.dalnolia.live.tv.model.GuardModel;
import com.dalnolia.live.tv.model.LiveQualitModel;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.model.RedBagModel;
import com.dalnolia.live.tv.model.RedbagSeedModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.RoomTabModel;
import com.dalnolia.live.tv.model.TakeSeedModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.AddHistoryReqMsg;
import com.dalnolia.live.tv.msg.AddHistoryResMsg;
import com.dalnolia.live.tv.msg.AppointResMsg;
import com.dalnolia.live.tv.msg.BuyGuideReqMsg;
import com.dalnolia.live.tv.msg.BuyGuideResMsg;
import com.dalnolia.live.tv.msg.GagResMsg;
import com.dalnolia.live.tv.msg.GetAuthReqMsg;
import com.dalnolia.live.tv.msg.GetAuthResMsg;
import com.dalnolia.live.tv.msg.GetChatHintReqMsg;
import com.dalnolia.live.tv.msg.GetChatHintResMsg;
import com.dalnolia.live.tv.msg.GetFocusStateReqMsg;
import com.dalnolia.live.tv.msg.GetFocusStateResMsg;
import com.dalnolia.live.tv.msg.GetHotwordReqMsg;
import com.dalnolia.live.tv.msg.GetHotwordResMsg;
import com.dalnolia.live.tv.msg.GetRoomTabReqMsg;
import com.dalnolia.live.tv.msg.GetRoomTabResMsg;
import com.dalnolia.live.tv.msg.GetServerTimeReqMsg;
import com.dalnolia.live.tv.msg.GetServerTimeResMsg;
import com.dalnolia.live.tv.msg.GetUserInfoReqMsg;
import com.dalnolia.live.tv.msg.GetUserInfoResMsg;
import com.dalnolia.live.tv.msg.GiftListReqMsg;
import com.dalnolia.live.tv.msg.GiftListResMsg;
import com.dalnolia.live.tv.msg.MyFocusOnReqMsg;
import com.dalnolia.live.tv.msg.MyFocusOnResMsg;
import com.dalnolia.live.tv.msg.RedbagSeedReqMsg;
import com.dalnolia.live.tv.msg.RedbagSeedResMsg;
import com.dalnolia.live.tv.msg.RemindReqMsg;
import com.dalnolia.live.tv.msg.RemindResMsg;
import com.dalnolia.live.tv.msg.RoomFocusReqMsg;
import com.dalnolia.live.tv.msg.RoomFocusResMsg;
import com.dalnolia.live.tv.msg.RoomInfoReqMsg;
import com.dalnolia.live.tv.msg.RoomInfoResMsg;
import com.dalnolia.live.tv.msg.SendBarrageReqMsg;
import com.dalnolia.live.tv.msg.SendBarrageResMsg;
import com.dalnolia.live.tv.msg.TakeRegbagReqMsg;
import com.dalnolia.live.tv.msg.TakeRegbagResMsg;
import com.dalnolia.live.tv.msg.TakeSeedReqMsg;
import com.dalnolia.live.tv.msg.TakeSeedResMsg;
import com.dalnolia.live.tv.service.DanmuSocketBinder;
import com.dalnolia.live.tv.service.DanmuSocketService;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.LiveTransitActivity;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.dalnolia.live.tv.ui.live.Constants;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.live.NewRemindNetworkDialog;
import com.dalnolia.live.tv.ui.live.RemindDialog;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.ui.show.ShowActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.DanmuJSUtils;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.utils.SurfaceUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.UIutils;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.view.ILiveView;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.obrora.slidgift.SlidGiftModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Message ids and view callbacks come from this presenter; Constants is implemented so its names
 * can be used unqualified.
 */
public class HorLivePresenter extends BaseCommPresenter<ILiveView> implements Constants {

    /**
     * 普通弹幕
     */
    private static final int RES_TEXTBARAGE_MSG = 151191908;
    /**
     * 房间信息
     */
    private static final int REQ_ROOMINFO_MSG = 4744483;
    /**
     * Both the first load and each Timer tick end up in this reply case, so its handling must stay
     * safe to repeat every minute.
     */
    private static final int RES_ROOMINFO_MSG = 3414423;


    /**
     * Every what value below shares one switch in handMsg, so all of them must differ; for example
     * 0x10005 is kept apart from REQ_GET_AUTH's 0x1005, and 0x10007 from RES_APPOINT's 0x1007.
     */
    private static final int REQ_GET_CHAT_HINT = 0x1003;
    private static final int RES_GET_CHAT_HINT = 0x1004;
    /**
     * Passed as the type of the barrage request sent when a big user enters the room; its reply
     * comes back as RES_DAHU_MSG.
     */
    private static final int DAHU_TYPE = -1;
    private static final int RES_DAHU_MSG = 620659;
    private static final int REQ_USERINFO_MSG = 21843;
    private static final int RES_DO_FOCUS_MSG = 137642787;
    /**
     * The appoint, cancel-appoint and gag replies land here; on success each one announces itself
     * with a barrage of type -2, -3 or -4 through sendAppointGagMsg.
     */
    public static final int RES_APPOINT = 0x1007;
    public static final int RES_GAG = 0x1009;
    public static final int RES_CANCLE_APPOINT = 0x1008;

    private static final int DALEY_TIME = 300;
    /**
     * 礼物列表
     */
    private static final int REQ_GET_GIFTLIST_MSG = 99138;
    private static final int RES_GET_GIFTLIST_MSG = 555942804;
    /**
     * 获取关注状态
     */
    private static final int REQ_GET_FOCUS_STATE_MSG = 156179;
    private static final int RES_GET_FOCUS_STATE_MSG = 29441;
    /**
     * The room tab pair; the reply broadcasts a RoomTabModel for the tab panels.
     */
    private static final int REQ_ROOM_TAB = 0x10005;
    private static final int RES_ROOM_TAB = 0x10006;


    /**
     * Chest and seed info request; it is sent after the server time reply, after login, and after
     * a seed is taken.
     */
    private static final int REQ_REDBAGINFO_MSG = 1193555;
    private static final int RES_REDBAGINFO_MSG = 52565619;
    private static final int RES_REMIND_MSG = 1131333;
    private static final int RES_REMIND_STATE_MSG_LIST = 143892;
    /**
     * Fetches the followed-room list, from which this room's reminder state is worked out.
     */
    private static final int REQ_REMIND_STATE_MSG_LIST = 143891;
    private static final int REQ_TAKE_SEEDBARRAGE_MSG = 336211;
    private static final int RES_TAKE_SEEDBARRAGE_MSG = 627540;
    /**
     * Used as a message what, not as a delay: handMsg's case 200 reads it back and broadcasts the
     * reminder as off.
     */
    private static final int DELAY_SWITCH_TOGGLE = 200;

    /**
     * Chest claim reply id; the request itself is built in reciver for BROAD_ACTION_TAKE_BAOXIANG.
     */
    private static final int REQ_TAKE_BAOXIANG_MSG = 214355;

    private static final int RES_TAKE_BAOXIANG_MSG = 598359;

    /**
     * The server time pair; its reply also starts the chest info request, so REQ_REDBAGINFO_MSG
     * follows every time reply.
     */
    private static final int REQ_GET_TIME_MSG = 156485;

    private static final int RES_GET_TIME_MSG = 273945345;

    private static final int RES_USERINFO_MSG = 19093107;

    private static final int LOOP_REFRESH_ROOMINFO_DELAY = 60 * 1000;


    /**
     * 礼物弹幕
     */
    private static final int RES_GIFT_BARAGE_MSG = 611956;

    private static final int REQ_GET_HOTWORD = 0x1001;
    private static final int RES_GET_HOTWORD = 0x1002;


    /**
     * The full gift list from the last gift-list reply. refreshData asks for it again only while
     * the list is empty.
     */
    final List<NewGiftModel> mGiftList = new ArrayList<>();
    /**
     * The same gifts keyed by gift id. A danmu's type is looked up here as a gift id to find chest
     * gifts and gift card details; a later gift with a duplicate id replaces the earlier one.
     */
    final SparseArray<NewGiftModel> mSparseGiftList = new SparseArray<>();
    private static final int REQ_GET_AUTH = 0x1005;
    private static final int RES_GET_AUTH = 0x1006;
    private static final int RES_BUY_GUIDE = 0x10007;

    /**
     * The user's rights in this room. It is set from the auth reply and, while in the room,
     * flipped to 1 or 0 by type -2 and -3 danmu that name the current user's nick.
     */
    public int mAuth;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or unBindService.
     * unBindService checks it so the socket is disconnected only once.
     */
    boolean mIsServiceRun = false;
    /**
     * The chat socket binder handed over in onServiceConnected; null until the first connection,
     * and checked before every use.
     */
    DanmuSocketBinder mBinder;
    private UserInfoModel mUserInfoModel;
    private RoomInfoModel mRoomInfoModel;
    /**
     * The live connection object; unBindService sets it to null before unbinding, which a pending
     * bind in bindSocketService checks.
     */
    private ServiceConnection mConnection;
    /**
     * Starts as "" so the TextUtils.isEmpty checks hold before initData has resolved the id.
     */
    private String mRoomId = "";
    /**
     * How many of a gift each send uses; initData resets it to 1 and BROAD_ACTION_SEL_NUM_GIFT
     * changes it.
     */
    private int mGiftNum = 1;

    /**
     * Replaced by the server time in RES_GET_TIME_MSG when that value is above 1; that time is
     * also broadcast as BROAD_ACTION_RECIVER_TIME.
     */
    long mCurrTime;
    /**
     * True until the first room info reply logs the page view; from then on each onResume logs it.
     */
    private boolean mLoggerViewFirst = true;


    @Override
    public void initData(Bundle saveInstnce) {
        // Sent before anything else, ahead of this room's own socket binding in the room info
        // reply.
        sendBroadFilter("ACTION_SHUTDOWN_DANMU_SERVICE");

        mGiftNum = 1;
        // Appending "" turns a null action into "null", so the equals check cannot throw and falls
        // through to the extras path.
        String action = iView.getViewIntent().getAction() + "";
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = iView.getViewIntent().getData();
            if (uri != null) {
                mRoomId = uri.getQueryParameter("live");
            }
        } else if (saveInstnce == null) {
            mRoomId = iView.getViewIntent().getStringExtra("uid");
            if (mRoomId == null) {
                mRoomId = iView.getViewIntent().getStringExtra("live");
            }
        } else {
            mRoomId = saveInstnce.getString("uid");
            if (mRoomId == null) {
                mRoomId = iView.getViewIntent().getStringExtra("live");
            }
        }
        // A missing id only toasts and clears resources; the rest of initData still runs with the
        // empty id, and the empty checks in the request cases skip the room calls.
        if (TextUtils.isEmpty(mRoomId)) {
            iView.toast("房间信息有误");
            iView.clearResource();
        }
        if (!TextUtils.isEmpty(mRoomId)) {
            LoggerManager.setRoomId(mRoomId);
        }
        // The shared AndroidUtils.mRoomId follows the open room; onDestory sets it back to "-1".
        AndroidUtils.mRoomId=mRoomId;
        registerBroadCast();

        mCurrTime = SystemClock.currentThreadTimeMillis();
        // First tick after 60 s, then every 60 s. The task runs on the Timer's thread, so it only
        // posts REQ_ROOMINFO_MSG and the request is built in handMsg.
        mRefreshtimer = new Timer();
        mRefreshtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getHandler().sendEmptyMessage(REQ_ROOMINFO_MSG);
            }
        }, 1000 * 60, 1000 * 60);

        addHistoryToUser();

        // The progress dialog is stored in the sharing library's static Config.dialog, so that
        // library uses a dialog tied to this activity.
        CustomProgressDialog dialog = new CustomProgressDialog(getActivity(),
                R.style.Translucent_NoTitle);
        Config.dialog = dialog;

    }

    /**
     * Each name added here is one of the filter strings reciver compares against, so a new branch
     * there needs its name added here as well.
     */
    private void registerBroadCast() {

        putBroadFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        putBroadFilter("BROAD_LIVE_HIED_KEYBOAD");
        putBroadFilter("BROAD_LIVE_ORIENTATION_VER");
        putBroadFilter("BROAD_DANMU_MODEL");

        putBroadFilter("BROAD_LIVE_SEND_COMMENT");
        putBroadFilter("BROAD_ACTION_LOGIN");
        putBroadFilter("BROAD_ACTION_GET_SEED");
        putBroadFilter("BROAD_ACTION_SHOW_JUBAO");

        putBroadFilter("BROAD_ACTION_FOCUS_ROOM");
        putBroadFilter("BROAD_ACTION_SHOW_GIFT_POPWINDOW");
        putBroadFilter("BROAD_ACTION_POP_SEND_GIFT");
        putBroadFilter("BROAD_ACTION_TAKE_BAOXIANG");
        putBroadFilter("BROAD_ACTION_DAHU_ENTERROOM");
        putBroadFilter("BROAD_ACTION_GET_VER_CARDVIEW_MARGIN");
        putBroadFilter("BROAD_ACTION_jUMP");
        putBroadFilter("BROAD_ACTION_GIFTCARD_OPEN");
        putBroadFilter("BROAD_ACTION_GIFTCARD_CLOSE");
        putBroadFilter("BROAD_ACTION_SHOW_REMINDDIALOG");
        putBroadFilter("BROAD_ACTION_SHOW_GIFT_NUM_POP");
        putBroadFilter("BROAD_ACTION_SEL_NUM_GIFT");
        putBroadFilter("BROAD_ACTION_MIND_ROOM");
        putBroadFilter("BROAD_ACTION_SEL_NUM_GIFT_INPUT");
        putBroadFilter("BROAD_ACTION_SHOW_MORE");
        putBroadFilter("BROAD_LIVE_REFRESH");
        putBroadFilter("BROAD_LIVEPAGE_DESTORY");
        putBroadFilter("BROAD_LIVE_PAUSE");
        putBroadFilter("BROAD_ACTION_LIVE_LOADING");
        putBroadFilter("BROAD_CHANGE_CHECK_VIDEO_QUALITY");
        putBroadFilter("BROAD_ACTION_jUMP_CMD");
        putBroadFilter("ACTION_LIVE_TRANSIT");
        putBroadFilter("BROAD_SHOUHU_BUY");
        putBroadFilter("BROAD_ACTION_RECHARGE_SUC");

        commitBroadCast();
    }
    // 用户进入房间1分钟后，将该房间添加到观看历史
    private static final int ADD_HISTORY_TIME_MS = 60 * 1000;

    /**
     * After 60 s the room is added to the watch history, but only if the user is logged in at that
     * moment and the activity is not finishing; leaving earlier skips it.
     */
    public void addHistoryToUser() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AddHistoryReqMsg req = new AddHistoryReqMsg(mRoomId);
                AddHistoryResMsg res = new AddHistoryResMsg(1194612775);

                if (FrameApplication.getApp().getIsLogin()) {
                    if (!getActivity().isFinishing()) {
                        sendHttpPostJson(req, res);
                    }
                }
            }
        }, ADD_HISTORY_TIME_MS);
    }


    /**
     * The last stream quality the player reported; null until the first
     * BROAD_CHANGE_CHECK_VIDEO_QUALITY, so the player events in reciver log nothing before then.
     */
    LiveQualitModel model;

    /**
     * 刷新数据
     */
    @Override
    public void firstShow() {
        super.firstShow();
        refreshData();
        if (NetworkHttpUtils.checkNetState(getActivity()) && !NetworkHttpUtils.isWifiConnected(getActivity())) {
            if (FrameApplication.getApp().getToggle()) {
                NewRemindNetworkDialog dialog = new NewRemindNetworkDialog();
                dialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Runs the whole batch only while no room info has arrived, so a network change after a
     * successful load does not refire every request. The hot words are not in the batch; the room
     * info reply asks for them when needed.
     */
    private void refreshData() {
        if (getRoomInfoModel() == null) {
            getHandler().sendEmptyMessage(REQ_GET_CHAT_HINT);
            getHandler().sendEmptyMessage(REQ_USERINFO_MSG);
            getHandler().sendEmptyMessage(REQ_ROOMINFO_MSG);//房间信息
            getHandler().sendEmptyMessage(REQ_GET_FOCUS_STATE_MSG);
            getHandler().sendEmptyMessage(REQ_REMIND_STATE_MSG_LIST);
            getHandler().sendEmptyMessage(REQ_GET_TIME_MSG);
            getHandler().sendEmptyMessage(REQ_GET_AUTH);
            getHandler().sendEmptyMessage(REQ_ROOM_TAB);
            // The gift list is fetched once per presenter: after a non-null reply fills mGiftList,
            // later refreshes skip it.
            if (mGiftList == null || mGiftList.size() == 0)
                getHandler().sendEmptyMessage(REQ_GET_GIFTLIST_MSG);
        }
    }

    public RoomInfoModel getRoomInfoModel() {
        return mRoomInfoModel;
    }

    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case REQ_GET_HOTWORD: {
                GetHotwordReqMsg req = new GetHotwordReqMsg();
                GetHotwordResMsg res = new GetHotwordResMsg(RES_GET_HOTWORD);
                sendHttpGet(req, res);
                break;
            }

            case RES_GET_HOTWORD: {
                if (msg.obj != null) {
                    sendHotWord(((GetHotwordResMsg) msg.obj).getData());
                }
                break;
            }
            case REQ_GET_CHAT_HINT: {
                GetChatHintReqMsg req = new GetChatHintReqMsg();
                GetChatHintResMsg res = new GetChatHintResMsg(RES_GET_CHAT_HINT);
                sendHttpGet(req, res);
                break;
            }
            case RES_GET_CHAT_HINT: {
                if (msg.obj != null) {
                    String str_hint = ((GetChatHintResMsg) msg.obj).getData();
                    Intent intent = new Intent("BROAD_ACTION_CHAT_HINT");
                    intent.putExtra("live_comment_intent_hint", str_hint);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
                break;
            }

            case REQ_ROOMINFO_MSG: {
                // Both refreshData and the Timer post this; with no room id no request is sent.
                if (!TextUtils.isEmpty(mRoomId)) {
                    RoomInfoReqMsg reqMsg = new RoomInfoReqMsg(mRoomId);
                    RoomInfoResMsg resMsg = new RoomInfoResMsg(RES_ROOMINFO_MSG);
                    sendHttpGet(reqMsg, resMsg);
                }
                break;
            }
            // Stores the model and the raw body; save_room is later one of the inputs optBackDoor
            // checks.
            case RES_ROOMINFO_MSG: {
                if (msg.obj != null && msg.obj instanceof RoomInfoResMsg) {
                    RoomInfoResMsg resMsg = (RoomInfoResMsg) msg.obj;
                    mRoomInfoModel = resMsg.getData();
                    save_room = resMsg.getResponse();
                    if (mRoomInfoModel != null) {
                        // A room that is not landscape hands off to the portrait screen and breaks
                        // out early, so the view is not filled and the socket is not bound here.
                        if (!mRoomInfoModel.isHorLive()) {
                            // 跳转到竖屏界面
                            jumpVerLiveAct();
                            break;
                        }
                        iView.showRoomInfo(mRoomInfoModel);
                        //绑定弹幕服务
                        if (!isServiceRun()) {
                            bindSocketService();
                        }
                        // Hot words from room info are used when present; otherwise a separate
                        // hot-word request is made, whose reply broadcasts the same
                        // BROAD_ACTION_HOTWORD_LIST.
                        if (mRoomInfoModel.hot_word != null && mRoomInfoModel.hot_word.size() > 0) {
                            sendHotWordArr(mRoomInfoModel.hot_word.toArray(new String[0]));
                        } else {
                            getHandler().sendEmptyMessage(REQ_GET_HOTWORD);
                        }
                        // Only the first successful room info logs the page view; later views are
                        // logged from onResume.
                        if (mLoggerViewFirst) {
                            loggerView();
                            mLoggerViewFirst = false;
                        }

                    }
                }
                break;
            }

            case REQ_GET_TIME_MSG: {
                GetServerTimeReqMsg req = new GetServerTimeReqMsg();
                GetServerTimeResMsg res = new GetServerTimeResMsg(RES_GET_TIME_MSG);
                sendHttpGet(req, res);
                break;
            }
            case RES_GET_TIME_MSG: {
                if (msg.obj != null && msg.obj instanceof GetServerTimeResMsg) {
                    GetServerTimeResMsg res = (GetServerTimeResMsg) msg.obj;
                    long l_time = res.getData();
                    // A value of 1 or less is ignored and the last time is kept, but the chest
                    // info request below is still made.
                    if (l_time > 1) {
                        mCurrTime = l_time;
                        Intent intent = new Intent("BROAD_ACTION_RECIVER_TIME");
                        intent.putExtra("server_time", mCurrTime);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                    getHandler().sendEmptyMessage(REQ_REDBAGINFO_MSG);
                }
                break;
            }

            case RES_TEXTBARAGE_MSG: {
                if (msg.obj != null && msg.obj instanceof SendBarrageResMsg) {
                    SendBarrageResMsg res = (SendBarrageResMsg) msg.obj;
                    // On success the reply object is handed to the socket binder, which sends the
                    // barrage to the room.
                    if (res.isSuc()) {
                        if (mBinder != null) mBinder.sendMsg(res);
                    } else {
                        // A failure with chat use blocked by the control settings sends the user
                        // to phone binding; any other failure goes to the shared error handling.
                        if (!UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_barrage)) {
                            FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
                            AndroidUtils.jumpToBindPhone(fragmentActivity, false);
                        } else {
                            optResponseErrrInfo(res);
                        }
                    }
                }
                break;
            }
            case RES_BUY_GUIDE: {
                if (msg.obj instanceof BuyGuideResMsg) {
                    BuyGuideResMsg res = (BuyGuideResMsg) msg.obj;
                    if (res.isError()) {
                        // Result "302" only shows the server message; any other error opens
                        // recharge.
                        if (res.getResult().equals("302")) {
                            ToastUtil.showToast(res.getMsg());
                        } else {
                            AndroidUtils.jumpToRecharge((FragmentActivity) getActivity());
                        }
                    } else if (res.isSuc()) {
                        iView.toast("购买守护成功");
                    }
                }
                break;
            }

            case RES_GIFT_BARAGE_MSG: {
                if (msg.obj != null && msg.obj instanceof SendBarrageResMsg) {
                    SendBarrageResMsg res = (SendBarrageResMsg) msg.obj;
                    // After a gift succeeds, the gift popup is told to refresh through
                    // Broad_GIFTPOP_REFRESH.
                    if (res.isSuc()) {
                        if (mBinder != null) {
                            mBinder.sendMsg(res);
                        }
                        sendBroadFilter("Broad_GIFTPOP_REFRESH");
                    } else {
                        if (!UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_sendgift)) {
                            FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
                            AndroidUtils.jumpToBindPhone(fragmentActivity, false);
                        } else if (!TextUtils.isEmpty(res.getMsg()) && res.getMsg().contains("牛币")) {
                            //跳转到充值
                            AndroidUtils.jumpToRecharge((FragmentActivity) getActivity());
                        } else {
                            optResponseErrrInfo(res);
                        }
                    }
                }
                break;
            }

            case RES_DAHU_MSG: {
                if (msg.obj != null && msg.obj instanceof SendBarrageResMsg) {
                    SendBarrageResMsg res = (SendBarrageResMsg) msg.obj;
                    if (res.isSuc()) {
                        // Only a reply marked as the first big-user entry is passed to the socket;
                        // other successes are dropped.
                        if (res.isFirstBigUser() && mBinder != null) {
                            mBinder.sendMsg(res);
                        }
                    }
                }
                break;
            }

            case REQ_USERINFO_MSG: {
                GetUserInfoReqMsg req = new GetUserInfoReqMsg();
                GetUserInfoResMsg res = new GetUserInfoResMsg(RES_USERINFO_MSG);
                sendHttpPostJson(req, res);
                break;
            }

            case RES_USERINFO_MSG: {
                if (msg.obj != null && msg.obj instanceof GetUserInfoResMsg) {
                    GetUserInfoResMsg res = (GetUserInfoResMsg) msg.obj;
                    // The raw body is kept before the success check, so save_user holds even a
                    // failure reply for optBackDoor.
                    save_user = res.getDataStr();
                    if (res.isSuc()) {
                        mUserInfoModel = res.getData();
                        UserInfoModel.saveModel(mUserInfoModel, true);
                        iView.showUserInfo(mUserInfoModel);
                    } else if (res.isNotLogin()) {
                        FrameApplication.getApp().setIsLogin(false);
                    } else if (res.isSpecialAccount()) {
                        Utils.initSpecialTipsDialog(iView.getActivity());
                        FrameApplication.getApp().setIsLogin(false);
                    }
                }
                break;
            }

            case REQ_TAKE_SEEDBARRAGE_MSG: {
                // Seeds are only taken while logged in; otherwise the broadcast is ignored.
                if (FrameApplication.getApp().getIsLogin()) {
                    TakeSeedReqMsg req = new TakeSeedReqMsg();
                    TakeSeedResMsg res = new TakeSeedResMsg(RES_TAKE_SEEDBARRAGE_MSG);
                    sendHttpPostJson(req, res);
                }
                break;
            }

            case RES_TAKE_SEEDBARRAGE_MSG: {
                if (msg.obj != null && msg.obj instanceof TakeSeedResMsg) {
                    TakeSeedResMsg res = (TakeSeedResMsg) msg.obj;
                    if (res.isSuc()) {
                        TakeSeedModel model = res.getData();
                        if (model != null) {
                            iView.toast("恭喜您成功领取" + model.money + "种子");
                            UserInfoModel.getInstanse().setMoney("" + model.user_money);
                        }
                        // After a seed is taken, the chest and seed info is loaded again so the
                        // panels show the new counts.
                        getHandler().sendEmptyMessage(REQ_REDBAGINFO_MSG);
                    } else {
                        optResponseErrrInfo(res);
                    }
                }
                break;
            }

            /**
             * 关注房间
             */
            case RES_DO_FOCUS_MSG: {
                if (msg.obj != null && msg.obj instanceof RoomFocusResMsg) {
                    RoomFocusResMsg res = (RoomFocusResMsg) msg.obj;
                    // On failure the opposite of the requested state is broadcast to undo the
                    // toggle; for example, a follow request that fails sends focus_change false.
                    if (res.isSuc()) {
                        sendBroadFocusChange(res.isFollow());
                    } else {
                        sendBroadFocusChange(!res.isFollow());
                        String msgstr = res.isFollow() ? "关注" : "取消关注";
                        iView.toast(msgstr + "失败");
                    }
                }
                break;
            }
            case REQ_GET_FOCUS_STATE_MSG: {

                GetFocusStateReqMsg reqMsg =
                        new GetFocusStateReqMsg(mRoomId);
                GetFocusStateResMsg resMsg = new GetFocusStateResMsg(RES_GET_FOCUS_STATE_MSG);
                sendHttpPostJson(reqMsg, resMsg);
                break;
            }

            case RES_GET_FOCUS_STATE_MSG: {
                if (msg.obj != null && msg.obj instanceof GetFocusStateResMsg) {
                    GetFocusStateResMsg res = (GetFocusStateResMsg) msg.obj;
                    // A successful reply's flag both updates mIsFocus and is broadcast, through
                    // sendBroadFocusChange.
                    if (res.isSuc()) {
                        sendBroadFocusChange(res.getData());
                    }
                }
                break;
            }

            case REQ_REDBAGINFO_MSG:
                // Chest info is only asked for while logged in.
                if (FrameApplication.getApp().getIsLogin()) {
                    RedbagSeedReqMsg req = new RedbagSeedReqMsg(mRoomId);
                    RedbagSeedResMsg res = new RedbagSeedResMsg(RES_REDBAGINFO_MSG);
                    sendHttpPostJson(req, res);
                }
                break;
            case RES_REDBAGINFO_MSG:
                if (msg.obj != null && msg.obj instanceof RedbagSeedResMsg) {
                    RedbagSeedResMsg res = (RedbagSeedResMsg) msg.obj;
                    // One success reply feeds three places: the view's red bag, the chest list
                    // broadcast (reversed in place) and the seed info broadcast.
                    if (res.isSuc()) {
                        RedbagSeedModel model = res.getData();
                        iView.showSeedRedBag(model);
                        sendBaoxiang(model);
                        sendSeedInfo(model.seedInfo);
                    } else {
                        optResponseErrrInfo(res);
                    }
                }
                break;

            case RES_TAKE_BAOXIANG_MSG: {
                if (msg.obj != null && msg.obj instanceof TakeRegbagResMsg) {
                    TakeRegbagResMsg res = (TakeRegbagResMsg) msg.obj;
                    if (res.isSuc()) {
                        // A chest that cannot be taken shows the server message; a taken chest
                        // leads to no further step in this case.
                        if (res.isNotTake()) {
                            iView.toast(res.getMsg());
                        } else if (res.isGotTake() && res.getData() != null) {
                        }
                    } else {
                        optResponseErrrInfo(res);
                    }
                }
                break;
            }

            case REQ_REMIND_STATE_MSG_LIST: {
                // Asks for the followed-room list with the arguments 0 and 1000 and matches this
                // room in the reply below.
                MyFocusOnReqMsg req = new MyFocusOnReqMsg(0, 1000);
                MyFocusOnResMsg res = new MyFocusOnResMsg(RES_REMIND_STATE_MSG_LIST, 0, 1000);
                sendHttpPostJson(req, res);
                break;
            }

            case RES_REMIND_STATE_MSG_LIST:
                if (msg.obj != null && msg.obj instanceof MyFocusOnResMsg) {
                    MyFocusOnResMsg res = (MyFocusOnResMsg) msg.obj;
                    boolean isRemined = false;
                    if (res.isSuc()) {
                        if (res.getData() != null) {
                            // A row counts when any of its values equals the room id and its
                            // "remind" is "1". For example, a row with a value equal to the room
                            // id and remind "0" does not count. A failed reply broadcasts false.
                            for (int i = 0; i < res.getData().size(); i++) {
                                if (res.getData().get(i).containsValue(mRoomId) &&
                                        "1".equals(res.getData().get(i).get("remind"))) {
                                    isRemined = true;
                                }
                            }
                        }

                    }
                    sendBroadMindChange(isRemined);
                }
                break;
            case RES_REMIND_MSG:
                if (msg.obj != null && msg.obj instanceof RemindResMsg) {
                    RemindResMsg res = (RemindResMsg) msg.obj;
                    if (res.isSuc()) {
                        // On success the push tag for the room is added or removed in the
                        // background; a failure reverts the toggle to its previous state.
                        umengSetTag(res.getRoomid(), res.isSubj());
                        if (res.isSubj()) {
                            ToastUtil.showToast("设置开播提醒成功");
                        } else {
                            ToastUtil.showToast("取消开播提醒成功");
                        }
                    } else {
                        if (res.isSubj()) {
                            iView.toast("订阅失败");
                            sendBroadMindChange(false);
                        } else {
                            iView.toast("取消订阅失败");
                            sendBroadMindChange(true);
                        }
                    }
                }
                break;
            case REQ_GET_GIFTLIST_MSG:
                GiftListReqMsg gift_req = new GiftListReqMsg(mRoomId);
                GiftListResMsg gift_res = new GiftListResMsg(RES_GET_GIFTLIST_MSG);
                sendHttpPostJson(gift_req, gift_res);
                break;
            case RES_GET_GIFTLIST_MSG:
                if (msg.obj instanceof GiftListResMsg) {
                    List<NewGiftModel> list = ((GiftListResMsg) msg.obj).getData();
                    if (list != null) {
                        // The list and its id index are both replaced, so the two stay in step.
                        // The popup gets only the normal gifts, and the view gets the full list.
                        mGiftList.clear();
                        mGiftList.addAll(list);
                        mSparseGiftList.clear();

                        for (NewGiftModel model : list) {
                            mSparseGiftList.put(model.id, model);
                        }
                        iView.setPopGiftData(getNormalGiftList(mGiftList));
                        iView.setGiftList(mGiftList);
                    }
                }
                break;

            case REQ_GET_AUTH: {
                GetAuthReqMsg req_auth = new GetAuthReqMsg(mRoomId);
                GetAuthResMsg res_auth = new GetAuthResMsg(RES_GET_AUTH);
                sendHttpPostJson(req_auth, res_auth);
                break;
            }
            case RES_GET_AUTH:
                // The whole reply object's data replaces mAuth; danmu of type -2 and -3 can change
                // it later.
                if (msg.obj != null) {
                    GetAuthResMsg res = (GetAuthResMsg) msg.obj;
                    mAuth = res.getData();
                }
                break;

            case RES_APPOINT: {
                if (msg.obj != null) {
                    AppointResMsg res = (AppointResMsg) msg.obj;
                    if (res.isSuc()) {
                        ToastUtil.showToast("任命房管成功");
                        // A successful appoint is also announced in the room as a type -2 barrage
                        // naming the nick; cancel uses -3 and gag uses -4 below.
                        sendAppointGagMsg(-2, res.mNick);
                    }
                }
                break;
            }

            case RES_CANCLE_APPOINT: {
                if (msg.obj != null) {
                    AppointResMsg res = (AppointResMsg) msg.obj;
                    if (res.isSuc()) {
                        ToastUtil.showToast("取消房管成功");
                        sendAppointGagMsg(-3, res.mNick);
                    }
                }
                break;
            }

            case RES_GAG: {
                if (msg.obj != null) {
                    GagResMsg res = (GagResMsg) msg.obj;
                    if (res.isSuc()) {
                        ToastUtil.showToast("禁言成功");
                        sendAppointGagMsg(-4, res.mNick);
                    }
                }
                break;
            }

            // Reached 200 ms after the reminder limit toast in the follow handler, so the switch
            // first shows on and then goes back off.
            case 200:
                sendBroadMindChange(false);
                break;

            case REQ_ROOM_TAB: {
                GetRoomTabReqMsg req = new GetRoomTabReqMsg(mRoomId);
                GetRoomTabResMsg mes = new GetRoomTabResMsg(RES_ROOM_TAB);
                sendHttpPostJson(req, mes);
                break;
            }
            case RES_ROOM_TAB:
                if (msg.obj != null) {
                    GetRoomTabResMsg obj = (GetRoomTabResMsg) msg.obj;
                    // Any exception while reading or broadcasting the tabs ends handMsg quietly.
                    try {
                        RoomTabModel model = obj.getData();
                        if (model != null) {
                            Intent intent = new Intent("BROARD_ROOM_TABS");
                            intent.putExtra("INTENT_TABS", model);
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                        }
                    } catch (Exception e) {
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Tells the reminder switch its state through BROAD_ACTION_MIND_CHANGE. Failed or refused
     * reminder actions use it to roll the switch back.
     */
    private void sendBroadMindChange(boolean isMinded) {
        Intent intent = new Intent("BROAD_ACTION_MIND_CHANGE");
        intent.putExtra("mind_change", isMinded);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

    }


    /**
     * Keeps mIsFocus in step with every broadcast state, because BROAD_ACTION_MIND_ROOM reads it
     * to decide whether to follow first.
     */
    private void sendBroadFocusChange(boolean isFocus) {
        mIsFocus = isFocus;
        Intent focusIntent = new Intent("BROAD_ACTION_FOCUS_CHANGE");
        focusIntent.putExtra("focus_change", isFocus);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(focusIntent);

    }

    private boolean isServiceRun() {
        return mIsServiceRun;
    }

    public void setServiceRun(boolean serviceRun) {
        mIsServiceRun = serviceRun;
    }
    /**
     * Unbinds any earlier connection first, so at most one connection is held. The bind is posted
     * to the Handler, and the post checks mConnection because an unBindService in between sets it
     * to null, which then skips the bind.
     */
    private void bindSocketService() {
        if (!getActivity().isFinishing()) {
            unBindService();
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className,
                                               IBinder service) {
                    // The flag is set before the socket connect, so callers that check
                    // isServiceRun see the service as running once the connect has started.
                    setServiceRun(true);
                    mBinder = (DanmuSocketBinder) service;
                    startConnectSocket();
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                    setServiceRun(false);
                }
            };

            getHandler().post(() -> {
                if (mConnection != null) {
                    Intent intent = new Intent(iView.getActivity(), DanmuSocketService.class);
                    iView.getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                }
            });
        }
    }

    /**
     * A special account shows its dialog and a not-logged-in reply opens login; any other message
     * is toasted unless UIutils reports a fast double click, which holds back repeated toasts.
     */
    private void optResponseErrrInfo(ResponseMsg res) {
        if (res != null) {
            if (res.isSpecialAccount()) {
                Utils.initSpecialTipsDialog(getActivity());
            } else if (res.isNotLogin()) {
                iView.to(LoginActivity.class, new Bundle());
            } else if (!UIutils.isFastDoubleClick()) {
                iView.toast(res.getMsg());
            }
        }
    }

    /**
     * Builds a new list of only the gifts whose isNormal is true; the given list is left as it is.
     */
    private List<NewGiftModel> getNormalGiftList(List<NewGiftModel> list) {
        List<NewGiftModel> normallist = new ArrayList<>();
        for (NewGiftModel model : list) {
            if (model.isNormal()) {
                normallist.add(model);
            }
        }
        return normallist;
    }

    private void sendBaoxiang(RedbagSeedModel model) {
        if (model.redbageList != null) {
            if (model.redbageList.size() > 0) {
                // The reversal changes the model's own list, so the chest list goes out in the
                // opposite order from the reply. Reversing the same model twice would restore the
                // first order.
                Collections.reverse(model.redbageList);
            }
            Intent intent = new Intent("BROAD_ACTION_SET_BAOXIANGLIST");
            intent.putExtra("baoxiang_list", (Serializable) model.redbageList);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    private void sendSeedInfo(Serializable serializable) {
        Intent intent = new Intent("BROAD_SEED_MODEL");
        intent.putExtra("live_Seed_model", serializable);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    public void umengSetTag(String roomId, boolean isSubj) {
        // The push tag change runs off the main thread; any exception from the push library is
        // printed and the change is left undone.
        final AsyncTask<Void, Void, Void> loginAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    if (isSubj) {
                        PushAgent.getInstance(getActivity()).getTagManager().add(roomId);
                    } else {
                        PushAgent.getInstance(getActivity()).getTagManager().delete(roomId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        };
        loginAsyncTask.execute();
    }

    /**
     * Always broadcasts, even an empty list when the array is null or empty. sendHotWord below
     * instead sends nothing for a null value.
     */
    private void sendHotWordArr(String[] hot_word) {

        ArrayList<String> hotlist = new ArrayList<>();
        if (hot_word != null && hot_word.length > 0) {
            for (String str :
                    hot_word) {
                hotlist.add(str);
            }
        }
        Intent intent = new Intent("BROAD_ACTION_HOTWORD_LIST");
        intent.putExtra("intent_hot_word", hotlist);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void sendHotWord(Serializable serializable) {
        if (serializable != null) {
            Intent intent = new Intent("BROAD_ACTION_HOTWORD_LIST");
            intent.putExtra("intent_hot_word", serializable);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    private void sendAppointGagMsg(int type, String targetNick) {
        // The barrage takes the text reply id, so a success goes through the socket like a normal
        // chat message.
        SendBarrageReqMsg req = new SendBarrageReqMsg(type, targetNick, mRoomId);
        SendBarrageResMsg res = new SendBarrageResMsg(RES_TEXTBARAGE_MSG);
        sendHttpPostJson(req, res);
    }

    private void startConnectSocket() {
        // Joins the socket to the current room id; called only from onServiceConnected.
        if (mBinder != null) {
            mBinder.connect(mRoomId);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle saveInstnce) {
        super.onSaveInstanceState(saveInstnce);
        saveInstnce.putString("uid", mRoomId);
    }

    @Override
    protected void reciver(String filter, Intent intent) {
        // When the network comes back, refreshData only refetches if room info never arrived. The
        // mobile-data reminder and socket resume apply only while the view is visible.
        if (filter.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            LogUtils.debug("live---BroadCofig.BROAD_NETWORK_CHANGE");
            if (NetworkHttpUtils.checkNetState(getActivity())) {
                // 刷新数据
                refreshData();
                if (iView.isVisible()) {
                    if (FrameApplication.getApp().getToggle()) {
                        if (!NetworkHttpUtils.isWifiConnected(getActivity())) {
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("BROAD_ACTION_SHOW_REMINDDIALOG"));
                        }
                    }
                    if (mBinder != null && isServiceRun()) {
                        mBinder.resume();
                    }
                }
            }
        } else if ("BROAD_ACTION_SHOW_GIFT_POPWINDOW".equals(filter)) {
            iView.showGiftPopWindow();
        } else if ("BROAD_DANMU_MODEL".equals(filter)) {
            DanmuModel model = (DanmuModel) intent.getSerializableExtra("danmu_mdoel");
            if (isBaoxiang(model)) {
                getHandler().sendEmptyMessage(REQ_GET_TIME_MSG);
            }
            if (!model.isBackDoor()) {
                if (model.isShowGiftCard()) {
                    showGiftCard(model);
                } else if (model.getType() == -2) {
                    // Types -2 and -3 are the appoint and cancel barrages; when they name the
                    // current user's nick, mAuth becomes 1 or 0 with no new auth request.
                    if (model.nick != null && model.nick.equals(UserInfoModel.getInstanse().nick))
                        mAuth = 1;
                } else if (model.getType() == -3) {
                    if (model.nick != null && model.nick.equals(UserInfoModel.getInstanse().nick))
                        mAuth = 0;
                }
            }
        } else if (filter.equals("BROAD_LIVE_HIED_KEYBOAD")) {
            KeyboardUtils.hideKeyboard(getActivity().getWindow().getDecorView());
        } else if (filter.equals("BROAD_ACTION_LOGIN")) {
            //登录后
            getHandler().sendEmptyMessage(REQ_REDBAGINFO_MSG);
            getHandler().sendEmptyMessage(REQ_GET_FOCUS_STATE_MSG);
        } else if (filter.equals("BROAD_ACTION_GET_SEED")) {
            getHandler().sendEmptyMessage(REQ_TAKE_SEEDBARRAGE_MSG);
        } else if (filter.equals("BROAD_LIVE_ORIENTATION_VER")) {
            KeyboardUtils.hideKeyboard(getActivity().getWindow().getDecorView());
            iView.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("BROAD_LIVE_SEND_COMMENT".equals(filter)) {
            // A comment is only sent while logged in and once the socket binder exists; an empty
            // text or a missing binder sends nothing.
            if (FrameApplication.getApp().getIsLogin()) {
                String strcom = intent.getStringExtra("live_comment");
                if (!TextUtils.isEmpty(strcom)) {
                    if (mBinder != null) {
                        SendBarrageReqMsg req = new SendBarrageReqMsg(strcom, mRoomId);
                        SendBarrageResMsg res = new SendBarrageResMsg(RES_TEXTBARAGE_MSG);
                        sendHttpPostJson(req, res);
                    }
                }
            } else {
                iView.to(LoginActivity.class, new Bundle());
            }
        } else if (filter.equals("BROAD_ACTION_FOCUS_ROOM")) {
            //关注直播间
            boolean isFocus = intent.getBooleanExtra("focus_room", false);
            if (FrameApplication.getApp().getIsLogin()) {
                if (UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_focus)) {
                    boolean isHor = intent.getBooleanExtra("focus_room_hor", false);
                    if (isFocus && isHor) {
                        if (mRoomInfoModel != null && !TextUtils.isEmpty(mRoomInfoModel.plyernick)) {
                            showFocusDialog(mRoomInfoModel.plyernick, mRoomId);
                        }
                    } else {
                        if (mRoomInfoModel != null && !TextUtils.isEmpty(mRoomInfoModel.plyernick)) {
                            UmengTagUtils.checkTagCount(getActivity(), new UmengTagUtils.CheckTagCountLimit() {
                                @Override
                                public void isMaxCount(boolean isMax) {
                                    if (isMax && isFocus) {
                                        iView.toast("开播提醒数达到上限！");
                                        sendBroadMindChange(true);
                                        getHandler().sendEmptyMessageDelayed(DELAY_SWITCH_TOGGLE, 200);
                                    } else {
                                        setMindRoom(mRoomId, isFocus);
                                        sendBroadMindChange(isFocus);
                                    }
                                }
                            });
                        }
                    }
                    setFocusRoom(mRoomId, isFocus);
                } else {
                    // A user blocked from following by the control settings goes to phone binding,
                    // and the toggle is rolled back.
                    FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
                    AndroidUtils.jumpToBindPhone(fragmentActivity);
                    sendBroadFocusChange(!isFocus);
                }
            } else {
                //跳转到登录
                sendBroadFocusChange(!isFocus);
                iView.to(LoginActivity.class, new Bundle());
            }
        } else if ("BROAD_ACTION_POP_SEND_GIFT".equals(filter)) {
            if (FrameApplication.getApp().getIsLogin()) {
                NewGiftModel sendModel = (NewGiftModel) intent.getSerializableExtra("gift_Model");
                // A gift is only sent while the socket is bound and connecting, with mGiftNum as
                // its count; otherwise the tap does nothing.
                if (mBinder != null && isServiceRun() && mBinder.isConnecting() && sendModel != null) {
                    SendBarrageReqMsg req = new SendBarrageReqMsg(sendModel.name, mRoomId, sendModel.id, mGiftNum);
                    SendBarrageResMsg res = new SendBarrageResMsg(RES_GIFT_BARAGE_MSG);
                    sendHttpPostJson(req, res);
                }
            } else {
                //跳转到登录
                iView.to(LoginActivity.class, new Bundle());
            }
        } else if ("BROAD_ACTION_TAKE_BAOXIANG".equals(filter)) {
            RedBagModel model = (RedBagModel) intent.getSerializableExtra("baoxiang_model");
            // Only a chest for this room is claimed, and only for a logged-in user.
            if (model.room_id != null && model.room_id.equals(mRoomId)) {
                if (UserInfoModel.getInstanse().isLogin()) {
                    //领取宝箱
                    TakeRegbagReqMsg req = new TakeRegbagReqMsg(mRoomId, model.id);
                    TakeRegbagResMsg res = new TakeRegbagResMsg(RES_TAKE_BAOXIANG_MSG);
                    sendHttpPostJson(req, res);
                }
            }

        } else if ("BROAD_ACTION_DAHU_ENTERROOM".equals(filter)) {
            if (FrameApplication.getApp().getIsLogin()) {
                //大户进直播间
                SendBarrageReqMsg req = new SendBarrageReqMsg(mRoomId, DAHU_TYPE);
                SendBarrageResMsg res = new SendBarrageResMsg(RES_DAHU_MSG);
                sendHttpPostJson(req, res);
            }
        } else if ("BROAD_ACTION_jUMP_CMD".equals(filter)) {
            DanmuCmdModel model = (DanmuCmdModel) intent.getSerializableExtra("danmu_jump_model");
            String str = intent.getStringExtra("danmu_jump_str");
            // The command and its text go to optBackDoor, which acts only if its checks pass.
            optBackDoor(model, str);
        } else if ("BROAD_ACTION_jUMP".equals(filter)) {
            String roomid = intent.getStringExtra("room_id");
            jumpRoom(roomid);
        } else if ("BROAD_ACTION_RECHARGE_SUC".equals(filter)) {
            getHandler().sendEmptyMessage(REQ_USERINFO_MSG);
        } else if ("BROAD_SHOUHU_BUY".equals(filter)) {
            GuardModel model = (GuardModel) intent.getSerializableExtra("intent_guard");
            guardBuy(model);
        } else if ("BROAD_ACTION_SEL_NUM_GIFT".equals(filter)) {
            // A broadcast without the extra sets the count back to 1.
            mGiftNum = intent.getIntExtra("intent_gift_num", 1);
        } else if ("BROAD_ACTION_MIND_ROOM".equals(filter)) {
            if (FrameApplication.getApp().getIsLogin()) {
                if (UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_push)) {
                    // isMind is a field so the tag-limit callback below reads the value set here.
                    // A reminder also follows the room first when it is not yet followed.
                    isMind = intent.getBooleanExtra("mind_room", false);
                    if (!mIsFocus) {
                        setFocusRoom(mRoomId, true);
                    }
                    if (isMind) {
                        UmengTagUtils.checkTagCount(getActivity(), new UmengTagUtils.CheckTagCountLimit() {
                            @Override
                            public void isMaxCount(boolean isMax) {
                                // At the push tag limit the switch is turned back off instead of
                                // sending the reminder request.
                                if (isMax) {
                                    iView.toast("开播提醒数达到上限！");
                                    sendBroadMindChange(false);
                                } else {
                                    setMindRoom(mRoomId, isMind);
                                }
                            }
                        });
                    } else {
                        setMindRoom(mRoomId, isMind);
                    }
                } else {
                    // 跳转绑定
                    FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
                    AndroidUtils.jumpToBindPhone(fragmentActivity);
                }
            } else {
                // A logged-out user is sent to login and the reminder switch is set back off.
                iView.to(LoginActivity.class, new Bundle());
                sendBroadMindChange(false);
            }
        } else if("BROAD_LIVE_REFRESH".equals(filter)) {
            // Player refresh, end, pause and loading events are logged with the current CDN name;
            // loading also logs the quality name. Any exception while building an event is
            // ignored.
            try {
                if (model != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("a", "refresh");
                    map.put("c", "player");
                    map.put("v1", model.getCdnName());
                    LoggerManager.onEvent(map);
                }
            } catch (Exception ignore) {
            }
        } else if("BROAD_LIVEPAGE_DESTORY".equals(filter)) {
            try {
                if (model != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("a", "end");
                    map.put("c", "player");
                    map.put("v1", model.getCdnName());
                    LoggerManager.onEvent(map);
                }
            } catch (Exception ignore) {
            }
        } else  if("BROAD_LIVE_PAUSE".equals(filter)) {
            try {
                if (model != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("a", "pause");
                    map.put("c", "player");
                    map.put("v1", model.getCdnName());
                    LoggerManager.onEvent(map);
                }
            } catch (Exception ignore) {
            }
        } else  if("BROAD_ACTION_LIVE_LOADING".equals(filter)) {
            try {
                if (model != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("a", "loading");
                    map.put("c", "player");
                    map.put("v1", model.getCdnName());
                    map.put("v4", model.getName());
                    LoggerManager.onEvent(map);
                }
            } catch (Exception ignore) {
            }
        } else if("BROAD_CHANGE_CHECK_VIDEO_QUALITY".equals(filter)) {
            // A CDN change is logged as "cl" with the old and new CDN, and a quality change as
            // "cq" with the new CDN and both names. For example, a first report only stores the
            // model, and later ones compare against it. The new model is stored even when nothing
            // changed.
            LiveQualitModel qualityModel = (LiveQualitModel) intent.getSerializableExtra("cdnmodel");
            try {
                if (model != null) {
                    if(!model.getCdnName().equals(qualityModel.getCdnName())) {
                        Map<String, String> map = new HashMap<>();
                        map.put("a", "cl");
                        map.put("c", "player");
                        map.put("v1", model.getCdnName());
                        map.put("v2", qualityModel.getCdnName());
                        LoggerManager.onEvent(map);
                    }
                    if (!model.getName().equals(qualityModel.getName())) {
                        Map<String, String> map = new HashMap<>();
                        map.put("a", "cq");
                        map.put("c", "player");
                        map.put("v1", qualityModel.getCdnName());
                        map.put("v4", model.getName());
                        map.put("v5", qualityModel.getName());
                        LoggerManager.onEvent(map);
                    }

                }
                model= qualityModel;
            } catch (Exception ignore) {
            }
        } else if("ACTION_LIVE_TRANSIT".equals(filter)) {
                // A transit started elsewhere closes this room screen.
                getActivity().finish();
        }
    }

    /**
     * Broadcasts the page destroy and lets go of the socket first, then after 300 ms finishes this
     * screen and opens the transit screen with the new id as "uid".
     */
    private void jumpRoom(String roomid) {
        //销毁直播间
        sendBroadFilter("BROAD_LIVEPAGE_DESTORY");
        unBindService();
        Intent jumpIntent = new Intent(iView.getActivity(), LiveTransitActivity.class);
        jumpIntent.putExtra("uid", roomid);
        new Handler().postDelayed(() -> {
            iView.getActivity().finish();
            iView.getActivity().startActivity(jumpIntent);
        }, 300);

    }

    private boolean isBaoxiang(DanmuModel model) {
        // A danmu counts as a chest when it is for this room and either its type is a gift id
        // marked as a chest or its type is 5.
        if (!TextUtils.isEmpty(model.room) && model.room.equals(mRoomId)) {
            if (mSparseGiftList.indexOfKey(model.getType()) > -1 &&
                    mSparseGiftList.get(model.getType()).isBaoxiang()) {
                return true;
            } else if (model.getType() == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Raw room and user reply bodies, stored by the info replies; optBackDoor does nothing while
     * save_room is still empty.
     */
    private String save_room = "";
    private String save_user = "";

    /**
     * 暗号处理
     */
    public void optBackDoor(DanmuCmdModel model, String str) {
        // Acts only when DanmuJSUtils accepts the text against the saved user and room bodies; it
        // then either opens the model's URL or jumps to its room.
        if (model != null && !TextUtils.isEmpty(str)
                && !TextUtils.isEmpty(save_room)) {

            if (DanmuJSUtils.isAllowBackDoor(str, save_user + "", save_room)) {
                if (model.isShoWUrl()) {
                    iView.showWebView(model.getUrl());
                } else if (model.isGotoRoom()) {
                    //跳转到指定房间
                    jumpRoom(model.getRoomId());
                }
            }
        }
    }


    public void showGiftCard(DanmuModel danmuModel) {
        // Reads the gift index under its lock. A card is built only for this room's danmu whose
        // type is a known gift id.
        synchronized (mSparseGiftList) {
            if (danmuModel != null && danmuModel.isShowGiftCard() &&
                    danmuModel.room != null && mRoomId.equals(danmuModel.room)) {

                if (mSparseGiftList.indexOfKey(danmuModel.getType()) > -1) {
                    NewGiftModel giftmodel = mSparseGiftList.get(danmuModel.getType());
                    String giftimg_url = giftmodel.icon_m;
                    // The danmu's duration wins when positive; for example, an appduration of 0
                    // with a show_expire_time of 5 gives 5.
                    int s_time = danmuModel.appduration > 0 ? danmuModel.appduration :
                            giftmodel.show_expire_time;

                    int userid = 0;
                    // A user id that is not a number ends the method with no card shown.
                    try {
                        userid = Integer.parseInt(danmuModel.user.id);
                    } catch (Exception e) {
                        return;
                    }
                    SlidGiftModel model = new SlidGiftModel(userid,
                            danmuModel.user.nick,
                            danmuModel.user.avatar,
                            danmuModel.text,
                            danmuModel.getType(),
                            danmuModel.count,
                            danmuModel.number,
                            s_time,
                            giftimg_url,
                            danmuModel.isBigGift(), false);

                    model.setPriority(giftmodel.priority);
                    iView.showGiftCardModel(model);
                }
            }


        }
    }


    /**
     * Adding the dialog with commitAllowingStateLoss keeps the add from throwing after the state
     * is saved. Yes checks the push tag limit before turning on the reminder.
     */
    public void showFocusDialog(String nick, final String uid) {
        RemindDialog dialog = new RemindDialog(nick, uid);
        HorLiveActivity activity = (HorLiveActivity) iView.getActivity();
        FragmentTransaction transactionFragment = activity.getSupportFragmentManager().beginTransaction();
        transactionFragment.add(dialog, "dialog");
        transactionFragment.commitAllowingStateLoss();
        dialog.setOnYesListener(new RemindDialog.OnYesListener() {
            @Override
            public void onYes() {
                UmengTagUtils.checkTagCount(activity, new UmengTagUtils.CheckTagCountLimit() {
                    @Override
                    public void isMaxCount(boolean isMax) {
                        if (isMax) {
                            iView.toast("开播提醒数达到上限！");
                        } else {
                            setMindRoom(uid, true);
                            // 关注的时候也设置开播提醒
                            sendBroadMindChange(true);
                            ToastUtil.showToast("设置开播提醒成功");
                        }
                    }
                });
            }
        });
    }

    /**
     * The last follow state broadcast, false until the first one; read when a reminder needs to
     * follow first.
     */
    private boolean mIsFocus;

    /**
     * The request carries the wanted state so the reply can say what failed. When offline or
     * logged out no request is made and the toggle is rolled back.
     */
    public void setFocusRoom(String roomid, boolean isFocus) {

        if (getNetWorkStatus()) {
            if (isLogin()) {
                RoomFocusReqMsg req = new RoomFocusReqMsg(roomid, isFocus);
                RoomFocusResMsg res = new RoomFocusResMsg(RES_DO_FOCUS_MSG, isFocus);
                sendHttpPostJson(req, res);
            } else {
                sendBroadFocusChange(!isFocus);
            }
        } else {
            sendBroadFocusChange(!isFocus);
            iView.toast("当前无网络");
        }

    }

    public void setMindRoom(String roomId, boolean isSubj) {
        // When offline the toggle is rolled back; when logged out nothing is sent or broadcast.
        if (getNetWorkStatus()) {
            if (isLogin()) {
                RemindReqMsg req = new RemindReqMsg(roomId, isSubj);
                RemindResMsg res = new RemindResMsg(roomId, isSubj, RES_REMIND_MSG);
                sendHttpPostJson(req, res);
            }
        } else {
            iView.toast("当前无网络");
            sendBroadMindChange(!isSubj);
        }

    }

    private boolean isMind;

    /**
     * Any exception, for example from a null model, ends the purchase quietly.
     */
    public void guardBuy(GuardModel model) {
        try {
            if (getNetWorkStatus()) {
                BuyGuideReqMsg req = new BuyGuideReqMsg(model.guard_type, model.money_cost, model.months, mRoomId);
                BuyGuideResMsg res = new BuyGuideResMsg(RES_BUY_GUIDE);
                sendHttpPostJson(req, res);
            } else {
                iView.toast("当前无网络");
            }
        } catch (Exception e) {
            return;
        }
    }

    public boolean isLogin() {
        return FrameApplication.getApp().getIsLogin();
    }


    @Override
    public void onPause() {
        // Pauses the socket, then after one second broadcasts screen off if the screen is locked
        // by then. The logger's room and category are reset to "-1".
        super.onPause();
        if (mBinder != null) {
            mBinder.pause();
        }
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SurfaceUtils.isScreenLocked(getActivity())) {
                    sendBroadFilter(Intent.ACTION_SCREEN_OFF);
                }
            }
        },1000);
        LoggerManager.leave();
        LoggerManager.setRoomId("-1");
        LoggerManager.setCategoryId("-1");
    }

    /**
     * Created in initData and cancelled in onDestory.
     */
    Timer mRefreshtimer;
    /**
     * Counts resumes so that only the second and later ones broadcast a stream refresh; the first
     * resume follows the initial load.
     */
    private int mOnResumeCount =0;

    @Override
    public void onResume() {
        super.onResume();
        if (mBinder != null) {
            mBinder.resume();
        }
        getHandler().sendEmptyMessage(REQ_GET_AUTH);
        sendBroadFilter(Intent.ACTION_SCREEN_ON);
        if (mOnResumeCount > 0) {
            sendBroadCastFilter("BROAD_LIVE_REFRESH");

        }
        mOnResumeCount++;
        if(!mLoggerViewFirst){
            loggerView();
        }
    }

    /**
     * Sets the logger's room, and also its category when room info is present, before logging the
     * view of "room/" plus the id.
     */
    private void loggerView(){
        LoggerManager.setRoomId(mRoomId);
        if (mRoomInfoModel != null) {
            LoggerManager.setCategoryId(mRoomInfoModel.category_id + "");
        }
        LoggerManager.view("room/" + mRoomId);
    }

    @Override
    public void onDestory() {
        AndroidUtils.mRoomId = "-1";
        unBindService();
        mRequests.clear();
        super.onDestory();
        try {
            if (mRefreshtimer != null)
                mRefreshtimer.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Clears the flag before disconnecting, so a failure part-way through still counts as unbound.
     * Any connection still held is unbound, even one that never connected.
     */
    private void unBindService() {
        try {
            if (mBinder != null && isServiceRun()) {
                setServiceRun(false);
                mBinder.disConnect();
            }
            // The connection is taken out of the field before unbinding, so a bind still waiting
            // in bindSocketService sees null and skips.
            if (mConnection != null) {
                ServiceConnection connection = mConnection;
                mConnection = null;
                getActivity().unbindService(connection);
            }
        } catch (Exception e) {
            return;
        }
    }

    public int getCurrentSelGiftNum() {
        return mGiftNum;
    }

    private void sendBroadCastFilter(String filter) {
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(filter));
    }

    private void jumpVerLiveAct() {
        // The socket is paused and let go only when a binder exists; the thumbnail is fetched into
        // the bitmap cache first.
        if (mBinder != null) {
            mBinder.pause();
            unBindService();
        }
        FrescoUtils.fetchToBitmapCache(mRoomInfoModel.thumb);
        // After 500 ms the portrait ShowActivity opens with the same room under "uid", using the
        // fade animations, and this screen's resources are cleared.
        new Handler().postDelayed(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("uid", mRoomInfoModel.roomid);
            iView.to(ShowActivity.class, bundle);
            getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
            iView.clearResource();
        }, 500);
    }

    /*
     * Members the landscape room screen (HorLiveActivity) and its panels call.
     */

    /** Requests made through request(); dropped when the room screen goes away. */
    private final rx.subscriptions.CompositeSubscription mRequests = new rx.subscriptions.CompositeSubscription();
    /**
     * Set by the activity when it rotates; nothing in this presenter changes it.
     */
    private boolean mLandscape;

    /** The anchor's uid: the room id is the anchor's uid. 0 while it is not known. */
    public int getOwnerId() {
        try {
            // A room id that is not a number, such as "" before initData, gives 0.
            return Integer.parseInt(mRoomId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The room number shown to users; 0 until the room info arrived. */
    public int getRoomNo() {
        return mRoomInfoModel == null ? 0 : mRoomInfoModel.no;
    }

    /** The room's category slug; "" until the room info arrived. */
    public String getRoomCategory() {
        return mRoomInfoModel == null || mRoomInfoModel.slug == null ? "" : mRoomInfoModel.slug;
    }

    /** The play setting "keep playing in the background" (config IS_BACK_OPEN, on unless turned off). */
    public boolean isBackgroundPlay() {
        // An unset key reads as "1", so background play stays on until the setting is saved as
        // something else.
        return "1".equals(com.cydezo.lib.util.PreferenceHelper.getInstance("config").getString("IS_BACK_OPEN", "1"));
    }

    /** The screen switched between landscape (true) and portrait. */
    public void setLandscape(boolean landscape) {
        mLandscape = landscape;
    }

    public boolean isLandscape() {
        return mLandscape;
    }

    /** The volume keys: raises or lowers the media volume and shows the system volume bar. */
    public void adjustVolume(boolean up) {
        android.media.AudioManager audioManager =
                (android.media.AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // A null AudioManager leaves the volume unchanged.
        if (audioManager != null) {
            audioManager.adjustStreamVolume(android.media.AudioManager.STREAM_MUSIC,
                    up ? android.media.AudioManager.ADJUST_RAISE : android.media.AudioManager.ADJUST_LOWER,
                    android.media.AudioManager.FLAG_SHOW_UI);
        }
    }

    /** The user leaves the room: the chat socket is let go and the room page view ends. */
    public void onLeaveRoom() {
        // Pauses the socket before unbinding it, then ends the page view in the logger.
        if (mBinder != null) {
            mBinder.pause();
        }
        unBindService();
        LoggerManager.leave();
    }

    /** Runs the call and hands its answer to onNext on the main thread while the screen lives. */
    public <T> void request(rx.Observable<T> observable, rx.functions.Action1<? super T> onNext) {
        // Replies are handed to onNext on the main thread; an error is only logged and onNext is
        // not called. The subscription is added to mRequests, which onDestory clears.
        mRequests.add(observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onNext, throwable -> LogUtils.debug("request failed: " + throwable)));
    }

    /** The player drew its first frame in this room. */
    public void onFirstRender() {
        LoggerManager.onEvent("player", "first", mRoomId);
    }

    /** The room's floating ad was shown. */
    public void onAdsFloatShow() {
        LoggerManager.onEvent("ads", "float_show", mRoomId);
    }

    /** The room's floating ad was tapped. */
    public void onAdsFloatClick() {
        LoggerManager.onEvent("ads", "float_click", mRoomId);
    }

    /** The fans medal rank of this room was opened. */
    public void reportFansRankClick() {
        LoggerManager.onEvent("room", "fans_rank", mRoomId);
    }

    /** The anchor's uid under the name the gift panels use. */
    public int getAnchorUid() {
        return getOwnerId();
    }

    /** Plays the stream again (e.g. after a purchase page covered the room): the room's refresh broadcast. */
    public void resumePlayback() {
        sendBroadCastFilter("BROAD_LIVE_REFRESH");
    }

    /** The followed rooms changed: reloads the follow list and this room's follow state. */
    public void refreshFocusList() {
        getHandler().sendEmptyMessage(REQ_REMIND_STATE_MSG_LIST);
        getHandler().sendEmptyMessage(REQ_GET_FOCUS_STATE_MSG);
    }

    /**
     * Loads the room's rank panels: the guards (BROAD_GUARD_LIST, rank_guard) and the fans rank
     * (BROAD_FANS_RANK_LIST, rank_fans), broadcast to the rank panel.
     */
    public void requestRankList() {
        // The rank calls get mRequests so their subscriptions are dropped with the screen; the
        // noble call below is not given it.
        RoomPanelRequests.requestRankList(this, getOwnerId(), mRequests);
    }

    /** Loads the room's nobles and broadcasts them to the noble panel (BROAD_NOBLE_LIST, noble_live_data). */
    public void requestNobleList() {
        RoomPanelRequests.requestNobleList(this, getOwnerId());
    }

    /** Looks for cast devices; the screen is told when the search starts, what it found and when it ends. */
    public void startLeboSearch() {
        // Only a view that implements LiveActionView can show cast devices; any other view makes
        // this a no-op.
        if (!(iView instanceof com.dalnolia.live.tv.view.LiveActionView)) {
            return;
        }
        final com.dalnolia.live.tv.view.LiveActionView view = (com.dalnolia.live.tv.view.LiveActionView) iView;
        // Start is reported before the search, and both callbacks report the list (empty when none
        // is found) and then end, so the view always gets a matching end.
        view.onLeboSearchStart();
        com.hpplay.link.HpplayLinkControl.getInstance().castServiceDiscovery(getActivity(),
                new com.hpplay.callback.CastDeviceServiceCallback() {
                    @Override
                    public void onCastDeviceServiceAvailable(java.util.List<com.hpplay.bean.CastDeviceInfo> devices) {
                        view.onCastDevices(devices);
                        view.onLeboSearchEnd();
                    }

                    @Override
                    public void onNoneCastDeviceService() {
                        view.onCastDevices(new ArrayList<com.hpplay.bean.CastDeviceInfo>());
                        view.onLeboSearchEnd();
                    }
                });
    }

    /** Connects to the cast device at this index of the last search; a failure returns to local play. */
    public void connectLeboDevice(int index) {
        java.util.List<com.hpplay.bean.CastDeviceInfo> devices = com.hpplay.link.HpplayLinkControl.getInstance().getBrowseDeviceList();
        // The index is checked against the cast library's last browse list; an index out of range,
        // or no list at all, connects nothing.
        if (devices == null || index < 0 || index >= devices.size()) {
            return;
        }
        com.hpplay.link.HpplayLinkControl.getInstance().castConnectDevice(devices.get(index),
                (device, code) -> {
                    if (iView instanceof com.dalnolia.live.tv.view.LiveActionView) {
                        ((com.dalnolia.live.tv.view.LiveActionView) iView).onLeboStateChanged(false);
                    }
                });
    }

}
