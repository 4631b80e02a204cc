/*
 * Drives the personal push-stream settings page: it requests stream routes, room info, live
 * categories and push-stream data over HTTP, then passes each reply to the IPushSettingView. Most
 * requests go through the shared handler. A REQ_ case in handMsg builds a request and a response
 * object tagged with the matching RES_ code, and that response comes back into handMsg as msg.obj.
 * There, success, missing data and failure go to different view calls. Room updates and avatar
 * uploads are sent directly instead. Local broadcasts carry models and lifecycle events to other
 * screens, and the left category list is shown in a PickLayoutDialog kept in a field.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.PersonalPushModel;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.CategoryReqMsg;
import com.dalnolia.live.tv.msg.CategoryResMsg;
import com.dalnolia.live.tv.msg.FaceLoadReqMsg;
import com.dalnolia.live.tv.msg.GetPushSreamReqMsg;
import com.dalnolia.live.tv.msg.GetPushStreamResMsg;
import com.dalnolia.live.tv.msg.ReqRoomInfoMsg;
import com.dalnolia.live.tv.msg.ReqRoomUpDateMsg;
import com.dalnolia.live.tv.msg.ResRoomInfoMsg;
import com.dalnolia.live.tv.msg.ResRoomUpDateMsg;
import com.dalnolia.live.tv.msg.SettingRouteReqMsg;
import com.dalnolia.live.tv.msg.SettingRouteResMsg;
import com.dalnolia.live.tv.msg.UpLoadResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.cydezo.biz.core.base.dialog.CustomProgressDialog;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.view.IPushSettingView;
import com.umeng.socialize.Config;
import com.obrora.PickLayoutDialog;

import java.io.File;

/**
 * 个人推流设置界面
 */
public class PushSettingPresenter extends BaseCommPresenter<IPushSettingView> {
    /**
     * Request and response codes work in pairs: each REQ_ case creates a response object carrying
     * its RES_ code, so handMsg must keep a case for both values of a pair. RES_UPLOAD_AVATAR and
     * RES_ROOM_UPDATE have no REQ_ partner because uploadAvatar and updateRoomMsg send their
     * requests directly.
     */
    private static final int REQ_CAEGORY_ITEM = 1;
    private static final int RES__CAEGORY_ITEM = 2;
    private static final int RES_UPLOAD_AVATAR = 3;
    private static final int REQ_PUSH_STREAM_PATH = 4;
    private static final int RES_PUSH_STREAM_PATH = 5;
    private static final int REQ_ROOM_INFO = 6;
    private static final int RES_ROOM_INFO = 7;
    private static final int RES_ROOM_UPDATE = 9;
    private static final int REQ_ROUTE_CHOOSE = 16;
    private static final int RES_ROUTE_CHOOSE = 17;
    private static final int REQ_CAEGORY_ITEM_RIGHT = 18;
    private static final int RES_CAEGORY_ITEM_RIGHT = 19;

    /** Default beauty levels by parameter (0 to 5), used when the beauty popup is reset. */
    public int[] beautyValues = {
            com.cydezo.module.stream.utils.BeautyConfig.DEFAULT_LEVEL_0,
            com.cydezo.module.stream.utils.BeautyConfig.DEFAULT_LEVEL_1,
            com.cydezo.module.stream.utils.BeautyConfig.DEFAULT_LEVEL_2,
            com.cydezo.module.stream.utils.BeautyConfig.DEFAULT_LEVEL_3,
            com.cydezo.module.stream.utils.BeautyConfig.DEFAULT_LEVEL_4,
            com.cydezo.module.stream.utils.BeautyConfig.DEFAULT_LEVEL_5};
    /**
     * Error kinds passed as the first argument of showServerError; they are numbered apart from
     * the message codes above, so NO_NETWORK sharing the value 1 with REQ_CAEGORY_ITEM causes no
     * clash.
     */
    private static final int NO_NETWORK = 1;
    private static final int DATA_FAIL = 2;
    private static final int NO_NETWORK_RELOAD = 3;
    private static final int NO_NETWORK_CLICK = 4;

