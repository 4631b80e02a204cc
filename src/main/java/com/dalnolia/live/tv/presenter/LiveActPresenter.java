/*
 * Drives a live-room screen: it finds the room id, fetches room, user, gift, focus, remind, auth,
 * hot-word and server-time data, binds a danmu socket service, and turns view broadcasts into
 * requests. Requests and replies meet in handMsg. Each REQ_ code builds a request whose reply
 * object carries a RES_ code, and handMsg has a case for that RES_ code that reads msg.obj as that
 * reply type. reciver handles the local broadcast actions registered in registerBroadCast, and
 * most branches post a REQ_ code or send a request directly. Fields such as mRoomId,
 * mRoomInfoModel, the gift lists, mBinder, mIsServiceRun and mConnection are shared by both paths.
 * initData must run before firstShow, the socket binds only after a room-info reply, and
 * unBindService undoes the binding on destroy or on a room jump.
 */
package com.dalnolia.live.tv.presenter;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.DanmuCmdModel;
import com.dalnolia.live.tv.model.LiveQualitModel;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.model.RedBagModel;
import com.dalnolia.live.tv.model.RedbagSeedModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.TakeSeedModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.AddHistoryReqMsg;
import com.dalnolia.live.tv.msg.AddHistoryResMsg;
import com.dalnolia.live.tv.msg.AppointResMsg;
import com.dalnolia.live.tv.msg.GagResMsg;
import com.dalnolia.live.tv.msg.GetAuthReqMsg;
import com.dalnolia.live.tv.msg.GetAuthResMsg;
import com.dalnolia.live.tv.msg.GetChatHintReqMsg;
import com.dalnolia.live.tv.msg.GetChatHintResMsg;
import com.dalnolia.live.tv.msg.GetFocusStateReqMsg;
import com.dalnolia.live.tv.msg.GetFocusStateResMsg;
import com.dalnolia.live.tv.msg.GetHotwordReqMsg;
import com.dalnolia.live.tv.msg.GetHotwordResMsg;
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
import com.dalnolia.live.tv.statistic.StatisticUtil;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.dalnolia.live.tv.ui.live.Constants;
import com.dalnolia.live.tv.ui.live.NewLiveActivity;
import com.dalnolia.live.tv.ui.live.NewRemindNetworkDialog;
import com.dalnolia.live.tv.ui.live.RemindDialog;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.DanmuJSUtils;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.utils.QMSharedPreferences;
import com.dalnolia.live.tv.utils.SurfaceUtils;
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

public class LiveActPresenter extends BaseCommPresenter<ILiveView> implements Constants {

    /**
     * Holds the whole gift list from the latest gift-list reply. It is cleared and refilled as a
     * unit, and refreshData only asks for it again while it is empty.
     */
    final List<NewGiftModel> mGiftList = new ArrayList<>();
    /**
     * Index of the same gifts keyed by gift id, rebuilt with mGiftList. isBaoxiang and
     * showGiftCard use it to look up a danmu type as a gift id. If two gifts share an id, the
     * later one in the list wins.
     */
    final SparseArray<NewGiftModel> mSparseGiftList = new SparseArray<>();
    /**
     * Set only in onServiceConnected and null until the socket service is bound, so most users
     * check it for null first.
     */
    DanmuSocketBinder mBinder;
    Timer mRefreshtimer;
    /**
     * Starts as SystemClock.currentThreadTimeMillis() and is replaced by the server time once a
     * time reply above 1 arrives.
     */
    long mCurrTime;
    /**
     * Last quality/CDN choice seen in BROAD_CHANGE_CHECK_VIDEO_QUALITY. It stays null until the
     * first such broadcast, and the statistic branches in reciver do nothing while it is null.
     */
    LiveQualitModel model;
    /**
     * Set from the auth reply and then overwritten by danmu types -2 (becomes 1) and -3 (becomes
     * 0). onResume requests it again.
     */
    public int mAuth;
    /**
     * Written only through setServiceRun: true in onServiceConnected, false on disconnect or in
     * unBindService.
     */
    boolean mIsServiceRun = false;
    /**
     * Handler what-codes. Each must differ from every other code and from 200, which handMsg
     * treats as the delayed mind-toggle reset.
     */
    private static final int REQ_USERINFO_MSG = 0x5553;
    private static final int REQ_ROOMINFO_MSG = 4744483;
    private static final int REQ_GET_CHAT_HINT = 0x1003;
    private static final int REQ_GET_GIFTLIST_MSG = 99138;
    private static final int REQ_GET_TIME_MSG = 156485;
    private static final int REQ_TAKE_SEEDBARRAGE_MSG = 336211;
    private static final int REQ_REDBAGINFO_MSG = 1193555;
    private static final int REQ_TAKE_BAOXIANG_MSG = 214355;
    private static final int RES_USERINFO_MSG = 19093107;
    private static final int RES_DAHU_MSG = 0x97873;
    private static final int REQ_GET_FOCUS_STATE_MSG = 156179;
    private static final int RES_GET_FOCUS_STATE_MSG = 29441;
    private static final int RES_ROOMINFO_MSG = 3414423;
    private static final int RES_TEXTBARAGE_MSG = 151191908;
    private static final int RES_REMIND_MSG = 1131333;
    private static final int RES_DO_FOCUS_MSG = 137642787;
    private static final int RES_GIFT_BARAGE_MSG = 611956;
    private static final int RES_GET_CHAT_HINT = 0x1004;
    private static final int RES_TAKE_BAOXIANG_MSG = 598359;
    private static final int RES_TAKE_SEEDBARRAGE_MSG = 627540;
    private static final int RES_REDBAGINFO_MSG = 52565619;
    private static final int RES_GET_TIME_MSG = 273945345;
    private static final int RES_GET_GIFTLIST_MSG = 555942804;
    /**
     * Barrage type passed with the room id when a user enters the room.
     */
    private static final int DAHU_TYPE = -1;
    /**
     * Codes for appoint, cancel-appoint and gag replies. On success each one sends a follow-up
     * barrage of type -2, -3 or -4 through sendAppointGagMsg.
     */
    public static final int RES_APPOINT = 0x1007;
    public static final int RES_CANCLE_APPOINT = 0x1008;
    public static final int RES_GAG = 0x1009;
    private static final int REQ_GET_HOTWORD = 0x1001;
    private static final int RES_GET_HOTWORD = 0x1002;
    private static final int REQ_REMIND_STATE_MSG_LIST = 143891;
    private static final int RES_REMIND_STATE_MSG_LIST = 143892;
    private static final int RES_GET_AUTH = 0x1006;
    private static final int REQ_GET_AUTH = 0x1005;

