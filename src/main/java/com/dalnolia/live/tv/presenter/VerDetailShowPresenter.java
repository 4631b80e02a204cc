/*
 * Runs the portrait live-show screen: it fetches user, room, follow, authority, gift-list,
 * recommended-room and big-gift data, keeps a socket service bound for the room, and reacts to
 * local broadcasts from the rest of the screen. Each request is started by posting a REQ code to
 * the base presenter's handler. handMsg builds the request with a response object carrying the
 * matching RES code, and the handMsg case for that RES code reads the reply from msg.obj. A
 * successful room-info reply binds the socket service, and the resulting binder is paused, resumed
 * and released with the screen lifecycle. mRoomId must be set before initData() runs, because
 * nearly every request is built from it.
 */
package com.dalnolia.live.tv.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.presenter.BaseCommPresenter;
import com.base.protocal.http.ResponseMsg;
import com.sylarix.FrameApplication;
import com.sylarix.utils.FastJSONHelper;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.DanmuCmdModel;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.model.NewUpdataModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.ShowRoomInfoModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.AddHistoryReqMsg;
import com.dalnolia.live.tv.msg.AddHistoryResMsg;
import com.dalnolia.live.tv.msg.AddPraiseReqMsg;
import com.dalnolia.live.tv.msg.AddPraiseResMsg;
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
import com.dalnolia.live.tv.msg.GetRecommendRoomListReqMsg;
import com.dalnolia.live.tv.msg.GetRecommendRoomListResMsg;
import com.dalnolia.live.tv.msg.GetShowRoomInfoReqMsg;
import com.dalnolia.live.tv.msg.GetShowRoomInfoResMsg;
import com.dalnolia.live.tv.msg.GetUserInfoReqMsg;
import com.dalnolia.live.tv.msg.GetUserInfoResMsg;
import com.dalnolia.live.tv.msg.GetVerBigGiftReqMsg;
import com.dalnolia.live.tv.msg.GetVerBigGiftResMsg;
import com.dalnolia.live.tv.msg.GiftListReqMsg;
import com.dalnolia.live.tv.msg.GiftListResMsg;
import com.dalnolia.live.tv.msg.RemindReqMsg;
import com.dalnolia.live.tv.msg.RemindResMsg;
import com.dalnolia.live.tv.msg.RoomFocusReqMsg;
import com.dalnolia.live.tv.msg.RoomFocusResMsg;
import com.dalnolia.live.tv.msg.RoomInfoReqMsg;
import com.dalnolia.live.tv.msg.RoomInfoResMsg;
import com.dalnolia.live.tv.msg.SendBarrageReqMsg;
import com.dalnolia.live.tv.msg.SendBarrageResMsg;
import com.dalnolia.live.tv.service.NewShowSocketService;
import com.dalnolia.live.tv.service.ShowSocketBinder;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.ShowUpdateActivity;
import com.dalnolia.live.tv.ui.activity.VerShowActivity;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.live.NewRemindNetworkDialog;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.ui.show.ShowOverDialog;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.DanmuJSUtils;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.utils.SurfaceUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.UIutils;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.utils.VerBigGiftManager;
import com.dalnolia.live.tv.view.IVerPushStreamView;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.obrora.PushPersonalDialog;
import com.obrora.slidgift.SlidGiftModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view type is IVerPushStreamView, reached through the inherited iView field for dialogs,
 * navigation and toasts.
 */
public class VerDetailShowPresenter extends BaseCommPresenter<IVerPushStreamView> {
    /**
     * Every REQ and RES code below shares one handler's what-space with the rest of handMsg, so a
     * new code must not equal any existing value. The numbers carry no meaning beyond being
     * distinct.
     */
    private static final int REQ_ROOMINFO_MSG = 4744483;
    private static final int RES_ROOMINFO_MSG = 3414423;
    private static final int REQ_USERINFO_MSG = 0x5553;
    private static final int RES_USERINFO_MSG = 19093107;
    private static final int REQ_REMIND_STATE_MSG_LIST = 143891;
    private static final int RES_REMIND_STATE_MSG_LIST = 143892;
    private static final int REQ_GET_FOCUS_STATE_MSG = 156179;
    private static final int RES_GET_FOCUS_STATE_MSG = 29441;
    private static final int RES_DO_FOCUS_MSG = 137642787;
    private static final int REQ_REDBAGINFO_MSG = 1193555;
    private static final int REQ_GET_GIFTLIST_MSG = 99138;
    private static final int RES_GIFT_BARAGE_MSG = 611956;
    private static final int REQ_GET_TIME_MSG = 156485;
    private static final int RES_GET_TIME_MSG = 273945345;
    private static final int RES_TEXTBARAGE_MSG = 151191908;
    /**
     * The reply code for the enter-room barrage sent on BROAD_ACTION_DAHU_ENTERROOM; on success
     * the reply is only forwarded to the socket binder.
     */
    private static final int RES_DAHU_MSG = 620659;// 大户进入房间, 同上面发送弹幕消息一块
    /**
     * Passed as the type argument of SendBarrageReqMsg(roomId, type) for the enter-room barrage.
     */
    private static final int DAHU_TYPE = -1;// 大户进入房间, 同上面发送弹幕消息一块

    private static final int REQ_GET_HOTWORD = 0X1001;
    private static final int RES_GET_HOTWORD = 0X1002;

    private static final int REQ_GET_CHAT_HINT = 0X1003;
    private static final int RES_GET_CHAT_HINT = 0X1004;

    private static final int REQ_GET_AUTH = 0X1005;
    private static final int RES_GET_AUTH = 0X1006;

    /**
     * handMsg handles these three codes; on success each shows a toast and announces the change
     * with sendAppointGagMsg, using type -2, -3 or -4 respectively.
     */
    public static final int RES_APPOINT = 0X1007;
    public static final int RES_CANCLE_APPOINT = 0X1008;
    public static final int RES_GAG = 0X1009;

    //房间信息弹窗
    private static final int REQ_GET_SHOW_ROOM_INFO = 0X1011;
    private static final int RES_GET_SHOW_ROOM_INFO = 0X1012;

    //点赞
    private static final int REQ_ADD_PRAISE = 0X1013;
    private static final int RES_ADD_PRAISE = 0X1014;

    //推荐房间
    private static final int REQ_GET_RECOMMEND_ROOM_LIST = 0X1015;
    private static final int RES_GET_RECOMMEND_ROOM_LIST = 0X1016;

    //跳转推荐房间
    private static final int REQ_OVER_JUMP_ROOM = 0X1018;

    //点赞 整体发送
    private static final int SEND_PRAISE_TO_SERVER = 4121;
    protected static final int RES_GET_GIFTLIST_MSG = 555942804;

    private static final int REQ_START_VIDEO = 4128;

    private static final int REQ_LOGIN_GET_FOCUS = 4131;
    private static final int RES_LOGIN_GET_FOCUS = 4132;

    private static final int REQ_GET_VER_BIG_GIFT = 4129;
    private static final int RES_GET_VER_BIG_GIFT = 4130;