    /**
     * Created on the first non-empty category reply and reused afterwards, so later replies only
     * reshow it and do not rebuild it with their data.
     */
    private PickLayoutDialog dialog;

    /**
     * Read from the launching intent in initData; null when the activity was started without the
     * SETTING_JUMP extra.
     */
    private PersonalPushModel pushModel;

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case REQ_CAEGORY_ITEM: {//直播分区
                // Argument 0 marks the category request whose reply feeds handleResult and the
                // pick dialog; the right-hand list uses argument 1 in the next case.
                CategoryReqMsg msgs = new CategoryReqMsg(0);
                CategoryResMsg responce = new CategoryResMsg(RES__CAEGORY_ITEM);
                sendHttpPostJson(msgs, responce);
                break;
            }
            case REQ_CAEGORY_ITEM_RIGHT://直播分区
                CategoryReqMsg msgsRight = new CategoryReqMsg(1);
                CategoryResMsg responceRight = new CategoryResMsg(RES_CAEGORY_ITEM_RIGHT);
                sendHttpPostJson(msgsRight, responceRight);
                break;
            case RES__CAEGORY_ITEM://直播分区返回
                // Null replies or replies of another type fall through without any view call.
                if (msg.obj != null) {
                    if (msg.obj instanceof CategoryResMsg) {
                        CategoryResMsg categroyResponce = (CategoryResMsg) msg.obj;
                        handleResult(categroyResponce);
                    }
                }
                break;
            case RES_CAEGORY_ITEM_RIGHT://直播分区返回
                if (msg.obj != null) {
                    if (msg.obj instanceof CategoryResMsg) {
                        CategoryResMsg categroyResponce = (CategoryResMsg) msg.obj;
                        if (categroyResponce.isSuc()) {
                            if (categroyResponce.getData() != null) {
                                iView.showRightData(categroyResponce.getData());
                            } else {
                                iView.showServerError(DATA_FAIL, "");
                            }
                        } else {
                            iView.showServerError(NO_NETWORK, "");
                        }
                    }
                }
                break;
            case REQ_PUSH_STREAM_PATH://拉取推流信息
                GetPushSreamReqMsg getPushSreamReq = new GetPushSreamReqMsg();
                GetPushStreamResMsg getPushStreamResMsg = new GetPushStreamResMsg(RES_PUSH_STREAM_PATH);
                sendHttpPostJson(getPushSreamReq, getPushStreamResMsg);
                break;
            // A reply that succeeds but has no data is reported with the server message; a failed
            // reply may first call intoDoorPth and is then reported the same way.
            case RES_PUSH_STREAM_PATH://拉取推流信息返回
                if (msg.obj != null) {
                    if (msg.obj instanceof GetPushStreamResMsg) {
                        GetPushStreamResMsg responce = (GetPushStreamResMsg) msg.obj;
                        if (responce.isSuc()) {
                            if (responce.getData() != null) {
                                iView.showStreamData(responce.getData());
                            } else {
                                iView.showServerError(NO_NETWORK_CLICK, responce.getMsg());
                            }
                        } else {
                            // intoDoorPth runs only when checkNetState returns true for the
                            // activity; the error below is shown in both cases.
                            if (NetworkHttpUtils.checkNetState(iView.getActivity())) {
                                iView.intoDoorPth();
                            }
                            iView.showServerError(NO_NETWORK_CLICK, responce.getMsg());
                        }
                    }
                }
                break;
            case REQ_ROOM_INFO: {//请求房间信息
                // Room info is requested for the id held by the UserInfoModel singleton, so that
                // id must be set before firstShow queues this message.
                ReqRoomInfoMsg reqRoomMds = new ReqRoomInfoMsg(UserInfoModel.getInstanse().id);
                ResRoomInfoMsg responce = new ResRoomInfoMsg(RES_ROOM_INFO);
                sendHttpPostJson(reqRoomMds, responce);
                break;
            }
            case RES_ROOM_INFO://返回房间信息
                if (msg.obj != null) {
                    if (msg.obj instanceof ResRoomInfoMsg) {
                        ResRoomInfoMsg responce = (ResRoomInfoMsg) msg.obj;
                        if (responce.isSuc()) {
                            if (responce.getData() != null) {
                                iView.showRomInfoData(responce.getData());
                            } else {
                                iView.showServerError(DATA_FAIL, "");
                            }
                        } else {
                            iView.showServerError(NO_NETWORK, "");
                        }
                    }
                }
                break;
            // Only a successful upload reaches the view; a failed or other-typed reply gives no
            // toast and no avatar change.
            case RES_UPLOAD_AVATAR://上传头像返回
                if (msg.obj != null) {
                    if (msg.obj instanceof UpLoadResMsg) {
                        UpLoadResMsg res = (UpLoadResMsg) msg.obj;
                        if (res.isSuc()) {
                            iView.toast("上传成功");
                            iView.showAvatar(res.getData());
                        }
                    }
                }
                break;
            // Success calls upDataRoomData; failure follows the same intoDoorPth check and
            // NO_NETWORK_CLICK report as the push-stream reply.
            case RES_ROOM_UPDATE://修改房间信息返回
                if (msg.obj != null) {
                    if (msg.obj instanceof ResRoomUpDateMsg) {
                        ResRoomUpDateMsg responce = (ResRoomUpDateMsg) msg.obj;
                        if (responce.isSuc()) {
                            iView.upDataRoomData();
                        } else {
                            if (NetworkHttpUtils.checkNetState(iView.getActivity())) {
                                iView.intoDoorPth();
                            }
                            iView.showServerError(NO_NETWORK_CLICK, responce.getMsg());
                        }
                    }
                }
                break;
            case REQ_ROUTE_CHOOSE:
                SettingRouteReqMsg route = new SettingRouteReqMsg();
                SettingRouteResMsg result = new SettingRouteResMsg(RES_ROUTE_CHOOSE);
                // Route lookup is the one request in this presenter sent as an HTTP GET rather
                // than a JSON post.
                sendHttpGet(route, result);
                break;
            case RES_ROUTE_CHOOSE:
                // The outcome depends only on whether data is present, without consulting isSuc,
                // and a missing list is reported as NO_NETWORK_RELOAD.
                if (msg.obj != null && msg.obj instanceof SettingRouteResMsg) {
                    SettingRouteResMsg tempResult = (SettingRouteResMsg) msg.obj;
                    if (tempResult.getData() != null) {
                        iView.obtainRouteMes(tempResult.getData());
                    } else {
                        iView.showServerError(NO_NETWORK_RELOAD, "");
                    }
                }
                break;
        }

    }

    /**
     * Handles the left category reply: the view always gets the data first, and the pick dialog
     * opens only for a non-empty list. Example: a reply with 0 items updates the view and stops. A
     * later reply with 5 items creates and shows the dialog. A third reply only calls show if the
     * dialog was dismissed.
     */
    public void handleResult(CategoryResMsg responce) {
        if (responce.isSuc()) {
            if (responce.getData() != null) {
                iView.showData(responce.getData());
                if (responce.getData().data.size() == 0) return;
                if (dialog == null) {
                    dialog = new PickLayoutDialog(iView.getActivity(), responce.getData().data);
                }
                // isShowing stops show from being called on a dialog already on screen when the
                // category request is repeated.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                iView.showServerError(DATA_FAIL, "");
            }
        } else {
            iView.showServerError(NO_NETWORK, "");
        }
    }

    @Override
    public void initData(Bundle saveInstnce) {
        // The loading dialog is stored in the social library's static Config.dialog, so each
        // initData replaces whatever dialog was stored there before.
        CustomProgressDialog loadingDlg = new CustomProgressDialog(getActivity(), R.style.Translucent_NoTitle);
        Config.dialog = loadingDlg;
        // The personal push model passed in by the caller is rebroadcast at once, so receivers of
        // BROARD_TASK_PERSONL_MODEL get it as the page starts.
        pushModel = (PersonalPushModel) iView.getActivity().getIntent().getSerializableExtra("SETTING_JUMP");
        if (pushModel != null) {
            putPersonalStreamModel(pushModel);
        }

    }

    @Override
    public void firstShow() {
        super.firstShow();
        // Receivers are registered before the three requests are queued. The handler runs the
        // requests in queue order, but their replies may come back in any order.
        registBroadCast();
        getHandler().sendEmptyMessage(REQ_ROUTE_CHOOSE);
        getHandler().sendEmptyMessage(REQ_ROOM_INFO);
        getHandler().sendEmptyMessage(REQ_CAEGORY_ITEM_RIGHT);
    }

    @Override
    public void onDestory() {
        //send广播
        sendBroadFilter("BROAD_ACTION_FACE_LIVE_DESTORY");
        // The destroy broadcast is sent before super.onDestory, and onPause likewise broadcasts
        // before super.onPause, so listeners get the notice before the base class's handling runs.
        super.onDestory();
    }

    @Override
    public void onResume() {
        super.onResume();
        LoggerManager.view("push_setting");
    }

    @Override
    public void onPause() {
        // Page logging is paired: onResume records a view of push_setting and onPause records
        // leaving the same key, so both strings must change together.
        LoggerManager.leave("push_setting");
        //send广播
        sendBroadFilter("BROAD_ACTION_FACE_LIVE_ONPAUSE");
        super.onPause();
    }

    /*注册设置界面需要接收的广播*/
    public void registBroadCast() {
        putBroadFilter("BROAD_ACTION_DENAY");
        putBroadFilter("BROAD_ACTION_PUSH_MODEL");
        putBroadFilter("BROARD_CLOSE_SETTING");
        putBroadFilter("BROARD_SELECT_SORT");
        // commitBroadCast comes after all putBroadFilter calls so that the four actions are part
        // of the registration.
        commitBroadCast();
    }

    public void getclassifyMes() {//获取直播分区信息
        getHandler().sendEmptyMessage(REQ_CAEGORY_ITEM);
    }

    /**
     * Received actions are only passed to the base class; nothing in this presenter reacts to
     * them.
     */
    @Override
    public void onReciver(String action, Intent intent) {
        super.onReciver(action, intent);
    }

    public void getPushStreamPath() {//获取推流地址
        getHandler().sendEmptyMessage(REQ_PUSH_STREAM_PATH);
    }

    /**
     * Sent as a form post, unlike the JSON posts elsewhere; the reply is handled in the
     * RES_UPLOAD_AVATAR case of handMsg.
     */
    public void uploadAvatar(File file) {
        FaceLoadReqMsg req = new FaceLoadReqMsg(file);
        UpLoadResMsg res = new UpLoadResMsg(RES_UPLOAD_AVATAR);
        sendHttpPostForm(req, res);
    }

    /**
     * Sends the new title and id as a JSON post; the result returns to the RES_ROOM_UPDATE case,
     * which refreshes the view on success.
     */
    public void updateRoomMsg(String title, String id) {//修改房间的信息
        ReqRoomUpDateMsg reqRoomUpDateMsgs = new ReqRoomUpDateMsg(title, id);
        ResRoomUpDateMsg roomUpDateMsg = new ResRoomUpDateMsg(RES_ROOM_UPDATE);
        sendHttpPostJson(reqRoomUpDateMsgs, roomUpDateMsg);
    }

    /**
     * Models travel to other screens as intent extras on local broadcasts; BROAD_ACTION_PUSH_MODEL
     * is also one of the actions this presenter registers for in registBroadCast.
     */
    public void putPushStreamModel(PushStreamModel model) {
        Intent intent = new Intent("BROAD_ACTION_PUSH_MODEL");
        intent.putExtra("intent_push_stream_model", model);
        sendBroadCastIntent(intent);
    }

    public void putPersonalStreamModel(PersonalPushModel model) {
        Intent intent = new Intent("BROARD_TASK_PERSONL_MODEL");
        intent.putExtra("intent_personal_stream_model", model);
        sendBroadCastIntent(intent);
    }

}
