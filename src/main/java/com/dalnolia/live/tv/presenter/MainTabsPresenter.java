/*
 * Loads the main tab screen's startup data and reacts to its broadcasts. firstShow registers
 * broadcast filters and queues the startup requests on the handler. handMsg turns each request
 * code into an HTTP call whose response object is built with the matching reply code, then handles
 * that reply by updating the view, static fields in AndroidUtils, or stored preferences. Document
 * texts fetched at startup are kept in a map and later supply the strings for the profit screen
 * when its broadcast arrives, and a login broadcast triggers a user info fetch. The player apply
 * request and the prize claim run only when their public methods are called.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.base.presenter.BaseCommPresenter;
import com.sylarix.FrameApplication;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.DocModel;
import com.dalnolia.live.tv.model.NewUpdataModel;
import com.dalnolia.live.tv.model.OplayerApplyModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.model.WatermarkModel;
import com.dalnolia.live.tv.msg.GetDocReqMsg;
import com.dalnolia.live.tv.msg.GetDocResMsg;
import com.dalnolia.live.tv.msg.GetUserInfoReqMsg;
import com.dalnolia.live.tv.msg.GetUserInfoResMsg;
import com.dalnolia.live.tv.msg.GetVerBigGiftReqMsg;
import com.dalnolia.live.tv.msg.GetVerBigGiftResMsg;
import com.dalnolia.live.tv.msg.InterfaceConfigureReqMsg;
import com.dalnolia.live.tv.msg.InterfaceConfigureResMsg;
import com.dalnolia.live.tv.msg.NewUpdataReqMsg;
import com.dalnolia.live.tv.msg.NewUpdataResMsg;
import com.dalnolia.live.tv.msg.NoBindPhoneAuthReqMsg;
import com.dalnolia.live.tv.msg.NoBindPhoneAuthResMsg;
import com.dalnolia.live.tv.msg.OplayerApplyReqMsg;
import com.dalnolia.live.tv.msg.OplayerApplyResMsg;
import com.dalnolia.live.tv.msg.VersionReqMsg;
import com.dalnolia.live.tv.msg.VersionResMsg;
import com.dalnolia.live.tv.msg.WatermarkReqMsg;
import com.dalnolia.live.tv.msg.WatermarkResMsg;
import com.dalnolia.live.tv.ui.activity.AnchorProfitActivity;
import com.dalnolia.live.tv.ui.activity.MainTabsActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.utils.QMSharedPreferences;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.utils.VerBigGiftManager;
import com.dalnolia.live.tv.utils.helper.SPUtil;
import com.dalnolia.live.tv.view.MainTabsSplashView;

import java.util.HashMap;

public class MainTabsPresenter extends BaseCommPresenter<MainTabsSplashView> {

    /**
     * Each request code is paired with a reply code, and all eighteen values are distinct, which
     * the single switch in handMsg needs because it dispatches both the sending and the handling
     * of every call.
     */
    private static final int REQ_VERSION = 4097;
    private static final int RES_VERSION = REQ_VERSION + 1;

    private static final int REQ_INTERFACE_CONFIGURE = 4099; //接口配置
    private static final int RES_INTERFACE_CONFIGURE = REQ_INTERFACE_CONFIGURE + 1; //接口配置


    private static final int REQ_GETLIST_UPDATA = 4101;
    private static final int RES_GETLIST_UPDATA = REQ_GETLIST_UPDATA + 1;

    private static final int REQ_NO_BIND_PHONE_AUTH = 4103;
    private static final int RES_NO_BIND_PHONE_AUTH = REQ_NO_BIND_PHONE_AUTH + 1;

    private static final int REQ_GETDATA_WATERMARK = 4105;
    /**
     * Unlike the other pairs, this reply code is the request plus seven: 4105 + 7 = 4112, which
     * still stays apart from the player pair 4113 and 4114.
     */
    private static final int RES_GETDATA_WATERMARK = REQ_GETDATA_WATERMARK + 7;

    private static final int REQ_GETDATA_OPLAYER = 4113;
    private static final int RES_GETDATA_OPLAYER = REQ_GETDATA_OPLAYER + 1;

    private static final int REQ_GET_VER_BIG_GIFT = 4115;
    private static final int RES_GET_VER_BIG_GIFT = REQ_GET_VER_BIG_GIFT + 1;

    /**
     * The user info and doc pairs do not follow the plus-one pattern; each reply code is simply a
     * different value from its request.
     */
    private static final int REQ_GET_USERINFO = 1205619;
    private static final int RES_GET_USERINFO = 1184308;

    private static final int REQ_GET_DOC = 1205621;
    private static final int RES_GET_DOC = 1184310;
    /**
     * Starts empty and is replaced wholesale by a successful doc reply; onReciver reads the
     * withdraw and my_profit entries from it, so until that reply arrives those lookups return
     * null and fall back to resources.
     */
    private HashMap<String, DocModel.DataBean> mDocModelHashMap = new HashMap<>();

    @Override
    public void initData(Bundle saveInstnce) {

    }

    @Override
    public void handMsg(Message msg) {
        // Request cases build a request plus a response object tagged with the reply code and send
        // them; reply cases find that response in msg.obj, so most check its type before casting.
        switch (msg.what) {
            case REQ_VERSION:
                VersionReqMsg versionReqMsg = new VersionReqMsg();
                VersionResMsg versionResMsg = new VersionResMsg(RES_VERSION);
                sendHttpGet(versionReqMsg, versionResMsg);
                break;
            // Any object that is not a VersionResMsg shows the error view instead of the list.
            case RES_VERSION:
                if (msg.obj instanceof VersionResMsg) {
                    VersionResMsg versionResMsg1 = (VersionResMsg) msg.obj;
                    iView.showList(versionResMsg1.getData());
                } else {
                    iView.showError();
                }
                break;
            case REQ_INTERFACE_CONFIGURE:
                InterfaceConfigureReqMsg interfaceReqMsg = new InterfaceConfigureReqMsg();
                InterfaceConfigureResMsg interfaceResMsg = new InterfaceConfigureResMsg(RES_INTERFACE_CONFIGURE);
                sendHttpGet(interfaceReqMsg, interfaceResMsg);
                break;
            case REQ_GETLIST_UPDATA:
                NewUpdataReqMsg listUpDataReqMsg = new NewUpdataReqMsg();
                NewUpdataResMsg listUpDataResMsg = new NewUpdataResMsg(RES_GETLIST_UPDATA);
                sendHttpGet(listUpDataReqMsg, listUpDataResMsg);
                break;
            case REQ_NO_BIND_PHONE_AUTH:
                NoBindPhoneAuthReqMsg noBindPhoneAuthReqMsg = new NoBindPhoneAuthReqMsg();
                NoBindPhoneAuthResMsg noBindPhoneAuthResMsg = new NoBindPhoneAuthResMsg(RES_NO_BIND_PHONE_AUTH);
                sendHttpGet(noBindPhoneAuthReqMsg, noBindPhoneAuthResMsg);
                break;
            case REQ_GETDATA_WATERMARK:
                WatermarkReqMsg spotReqMsg = new WatermarkReqMsg();
                WatermarkResMsg watermarkResMsg = new WatermarkResMsg(RES_GETDATA_WATERMARK);
                sendHttpGet(spotReqMsg, watermarkResMsg);
                break;
            case REQ_GET_VER_BIG_GIFT:
                {
                    GetVerBigGiftReqMsg verBigGiftReqMsg = new GetVerBigGiftReqMsg();
                    GetVerBigGiftResMsg verBigGiftResMsg = new GetVerBigGiftResMsg(RES_GET_VER_BIG_GIFT);
                    sendHttpGet(verBigGiftReqMsg,verBigGiftResMsg);

                }
                break;
            case REQ_GET_USERINFO:
            {
                GetUserInfoReqMsg getUserInfoReqMsg = new GetUserInfoReqMsg();
                GetUserInfoResMsg getUserInfoResMsg = new GetUserInfoResMsg(RES_GET_USERINFO);
                // Besides the player apply request, this is the only call here sent as a JSON POST
                // rather than a GET.
                sendHttpPostJson(getUserInfoReqMsg, getUserInfoResMsg);
            }
            break;
            case REQ_GET_DOC:
            {
                GetDocReqMsg getDocReqMsg = new GetDocReqMsg();
                GetDocResMsg getDocResMsg = new GetDocResMsg(RES_GET_DOC);
                sendHttpGet(getDocReqMsg, getDocResMsg);
            }
            break;
            // The gift file is downloaded only when the server returns a non-empty URL and no
            // completed file exists under the name the manager derives from that URL, so a
            // finished download is not fetched again on a later start.
            case RES_GET_VER_BIG_GIFT:
                {
                    if (msg.obj instanceof GetVerBigGiftResMsg){
                        GetVerBigGiftResMsg verBigGiftResMsg = (GetVerBigGiftResMsg) msg.obj;
                        String url = verBigGiftResMsg.getData();
                        if (!TextUtils.isEmpty(url)){
                            LogUtils.debug("main_get_ver_big_gift_url:" + url);
                            VerBigGiftManager bigGiftManager = new VerBigGiftManager();
                            boolean has = bigGiftManager.isFileDownloadComplete(bigGiftManager.getServerFileName(url));
                            if (!has){
                                bigGiftManager.download(url);
                            }
                        }
                    }
                }
                break;
            case RES_INTERFACE_CONFIGURE:
                if (msg.obj != null){

                }
                break;
            case RES_NO_BIND_PHONE_AUTH:
                if (msg.obj != null){
                    // Only null is checked before this cast; the returned data is handed to
                    // AndroidUtils as its control bean.
                    NoBindPhoneAuthResMsg noBindPhoneAuthResMsg1 = (NoBindPhoneAuthResMsg) msg.obj;
                    AndroidUtils.setContorlBean(noBindPhoneAuthResMsg1.getData());
                }
                break;
            // Reached only through getOplayerData, not through the startup batch.
            case REQ_GETDATA_OPLAYER:
                OplayerApplyReqMsg oplayerApplyReqMsg = new OplayerApplyReqMsg();
                OplayerApplyResMsg oplayerApplyResMsg = new OplayerApplyResMsg(RES_GETDATA_OPLAYER);
                sendHttpPostJson(oplayerApplyReqMsg, oplayerApplyResMsg);
                break;
            case RES_GETDATA_OPLAYER:
                // Network state is read up front so that a failed reply can decide whether to call
                // backDoor.
                boolean isConn = NetworkHttpUtils.checkNetState(getActivity());
                if (msg.obj instanceof OplayerApplyResMsg) {
                    OplayerApplyResMsg oplayerApplyResMsg1 = (OplayerApplyResMsg) msg.obj;
                    // A successful reply with null inner data shows the error but skips backDoor;
                    // a failed reply shows the error and, only while the network is connected,
                    // passes the user's anchor flag to backDoor. A reply of any other type does
                    // nothing.
                    if (oplayerApplyResMsg1.isSuc()) {
                        OplayerApplyModel.OplayerApply oplayerApplyModel = oplayerApplyResMsg1.getData().data;
                        if (!(oplayerApplyModel == null)){
                            iView.handData(oplayerApplyModel);

                        }else {
                            iView.showError();
                        }
                    } else {
                        iView.showError();
                        if (isConn){
                            iView.backDoor(UserInfoModel.getInstanse().isAnchor);
                        }
                    }
                }
                break;
            case RES_GETDATA_WATERMARK:
                // a missing entry throws and is caught below, skipping the remaining settings
                try{
                    // A failed reply, or a reply of another type, defaults need_watermark to "1",
                    // which the code's own comments mark as watermark on.
                    if (msg.obj instanceof WatermarkResMsg) {
                        WatermarkResMsg watermarkResMsg1 = (WatermarkResMsg) msg.obj;
                        if (watermarkResMsg1.isSuc()) {
                            HashMap<String, WatermarkModel.DataBean> stringWatermarkModelHashMap = watermarkResMsg1.getData();

                            // need_watermark is saved before the next lookups, so if game_center
                            // or update_vertial_room is missing, the watermark setting is already
                            // stored while the later settings are skipped.
                            WatermarkModel.DataBean model = stringWatermarkModelHashMap.get("switch_watermark");
                            String spotModel = model.switch_value;
                            //依据水印的打开与关闭
                            SPUtil.putString("need_watermark", spotModel);

                            model = stringWatermarkModelHashMap.get("game_center");
                            String dec_game_center = model.switch_doc;
                            // The game center text is written to the separate des_qmtv preference
                            // file through putString, not to SPUtil.
                            putString("DES_GAME_CENTER", dec_game_center, "des_qmtv");

                            model = stringWatermarkModelHashMap.get("update_vertial_room");
                            String updateVertialRoom = model.switch_value;
                            // The flag is only ever set to true here; any other value leaves
                            // AndroidUtils.mShowUpdateOn as it was.
                            if ("1".equals(updateVertialRoom)){
                                //开
                                AndroidUtils.mShowUpdateOn = true;
                            }
                        } else {
                            //水印是开
                            SPUtil.putString("need_watermark", "1");
                        }
                    } else {
                            //水印是开
                            SPUtil.putString("need_watermark", "1");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case RES_GETLIST_UPDATA:
                 String errno = null;
                 // errno is read from the data before isSuc is checked. Only a successful reply
                 // stores the update model in AndroidUtils and opens the dialog, while a reply of
                 // another type shows the error.
                 if (msg.obj instanceof NewUpdataResMsg) {
                     NewUpdataResMsg newUpdataResMsg = (NewUpdataResMsg) msg.obj;
                      errno = newUpdataResMsg.getData().errno;
                     //如果请求成功

                     if (newUpdataResMsg.isSuc()) {
                         NewUpdataModel newUpdataModel = newUpdataResMsg.getData();
                         AndroidUtils.mNewUpdataModel = newUpdataModel;
                         iView.showDialog(newUpdataModel);
                     }
                 } else {
                     iView.showError();
                 }
                 break;
            case RES_GET_USERINFO:
                 //获取用户信息
                 if (msg.obj != null){
                     if (msg.obj instanceof GetUserInfoResMsg){
                         GetUserInfoResMsg getUserInfoResMsg = (GetUserInfoResMsg) msg.obj;
                         // On success the data is saved to the user model. A not-logged-in reply
                         // clears the app login flag; a blacklisted user first gets the special
                         // tips dialog and is then logged out; any other failure shows a toast
                         // reading network error.
                         if (getUserInfoResMsg.isSuc()){
                             UserInfoModel.saveModel(getUserInfoResMsg.getData(),true);
                         }else {
                             if (getUserInfoResMsg.isNotLogin()){
                                 FrameApplication.getApp().setIsLogin(false);
                             }else if (getUserInfoResMsg.isBlackUser()){

                                 Utils.initSpecialTipsDialog(iView.getActivity());
                                 FrameApplication.getApp().setIsLogin(false);
                             }else {
                                 iView.toast("网络异常");
                             }
                         }
                     }
                 }
                 break;

            case RES_GET_DOC:
                if (msg.obj instanceof  GetDocResMsg){
                    GetDocResMsg getDocResMsg = (GetDocResMsg) msg.obj;
                    if (getDocResMsg.isSuc()){
                        // After this assignment the profit broadcast reads the server's docs
                        // instead of the built-in fallback strings.
                        mDocModelHashMap = getDocResMsg.getData();

                        try {
                            // If alert_update_vertial is absent, the dereference throws before
                            // either field is set, so both keep their earlier values.
                            DocModel.DataBean docModel = mDocModelHashMap.get("alert_update_vertial");
                            AndroidUtils.mShowUpdateContent = docModel.doc_content;
                            AndroidUtils.mShowUpdateDetail = docModel.doc_detail;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void firstShow() {
        // Broadcast filters are registered before the startup requests go out.
        super.firstShow();
        registBroadCast();
        getData();
    }

    /**
     * Queues seven startup requests in this order. The player apply and user info requests are not
     * part of it; they come from getOplayerData and getUserInfo.
     */
    public void getData() {

        getHandler().sendEmptyMessage(REQ_GETDATA_WATERMARK);
        getHandler().sendEmptyMessage(REQ_VERSION);
        getHandler().sendEmptyMessage(REQ_GET_DOC);
        getHandler().sendEmptyMessage(REQ_GETLIST_UPDATA);
        getHandler().sendEmptyMessage(REQ_INTERFACE_CONFIGURE);
        getHandler().sendEmptyMessage(REQ_NO_BIND_PHONE_AUTH);
        getHandler().sendEmptyMessage(REQ_GET_VER_BIG_GIFT);
    }

    //单独拿一个协议
    public void getOplayerData() {
        getHandler().sendEmptyMessage(REQ_GETDATA_OPLAYER);
    }

    //注册广播
    public void registBroadCast() {
        // Filters are collected one at a time and committed once at the end. Of these, only the
        // login and profit-click actions get handling in this class.
        putBroadFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        putBroadFilter("BROAD_LIVE_HIED_KEYBOAD");
        putBroadFilter("BROAD_ACTION_APPEAR_RED_SPOT");
        putBroadFilter("BROAD_ACTION_DISAPPEAR_RED_SPOT");
        putBroadFilter("BROAD_ACTION_CAMERA_DENAY");
        putBroadFilter("BROAD_ACTION_INTO_ROOM");
        putBroadFilter("broad_action_toget_netdata");
        putBroadFilter("BROAD_RED_POINT_HIDE");
        putBroadFilter("BROAD_RED_POINT_SHOW");
        putBroadFilter("BROARD_TASK_RED_SHOW");
        putBroadFilter("BROARD_LONG_ENTER_PERSONAL");
        putBroadFilter("BROAD_ACTION_LOGIN");
        putBroadFilter("BROARD_CLICK_MYFROFIT_TO_JUMP");
        putBroadFilter("BROAD_ZHICHI_RED_POINT_SHOW");
        putBroadFilter("BROAD_ZHICHI_RED_POINT_HIDE");
        commitBroadCast();
    }

    @Override
    public void onReciver(String filter, Intent intent) {
        // The parent receiver runs first for every filter, including the ones this class does not
        // act on.
        super.onReciver(filter, intent);
        if (TextUtils.equals(filter, "BROAD_ACTION_LOGIN")) {
            getUserInfo();
        } else if (TextUtils.equals(filter, "BROARD_CLICK_MYFROFIT_TO_JUMP")){
            Bundle bundle = new Bundle();
            // Each text falls back to a string resource when its doc is missing, which happens
            // before the doc reply arrives or when the server omits the key.
            DocModel.DataBean docWithdraw = mDocModelHashMap.get("withdraw");
            DocModel.DataBean docMyProfit = mDocModelHashMap.get("my_profit");
            String strWithdraw;
            String strMyProfit;
            if (docWithdraw != null){
                strWithdraw = docWithdraw.doc_content;
            }else {
                strWithdraw = getActivity().getString(R.string.tips_anchor_profile_doc_1);
            }

            if (docMyProfit != null){
                strMyProfit = docMyProfit.doc_content;
            }else {
                strMyProfit = getActivity().getString(R.string.tips_anchor_profile_doc_2);
            }

            // Both texts travel in the bundle to AnchorProfitActivity. Navigation casts the host
            // to MainTabsActivity, so this branch needs the presenter attached to that activity.
            bundle.putString("intent_doc_data_to_anchorpro_withdraw",strWithdraw);
            bundle.putString("intent_doc_data_to_anchorpro_myprofit",strMyProfit);
            ((MainTabsActivity)getActivity()).to(AnchorProfitActivity.class,bundle);
        }
    }

    public void getUserInfo() {
        // Nothing is requested for a logged-out user, so a login broadcast fetches info only once
        // the user model reports being logged in.
        if (isLogin()) {
            getHandler().sendEmptyMessage(REQ_GET_USERINFO);
        }
    }

    public boolean isLogin() {
        // Reads login state from the user model singleton; the separate FrameApplication login
        // flag is the one RES_GET_USERINFO clears on failure.
        return UserInfoModel.getInstanse().isLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    private void putString(String key, String vlaue, String name) {
        // A new preferences object for the named file is made on each call, and the value is
        // committed right after the write.
        QMSharedPreferences qmSharedPreferences = new QMSharedPreferences(name);
        qmSharedPreferences.putString(key, vlaue);
        qmSharedPreferences.commit();
    }

    /**
     * Claims the claw-machine prize offered in the prize dialog for this device; the server's
     * message (or a fixed text) is shown on success, the error otherwise.
     */
    public void receivePrize() {
        // The reply is observed on the Android main thread because its handlers show toasts;
        // errors in the stream go to ErrorHandler.showError instead.
        tv.fennevel.api.impl.ApiFactory.create(com.cydezo.module.homepage.ApiServiceSY.class)
                .rewardWawa(com.cydezo.lib.util.DeviceUtils.getDeviceId())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The server's message is preferred when present; otherwise a fixed text
                    // meaning succeeded or claim failed is shown.
                    if (response.isSuccessful()) {
                        iView.toast(TextUtils.isEmpty(response.message) ? "已成功" : response.message);
                    } else {
                        iView.toast(TextUtils.isEmpty(response.message) ? "领取失败" : response.message);
                    }
                }, tv.fennevel.api.impl.ErrorHandler::showError);
    }
}