    /**
     * Empty until initData resolves the room. Every request and socket connect uses it.
     */
    private String mRoomId = "";
    /**
     * Used both as a what-code and as a delay, so sendEmptyMessageDelayed(DELAY_SWITCH_TOGGLE,
     * 200) reaches the case 200 branch 200 ms later.
     */
    private static final int DELAY_SWITCH_TOGGLE = 200;
    private ServiceConnection mConnection;
    private RoomInfoModel mRoomInfoModel;
    private UserInfoModel mUserInfoModel;
    /**
     * Gift count used when sending a gift. initData resets it to 1, and BROAD_ACTION_SEL_NUM_GIFT
     * replaces it.
     */
    private int mGiftNum = 1;
    /**
     * Mirrors the last focus state broadcast by sendBroadFocusChange, including optimistic states
     * and rollbacks, not only confirmed server state.
     */
    private boolean mIsFocus;
    /**
     * Delay in milliseconds between the destroy broadcast and finishing the activity in jumpRoom.
     */
    private static final int DALEY_TIME = 300;
    /**
     * Period and first delay of the room-info refresh timer: 60 000 ms.
     */
    private static final int LOOP_REFRESH_ROOMINFO_DELAY = 60 * 1000;
    /**
     * Delay before a watch-history entry is posted for a logged-in user.
     */
    private static final int ADD_HISTORY_TIME_MS = 60 * 1000;
    /**
     * save_room is the raw room-info response and save_user is the raw user-info data string.
     * optBackDoor passes both to DanmuJSUtils.isAllowBackDoor and does nothing while save_room is
     * empty.
     */
    private String save_room = "";
    private String save_user = "";

