/*
 * Runs the landscape push-stream screen. It sets up the camera from a stream model, polls room
 * info every minute, refreshes a stream-stats hint every two seconds and loads the gift list. Once
 * the gift list reply arrives, it binds the danmu socket service and connects to the room. After
 * that, broadcast danmu messages become gift cards, or a stop message pauses the stream and
 * fetches end-of-live statistics. All requests and replies pass through handMsg by message code,
 * and the danmu path reads the gift map that handMsg fills.
 */
package com.dalnolia.live.tv.presenter;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.base.presenter.BaseCommPresenter;
import com.sylarix.FrameApplication;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.model.BalanceGift;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.model.PlayStatisticModel;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.AppointResMsg;
import com.dalnolia.live.tv.msg.GagResMsg;
import com.dalnolia.live.tv.msg.GetLiveStatisticReq;
import com.dalnolia.live.tv.msg.GetLiveStatisticRes;
import com.dalnolia.live.tv.msg.GiftListReqMsg;
import com.dalnolia.live.tv.msg.GiftListResMsg;
import com.dalnolia.live.tv.msg.RoomInfoReqMsg;
import com.dalnolia.live.tv.msg.RoomInfoResMsg;
import com.dalnolia.live.tv.msg.SendBarrageReqMsg;
import com.dalnolia.live.tv.msg.SendBarrageResMsg;
import com.dalnolia.live.tv.service.DanmuSocketBinder;
import com.dalnolia.live.tv.service.DanmuSocketService;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.HorPushStreamActivity;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.view.IHorPushStreamView;
import com.obrora.slidgift.SlidGiftModel;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HorPushSteramPresenter extends BaseCommPresenter<IHorPushStreamView> {
    /**
     * These are handler codes. A REQ_ code makes handMsg build and send a request, and the
     * matching RES_ code comes back with the parsed reply in msg.obj. Every code handled in
     * handMsg, including the public RES_APPOINT, RES_CANCLE_APPOINT and RES_GAG, must differ from
     * the others.
     */
    private static final int REQ_ROOMINFO_MSG=4744483;
    private static final int RES_ROOMINFO_MSG=3414423;
    private static final int REQ_GET_GIFTLIST_MSG=99138;
    private static final int RES_GET_GIFTLIST_MSG=555942804;
    private static final int RES_TEXTBARAGE_MSG=151191908;
    private static final int REQ_REFRESH_HINT_DATA=3413609;
    private static final int RES_GET_LIVE_STATISTIC_MSG =140100;
    private static final int REQ_GET_LIVE_STATISTIC_MSG =98868;
    PushStreamModel pushStreamModel;
    /**
     * Gifts are keyed by id and rebuilt on each gift list reply; a later entry with the same id
     * replaces an earlier one. The map is read when filling the statistics top gifts and when
     * building gift cards.
     */
    final SparseArray<NewGiftModel> mSparseGiftList = new SparseArray<>();
    /**
     * True from onServiceConnected until onServiceDisconnected or unBindService. It prevents a
     * second bind and keeps disconnect and resume off an unconnected binder.
     */
    boolean mIsServiceRun=false;
    private RoomInfoModel mRoomInfoModel;
    /**
     * Stays true until the first room info reply logs the view, so onResume only logs a view after
     * that first one.
     */
    private boolean mLoggerViewFirst=true;
    public static final int RES_APPOINT=4103;
    public static final int RES_CANCLE_APPOINT=4104;
    public static final int RES_GAG=4105;
    String mRoomId;
    private String mPath;
    /**
     * getHintUIData caches these hint values and the next REQ_REFRESH_HINT_DATA shows them, so the
     * view always shows the previous read.
     */
    private String mServerIp;
    private String mPhoneIp;
    private int mBytes;
    private String mResolution;
    private int mRate;
    private int mFrames;
    /**
     * Posts REQ_ROOMINFO_MSG every 60 seconds from its own thread and is cancelled in onDestory.
     */
    Timer timer;
    private ServiceConnection mConnection;
    /**
     * Set in onServiceConnected. It stays null until the socket service binds, which first happens
     * after the gift list reply.
     */
    DanmuSocketBinder mBinder;

    /**
     * The category is set only when room info has loaded; before that, only the room id and the
     * view path are logged.
     */
    private void loggerView() {
        LoggerManager.setRoomId(mRoomId);
        if(mRoomInfoModel!=null) {
            LoggerManager.setCategoryId(mRoomInfoModel.category_id + "");
        }
        LoggerManager.view("push/"+mRoomId);
    }

    @Override
    public void handMsg(Message msg) {
        switch (msg.what){
            case RES_APPOINT:
                if (msg.obj!=null){
                    AppointResMsg res=(AppointResMsg) msg.obj;
                    if(res.isSuc()){
                        ToastUtil.showToast("任命房管成功");
                        // Each successful action posts its own barrage type (-2 appoint, -3
                        // cancel, -4 gag) with the target nick. Its reply returns as
                        // RES_TEXTBARAGE_MSG.
                        sendAppointGagMsg(-2,res.mNick);
                    }
                }
                break;
            case RES_CANCLE_APPOINT:
                if (msg.obj!=null){
                    AppointResMsg res=(AppointResMsg) msg.obj;
                    if(res.isSuc()){
                        ToastUtil.showToast("取消房管成功");
                        sendAppointGagMsg(-3,res.mNick);
                    }
                }
                break;
            case RES_GAG:
                if (msg.obj!=null){
                    GagResMsg res=(GagResMsg) msg.obj;
                    if(res.isSuc()){
                        ToastUtil.showToast("禁言成功");
                        sendAppointGagMsg(-4,res.mNick);
                    }
                }
                break;
            // Posted by overLive. Unlike the request sent on a danmu stop, this one carries no
            // forbid message.
            case REQ_GET_LIVE_STATISTIC_MSG:
                {
                    GetLiveStatisticReq req = new GetLiveStatisticReq();
                    GetLiveStatisticRes res = new GetLiveStatisticRes(RES_GET_LIVE_STATISTIC_MSG);
                    sendHttpPostJson(req, res);
                }
                break;
            case RES_GET_LIVE_STATISTIC_MSG:
                if (msg.obj != null && msg.obj instanceof GetLiveStatisticRes) {
                    GetLiveStatisticRes resMsg = (GetLiveStatisticRes) msg.obj;
                    if(resMsg.isSuc()) {
                        PlayStatisticModel model = resMsg.getData();
                        if (model != null) {
                            try {
                                if (model.top != null) {
                                    for (BalanceGift top : model.top) {
                                        // Fills the icon and name for ranked gifts found in the
                                        // gift map; ids missing from the map keep whatever the
                                        // entry already had.
                                        if (mSparseGiftList.indexOfKey(top.id) > -1) {
                                            top.gift_url = mSparseGiftList.get(top.id).icon_m;
                                            top.gift_name = mSparseGiftList.get(top.id).name;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        // A stop-triggered request shows the forbid view, and a normal end shows
                        // the plain statistics.
                        if (resMsg.isForbit()) {
                            iView.showForbitStatistic(model);
                        } else {
                            iView.showLiveStatistic(model);
                        }
                    } else {
                        // A failed statistics reply closes the settings by broadcast and finishes
                        // the screen.
                        sendBroadFilter("BROARD_CLOSE_SETTING");
                        getActivity().finish();
                    }
                }
                break;
            // Shows the values read last time, then reads fresh ones and schedules itself again 2
            // s later. This is the repeating loop that firstShow starts.
            case REQ_REFRESH_HINT_DATA:
                iView.refreshHintUI(mBytes,mServerIp,mPhoneIp,mResolution,mRate,mFrames);
                getHintUIData();
                break;
            // Skipped while no room id is known, even though the timer keeps posting this code
            // every minute.
            case REQ_ROOMINFO_MSG:
                if (!TextUtils.isEmpty(mRoomId)) {
                    RoomInfoReqMsg reqMsg = new RoomInfoReqMsg(mRoomId);
                    RoomInfoResMsg resMsg = new RoomInfoResMsg(RES_ROOMINFO_MSG);
                    sendHttpGet(reqMsg, resMsg);
                }
                break;
            case RES_ROOMINFO_MSG:
                if(msg.obj!=null&&msg.obj instanceof  RoomInfoResMsg){
                    RoomInfoResMsg resMsg = (RoomInfoResMsg) msg.obj;
                    mRoomInfoModel=resMsg.getData();
                    if (mRoomInfoModel!=null){
                        iView.showRoomInfo(mRoomInfoModel);
                        // Logs the view only once, on the first loaded room info; later polls only
                        // refresh the view.
                        if (mLoggerViewFirst){
                            loggerView();
                            mLoggerViewFirst = false;
                        }
                    }
                }
                break;

            // On success the reply goes to the socket binder. On failure, if the control bean
            // marks barrage unusable, the user is sent to bind a phone.
            case RES_TEXTBARAGE_MSG:
                if(msg.obj!=null&&msg.obj instanceof SendBarrageResMsg){
                    SendBarrageResMsg res=(SendBarrageResMsg) msg.obj;
                    if(res.isSuc()){
                        mBinder.sendMsg(res);
                    }else{
                        if (!UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_barrage)){
                            AndroidUtils.jumpToBindPhone((FragmentActivity) getActivity(),false);
                        }
                    }
                }
                break;
            case REQ_GET_GIFTLIST_MSG:
                {
                    GiftListReqMsg req1 = new GiftListReqMsg(mRoomId);
                    GiftListResMsg res1 = new GiftListResMsg(RES_GET_GIFTLIST_MSG);
                    sendHttpPostJson(req1, res1);
                }
                break;
            // The gift map is rebuilt only when a list came back, but the socket service is bound
            // on any gift list reply, even when its list is null.
            case RES_GET_GIFTLIST_MSG:
                if (msg.obj instanceof GiftListResMsg) {
                    GiftListResMsg res1 = (GiftListResMsg) msg.obj;
                    List<NewGiftModel> list = res1.getData();
                    if (list != null) {
                        mSparseGiftList.clear();
                        for (NewGiftModel model : list) {
                            mSparseGiftList.put(model.id, model);
                        }
                    }
                    if(!isServiceRun()){
                        bindSocketService();
                    }
                }
                break;
        }
    }

    @Override
    public void initData(Bundle saveInstnce) {
        // Prefers the model from the launch intent and saves it locally; otherwise it falls back
        // to the last saved model.
        pushStreamModel= (PushStreamModel) iView.getViewIntent().getSerializableExtra("intent_push_model");
        if (pushStreamModel==null){
            pushStreamModel=PushStreamModel.getLocalSP();
        }else{
            pushStreamModel.saveToLocalSP();
        }
        // With no model from either source, the screen finishes instead of starting.
        if (pushStreamModel==null){
            getActivity().finish();
        }else {
            iView.initCamera(pushStreamModel);
            // Every filter must be added before commitBroadCast. reciver here acts only on the
            // connectivity, danmu and restart filters.
            putBroadFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            putBroadFilter("BROAD_DANMU_MODEL");
            putBroadFilter("BROADF_RESTART_PLAY");
            putBroadFilter("BROAD_ACTION_SHOW_REMINDDIALOG");
            putBroadFilter("BROAD_VER_PUSH_MIRROR_CHECK");
            commitBroadCast();
            mRoomId = pushStreamModel.mRoomId;
            mPath=pushStreamModel.streamPath;
            if (!TextUtils.isEmpty(mRoomId)){
                LoggerManager.setRoomId(mRoomId);
            }
            // Room info is fetched once now, then by the timer every 60 s starting one minute
            // later.
            getHandler().sendEmptyMessage(REQ_ROOMINFO_MSG);
            timer=new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getHandler().sendEmptyMessage(REQ_ROOMINFO_MSG);
                }
            },1000*60,1000*60);
        }
    }


    private void sendAppointGagMsg(int type,String targetNick){
        SendBarrageReqMsg req = new SendBarrageReqMsg(type,targetNick,mRoomId);
        SendBarrageResMsg res = new SendBarrageResMsg(RES_TEXTBARAGE_MSG);
        sendHttpPostJson(req, res);
    }
    /** The model keeps sizes and rates as text; a missing or unreadable one counts as 0. */
    private static int toInt(String value) {
        // Trimming lets " 720 " parse as 720, while "720p" still gives 0.
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Reads the hint values from the stream model and the activity's push view, then schedules
     * REQ_REFRESH_HINT_DATA in 2 s. That case calls back here, so a single call starts the
     * repeating refresh.
     */
    private void getHintUIData(){
        mServerIp = pushStreamModel.mIp;
        mPhoneIp = pushStreamModel.uIp;
        // This cast requires the presenter to be attached to a HorPushStreamActivity.
        mBytes = ((HorPushStreamActivity)getActivity()).getPushStreamView().getBytes();
        int width = toInt(pushStreamModel.mwidth);
        int height = toInt(pushStreamModel.mheight);
        // mwidth "1280" and mheight "720" give "1280x720"; an unreadable side shows as 0, as in
        // "0x720".
        mResolution = width+"x"+height;
        // The model's mBitRate goes into mRate, and the model's mRate goes into mFrames; keep this
        // cross-mapping when changing either.
        mRate = toInt(pushStreamModel.mBitRate);
        mFrames = toInt(pushStreamModel.mRate);
        getHandler().sendEmptyMessageDelayed(REQ_REFRESH_HINT_DATA,2000L);
    }
    /**
     * Runs after the base class has seen the broadcast and acts on connectivity changes, danmu
     * messages and restart requests.
     */
    @Override
    protected void reciver(String filter, Intent intent) {
        super.reciver(filter, intent);
        if(filter.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            LogUtils.debug("live---BroadCofig.BROAD_NETWORK_CHANGE");
            // Acts only when the network is up and the screen is visible. A non-Wi-Fi link shows a
            // dialog if the app toggle is on, and a running socket is resumed.
            if(NetworkHttpUtils.checkNetState(getActivity())&&iView.isVisible()){
                if (FrameApplication.getApp().getToggle()) {
                    if(!NetworkHttpUtils.isWifiConnected(getActivity())){
                        iView.showDialog();
                    }
                }
                if(mBinder!=null&&isServiceRun()){
                    mBinder.resume();
                }
            }
        }else if("BROAD_DANMU_MODEL".equals(filter)){
            // Gift-card messages are checked before stop messages. A stop pauses the stream, then
            // requests statistics with the danmu text attached as the forbid message.
            DanmuModel model = (DanmuModel) intent.getSerializableExtra("danmu_mdoel");
            if (model.isShowGiftCard()) {
                showGiftCard(model);
            }else if(model.isStop()){
                iView.pauseStream();
                GetLiveStatisticReq req = new GetLiveStatisticReq();
                GetLiveStatisticRes res = new GetLiveStatisticRes(RES_GET_LIVE_STATISTIC_MSG);
                res.setForbitMsg(model.text+"");
                sendHttpPostJson(req, res);
            }
        }else if("BROADF_RESTART_PLAY".equals(filter)){
            iView.restartLive();
        }
    }

    /**
     * Builds a slide gift card only for danmu from this room whose type is a known gift id; all
     * other messages are ignored. The gift map is locked while it is read.
     */
    public void showGiftCard(DanmuModel danmuModel) {
        synchronized (mSparseGiftList) {
            if (danmuModel != null && danmuModel.isShowGiftCard() && danmuModel.room != null) {
                if (mRoomId.equals(danmuModel.room) && mSparseGiftList.indexOfKey(danmuModel.getType()) > -1) {
                    NewGiftModel giftmodel = mSparseGiftList.get(danmuModel.getType());
                    String giftimg_url = giftmodel.icon_m;
                    int s_time;
                    // Uses the message's appduration when it is positive, otherwise the gift's
                    // show_expire_time; for example, appduration 0 with show_expire_time 5 gives
                    // 5.
                    if (danmuModel.appduration > 0) {
                        s_time = danmuModel.appduration;
                    } else {
                        s_time = giftmodel.show_expire_time;
                    }
                    int userid;
                    // A non-numeric user id drops the card instead of showing it.
                    try {
                        userid = Integer.parseInt(danmuModel.user.id);
                    } catch (Exception e) {
                        return;
                    }
                    SlidGiftModel model = new SlidGiftModel(userid, danmuModel.user.nick, danmuModel.user.avatar,
                            danmuModel.text, danmuModel.getType(), danmuModel.count, danmuModel.number, s_time, giftimg_url, danmuModel.isBigGift(), false);
                    model.setPriority(giftmodel.priority);
                    iView.showGiftCardModel(model);
                }
            }
        }
    }

    /**
     * Hands the model's size, rate and bitrate to the view, schedules the gift list request in 1
     * s, sets the push URL when present and starts the 2-second hint loop. Without a model it does
     * nothing.
     */
    @Override
    public void firstShow() {
        super.firstShow();
        if(pushStreamModel!=null){
            iView.setStreamParam(toInt(pushStreamModel.mwidth),toInt(pushStreamModel.mheight),toInt(pushStreamModel.mRate),toInt(pushStreamModel.mBitRate),pushStreamModel.streamPath);
            getHandler().sendEmptyMessageDelayed(REQ_GET_GIFTLIST_MSG,1000L);
            if(!TextUtils.isEmpty(mPath)){
                iView.setPushStreamurl(mPath);
            }
            getHintUIData();
        }

    }

    private boolean isServiceRun() {
        return mIsServiceRun;
    }
    public void setServiceRun(boolean serviceRun) {
        mIsServiceRun = serviceRun;
    }
    /**
     * Binding is skipped while the activity is finishing. The bind itself is posted to the
     * handler, and the connection is kept in mConnection so unBindService can release it.
     */
    private void bindSocketService() {
        if (!getActivity().isFinishing()) {
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    setServiceRun(true);
                    mBinder = (DanmuSocketBinder) service;
                    // Connects to the room only once the binder is known, so the socket starts
                    // after the service has bound.
                    startConnectSocket();
                }
                @Override
                public void onServiceDisconnected(ComponentName className) {
                    setServiceRun(false);
                }
            };
            getHandler().post(() -> {
                Intent intent = new Intent(iView.getActivity(), DanmuSocketService.class);
                iView.getActivity().bindService(intent, mConnection, Service.BIND_AUTO_CREATE);
            });
        }
    }

    private void startConnectSocket() {
        if (mBinder != null) {
            mBinder.connect(mRoomId);
        }
    }

    /**
     * Tears down in order: broadcast the destroy, disconnect and unbind the socket service, cancel
     * panel requests, let the base class finish, then stop the room info timer.
     */
    @Override
    public void onDestory() {
        sendBroadFilter("BROAD_ACTION_FACE_LIVE_DESTORY");
        unBindService();
        mPanelRequests.clear();
        super.onDestory();
        if(timer!=null){
            timer.cancel();
        }
    }
    /**
     * Disconnects only while connected, marking the service not running first; always unbinds.
     * Exceptions during unbinding are ignored.
     */
    private void unBindService() {
        try {
            if(mBinder!=null&&isServiceRun()){
                setServiceRun(false);
                mBinder.disConnect();
            }
            if(mConnection!=null){
                // Clearing the field before unbinding makes a second call skip the unbind.
                ServiceConnection connection = mConnection;
                mConnection = null;
                getActivity().unbindService(connection);
            }
        }catch (Exception e){}
    }
    /**
     * Pauses the socket and ends the view log, resetting room and category to "-1" until onResume
     * logs the view again.
     */
    @Override
    public void onPause() {
        if(mBinder!=null){
            mBinder.pause();
        }
        sendBroadFilter("BROAD_ACTION_FACE_LIVE_ONPAUSE");
        super.onPause();
        LoggerManager.leave();
        LoggerManager.setRoomId("-1");
        LoggerManager.setCategoryId("-1");
    }

    /**
     * Resumes the socket and, once the first room info has logged the view, logs it again for this
     * room.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mBinder!=null){
            mBinder.resume();
        }
        if (!mLoggerViewFirst){
            loggerView();
        }
    }
    public String getTag(){
     return getActivity().getClass().getSimpleName();
    }
    /**
     * Ends the live by requesting the end statistics; the reply either shows them or, on failure,
     * finishes the screen.
     */
    public void overLive(){
        getHandler().sendEmptyMessage(REQ_GET_LIVE_STATISTIC_MSG);
    }

    public String getRoomId() {
        return mRoomId;
    }

    /*
     * Members the landscape push screen's panels (rank, nobles) call.
     */

    private final rx.subscriptions.CompositeSubscription mPanelRequests = new rx.subscriptions.CompositeSubscription();

    /** The anchor's uid: the pushing room's id is the anchor's uid. 0 while it is not known. */
    public int getOwnerId() {
        try {
            return Integer.parseInt(mRoomId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Loads the room's rank panels: the guards (BROAD_GUARD_LIST, rank_guard) and the fans rank
     * (BROAD_FANS_RANK_LIST, rank_fans), broadcast to the rank panel.
     */
    public void requestRankList() {
        // Passing mPanelRequests lets onDestory cancel requests that are still pending; the noble
        // request gets no such handle.
        RoomPanelRequests.requestRankList(this, getOwnerId(), mPanelRequests);
    }

    /** Loads the room's nobles and broadcasts them to the noble panel (BROAD_NOBLE_LIST, noble_live_data). */
    public void refreshNobleList() {
        RoomPanelRequests.requestNobleList(this, getOwnerId());
    }

}
