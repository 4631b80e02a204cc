/*
 * Concrete danmu service. Binding returns a binder over this instance. The socket handler turns
 * connection events into system messages, logs into the room once connected, and queues each
 * received string for parsing. The parse job pulls out the chat object, builds a DanmuModel, marks
 * whether it belongs to the current room and broadcasts it. It also sends an HTML form when the
 * model allows it.
 */
package com.dalnolia.live.tv.service;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.utils.ErrorReportUtils;
import com.dalnolia.live.tv.view.IDanmuSocketView;
import com.obrora.webview.HorLiveBarrageWebView;

import java.io.IOException;

public class DanmuSocketService extends BaseDanmuSerivce implements IDanmuSocketView {
    @Override
    public void onCreate() {
        super.onCreate();
        /*当使用webview显示弹幕列表时，不显示弹幕头部提示*/
        if (!HorLiveBarrageWebView.isUseWebView()) {
            sendSystemDanmu(getString(R.string.str_danmu_header));
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d(getTag(), "onBind");
        // A new binder is created for each bind, and each one forwards to this same service.
        return new DanmuSocketBinder(this);
    }

    @Override
    protected QMDanmuSocket.SocketHandler getSocketHandler() {
        // mSocketHandler is assigned during construction, so it is already set when the first
        // connect needs it.
        return mSocketHandler;
    }

    private QMDanmuSocket.SocketHandler mSocketHandler = new QMDanmuSocket.SocketHandler() {
        @Override
        public void onSocketConnect() {

        }

        @Override
        public void onSocketConnected() {
            // The connected notice is shown before login, and login failures are only printed.
            sendSystemDanmu(getString(R.string.str_danmu_connect));
            try {
                loginRoom();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onSocketClosed() {
            sendSystemDanmu(getString(R.string.str_danmu_disconnect));
            LogUtils.d(getTag(), "clientSocket.close()");
        }

        @Override
        public void sendSystemMsg(String tittle) {
            sendSystemDanmu(tittle);
        }

        @Override
        public void onMsgReceived(String str) {
            // Parsing is queued on the shared single worker, so messages are handled in arrival
            // order and behind any pending sends.
            mJsonPaserThreadPool.execute(createRunParse2ModelAndSendBroad(str));
            LogUtils.debug("danmu_ser_msg:" + str);
        }
    };


    @Override
    protected Runnable createRunParse2ModelAndSendBroad(final String str) {
        LogUtils.i("result", str);
        return () -> {
            try {
                if (TextUtils.isEmpty(str)) return;
                // Expects {"chat":{"json":"..."}}, where the inner json is itself a string that is
                // parsed again below.
                JSONObject chatObj = JSON.parseObject(str).getJSONObject("chat");
                QMJSONHelper helper = new QMJSONHelper(chatObj.getString("json"));
                DanmuModel danmuModel = helper.parse2Model(DanmuModel.class);
                // Holds the same class lock as socket creation in the base class.
                synchronized (BaseDanmuSerivce.class) {
                    if (danmuModel != null) {
                        if (danmuModel.room != null && danmuModel.room.equals(mRoomId)) {
                            danmuModel.setCurrentRoom(true);
                        } else {
                            danmuModel.setCurrentRoom(false);
                        }
                        this.sendBroadSerializable("BROAD_DANMU_MODEL", danmuModel);
                        // When isBackDoor is true, the raw inner JSON text also goes out as a jump
                        // command.
                        if (danmuModel.isBackDoor()) {
                            this.sendJumpCMD(chatObj.getString("json"), danmuModel);
                        }
                        // HTML is sent only for models with no room or the current room, and only
                        // when isHtmlDisplay allows it. Example: a model for room 12 while mRoomId
                        // is 34 is broadcast as a model but gets no HTML broadcast.
                        if ((TextUtils.isEmpty(danmuModel.room) || danmuModel.room.equals(mRoomId)) && danmuModel.isHtmlDisplay()) {
                            JSONObject json = JSON.parseObject(chatObj.getString("json"));
                            // self is added only when a logged-in user's id equals the sender's
                            // id.
                            if (UserInfoModel.getInstanse().isLogin() && danmuModel.user != null && danmuModel.user.id != null) {
                                if (UserInfoModel.getInstanse().id.equals(danmuModel.user.id)) {
                                    json.put("self", true);
                                }
                            }
                            this.sendBroadString("BROAD_DANMU_HTML", json.toJSONString());
                        }
                    }
                }
            } catch (Exception ex) {
                // Only an exact JSONException is reported, together with the raw string. Other
                // failures, such as a missing chat object, are dropped silently.
                if(ex.getClass().equals(JSONException.class)){
                    ErrorReportUtils.reportMsg("parsebarrage",str);
                }
            }
        };
    }
}