    @Override
    public void initData(Bundle saveInstnce) {
        mGiftNum = 1;
        // Concatenating with "" turns a null action into the text "null", so the equals test below
        // cannot throw.
        String action = "" + iView.getViewIntent().getAction();
        // A VIEW intent carries the room id in the "live" query parameter. If the data URI is
        // null, mRoomId keeps its empty default.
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
        // On an empty id the user sees a toast and the view clears its resources, but the method
        // does not return, so the steps below still run.
        if (TextUtils.isEmpty(mRoomId)) {
            iView.toast("房间信息有误");
            iView.clearResource();
        }
        // Records the open room under current_room_id. onDestory writes an empty string back under
        // the same key.
        QMSharedPreferences sharedPreferences = new QMSharedPreferences();
        sharedPreferences.putString("current_room_id", mRoomId);
        sharedPreferences.commit();
        registerBroadCast();
        mCurrTime = SystemClock.currentThreadTimeMillis();
        // Every 60 000 ms after an initial 60 000 ms, the timer thread posts REQ_ROOMINFO_MSG to
        // the handler, so the request is built on the handler's thread and not on the timer
        // thread.
        mRefreshtimer = new Timer();
        mRefreshtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getHandler().sendEmptyMessage(REQ_ROOMINFO_MSG);
            }
        }, LOOP_REFRESH_ROOMINFO_DELAY, LOOP_REFRESH_ROOMINFO_DELAY);
        addHistoryToUser();
        // Hands a progress dialog to the share library's static Config.dialog, tied to this
        // activity.
        CustomProgressDialog dialog = new CustomProgressDialog(getActivity(), R.style.Translucent_NoTitle);
        Config.dialog = dialog;
        StatisticUtil.onCreate("room");
    }

    /**
     * Queues every action this presenter listens for, and commitBroadCast registers them in one
     * step. An action must be listed here before reciver can see it.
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
        putBroadFilter("BROAD_ACTION_RECHARGE_SUC");
        commitBroadCast();
    }

    /**
     * The login and finishing checks run when the delayed task fires, 60 s later, not when it is
     * scheduled. A user who logs in during that minute still gets the entry, and one who leaves
     * the room does not.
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
     * After the base first-show step it loads the initial data. When the device is online but not
     * on Wi-Fi and the app toggle is on, it also shows the mobile-network warning dialog.
     */
    @Override
    public void firstShow() {
        super.firstShow();
        refreshData();
        if (NetworkHttpUtils.checkNetState(getActivity())) {
            if (!NetworkHttpUtils.isWifiConnected(getActivity())) {
                if (FrameApplication.getApp().getToggle()) {
                    new NewRemindNetworkDialog().show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
                }
            }
        }
    }

    //联网后刷新 数据
    private void refreshData() {
        // Works only while no room-info reply with data has been stored. Once mRoomInfoModel is
        // set, calls from connectivity changes send nothing. The messages run in this order on the
        // handler, but their replies can come back in any order.
        if (getRoomInfoModel() == null) {
            getHandler().sendEmptyMessage(REQ_GET_CHAT_HINT);
            getHandler().sendEmptyMessage(REQ_USERINFO_MSG);
            getHandler().sendEmptyMessage(REQ_ROOMINFO_MSG);
            getHandler().sendEmptyMessage(REQ_GET_FOCUS_STATE_MSG);
            getHandler().sendEmptyMessage(REQ_REMIND_STATE_MSG_LIST);
            getHandler().sendEmptyMessage(REQ_GET_TIME_MSG);
            getHandler().sendEmptyMessage(REQ_GET_AUTH);
            // The gift list is fetched only when it is empty, so a reconnect does not replace a
            // list that is already loaded.
            if (mGiftList == null || mGiftList.size() == 0) {
                getHandler().sendEmptyMessage(REQ_GET_GIFTLIST_MSG);
            }
        }
    }

    public RoomInfoModel getRoomInfoModel() {
        return mRoomInfoModel;
    }

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            // Reached 200 ms after the tag-limit case in the focus-room branch broadcast
            // mind=true. It switches the remind toggle back off.
            case 200:
                sendBroadMindChange(false);
                break;
            // Sent by refreshData at start-up and every minute by the refresh timer.
            case REQ_ROOMINFO_MSG:
                RoomInfoReqMsg reqMsg = new RoomInfoReqMsg(mRoomId);
                RoomInfoResMsg resMsg = new RoomInfoResMsg(RES_ROOMINFO_MSG);
                sendHttpGet(reqMsg, resMsg);
                break;
            // Stores the model and the raw response (used by optBackDoor). It binds the socket on
            // the first reply that has data only, because mConnection stays non-null after
            // bindSocketService. Hot words from the room are sent directly, and the separate
            // hot-word request is used only when the room has none.
            case RES_ROOMINFO_MSG:
                if (msg.obj != null && msg.obj instanceof RoomInfoResMsg) {
                    RoomInfoResMsg msg1 = (RoomInfoResMsg) msg.obj;
                    mRoomInfoModel = msg1.getData();
                    save_room = msg1.getResponse();
                    if (mRoomInfoModel != null) {
                        iView.showRoomInfo(mRoomInfoModel);
                        if (!isServiceRun() && mConnection == null) {
                            bindSocketService();
                        }
                        if (mRoomInfoModel.hot_word != null && mRoomInfoModel.hot_word.size() > 0) {
                            sendHotWordArr(mRoomInfoModel.hot_word.toArray(new String[0]));
                        } else {
                            getHandler().sendEmptyMessage(REQ_GET_HOTWORD);
                        }
                    } else if (mRoomInfoModel == null) {
                        iView.toast(msg1.getMsg());
                    }
                }
                break;
            // Sent after each server-time reply, after login, and after a seed is taken. It is
            // skipped when not logged in.
            case REQ_REDBAGINFO_MSG:
                if (FrameApplication.getApp().getIsLogin()) {
                    RedbagSeedReqMsg req = new RedbagSeedReqMsg(mRoomId);
                    RedbagSeedResMsg res = new RedbagSeedResMsg(RES_REDBAGINFO_MSG);
                    sendHttpPostJson(req, res);
                }
                break;
            // On success the view gets the model, the treasure-box list is broadcast (reversed in
            // place by sendBaoxiang), and the seed info is broadcast.
            case RES_REDBAGINFO_MSG:
                if (msg.obj != null && msg.obj instanceof RedbagSeedResMsg) {
                    RedbagSeedResMsg msg1 = (RedbagSeedResMsg) msg.obj;
                    if (msg1.isSuc()) {
                        RedbagSeedModel model = msg1.getData();
                        iView.showSeedRedBag(model);
                        sendBaoxiang(model);
                        sendSeedInfo(model.seedInfo);
                    } else {
                        optResponseErrrInfo(msg1);
                    }
                }
                break;
            case REQ_USERINFO_MSG:
                GetUserInfoReqMsg reqMsg1 = new GetUserInfoReqMsg();
                GetUserInfoResMsg resMsg1 = new GetUserInfoResMsg(RES_USERINFO_MSG);
                sendHttpPostJson(reqMsg1, resMsg1);
                break;
            case RES_USERINFO_MSG:
                if (msg.obj != null && msg.obj instanceof GetUserInfoResMsg) {
                    GetUserInfoResMsg msg1 = (GetUserInfoResMsg) msg.obj;
                    // save_user is updated before the success check, so a failed reply also
                    // replaces the value that optBackDoor reads.
                    save_user = msg1.getDataStr();
                    if (msg1.isSuc()) {
                        mUserInfoModel = msg1.getData();
                        UserInfoModel.saveModel(mUserInfoModel, true);
                        iView.showUserInfo(mUserInfoModel);
                    } else {
                        // A not-logged-in reply clears the login flag quietly. A special-account
                        // reply also shows the special-account dialog. Any other failure is
                        // ignored.
                        if (msg1.isNotLogin()) {
                            FrameApplication.getApp().setIsLogin(false);
                        } else if (msg1.isSpecialAccount()) {
                            Utils.initSpecialTipsDialog(iView.getActivity());
                            FrameApplication.getApp().setIsLogin(false);
                        }
                    }
                }
                break;
            case REQ_GET_HOTWORD:
                GetHotwordReqMsg reqHot = new GetHotwordReqMsg();
                GetHotwordResMsg resHot = new GetHotwordResMsg(RES_GET_HOTWORD);
                sendHttpGet(reqHot, resHot);
                break;
            // msg.obj is cast without an instanceof check, so this case expects only hot-word
            // replies under this code.
            case RES_GET_HOTWORD:
                if (msg.obj != null) {
                    GetHotwordResMsg msg1 = (GetHotwordResMsg) msg.obj;
                    sendHotWord(msg1.getData());
                }
                break;
            case REQ_GET_TIME_MSG:
                GetServerTimeReqMsg reqTime = new GetServerTimeReqMsg();
                GetServerTimeResMsg resTime = new GetServerTimeResMsg(RES_GET_TIME_MSG);
                sendHttpGet(reqTime, resTime);
                break;
            case RES_GET_TIME_MSG:
                if (msg.obj != null && msg.obj instanceof GetServerTimeResMsg) {
                    GetServerTimeResMsg msg1 = (GetServerTimeResMsg) msg.obj;
                    long l_time = msg1.getData();
                    if (l_time > 1) {
                        mCurrTime = l_time;
                        Intent intent_time = new Intent("BROAD_ACTION_RECIVER_TIME");
                        intent_time.putExtra("server_time", mCurrTime);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent_time);
                    }
                    // Red-bag info is only requested after a server-time reply. Danmu treasure-box
                    // events and the refresh path reach it through this chain. The time broadcast
                    // is skipped when the reply time is not above 1, but the red-bag request is
                    // still sent.
                    getHandler().sendEmptyMessage(REQ_REDBAGINFO_MSG);
                }
                break;
            // Requested at start-up and after a login broadcast. The reply result sets mIsFocus
            // through sendBroadFocusChange.
            case REQ_GET_FOCUS_STATE_MSG:
                GetFocusStateReqMsg reqMsg4 = new GetFocusStateReqMsg(mRoomId);
                GetFocusStateResMsg resMsg2 = new GetFocusStateResMsg(RES_GET_FOCUS_STATE_MSG);
                sendHttpPostJson(reqMsg4, resMsg2);
                break;
            case RES_GET_FOCUS_STATE_MSG:
                if (msg.obj != null && msg.obj instanceof GetFocusStateResMsg) {
                    GetFocusStateResMsg msg2 = (GetFocusStateResMsg) msg.obj;
                    if (msg2.isSuc()) {
                        sendBroadFocusChange(msg2.getData());
                    }
                }
                break;
            // isFollow() holds the state that was requested, given to RoomFocusResMsg in
            // setFocusRoom. Success broadcasts that state. Failure broadcasts the opposite so the
            // toggle goes back, then shows the follow-failed or unfollow-failed toast.
            case RES_DO_FOCUS_MSG:
                if (msg.obj != null && msg.obj instanceof RoomFocusResMsg) {
                    RoomFocusResMsg msg2 = (RoomFocusResMsg) msg.obj;
                    if (msg2.isSuc()) {
                        sendBroadFocusChange(msg2.isFollow());
                    } else {
                        sendBroadFocusChange(!msg2.isFollow());
                        if (msg2.isFollow()) {
                            iView.toast("关注失败");
                        } else {
                            iView.toast("取消关注失败");
                        }
                    }
                }
                break;
            // A successful text barrage (comment, appoint, cancel or gag notice) goes to the
            // socket through the binder. On failure, a disabled barrage control sends the user to
            // phone binding, and any other failure goes to optResponseErrrInfo.
            case RES_TEXTBARAGE_MSG:
                if (msg.obj != null && msg.obj instanceof SendBarrageResMsg) {
                    SendBarrageResMsg msg2 = (SendBarrageResMsg) msg.obj;
                    if (msg2.isSuc()) {
                        mBinder.sendMsg(msg2);
                    } else {
                        if (!UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_barrage)) {
                            FragmentActivity fragmentActivity= (FragmentActivity) getActivity();
                            AndroidUtils.jumpToBindPhone(fragmentActivity, false);
                        } else {
                            optResponseErrrInfo(msg2);
                        }
                    }
                }
                break;
            // A null list keeps the current gifts. Otherwise both collections are rebuilt, the
            // gift pop-up gets only gifts for which isNormal() is true, and the view gets the full
            // list.
            case RES_GET_GIFTLIST_MSG:
                if (msg.obj instanceof GiftListResMsg) {
                    GiftListResMsg msg2 = ((GiftListResMsg) msg.obj);
                    List<NewGiftModel> list = msg2.getData();
                    if (list != null) {
                        mGiftList.clear();
                        mGiftList.addAll(list);
                        mSparseGiftList.clear();
                        for (NewGiftModel model : list) {
                            mSparseGiftList.put(model.id, model);
                        }
                        ((ILiveView) iView).setPopGiftData(getNormalGiftList(mGiftList));
                        ((ILiveView) iView).setGiftList(mGiftList);
                    }
                }
                break;
            // Like a text barrage, but success also sends Broad_GIFTPOP_REFRESH so the gift pop-up
            // reloads. The control checked for phone binding is control_sendgift.
            case RES_GIFT_BARAGE_MSG:
                if (msg.obj != null && msg.obj instanceof SendBarrageResMsg) {
                    SendBarrageResMsg msg2 = (SendBarrageResMsg) msg.obj;
                    if (msg2.isSuc()) {
                        mBinder.sendMsg(msg2);
                        sendBroadFidler("Broad_GIFTPOP_REFRESH");
                    } else {
                        //需要判断账号是否绑定手机
                        if (!UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_sendgift)) {
                            FragmentActivity fragmentActivity= (FragmentActivity) getActivity();
                            AndroidUtils.jumpToBindPhone(fragmentActivity, false);
                        }else{
                            optResponseErrrInfo(msg2);
                        }
                    }
                }
                break;
            // The room id and subscribe flag come from the values stored in RemindResMsg when the
            // request was built. Only success adds or removes the push tag, and failure shows a
            // toast chosen by that flag.
            case RES_REMIND_MSG:
                if (msg.obj != null && msg.obj instanceof RemindResMsg) {
                    RemindResMsg msg2 = (RemindResMsg) msg.obj;
                    if (msg2.isSuc()) {
                        umengSetTag(msg2.getRoomid(), msg2.isSubj());
                    } else {
                        if (msg2.isSubj()) {
                            iView.toast("订阅失败");
                        } else {
                            iView.toast("取消订阅失败");
                        }
                    }
                }
                break;
            // The enter-room notice is forwarded to the socket only when the reply says this user
            // is the first big user. Failures are ignored.
            case RES_DAHU_MSG:
                if (msg.obj != null && msg.obj instanceof SendBarrageResMsg) {
                    SendBarrageResMsg msg2 = (SendBarrageResMsg) msg.obj;
                    if (msg2.isSuc()) {
                        if (msg2.isFirstBigUser()) {
                            mBinder.sendMsg(msg2);
                        }
                    }
                }
                break;
            // The server can accept the request and still refuse the box. In that case isNotTake
            // shows the server message.
            case RES_TAKE_BAOXIANG_MSG:
                if (msg.obj != null && msg.obj instanceof TakeRegbagResMsg) {
                    TakeRegbagResMsg msg2 = (TakeRegbagResMsg) msg.obj;
                    if (msg2.isSuc()) {
                        if (msg2.isNotTake()) {
                            iView.toast(msg2.getMsg());
                        } else if (msg2.isGotTake()) {
                            msg2.getData();
                        }
                    } else {
                        optResponseErrrInfo(msg2);
                    }
                }
                break;
            // Requested by BROAD_ACTION_GET_SEED and skipped when not logged in.
            case REQ_TAKE_SEEDBARRAGE_MSG:
                if (FrameApplication.getApp().getIsLogin()) {
                    TakeSeedReqMsg req = new TakeSeedReqMsg();
                    TakeSeedResMsg res = new TakeSeedResMsg(RES_TAKE_SEEDBARRAGE_MSG);
                    sendHttpPostJson(req, res);
                }
                break;
            // On success with data it shows the amount, stores the new balance as a string, and
            // then asks again for red-bag info so the seed state shown is refreshed. That request
            // is sent even when the data is null.
            case RES_TAKE_SEEDBARRAGE_MSG:
                if (msg.obj != null && msg.obj instanceof TakeSeedResMsg) {
                    TakeSeedResMsg msg1 = (TakeSeedResMsg) msg.obj;
                    if (msg1.isSuc()) {
                        TakeSeedModel model = msg1.getData();
                        if (model != null) {
                            iView.toast("恭喜您成功领取" + model.money + "种子");
                            UserInfoModel.getInstanse().setMoney("" + model.user_money);
                        }
                        getHandler().sendEmptyMessage(REQ_REDBAGINFO_MSG);
                    } else {
                        optResponseErrrInfo(msg1);
                    }
                }
                break;
            // After a successful appoint, a type -2 barrage naming the user is sent. Its reply
            // comes back under RES_TEXTBARAGE_MSG and is forwarded to the socket there. Receivers
            // of type -2 danmu set mAuth to 1 in reciver.
            case RES_APPOINT:
                if (msg.obj != null) {
                    AppointResMsg resMsg_Appoint = (AppointResMsg) msg.obj;
                    if (resMsg_Appoint.isSuc()) {
                        Utils.showToast("任命房管成功");
                        sendAppointGagMsg(-2, resMsg_Appoint.mNick);
                    }
                }
                break;
            // Same chain with type -3. Danmu of this type set mAuth to 0 in reciver.
            case RES_CANCLE_APPOINT:
                if (msg.obj != null) {
                    AppointResMsg resMsg_Appoint = (AppointResMsg) msg.obj;
                    if (resMsg_Appoint.isSuc()) {
                        Utils.showToast("取消房管成功");
                        sendAppointGagMsg(-3, resMsg_Appoint.mNick);
                    }
                }
                break;
            // Same chain with type -4 after a successful gag.
            case RES_GAG:
                if (msg.obj != null) {
                    GagResMsg resMsg_Appoint = (GagResMsg) msg.obj;
                    if (resMsg_Appoint.isSuc()) {
                        Utils.showToast("禁言成功");
                        sendAppointGagMsg(-4, resMsg_Appoint.mNick);
                    }
                }
                break;
            case REQ_REMIND_STATE_MSG_LIST:
                // Asks for the first 1000 focus entries, from offset 0. A room beyond that range
                // is treated as not reminded.
                MyFocusOnReqMsg reqMsg3 = new MyFocusOnReqMsg(0, 1000);
                MyFocusOnResMsg resMsg3 = new MyFocusOnResMsg(RES_REMIND_STATE_MSG_LIST, 0, 1000);
                sendHttpPostJson(reqMsg3, resMsg3);
                break;
            // An entry counts when any of its values equals mRoomId (containsValue checks every
            // field, not one key) and its "remind" value is "1". Example: {uid:"88", remind:"1"}
            // with mRoomId "88" gives true. A failed reply still broadcasts false.
            case RES_REMIND_STATE_MSG_LIST:
                if (msg.obj != null && msg.obj instanceof MyFocusOnResMsg) {
                    MyFocusOnResMsg msg2 = (MyFocusOnResMsg) msg.obj;
                    boolean isRemined = false;
                    if (msg2.isSuc() && msg2.getData() != null) {
                        for (int i = 0; i < msg2.getData().size(); i++) {
                            if (msg2.getData().get(i).containsValue(mRoomId)) {
                                if ("1".equals(msg2.getData().get(i).get("remind"))) {
                                    isRemined = true;
                                }
                            }
                        }
                    }
                    sendBroadMindChange(isRemined);
                }
                break;
            // Broadcasts the input hint even when the data is null, and the receiver gets a null
            // extra.
            case RES_GET_CHAT_HINT:
                if (msg.obj != null) {
                    GetChatHintResMsg msg1 = (GetChatHintResMsg) msg.obj;
                    String str_hint = msg1.getData();
                    Intent intent_hint = new Intent("BROAD_ACTION_CHAT_HINT");
                    intent_hint.putExtra("live_comment_intent_hint", str_hint);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent_hint);
                }
                break;
            case REQ_GET_CHAT_HINT:
                GetChatHintReqMsg reqHint = new GetChatHintReqMsg();
                GetChatHintResMsg resHint = new GetChatHintResMsg(RES_GET_CHAT_HINT);
                sendHttpGet(reqHint, resHint);
                break;
            case REQ_GET_AUTH:
                GetAuthReqMsg reqAuthMsg = new GetAuthReqMsg(mRoomId);
                GetAuthResMsg resAuthMsg = new GetAuthResMsg(RES_GET_AUTH);
                sendHttpPostJson(reqAuthMsg, resAuthMsg);
                break;
            // Overwrites mAuth on each reply, including the one requested in every onResume.
            case RES_GET_AUTH:
                if (msg.obj != null) {
                    GetAuthResMsg resAuth = (GetAuthResMsg) msg.obj;
                    mAuth = resAuth.getData();
                }
                break;
            case REQ_GET_GIFTLIST_MSG:
                GiftListReqMsg reqGift = new GiftListReqMsg(mRoomId);
                GiftListResMsg resGift = new GiftListResMsg(RES_GET_GIFTLIST_MSG);
                sendHttpPostJson(reqGift, resGift);
                break;
        }
    }

    /**
     * The only place mIsFocus is written. The BROAD_ACTION_MIND_ROOM branch reads it to decide
     * whether it must follow the room first.
     */
    private void sendBroadFocusChange(boolean isFocus) {
        mIsFocus = isFocus;
        Intent intent = new Intent("BROAD_ACTION_FOCUS_CHANGE");
        intent.putExtra("focus_change", isFocus);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private void sendBroadMindChange(boolean isMinded) {
        Intent intent = new Intent("BROAD_ACTION_MIND_CHANGE");
        intent.putExtra("mind_change", isMinded);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    private boolean isServiceRun() {
        return mIsServiceRun;
    }

    public void setServiceRun(boolean serviceRun) {
        this.mIsServiceRun = serviceRun;
    }

    /**
     * The connection object is created at once, but bindService runs 1000 ms later. The delayed
     * task checks mConnection again, so an unBindService within that second, which nulls it, stops
     * the bind. Once connected, the binder is stored and connects to mRoomId.
     */
    private void bindSocketService() {
        if (!getActivity().isFinishing()) {
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName arg0) {
                    setServiceRun(false);
                }

                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    setServiceRun(true);
                    mBinder = (DanmuSocketBinder) service;
                    startConnectSocket();
                }
            };
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mConnection != null) {
                        Intent intent = new Intent(iView.getActivity(),
                                DanmuSocketService.class);
                        iView.getActivity().bindService(intent, mConnection,
                                Service.BIND_AUTO_CREATE);
                    }
                }
            }, 1000);
        }
    }

    /**
     * A special account is checked first, then the not-logged-in case, which opens the login
     * screen. Any other failure shows the server message. A null reply is ignored.
     */
    private void optResponseErrrInfo(ResponseMsg msg) {
        if (msg != null) {
            if (msg.isSpecialAccount()) {
                Utils.initSpecialTipsDialog(getActivity());
            } else if (msg.isNotLogin()) {
                iView.to(LoginActivity.class, new Bundle());
            } else {
                iView.toast(msg.getMsg());
            }
        }
    }

    /**
     * Returns a new list holding the gifts for which isNormal() is true, in their original order.
     * The input list is not changed.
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

    /**
     * Collections.reverse changes the model's own list, so the view, which already got this model
     * in showSeedRedBag, also sees it reversed. An empty list is still broadcast, and a null list
     * sends nothing.
     */
    private void sendBaoxiang(RedbagSeedModel model) {
        if (model.redbageList != null) {
            if (model.redbageList.size() > 0) {
                Collections.reverse(model.redbageList);
            }
            Intent intent = new Intent("BROAD_ACTION_SET_BAOXIANGLIST");
            intent.putExtra("baoxiang_list", (Serializable) model.redbageList);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    /**
     * Broadcasts the seed info as given, even when it is null.
     */
    private void sendSeedInfo(Serializable serializable) {
        Intent intent = new Intent("BROAD_SEED_MODEL");
        intent.putExtra("live_Seed_model", serializable);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Runs on an AsyncTask background thread. Subscribing adds the room id as a push tag and
     * unsubscribing deletes it. Exceptions are only printed, so the view is not told when a tag
     * change fails.
     */
    public void umengSetTag(final String roomId, final boolean isSubj) {
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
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
        task.execute();
    }

    /**
     * Copies the words into an ArrayList so the extra is Serializable. The list is broadcast even
     * when it is empty.
     */
    private void sendHotWordArr(String[] hot_word) {
        ArrayList<String> hotlist = new ArrayList<>();
        if (hot_word != null && hot_word.length > 0) {
            for (String str : hot_word) {
                hotlist.add(str);
            }
        }
        Intent hotword_intent = new Intent("BROAD_ACTION_HOTWORD_LIST");
        hotword_intent.putExtra("intent_hot_word", hotlist);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(hotword_intent);
    }

    /**
     * Sends nothing when the hot-word reply data is null.
     */
    private void sendHotWord(Serializable serializable) {
        if (serializable != null) {
            Intent hotword_intent = new Intent("BROAD_ACTION_HOTWORD_LIST");
            hotword_intent.putExtra("intent_hot_word", serializable);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(hotword_intent);
        }
    }

    /**
     * Sends a system barrage of the given type (-2 appoint, -3 cancel, -4 gag) naming the target.
     * Its reply is handled as a text barrage.
     */
    private void sendAppointGagMsg(int type, String targetNick) {
        SendBarrageReqMsg reqMsg = new SendBarrageReqMsg(type, targetNick, mRoomId);
        SendBarrageResMsg res_barrage = new SendBarrageResMsg(RES_TEXTBARAGE_MSG);
        sendHttpPostJson(reqMsg, res_barrage);
    }

    /**
     * Called from onServiceConnected once mBinder is set. It connects the socket to the current
     * room.
     */
    private void startConnectSocket() {
        if (mBinder != null) {
            mBinder.connect(mRoomId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstnce) {
        super.onSaveInstanceState(saveInstnce);
        // Stores the room id under "uid", the key initData reads when a saved state exists.
        saveInstnce.putString("uid", mRoomId);
    }

    @Override
    protected void reciver(String filter, Intent intent) {
        // Runs only when the network is up after a change. It reloads data (a no-op once room info
        // exists). While the view is visible it asks for the remind dialog on non-Wi-Fi with the
        // toggle on, and resumes a bound socket.
        if (filter.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (NetworkHttpUtils.checkNetState(getActivity())) {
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
            DanmuModel model1 = (DanmuModel) intent.getSerializableExtra("danmu_mdoel");
            if (isBaoxiang(model1)) {
                getHandler().sendEmptyMessage(REQ_GET_TIME_MSG);
            } else if (!model1.isBackDoor()) {
                if (model1.isShowGiftCard()) {
                    showGiftCard(model1);
                } else if (model1.getType() == -2) {
                    mAuth = 1;
                } else if (model1.getType() == -3) {
                    mAuth = 0;
                }
            }
        } else if (filter.equals("BROAD_LIVE_HIED_KEYBOAD")) {
            KeyboardUtils.hideKeyboard(getActivity().getWindow().getDecorView());
        } else if (filter.equals("BROAD_ACTION_LOGIN")) {
            getHandler().sendEmptyMessage(REQ_REDBAGINFO_MSG);
            getHandler().sendEmptyMessage(REQ_GET_FOCUS_STATE_MSG);
        } else if (filter.equals("BROAD_ACTION_GET_SEED")) {
            getHandler().sendEmptyMessage(REQ_TAKE_SEEDBARRAGE_MSG);
        } else if (filter.equals("BROAD_LIVE_ORIENTATION_VER")) {
            KeyboardUtils.hideKeyboard(getActivity().getWindow().getDecorView());
            iView.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("BROAD_LIVE_SEND_COMMENT".equals(filter)) {
            if (FrameApplication.getApp().getIsLogin()) {
                String strcom = intent.getStringExtra("live_comment");
                if (!TextUtils.isEmpty(strcom) && mBinder != null) {
                    SendBarrageReqMsg reqMsg = new SendBarrageReqMsg(strcom, mRoomId);
                    SendBarrageResMsg res_barrage = new SendBarrageResMsg(RES_TEXTBARAGE_MSG);
                    sendHttpPostJson(reqMsg, res_barrage);
                }
            } else {
                iView.to(LoginActivity.class, new Bundle());
            }
        } else if (filter.equals("BROAD_ACTION_FOCUS_ROOM")) {
            if (FrameApplication.getApp().getIsLogin()) {
                if (UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_focus)) {
                    final boolean isFocus = intent.getBooleanExtra("focus_room", false);
                    boolean isHor = intent.getBooleanExtra("focus_room_hor", false);
                    if (isFocus && isHor) {
                        if (mRoomInfoModel != null && !TextUtils.isEmpty(mRoomInfoModel.plyernick))
                            showFocusDialog(mRoomInfoModel.plyernick, mRoomId);
                    } else {
                        if (mRoomInfoModel != null && !TextUtils.isEmpty(mRoomInfoModel.plyernick))
                            UmengTagUtils.checkTagCount(getActivity(), new UmengTagUtils.CheckTagCountLimit() {
                                @Override
                                public void isMaxCount(boolean isMax) {
                                    // When the tag limit is reached on a follow, the toggle is
                                    // shown on and then turned off 200 ms later through the case
                                    // 200 message, and no remind request is sent.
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
                    setFocusRoom(mRoomId, isFocus);
                } else {
                    FragmentActivity fragmentActivity= (FragmentActivity) getActivity();
                    AndroidUtils.jumpToBindPhone(fragmentActivity);
                }
            } else {
                iView.to(LoginActivity.class, new Bundle());
            }
        } else if ("BROAD_ACTION_POP_SEND_GIFT".equals(filter)) {
            if (FrameApplication.getApp().getIsLogin()) {
                NewGiftModel sendModel = (NewGiftModel) intent.getSerializableExtra("gift_Model");
                if (mBinder != null && isServiceRun() && mBinder.isConnecting() && sendModel != null) {
                    SendBarrageReqMsg reqMsg = new SendBarrageReqMsg(sendModel.name, mRoomId, sendModel.id, mGiftNum);
                    SendBarrageResMsg res_barrage = new SendBarrageResMsg(RES_GIFT_BARAGE_MSG);
                    sendHttpPostJson(reqMsg, res_barrage);
                }
            } else {
                iView.to(LoginActivity.class, new Bundle());
            }
        } else if ("BROAD_ACTION_TAKE_BAOXIANG".equals(filter)) {
            RedBagModel model = (RedBagModel) intent.getSerializableExtra("baoxiang_model");
            if (model.room_id != null && model.room_id.equals(mRoomId)) {
                if (UserInfoModel.getInstanse().isLogin()) {
                    TakeRegbagReqMsg req = new TakeRegbagReqMsg(mRoomId, model.id);
                    TakeRegbagResMsg res = new TakeRegbagResMsg(RES_TAKE_BAOXIANG_MSG);
                    sendHttpPostJson(req, res);
                }
            }
        } else if ("BROAD_ACTION_DAHU_ENTERROOM".equals(filter)) {
            if (FrameApplication.getApp().getIsLogin()) {
                SendBarrageReqMsg reqMsg = new SendBarrageReqMsg(mRoomId, DAHU_TYPE);
                SendBarrageResMsg res_barrage = new SendBarrageResMsg(RES_DAHU_MSG);
                sendHttpPostJson(reqMsg, res_barrage);
            }
        } else if ("BROAD_ACTION_jUMP_CMD".equals(filter)) {
            optBackDoor((DanmuCmdModel) (DanmuCmdModel) intent.getSerializableExtra("danmu_jump_model"), intent.getStringExtra("danmu_jump_str"));
        } else if ("BROAD_ACTION_jUMP".equals(filter)) {
            String roomId = intent.getStringExtra("room_id");
            jumpRoom(roomId);
        } else if ("BROAD_ACTION_RECHARGE_SUC".equals(filter)) {
            getHandler().sendEmptyMessage(REQ_USERINFO_MSG);
        } else if ("BROAD_ACTION_SEL_NUM_GIFT".equals(filter)) {
            mGiftNum = intent.getIntExtra("intent_gift_num", 1);
        } else if ("BROAD_ACTION_MIND_ROOM".equals(filter)) {
            if (FrameApplication.getApp().getIsLogin()) {
                if (UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_push)) {
                    final boolean isMind = intent.getBooleanExtra("mind_room", false);
                    if (!mIsFocus) {
                        setFocusRoom(mRoomId, true);
                    }
                    if (isMind) {
                        UmengTagUtils.checkTagCount(getActivity(), new UmengTagUtils.CheckTagCountLimit() {
                            @Override
                            public void isMaxCount(boolean isMax) {
                                if (isMax) {
                                    iView.toast("开播提醒数达到上限！");
                                    sendBroadMindChange(false);
                                } else {
                                    setMindRoom(mRoomId, isMind);
                                    Utils.showToast("设置开播提醒成功");
                                }
                            }
                        });
                    } else {
                        setMindRoom(mRoomId, isMind);
                        Utils.showToast("取消开播提醒成功");
                    }
                } else {
                    FragmentActivity fragmentActivity= (FragmentActivity) getActivity();
                    AndroidUtils.jumpToBindPhone(fragmentActivity);
                }
            } else {
                iView.to(LoginActivity.class, new Bundle());
                sendBroadMindChange(false);
            }
        } else if ("BROAD_LIVE_REFRESH".equals(filter)) {
            try {
                if (model != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("a", "refresh");
                    map.put("c", "player");
                    map.put("v1", model.getCdnName());
                    StatisticUtil.onEvent(map);
                }
            } catch (Exception e) {
            }
        } else if ("BROAD_LIVEPAGE_DESTORY".equals(filter)) {
            try {
                if (model != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("a", "end");
                    map.put("c", "player");
                    map.put("v1", model.getCdnName());
                    StatisticUtil.onEvent(map);
                }
            } catch (Exception e) {
            }
        } else if ("BROAD_LIVE_PAUSE".equals(filter)) {
            try {
                if (model != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("a", "pause");
                    map.put("c", "player");
                    map.put("v1", model.getCdnName());
                    StatisticUtil.onEvent(map);
                }
            } catch (Exception e) {
            }
        } else if ("BROAD_ACTION_LIVE_LOADING".equals(filter)) {
            try {
                if (model != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("a", "loading");
                    map.put("c", "player");
                    map.put("v1", model.getCdnName());
                    map.put("v4", model.getName());
                    StatisticUtil.onEvent(map);
                }
            } catch (Exception e) {
            }
        } else if ("BROAD_CHANGE_CHECK_VIDEO_QUALITY".equals(filter)) {
            LiveQualitModel model1 = (LiveQualitModel) intent.getSerializableExtra("cdnmodel");
            try {
                if (model != null) {
                    if (!model.getCdnName().equals(model1.getCdnName())) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("a", "cl");
                        map.put("c", "player");
                        map.put("v1", model.getCdnName());
                        map.put("v2", model1.getCdnName());
                        StatisticUtil.onEvent(map);
                    }
                    if (!model.getName().equals(model1.getName())) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("a", "cq");
                        map.put("c", "player");
                        map.put("v1", model1.getCdnName());
                        map.put("v4", model.getName());
                        map.put("v5", model1.getName());
                        StatisticUtil.onEvent(map);
                    }
                }
                model = model1;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Broadcasts the destroy action and unbinds the socket first. After 300 ms it finishes this
     * activity and opens a new live activity with the target in "uid", which the new initData
     * reads.
     */
    private void jumpRoom(String roomId) {
        sendBroadFidler("BROAD_LIVEPAGE_DESTORY");
        unBindService();
        final Intent jumpIntent = new Intent(iView.getActivity(), NewLiveActivity.class);
        jumpIntent.putExtra("uid", roomId);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                iView.getActivity().finish();
                iView.getActivity().startActivity(jumpIntent);
            }
        }, DALEY_TIME);
    }

    /**
     * True only for danmu of this room whose type is either the id of a gift whose isBaoxiang is
     * true, or 5. Example: type 5 in this room gives true even with an empty gift list, and the
     * same type for another room gives false.
     */
    private boolean isBaoxiang(DanmuModel model) {
        if (!TextUtils.isEmpty(model.room) && model.room.equals(mRoomId)) {
            if (mSparseGiftList.indexOfKey(model.getType()) > -1) {
                if (mSparseGiftList.get(model.getType()).isBaoxiang()) {
                    return true;
                }
            }
            if (model.getType() == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a model, a non-empty command and a stored room response. DanmuJSUtils must then
     * approve the command against the user and room strings ("" + save_user turns null into
     * "null"). An approved model either opens its URL in a web view or jumps to its room.
     */
    public void optBackDoor(DanmuCmdModel model, String cmdStr) {
        if (model != null && !TextUtils.isEmpty(cmdStr)) {
            if (!TextUtils.isEmpty(save_room)) {
                if (DanmuJSUtils.isAllowBackDoor(cmdStr, "" + save_user, save_room)) {
                    if (model.isShoWUrl()) {
                        iView.showWebView(model.getUrl());
                    } else if (model.isGotoRoom()) {
                        jumpRoom(model.getRoomId());
                    }
                }
            }
        }
    }

    /**
     * Shows a card only for this room's gift-card danmu whose type is a known gift id. A positive
     * appduration sets the display time, otherwise the gift's show_expire_time is used
     * (appduration 0 and expire 5 give 5). A user id that does not parse as an int drops the card.
     */
    public void showGiftCard(DanmuModel danmuModel) {
        synchronized (mSparseGiftList) {
            if (danmuModel != null && danmuModel.isShowGiftCard() && danmuModel.room != null && mRoomId.equals(danmuModel.room) && mSparseGiftList.indexOfKey(danmuModel.getType()) > -1) {
                NewGiftModel giftmodel = mSparseGiftList.get(danmuModel.getType());
                String giftimg_url = giftmodel.icon_m;
                int s_time;
                if (danmuModel.appduration > 0) {
                    s_time = danmuModel.appduration;
                } else {
                    s_time = giftmodel.show_expire_time;
                }
                int userid;
                try {
                    userid = Integer.parseInt(danmuModel.user.id);
                } catch (Exception e) {
                    return;
                }
                SlidGiftModel model = new SlidGiftModel(userid, danmuModel.user.nick, danmuModel.user.avatar, "送给主播" + danmuModel.text, danmuModel.getType(), danmuModel.count, danmuModel.number, s_time, giftimg_url, danmuModel.isBigGift(), danmuModel.isArGift());
                iView.showGiftCardModel(model);
            }
        }
    }

    /**
     * Adds the remind dialog with commitAllowingStateLoss, so it does not throw after the state is
     * saved. The activity must be a NewLiveActivity. Confirming checks the push-tag limit before
     * it subscribes, broadcasts the remind state and shows a toast.
     */
    public void showFocusDialog(String nick, final String uid) {
        final Activity activity = iView.getActivity();
        RemindDialog dialog = new RemindDialog(nick, uid);
        NewLiveActivity activity1 = (NewLiveActivity) iView.getActivity();
        FragmentTransaction transactionFragment = activity1.getSupportFragmentManager().beginTransaction();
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
                            sendBroadMindChange(true);
                            Utils.showToast("设置开播提醒成功");
                        }
                    }
                });
            }
        });
    }

    /**
     * With network and login it sends the follow request, and the reply decides the final state.
     * Without login, or without network (which also shows a toast), it broadcasts the opposite of
     * the requested state so the toggle returns.
     */
    public void setFocusRoom(String roomId, boolean isFocus) {
        if (getNetWorkStatus()) {
            if (isLogin()) {
                RoomFocusReqMsg req = new RoomFocusReqMsg(roomId, isFocus);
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

    /**
     * With network but no login it does nothing. Offline it shows only a toast and leaves the
     * toggle state as it is.
     */
    public void setMindRoom(String roomId, boolean isSubj) {
        if (getNetWorkStatus()) {
            if (isLogin()) {
                RemindReqMsg req = new RemindReqMsg(roomId, isSubj);
                RemindResMsg res = new RemindResMsg(roomId, isSubj, RES_REMIND_MSG);
                sendHttpPostJson(req, res);
            }
        } else {
            iView.toast("当前无网络");
        }
    }

    public boolean isLogin() {
        return FrameApplication.getApp().getIsLogin();
    }

    /**
     * Pauses the socket. After 1000 ms, if the screen is locked, it sends a screen-off broadcast.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mBinder != null) {
            mBinder.pause();
        }
        getHandler().postDelayed(new Runnable() {
            public void run() {
                if (SurfaceUtils.isScreenLocked(getActivity())) {
                    sendBroadFidler(Intent.ACTION_SCREEN_OFF);
                }
            }
        }, 1000);
    }

    /**
     * Resumes the socket, requests the auth level again and sends screen-on and live-resume
     * broadcasts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mBinder != null) {
            mBinder.resume();
        }
        getHandler().sendEmptyMessage(REQ_GET_AUTH);
        sendBroadFidler(Intent.ACTION_SCREEN_ON);
        sendBroadCastFilter("BROAD_LIVE_RESUME");
    }

    /**
     * Clears the stored current room and unbinds before the base teardown. It then stops the
     * refresh timer and reports the room stay length from mTimeLength.
     */
    @Override
    public void onDestory() {
        QMSharedPreferences sharedPreferences = new QMSharedPreferences();
        sharedPreferences.putString("current_room_id", "");
        sharedPreferences.commit();
        unBindService();
        super.onDestory();
        try {
            if (mRefreshtimer != null) {
                mRefreshtimer.cancel();
            }
        } catch (Exception e) {
        }
        StatisticUtil.onDestory("room", mTimeLength);
    }

    /**
     * Disconnects only when the service is marked running, and clears the flag first. mConnection
     * is set to null before unbindService, so a pending delayed bind and any later call skip it.
     * Exceptions are swallowed, including the one unbindService throws when the bind has not
     * happened yet.
     */
    private void unBindService() {
        try {
            if (mBinder != null) {
                if(isServiceRun()){
                    setServiceRun(false);
                    mBinder.disConnect();
                }
            }
            if (mConnection != null) {
                ServiceConnection connection = mConnection;
                mConnection = null;
                getActivity().unbindService(connection);
            }
        } catch (Exception e) {

        }
    }

    //===================礼物===================================
    public int getCurrentSelGiftNum() {
        // Returns the gift count set by BROAD_ACTION_SEL_NUM_GIFT, or 1.
        return mGiftNum;
    }

    /**
     * Sends a local broadcast with only an action and no extras.
     */
    private void sendBroadCastFilter(String action) {
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(action));
    }

}