    private static final int RES_REMIND_MSG = 1131333;

    private static final int RES_ADD_HISTORY = 1194612775;

    /**
     * 60,000 ms: the delay before the room is added to the user's history. The add is skipped at
     * send time if the user is logged out or the activity is finishing.
     */
    private static final int ADD_HISTORY_TIME_MS = 1000 * 60;

    /**
     * 60,000 ms is used as both the initial delay and the period of the repeating room-info
     * refresh in refreshTimer().
     */
    private static final int LOOP_REFRESH_ROOMINFO_DELAY = 60 * 1000;

    private static final int RES_REDBAGINFO_MSG = 52565619;
    /**
     * 房间信息
     */
    private RoomInfoModel mRoomInfoModel;
    /**
     * 用户信息
     */
    private UserInfoModel mUserInfoModel;

    /**
     * Socket Binder
     */
    ShowSocketBinder mBinder;
    /**
     * 关注状态
     */
    public boolean mIsFocus;
    /**
     * 房间id
     */
    public String mRoomId;
    public String cover;
    /**
     * 被禁言/或是房管状态
     */
    public int mAuth;
    /**
     * 礼物列表
     */
    final ArrayList<NewGiftModel> mGiftList = new ArrayList<>();
    final SparseArray<NewGiftModel> mSparseGiftList = new SparseArray<NewGiftModel>();
    /**
     * True only between onServiceConnected and either onServiceDisconnected or unBindService. It
     * decides whether a room-info reply binds the socket again.
     */
    boolean mIsServiceRun = false;
    /**
     * Raw response text of the latest room-info and user-info replies. Both start empty, and
     * optBackDoor checks that save_room is non-empty.
     */
    private String save_room = "";

    private String save_user = "";

    /**
     * The latest hotword reply. It is kept here and re-broadcast when BROAD_VER_DIALOG_SHOW
     * arrives.
     */
    private GetHotwordResMsg res;
    /**
     * Created on the first show-room-info reply outside VerShowActivity, then reused with setModel
     * for later replies.
     */
    private PushPersonalDialog dialog;

    /**
     * Stays true until the first successful room-info reply logs the view. After that, each
     * onResume logs it again.
     */
    private boolean mLoggerViewFirst = true;

    /**
     * Restores the statistics room and category that onPause resets to "-1". The category is set
     * only once room info has loaded.
     */
    private void loggerView() {
        LoggerManager.setRoomId(mRoomId);
        if (mRoomInfoModel != null) {
            LoggerManager.setCategoryId(mRoomInfoModel.category_id + "");
        }
    }

    /**
     * Runs the online-upgrade check only inside VerShowActivity. If the first update entry's
     * version, parsed as an int, is above the installed version code, it opens ShowUpdateActivity
     * with the link and finishes this screen. An empty list or a non-numeric version throws and is
     * caught, so the screen stays open. For example, version "35" against installed 34 redirects,
     * while "34" does not.
     */
    @Override
    public void initData(Bundle saveInstnce) {

        //在线升级
        if (isShowActivity() && AndroidUtils.mShowUpdateOn && AndroidUtils.mNewUpdataModel != null) {
            try {
                NewUpdataModel.NewUpdata newUpdata = AndroidUtils.mNewUpdataModel.data.get(0);
                if (Integer.parseInt(newUpdata.version) > AndroidUtils.getVersionCode()) {
                    Intent intent = new Intent(getActivity(), ShowUpdateActivity.class);
                    intent.putExtra("intent_data", newUpdata.link);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The progress dialog is handed to the static Config.dialog field rather than kept in this
        // presenter.
        CustomProgressDialog dialog = new CustomProgressDialog(getActivity(), R.style.Translucent_NoTitle);
        Config.dialog = dialog;
        if (!TextUtils.isEmpty(mRoomId)) {
            LoggerManager.setRoomId(mRoomId);
        }
    }

    /**
     * Each action registered here is delivered to reciver, which branches on the action string.
     * The same action names must be used on the sending side. destoryMes unregisters them.
     */
    public void registerBroadCast() {
        putBroadFilter("ACTION_SEND_COMMENT");
        putBroadFilter("ACTION_DO_FOCUS");
        putBroadFilter("ACTION_SHOW_ROOMINFO_POP");
        putBroadFilter("ACTION_ADD_MY_PRAISE");
        putBroadFilter("ACTION_POP_SEND_GIFT");
        putBroadFilter("BROAD_ACTION_RECHARGE_SUC");
        putBroadFilter("BROAD_ACTION_LOGIN");
        putBroadFilter("BROAD_ACTION_DAHU_ENTERROOM");
        putBroadFilter("BROAD_DANMU_MODEL");
        putBroadFilter("BROAD_ACTION_SHOW_REMINDDIALOG");
        putBroadFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        putBroadFilter("ACTION_LIVE_TRANSIT");
        putBroadFilter("BROAD_ACTION_jUMP_CMD");
        putBroadFilter("broad_camera_cam");
        putBroadFilter("BROARD_CLOSE_DIALOG");
        putBroadFilter("BROAD_VER_PUSH_MODEL");
        putBroadFilter("BROARD_PUSH_FINISH");
        putBroadFilter("BROAD_ACTION_BALANCE_MODEL");
        putBroadFilter("ACTION_SWITH_TO_SEND_BARRAGE");
        putBroadFilter("ACTION_RANK_SHOW");
        putBroadFilter("BROAD_VER_DIALOG_SHOW");
        putBroadFilter("BROAD_VER_DIALOG_END");
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstnce) {
        super.onSaveInstanceState(saveInstnce);
    }

    @Override
    public void firstShow() {
        super.firstShow();

    }

    /**
     * Shows the mobile-data reminder only when a network is up, it is not Wi-Fi, and the
     * application toggle is on.
     */
    public void netWorkDialog() {
        if (NetworkHttpUtils.checkNetState(getActivity()) && !NetworkHttpUtils.isWifiConnected(getActivity())
                && FrameApplication.getApp().getToggle()) {
            new NewRemindNetworkDialog().show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");
        }
    }

    /**
     * Order: queue all data requests, start the one-minute room refresh, schedule the history add,
     * then check for the mobile-data reminder. Each call starts a new Timer in mRefreshtimer.
     */
    public void initData() {
        refreshData();
        refreshTimer();
        addHistoryToUser();
        netWorkDialog();
    }

    /**
     * The handler processes these messages in the order sent, so user info is requested before
     * room info. The same batch runs again whenever connectivity returns.
     */
    public void refreshData() {
        getHandler().sendEmptyMessage(REQ_USERINFO_MSG);
        getHandler().sendEmptyMessage(REQ_ROOMINFO_MSG);
        getHandler().sendEmptyMessage(REQ_GET_FOCUS_STATE_MSG);
        getHandler().sendEmptyMessage(REQ_GET_AUTH);
        getHandler().sendEmptyMessage(REQ_GET_GIFTLIST_MSG);
        getHandler().sendEmptyMessage(REQ_GET_RECOMMEND_ROOM_LIST);
        getHandler().sendEmptyMessage(REQ_GET_VER_BIG_GIFT);
    }

    Timer mRefreshtimer;

    /**
     * The TimerTask runs on the Timer's own thread, so it only posts REQ_ROOMINFO_MSG and leaves
     * the request to be built in handMsg on the handler's thread. onDestory cancels the timer.
     */
    public void refreshTimer() {
        mRefreshtimer = new Timer();
        mRefreshtimer.schedule(new TimerTask() {

            @Override
            public void run() {
                getHandler().sendEmptyMessage(REQ_ROOMINFO_MSG);
            }
        }, LOOP_REFRESH_ROOMINFO_DELAY, LOOP_REFRESH_ROOMINFO_DELAY);

    }

    /**
     * Sends the history request 60 seconds after this call, and only if the user is then logged in
     * and the activity is not finishing. destoryMes removes the pending runnable.
     */
    public void addHistoryToUser() {
        getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                AddHistoryReqMsg req = new AddHistoryReqMsg(mRoomId);
                AddHistoryResMsg res = new AddHistoryResMsg(RES_ADD_HISTORY);
                if (FrameApplication.getApp().getIsLogin() && !getActivity().isFinishing()) {
                    sendHttpPostJson(req, res);
                }
            }
        }, ADD_HISTORY_TIME_MS);
    }

    public RoomInfoModel getRoomInfoModel() {
        return mRoomInfoModel;
    }

    public String getRoomId() {
        return mRoomId;
    }

    /**
     * A single dispatcher for both request and reply codes. REQ cases build a request and response
     * pair and send it by GET or JSON POST. RES cases read msg.obj, which can be null, hence the
     * null or instanceof checks.
     */
    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            // Requested only when the room-info reply has no hot words of its own.
            case REQ_GET_HOTWORD:
                GetHotwordReqMsg req = new GetHotwordReqMsg();
                GetHotwordResMsg res = new GetHotwordResMsg(RES_GET_HOTWORD);
                sendHttpGet(req, res);
                break;
            // A null reply keeps the previous hotwords, which BROAD_VER_DIALOG_SHOW re-broadcasts.
            case RES_GET_HOTWORD:
                if (msg.obj != null) {
                    this.res = (GetHotwordResMsg) msg.obj;
                }
                break;

            case REQ_GET_CHAT_HINT:
                GetChatHintReqMsg reqHintmsg = new GetChatHintReqMsg();
                GetChatHintResMsg resHintMsg = new GetChatHintResMsg(RES_GET_CHAT_HINT);
                sendHttpGet(reqHintmsg, resHintMsg);
                break;
            // Passes the hint text on to the comment input by local broadcast under
            // live_comment_intent_hint.
            case RES_GET_CHAT_HINT:
                if (msg.obj != null) {
                    GetChatHintResMsg hintRes = (GetChatHintResMsg) msg.obj;
                    String str_hint = hintRes.getData();
                    Intent intent = new Intent("ACTION_BARRAGE_HINT");
                    intent.putExtra("live_comment_intent_hint", str_hint);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
                break;
            // Asked for with mRoomId on refresh and in every onResume. The integer result replaces
            // mAuth without further checks.
            case REQ_GET_AUTH:
                GetAuthReqMsg GetAuthreq = new GetAuthReqMsg(mRoomId);
                GetAuthResMsg GetAuthres = new GetAuthResMsg(RES_GET_AUTH);
                sendHttpPostJson(GetAuthreq, GetAuthres);
                break;
            case RES_GET_AUTH:
                if (msg.obj != null) {
                    GetAuthResMsg getauthhttpMsg = (GetAuthResMsg) msg.obj;
                    mAuth = getauthhttpMsg.getData();
                }
                break;
            // Only a successful reply announces the appointment as a type -2 barrage naming the
            // target nick. A failure is silently ignored.
            case RES_APPOINT:
                //任命房管res
                if (msg.obj != null) {
                    AppointResMsg appointmsg = (AppointResMsg) msg.obj;
                    if (appointmsg.isSuc()) {
                        ToastUtil.showToast("任命房管成功");
                        sendAppointGagMsg(-2, appointmsg.mNick);
                    }
                }
                break;
            case RES_CANCLE_APPOINT:
                //取消任命房管res
                if (msg.obj != null) {
                    AppointResMsg appointmsg = (AppointResMsg) msg.obj;
                    if (appointmsg.isSuc()) {
                        ToastUtil.showToast("取消房管成功");
                        sendAppointGagMsg(-3, appointmsg.mNick);
                    }
                }
                break;
            case RES_GAG:
                //禁言res
                if (msg.obj != null) {
                    GagResMsg gagmsg = (GagResMsg) msg.obj;
                    if (gagmsg.isSuc()) {
                        ToastUtil.showToast("禁言成功");
                        sendAppointGagMsg(-4, gagmsg.mNick);
                    }
                }
                break;

            // Fired by showFocusPop. The reply decides below how the room details are shown.
            case REQ_GET_SHOW_ROOM_INFO:
                GetShowRoomInfoReqMsg reshowroonReq = new GetShowRoomInfoReqMsg(mRoomId);
                GetShowRoomInfoResMsg reshowroomRes = new GetShowRoomInfoResMsg(RES_GET_SHOW_ROOM_INFO);
                sendHttpPostJson(reshowroonReq, reshowroomRes);
                break;
            case RES_GET_SHOW_ROOM_INFO:
                if (msg.obj != null) {
                    GetShowRoomInfoResMsg showroomRes = (GetShowRoomInfoResMsg) msg.obj;
                    if (showroomRes.isSuc()) {
                        ShowRoomInfoModel showroomInfoModel = showroomRes.getData();
                        if (showroomInfoModel != null) {
                            // Inside VerShowActivity the view shows the room details itself.
                            // Elsewhere the one PushPersonalDialog instance is created once and
                            // refreshed with setModel.
                            if (isShowActivity()) {
                                iView.showRoomInfoDialog(showroomInfoModel);
                            } else {
                                if (dialog == null) {
                                    dialog = new PushPersonalDialog(getActivity(), showroomInfoModel);
                                } else {
                                    dialog.setModel(showroomInfoModel);
                                }
                                dialog.show();
                            }
                        }
                    }
                }
                break;

            // Sent at most once per session, guarded by isPraise in reciver. A successful reply
            // then sends the fixed praise text as a type -5 barrage.
            case REQ_ADD_PRAISE:
                AddPraiseReqMsg addPraisereq = new AddPraiseReqMsg(mRoomId);
                AddPraiseResMsg addPraiseres = new AddPraiseResMsg(RES_ADD_PRAISE);
                sendHttpPostJson(addPraisereq, addPraiseres);
                break;
            case RES_ADD_PRAISE:
                if (msg.obj != null) {
                    AddPraiseResMsg homePageResMsg = (AddPraiseResMsg) msg.obj;
                    if (homePageResMsg.isSuc()) {
                        String str = "赞了主播";
                        sendPraiseMsg(str, -5);
                    }
                }
                break;

            case REQ_GET_RECOMMEND_ROOM_LIST:
                GetRecommendRoomListReqMsg getrecommendRoomListReq = new GetRecommendRoomListReqMsg(mRoomId);
                GetRecommendRoomListResMsg getrecommendRoomLisRes = new GetRecommendRoomListResMsg(RES_GET_RECOMMEND_ROOM_LIST);
                sendHttpGet(getrecommendRoomListReq, getrecommendRoomLisRes);
                break;
            // Keeps only the uid of the first recommended room. An empty array or a parse failure
            // leaves any earlier mJumpRoomId unchanged.
            case RES_GET_RECOMMEND_ROOM_LIST:
                if (msg.obj != null && msg.obj instanceof GetRecommendRoomListResMsg) {
                    GetRecommendRoomListResMsg listResMsg = (GetRecommendRoomListResMsg) msg.obj;
                    String data = listResMsg.getData();
                    if (data != null) {
                        try {
                            JSONArray array = FastJSONHelper.parseToJSONArray(data);
                            if (array != null && array.size() > 0) {
                                JSONObject obj = array.getJSONObject(0);
                                mJumpRoomId = obj.getString("uid");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case REQ_OVER_JUMP_ROOM:
                // Without a recommendation the screen just closes. Otherwise HorLiveActivity opens
                // with uid = mJumpRoomId and this screen finishes.
                if (TextUtils.isEmpty(mJumpRoomId)) {
                    getActivity().finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("uid", mJumpRoomId);
                    intent.setClass(getActivity(), HorLiveActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
                break;
            // Sends the batched tap count as the text of a type -6 barrage, then clears the flag
            // so the next tap opens a new 3-second window. For example, taps at 0 s, 1 s and 2.5 s
            // produce one message "3" at 3 s.
            case SEND_PRAISE_TO_SERVER:
                String praise_msg = "" + mTotal;
                sendPraiseMsg(praise_msg, -6);
                isTouchOffSendPraise = false;
                break;
            case REQ_GET_VER_BIG_GIFT:
                GetVerBigGiftReqMsg verBigGiftReq = new GetVerBigGiftReqMsg();
                GetVerBigGiftResMsg verBigGiftRes = new GetVerBigGiftResMsg(RES_GET_VER_BIG_GIFT);
                sendHttpGet(verBigGiftReq, verBigGiftRes);
                break;
            // Downloads the big-gift file only when a URL came back and VerBigGiftManager has no
            // completed download under the server file name.
            case RES_GET_VER_BIG_GIFT:
                if (msg.obj instanceof GetVerBigGiftResMsg) {
                    GetVerBigGiftResMsg resMsg = (GetVerBigGiftResMsg) msg.obj;
                    String url = resMsg.getData();
                    if (!TextUtils.isEmpty(url)) {
                        LogUtils.debug("show_get_ver_big_gift_url:" + url);
                        VerBigGiftManager m = new VerBigGiftManager();
                        if (!m.isFileDownloadComplete(m.getServerFileName(url))) {
                            m.download(url);
                        }
                    }
                }
                break;
            // The follow path checks the current state first instead of posting a follow right
            // away.
            case REQ_LOGIN_GET_FOCUS:
                GetFocusStateReqMsg reqMsg = new GetFocusStateReqMsg(mRoomId);
                GetFocusStateResMsg resMsg = new GetFocusStateResMsg(RES_LOGIN_GET_FOCUS);
                sendHttpPostJson(reqMsg, resMsg);
                break;
            // Posts the follow only when the state check succeeded and reports not following. If
            // the room is already followed, nothing further happens and no focus broadcast is
            // sent.
            case RES_LOGIN_GET_FOCUS:
                if (msg.obj != null && msg.obj instanceof GetFocusStateResMsg) {
                    GetFocusStateResMsg focusmsg = (GetFocusStateResMsg) msg.obj;
                    if (focusmsg.isSuc() && !focusmsg.getData()) {
                        RoomFocusReqMsg freqMsg = new RoomFocusReqMsg(mRoomId, true);
                        RoomFocusResMsg fresMsg = new RoomFocusResMsg(RES_DO_FOCUS_MSG, true);
                        sendHttpPostJson(freqMsg, fresMsg);
                    }
                }
                break;

            case REQ_USERINFO_MSG:
                GetUserInfoReqMsg reqUserMsg = new GetUserInfoReqMsg();
                GetUserInfoResMsg resUserMsg = new GetUserInfoResMsg(RES_USERINFO_MSG);
                sendHttpPostJson(reqUserMsg, resUserMsg);
                break;
            case REQ_ROOMINFO_MSG:
                if (!TextUtils.isEmpty(mRoomId)) {
                    RoomInfoReqMsg roomreq = new RoomInfoReqMsg(mRoomId);
                    RoomInfoResMsg roomres = new RoomInfoResMsg(RES_ROOMINFO_MSG);
                    sendHttpGet(roomreq, roomres);
                }
                break;
            case REQ_GET_FOCUS_STATE_MSG:
                GetFocusStateReqMsg reqMsg1 = new GetFocusStateReqMsg(mRoomId);
                GetFocusStateResMsg resMsg1 = new GetFocusStateResMsg(RES_GET_FOCUS_STATE_MSG);
                sendHttpPostJson(reqMsg1, resMsg1);
                break;
            case REQ_GET_GIFTLIST_MSG:
                GiftListReqMsg giftreq = new GiftListReqMsg(mRoomId);
                GiftListResMsg giftres = new GiftListResMsg(RES_GET_GIFTLIST_MSG);
                sendHttpPostJson(giftreq, giftres);
                break;
            // The raw text is stored even on failure. A not-logged-in reply clears the login flag.
            // A special-account reply shows the tips dialog and also clears it.
            case RES_USERINFO_MSG:
                if (msg.obj != null && msg.obj instanceof GetUserInfoResMsg) {
                    GetUserInfoResMsg res1 = (GetUserInfoResMsg) msg.obj;
                    save_user = res1.getDataStr();
                    if (res1.isSuc()) {
                        mUserInfoModel = res1.getData();
                        UserInfoModel.saveModel(mUserInfoModel, true);
                    } else if (res1.isNotLogin()) {//未登录
                        FrameApplication.getApp().setIsLogin(false);
                    } else if (res1.isSpecialAccount()) {
                        Utils.initSpecialTipsDialog(iView.getActivity());
                        FrameApplication.getApp().setIsLogin(false);
                    }
                }
                break;
            // Only a successful remind reply adds or removes this room as a push tag, using the
            // room id and flag the response was built with.
            case RES_REMIND_MSG:
                if (msg.obj != null && msg.obj instanceof RemindResMsg) {
                    RemindResMsg resremindMsg = (RemindResMsg) msg.obj;
                    if (resremindMsg.isSuc()) {
                        umengSetTag(resremindMsg.getRoomid(), resremindMsg.isSubj());
                    }
                }
                break;
            // Success broadcasts the new state. A follow then checks the push-tag limit before
            // subscribing, and an unfollow unsubscribes directly. Failure broadcasts
            // ACTION_DO_FOCUS_FAILED so the follow control can revert, with a toast matching the
            // attempted action.
            case RES_DO_FOCUS_MSG:
                if (msg.obj != null && msg.obj instanceof RoomFocusResMsg) {
                    RoomFocusResMsg focusres = (RoomFocusResMsg) msg.obj;
                    if (focusres.isSuc()) {
                        sendBroadFocusChange(focusres.isFollow());
                        if (focusres.isFollow()) {
                            ToastUtil.showToast(FrameApplication.getApp(), "关注主播成功");
                            // The callback result decides whether the remind subscription is made.
                            // When the limit is reached, the follow stands but no remind request
                            // is sent.
                            UmengTagUtils.checkTagCount(getActivity(), new UmengTagUtils.CheckTagCountLimit() {
                                @Override
                                public void isMaxCount(boolean isMax) {
                                    if (isMax) {//已满 提示信息
                                        ToastUtil.showToast("开播提醒数达到上限！");
                                    } else {//没满 设置开播提醒
                                        setMindRoom(mRoomId, focusres.isFollow());
                                    }
                                }
                            });

                        } else {
                            setMindRoom(mRoomId, focusres.isFollow());
                            ToastUtil.showToast(FrameApplication.getApp(), "取消关注成功");
                        }
                    } else {
                        AndroidUtils.sendLocalBroadcast("ACTION_DO_FOCUS_FAILED");
                        if (focusres.isFollow()) {
                            ToastUtil.showToast("关注失败");
                        } else {
                            ToastUtil.showToast("取消关注失败");
                        }
                    }
                }
                break;
            // Only a successful reply is broadcast. Because sendBroadFocusChange also sets
            // mIsFocus, the end-of-show dialog sees this state.
            case RES_GET_FOCUS_STATE_MSG:
                if (msg.obj != null && msg.obj instanceof GetFocusStateResMsg) {
                    GetFocusStateResMsg focusstaresmsg = (GetFocusStateResMsg) msg.obj;
                    if (focusstaresmsg.isSuc()) {
                        //发送广播, 通知关注状态
                        sendBroadFocusChange(focusstaresmsg.getData());
                    }
                }
                break;

            // Runs on the first load and on every one-minute refresh. A horizontal-live room
            // inside VerShowActivity jumps to HorLiveActivity instead of being shown here.
            case RES_ROOMINFO_MSG:
                if (msg.obj != null && msg.obj instanceof RoomInfoResMsg) {
                    RoomInfoResMsg roomres1 = (RoomInfoResMsg) msg.obj;
                    mRoomInfoModel = roomres1.getData();
                    save_room = roomres1.getResponse();
                    if (mRoomInfoModel != null) {
                        //切换成横屏直播
                        if (mRoomInfoModel.isHorLive() && isShowActivity()) {
                            jumpHorLiveAct();
                        } else {
                            // Otherwise the view shows the room and other listeners get
                            // ACTION_ROOM_INFO_CHANGE with the model.
                            iView.showRoomInfo(mRoomInfoModel);
                            Intent intent = new Intent("ACTION_ROOM_INFO_CHANGE");
                            intent.putExtra("intent_data", mRoomInfoModel);
                            AndroidUtils.sendLocalBroadcast(intent);
                            // The isServiceRun() check keeps the periodic refresh from rebinding
                            // the socket each minute once it is connected.
                            if (!isServiceRun()) {
                                bindSocketService();
                            }
                            // Uses the room's own hot words when present, and otherwise falls back
                            // to the general hotword request.
                            if (mRoomInfoModel.hot_word != null && mRoomInfoModel.hot_word.size() > 0) {
                                sendHotWordArr(mRoomInfoModel.hot_word.toArray(new String[0]));
                            } else {
                                getHandler().sendEmptyMessage(REQ_GET_HOTWORD);
                            }
                            if (mLoggerViewFirst) {
                                loggerView();
                                mLoggerViewFirst = false;
                            }
                        }
                    } else {
                        //房间获取失败
                        if (mRoomInfoModel == null) {
                            iView.toast(roomres1.getMsg());
                        }
                    }
                }
                break;
            // Shared by comments, appoint/gag announcements and praise messages. A successful
            // reply is pushed into the room over the socket binder.
            case RES_TEXTBARAGE_MSG:
                if (msg.obj != null && msg.obj instanceof SendBarrageResMsg) {
                    SendBarrageResMsg textres = (SendBarrageResMsg) msg.obj;
                    if (textres.isSuc()) {
                        if (mBinder != null) {
                            mBinder.sendMsg(textres);
                        }
                    } else {
                        // A failure with the barrage function disabled for this account sends the
                        // user to phone binding. Any other failure goes to the shared error
                        // handling.
                        if (!UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_barrage)) {
                            FragmentActivity activity = (FragmentActivity) getActivity();
                            AndroidUtils.jumpToBindPhone(activity, false);
                        } else {
                            optResponseErrrInfo(textres);
                        }
                    }
                }
                break;
            case RES_DAHU_MSG:
                if (msg.obj != null && msg.obj instanceof SendBarrageResMsg) {
                    SendBarrageResMsg dahures = (SendBarrageResMsg) msg.obj;
                    if (dahures.isSuc() && mBinder != null) {
                        mBinder.sendMsg(dahures);
                    }
                }
                break;
            // Success forwards the gift result over the socket and asks the gift pop-up to
            // refresh, for example to update the balance.
            case RES_GIFT_BARAGE_MSG:
                if (msg.obj != null && msg.obj instanceof SendBarrageResMsg) {
                    SendBarrageResMsg giftBarrageRes = (SendBarrageResMsg) msg.obj;
                    if (giftBarrageRes.isSuc()) {
                        if (mBinder != null) {
                            mBinder.sendMsg(giftBarrageRes);
                        }
                        sendBroadFilter("Broad_GIFTPOP_REFRESH");
                    } else {
                        // The failure order matters: a disabled gift function leads to phone
                        // binding first, then low balance leads to recharge, debounced by
                        // isFastDoubleClick so repeated failures open it once. Anything else goes
                        // to optResponseErrrInfo.
                        if (!UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_sendgift)) {
                            FragmentActivity activity = (FragmentActivity) getActivity();
                            AndroidUtils.jumpToBindPhone(activity, false);
                        } else if (giftBarrageRes.isMoneyLess()) {
                            if (!UIutils.isFastDoubleClick()) {
                                AndroidUtils.jumpToRecharge((FragmentActivity) getActivity());
                            }
                        } else {
                            optResponseErrrInfo(giftBarrageRes);
                        }
                    }
                }
                break;

            // A null list keeps the previous gifts. A new list rebuilds both collections, and only
            // the entries with isNormal() are broadcast to the gift panel.
            case RES_GET_GIFTLIST_MSG:
                if (msg.obj instanceof GiftListResMsg) {
                    List<NewGiftModel> newGiftModels = ((GiftListResMsg) msg.obj).getData();
                    if (newGiftModels != null) {
                        mGiftList.clear();
                        mGiftList.addAll(newGiftModels);
                        mSparseGiftList.clear();
                        for (NewGiftModel m : newGiftModels) {
                            mSparseGiftList.put(m.id, m);
                        }
                        Intent intent = new Intent("ACTION_SET_GIFT_DATA");
                        intent.putExtra("intent_data", getNormalGiftList(mGiftList));
                        AndroidUtils.sendLocalBroadcast(intent);
                    }
                }
                break;
            default:
                break;
        }

    }

    private boolean isServiceRun() {
        return mIsServiceRun;
    }

    /**
     * Set by the service callbacks and by unBindService.
     */
    public void setServiceRun(boolean isRun) {
        this.mIsServiceRun = isRun;
    }

    private ServiceConnection mConnection;

    /**
     * Does nothing once the activity is finishing. Any existing binding is released first, so at
     * most one connection is held.
     */
    private void bindSocketService() {
        if (!getActivity().isFinishing()) {
            LogUtils.debug("show_bind_socket");
            unBindService();
            mConnection = new ServiceConnection() {

                // Only clears the running flag. mBinder keeps the old binder, and the next
                // room-info reply rebinds.
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    setServiceRun(false);
                }

                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    setServiceRun(true);
                    mBinder = (ShowSocketBinder) service;
                    startConnectSocket();
                }
            };

            // The bind is posted to the handler. The null check skips it when unBindService has
            // already cleared mConnection before the post ran.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mConnection != null) {
                        Intent intent = new Intent(iView.getActivity(), NewShowSocketService.class);
                        iView.getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                    }
                }
            });
        }
    }

    /**
     * 开始执行socket连接
     */
    private void startConnectSocket() {
        // Connects only after a binder exists, which means only from onServiceConnected.
        if (mBinder != null) {
            mBinder.connect(mRoomId);
        }
    }

    /**
     * Dispatches every registered broadcast by action string. Actions without a branch here are
     * ignored.
     */
    @Override
    protected void reciver(String filter, Intent intent) {
        // Acts only when a connection is available: it re-requests all data, shows the mobile-data
        // reminder when the toggle is on and Wi-Fi is off, and resumes the socket if it is bound.
        if (filter.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {// 网络连接改变
            LogUtils.debug("---BroadCofig.BROAD_NETWORK_CHANGE");

            if (NetworkHttpUtils.checkNetState(getActivity())) {
                LogUtils.debug("-checkNetState(getActivity())");
                refreshData();
                if (FrameApplication.getApp().getToggle() && !NetworkHttpUtils.isWifiConnected(getActivity())) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("BROAD_ACTION_SHOW_REMINDDIALOG"));
                }
                if (mBinder != null && isServiceRun()) {
                    mBinder.resume();
                }
            }
        } else if ("ACTION_SEND_COMMENT".equals(filter)) {
            if (isLogin()) {
                String strcom = intent.getStringExtra("live_comment");
                if (!TextUtils.isEmpty(strcom)) {
                    if (mBinder != null) {
                        SendBarrageReqMsg req = new SendBarrageReqMsg(strcom, mRoomId);
                        SendBarrageResMsg res = new SendBarrageResMsg(RES_TEXTBARAGE_MSG);
                        sendHttpPostJson(req, res);
                    }
                }
            } else {
                startLoginActivity(false);
            }
        } else if ("ACTION_ADD_MY_PRAISE".equals(filter)) {
            if (isLogin()) {
                if (!isPraise) {
                    getHandler().sendEmptyMessage(REQ_ADD_PRAISE);
                    isPraise = true;
                }
                handleMyPraiseToServer();
            }
        } else if ("ACTION_POP_SEND_GIFT".equals(filter)) {
            if (isLogin()) {
                NewGiftModel sendModel = (NewGiftModel) intent.getSerializableExtra("gift_Model");
                //发送礼物数量, 默认为1
                int mGiftNum = intent.getIntExtra("intent_data", 1);
                // A gift is sent only while the socket is bound and connecting, so a tap during
                // reconnection is ignored without feedback.
                if (mBinder != null && isServiceRun() && mBinder.isConnecting()) {
                    if (sendModel != null) {
                        SendBarrageReqMsg req = new SendBarrageReqMsg(sendModel.name, mRoomId, sendModel.id, mGiftNum);
                        SendBarrageResMsg res1 = new SendBarrageResMsg(RES_GIFT_BARAGE_MSG);
                        sendHttpPostJson(req, res1);
                    }
                }
            } else {
                //跳转登录
                startLoginActivity(false);
            }
        } else if ("BROAD_ACTION_RECHARGE_SUC".equals(filter)) {
            getHandler().sendEmptyMessage(REQ_USERINFO_MSG);
        } else if (filter.equals("BROAD_ACTION_LOGIN")) {
            getHandler().sendEmptyMessage(REQ_GET_FOCUS_STATE_MSG);
        } else if ("BROAD_ACTION_DAHU_ENTERROOM".equals(filter)) {
            // Only inside VerShowActivity with a logged-in user. The reply is forwarded over the
            // socket.
            if (isShowActivity() && FrameApplication.getApp().getIsLogin()) { //如果是直播间
                SendBarrageReqMsg req1 = new SendBarrageReqMsg(mRoomId, DAHU_TYPE);
                SendBarrageResMsg res2 = new SendBarrageResMsg(RES_DAHU_MSG);
                sendHttpPostJson(req1, res2);
            }
        } else if ("BROAD_DANMU_MODEL".equals(filter)) {
            // Back-door danmu are skipped here. The rest are handled by kind: gift card, authority
            // change, stream refresh, video close or another viewer's praise.
            DanmuModel model = (DanmuModel) intent.getSerializableExtra("danmu_mdoel");
            if (!model.isBackDoor()) {
                if (model.isShowGiftCard()) {
                    showGiftCard(model);
                } else if (model.getType() == -2) {//房管
                    if (model.nick != null && model.nick.equals(UserInfoModel.getInstanse().nick)) {
                        mAuth = 1;
                    }
                } else if (model.getType() == -3) {//取消房管
                    if (model.nick != null && model.nick.equals(UserInfoModel.getInstanse().nick)) {
                        mAuth = 0;
                    }
                } else if (model.getType() == 1000001) {//断播刷新
                    //房间存在 并且在当前界面
                    if (mRoomId != null && mRoomId.equals(model.room) && isShowActivity()) {
                        getHandler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                AndroidUtils.sendLocalBroadcast("BROAD_LIVE_REFRESH");
                            }
                        }, 10 * 1000);
                    }
                } else if (model.getType() ==1000002 || model.getType() ==1000004
                        || model.getType() ==1000003 || model.getType() ==1000005) {
                    if (mRoomId != null && mRoomId.equals(model.room) && isShowActivity()) {
                        Intent i = new Intent("ACTION_DANMU_CLOSE_SHOW_VIDEO");
                        AndroidUtils.sendLocalBroadcast(i);
                    }
                }else if (model.getType() == -6) {//点赞
                    if (mRoomId != null && mRoomId.equals(model.room)) {
                        if (model.user != null && model.user.id != null && !model.user.id.equals(UserInfoModel.getInstanse().id)) {
                            int num = 0;
                            try {
                                num = Integer.parseInt(model.text);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (num > 0) {
                                Intent i = new Intent("ACTION_ADD_OTHER_PRAISE");
                                i.putExtra("intent_data", num);
                                AndroidUtils.sendLocalBroadcast(i);
                            }
                        }
                    }
                }
            }
        } else if ("ACTION_LIVE_TRANSIT".equals(filter)) {
            getActivity().finish();
        } else if ("BROAD_VER_DIALOG_END".equals(filter)) {
            showShowOverDialog();
        } else if ("BROAD_ACTION_jUMP_CMD".equals(filter)) {
            if (isShowActivity()) {
                DanmuCmdModel danmuModel = (DanmuCmdModel) intent.getSerializableExtra("danmu_jump_model");
                String dataStr = intent.getStringExtra("danmu_jump_str");
                optBackDoor(danmuModel, dataStr);
            }
        } else if ("BROAD_VER_DIALOG_SHOW".equals(filter)) {
            // Re-sends the last stored hotword reply, if any, when the dialog opens.
            if (this.res != null) {
                sendHotWord(this.res.getData());
            }
        }
    }

    public void optBackDoor(final DanmuCmdModel danmuModel, final String dataStr) {
        //后门拦截
        if (danmuModel != null && !TextUtils.isEmpty(dataStr)) {
            if (!TextUtils.isEmpty(save_room) && DanmuJSUtils.isAllowBackDoor(dataStr, save_user + "", save_room)) {
            }
        }
    }

    /**
     * Synchronized on mSparseGiftList. A card is shown only for this room and for a danmu type
     * that matches a known gift id.
     */
    public void showGiftCard(DanmuModel danmuModel) {
        synchronized (mSparseGiftList) {
            if (danmuModel != null && danmuModel.isShowGiftCard()) {
                if (danmuModel.room != null && mRoomId.equals(danmuModel.room) && mSparseGiftList.indexOfKey(danmuModel.getType()) > -1) {// 判断是否是礼物
                    NewGiftModel giftmodel = mSparseGiftList.get(danmuModel.getType());
                    String giftimg_url = giftmodel.icon_m;
                    int s_time;
                    // The danmu's own duration wins when positive. For example, appduration 0 and
                    // show_expire_time 5 give 5.
                    if (danmuModel.appduration > 0) {
                        s_time = danmuModel.appduration;
                    } else {
                        s_time = giftmodel.show_expire_time;
                    }
                    int userid;
                    // A user id that is not an integer drops the card without showing anything.
                    try {
                        userid = Integer.parseInt(danmuModel.user.id);
                    } catch (Exception e) {
                        return;
                    }
                    SlidGiftModel model = new SlidGiftModel(userid, danmuModel.user.nick,
                            danmuModel.user.avatar, danmuModel.text, danmuModel.getType(),
                            danmuModel.count, danmuModel.number, s_time,
                            giftimg_url, danmuModel.isBigGift(), danmuModel.isArGift());
                    // The gift's priority is copied onto the card model. Listeners get it through
                    // ACTION_SHOW_GIFT_CARD.
                    model.setPriority(giftmodel.priority);
                    Intent intent = new Intent("ACTION_SHOW_GIFT_CARD");
                    intent.putExtra("intent_data", model);
                    AndroidUtils.sendLocalBroadcast(intent);
                }
            }
        }
    }

    /**
     * 是否在直播间
     */
    private boolean isShowActivity() {
        // True only inside VerShowActivity. Upgrade checks, horizontal jumps, enter-room barrages
        // and some danmu branches depend on it.
        return getActivity() instanceof VerShowActivity;
    }

    private boolean isLogin() {
        return FrameApplication.getApp().getIsLogin();
    }

    /**
     * 跳转登录界面
     *
     * @param isFollow 是否由关注操作跳转
     */
    private void startLoginActivity(boolean isFollow) {
        Bundle bundle = new Bundle();
        // The flag tells the login screen whether the user came from a follow action.
        bundle.putBoolean("is_showactivity_followjump", isFollow);
        iView.to(LoginActivity.class, bundle);
    }

    /**
     * 向服务器发送关注列表状态请求
     */
    public void setFocus(final String roomId, final boolean isFocus) {
        if (getNetWorkStatus()) {
            if (isLogin()) {
                if(isFocus){
                    getHandler().sendEmptyMessage(REQ_LOGIN_GET_FOCUS);
                }else{
                    RoomFocusReqMsg reqMsg = new RoomFocusReqMsg(roomId, isFocus);
                    RoomFocusResMsg resMsg = new RoomFocusResMsg(RES_DO_FOCUS_MSG, isFocus);
                    sendHttpPostJson(reqMsg, resMsg);
                }

            } else {
                //跳转到登录界面
                startLoginActivity(true);
                AndroidUtils.sendLocalBroadcast("ACTION_DO_FOCUS_FAILED");
            }
        } else {
            AndroidUtils.sendLocalBroadcast("ACTION_DO_FOCUS_FAILED");
            ToastUtil.showToast("当前无网络");
        }

    }


    /**
     * 显示弹出框
     */
    public void showFocusPop() {
        // Only requests the room details. The dialog opens when RES_GET_SHOW_ROOM_INFO arrives.
        getHandler().sendEmptyMessage(REQ_GET_SHOW_ROOM_INFO);
    }

    /**
     * 向服务器发送设置是否订阅对应房间
     */
    public void setMindRoom(String roomId, boolean isSubj) {
        // Silently does nothing while offline or logged out. The response carries roomId and
        // isSubj so the push-tag update can use them.
        if (getNetWorkStatus() && isLogin()) {
            RemindReqMsg reqMsg = new RemindReqMsg(roomId, isSubj);
            RemindResMsg resMsg = new RemindResMsg(roomId, isSubj, RES_REMIND_MSG);
            sendHttpPostJson(reqMsg, resMsg);
        }
    }

    /**
     * 友盟设置标签, 添加或删除推送的房间号
     */
    public void umengSetTag(final String roomId, final boolean isSubj) {
        // The PushAgent tag add or delete runs off the main thread in an AsyncTask. Exceptions are
        // printed and never reach the caller.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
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
     * 跳转到横屏直播间
     */
    private void jumpHorLiveAct() {
        // The socket is paused and unbound before leaving, so this screen's connection does not
        // stay open behind the horizontal room. Callers reach this only after checking that
        // mRoomInfoModel is non-null.
        if (mBinder != null) {
            mBinder.pause();
            unBindService();
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", mRoomInfoModel.roomid);
        iView.to(HorLiveActivity.class, bundle);
        // The fade transition must be set right after starting the activity for it to apply. The
        // view then releases its resources.
        getActivity().overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
        iView.clearResource();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mBinder != null) {
            mBinder.resume();
        }
        getHandler().sendEmptyMessage(REQ_GET_AUTH);
        sendBroadFilter(Intent.ACTION_SCREEN_ON);
        // The first resume is the initial show. Each later resume asks the player to refresh with
        // BROAD_LIVE_REFRESH.
        if (mOnResumeCount > 0) {
            AndroidUtils.sendLocalBroadcast("BROAD_LIVE_REFRESH");
        }
        mOnResumeCount++;
        // Puts back the statistics room and category that onPause reset, once the first room-info
        // reply has logged the view.
        if (!mLoggerViewFirst) {
            loggerView();
        }
    }

    @Override
    public void onPause() {
        // Leaves the statistics page and resets room and category to "-1", then pauses the socket.
        super.onPause();
        LoggerManager.leave();
        LoggerManager.setRoomId("-1");
        LoggerManager.setCategoryId("-1");
        if (mBinder != null) {
            mBinder.pause();
        }
        // The screen-locked check runs after a one-second delay. If the screen is locked by then,
        // listeners get ACTION_SCREEN_OFF.
        getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (SurfaceUtils.isScreenLocked(getActivity())) {
                    sendBroadFilter(Intent.ACTION_SCREEN_OFF);
                }
            }
        }, 1000);
    }

    @Override
    public void onDestory() {
        // Releases the socket and stops the refresh timer before the base cleanup. Exceptions from
        // cancel are swallowed.
        unBindService();
        try {
            if (mRefreshtimer != null) {
                mRefreshtimer.cancel();
            }
        } catch (Exception e) {
        }
        super.onDestory();
    }

    /**
     * 关闭socket连接
     */
    private void unBindService() {
        try {
            if (mBinder != null && isServiceRun()) {
                setServiceRun(false);
                mBinder.disConnect();
                if (mConnection != null) {
                    getActivity().unbindService(mConnection);
                    mConnection = null;
                }
                mBinder.onFrgDestory();
            }
            if (mConnection != null) {
                // The field is cleared before unbinding so that a throwing unbindService still
                // leaves no stale connection behind.
                ServiceConnection connection = mConnection;
                mConnection = null;
                getActivity().unbindService(connection);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 发送广播, 通知改变关注状态
     */
    private void sendBroadFocusChange(boolean isFollow) {
        // The field is updated before the broadcast, so showShowOverDialog later sees the same
        // state the listeners saw.
        mIsFocus = isFollow;
        Intent intent = new Intent("ACTION_FOCUS_CHANGE");
        intent.putExtra("intent_data", isFollow);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }


    /**
     * Announces appoint (-2), cancel (-3) or gag (-4) for the target nick as a barrage. The reply
     * then goes through the text-barrage path.
     */
    private void sendAppointGagMsg(int type, String targetNick) {
        SendBarrageReqMsg req = new SendBarrageReqMsg(type, targetNick, mRoomId);
        SendBarrageResMsg res1 = new SendBarrageResMsg(RES_TEXTBARAGE_MSG);
        sendHttpPostJson(req, res1);
    }

    /**
     * mTotal counts taps in the current 3-second batch. isPraise stays true after the first praise
     * request until destoryMes. isTouchOffSendPraise marks a batch as pending.
     */
    int mTotal;
    boolean isPraise, isTouchOffSendPraise;

    /**
     * 点赞消息整合发送, 比较省流量
     */
    private void handleMyPraiseToServer() {
        // The first tap of a batch schedules the send and resets the count. Every tap, including
        // the first, adds one.
        if (!isTouchOffSendPraise) {
            getHandler().sendEmptyMessageDelayed(SEND_PRAISE_TO_SERVER, 3000);
            isTouchOffSendPraise = true;
            mTotal = 0;
        }
        mTotal += 1;
    }

    /**
     * 点赞
     */
    private void sendPraiseMsg(String msg, int type) {
        // Uses RES_TEXTBARAGE_MSG, so a successful praise is forwarded over the socket like a
        // comment, and failures get the same error handling.
        SendBarrageReqMsg req = new SendBarrageReqMsg(msg, mRoomId, type);
        SendBarrageResMsg res1 = new SendBarrageResMsg(RES_TEXTBARAGE_MSG);
        sendHttpPostJson(req, res1);
    }

    public void sendHotWord(Serializable data) {
        // A null payload sends nothing.
        if (data != null) {
            Intent intent = new Intent("ACTION_HOTWORD_LIST");
            intent.putExtra("intent_hot_word", data);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    /**
     * Copies the array into an ArrayList so it can travel as a Serializable extra. A null or empty
     * array still sends an empty list.
     */
    private void sendHotWordArr(String[] strArr) {
        ArrayList<String> hotlist = new ArrayList<String>();
        if (strArr != null && strArr.length > 0) {
            for (String str : strArr) {
                hotlist.add(str);
            }
        }
        sendHotWord(hotlist);
    }

    /**
     * 统一响应错误处理: 特殊账号, 未登录, 其他错误信息
     */
    private void optResponseErrrInfo(ResponseMsg resMsg) {
        if (resMsg != null) {
            if (resMsg.isSpecialAccount()) {
                Utils.initSpecialTipsDialog(getActivity());
            } else if (resMsg.isNotLogin()) {//未登录
                iView.to(LoginActivity.class, new Bundle());
            } else if (!TextUtils.isEmpty(resMsg.getMsg())) {
                iView.toast(resMsg.getMsg());
            }
        }
    }

    /**
     * Returns a new list holding only the gifts with isNormal(). The input list is left unchanged.
     */
    private ArrayList<NewGiftModel> getNormalGiftList(ArrayList<NewGiftModel> list) {
        ArrayList<NewGiftModel> normallist = new ArrayList<NewGiftModel>();
        for (NewGiftModel model : list) {
            if (model.isNormal()) {
                normallist.add(model);
            }
        }
        return normallist;
    }

    /**
     * Tears everything down: unregisters broadcasts, releases the socket, runs onDestory, then
     * removes all pending handler work, including the delayed history add and the praise batch.
     */
    public void destoryMes() {
        isPraise = false;
        unregisterBroadcast();
        unBindService();
        onDestory();
        getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * mShowOverDialog is created once and reused. mOnResumeCount counts resumes so that the first
     * one skips the live refresh. mJumpRoomId holds the uid of the first recommended room, or
     * stays null.
     */
    ShowOverDialog mShowOverDialog;
    private int mOnResumeCount = 0;
    String mJumpRoomId;

    /**
     * 弹出下播弹窗并进行逻辑处理
     */
    public void showShowOverDialog() {
        if (mShowOverDialog == null) {
            mShowOverDialog = new ShowOverDialog(iView.getActivity(), mIsFocus);
        } else {
            mShowOverDialog.setFocus(mIsFocus);
        }

        if (!mShowOverDialog.isShowing()) {
            mShowOverDialog.show();
        }
    }
}
