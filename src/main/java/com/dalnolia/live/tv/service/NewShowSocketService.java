/*
 * Receives chat (danmu) messages over a QMDanmuSocket and turns each one into local broadcasts.
 * Socket events arrive through mSocketHandler. On connect it logs into the room, on close it posts
 * a system danmu, and each received message is queued on mJsonPaserThreadPool as a parse task. The
 * task reads the "json" string inside the "chat" object into a DanmuModel and marks whether it
 * belongs to mRoomId. It then broadcasts the model, with extra broadcasts for big gifts and
 * HTML-display messages. Clients bind through ShowSocketBinder, and onFrgDestory releases the
 * socket and then disconnects.
 */
package com.dalnolia.live.tv.service;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.utils.AndroidUtils;

import java.io.IOException;

public class NewShowSocketService extends BaseDanmuSerivce implements IShowSocketService {

    //socket事件接口
    private QMDanmuSocket.SocketHandler mSocketHandler = new QMDanmuSocket.SocketHandler() {
        @Override
        public void onSocketConnect() {

        }

        @Override
        public void onSocketConnected() {
            // Room login waits for a connection. Exceptions are only printed, so a failed login
            // does not propagate out of the socket callback.
            try {
                loginRoom();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSocketClosed() {
            // The disconnect is shown to the user as a system message in the same chat stream.
            sendSystemDanmu(getString(R.string.str_danmu_disconnect));
            Log.d(getTag(), "clientSocket.close()");
        }

        @Override
        public void sendSystemMsg(String msg) {
            sendSystemDanmu(msg);
        }

        @Override
        public void onMsgReceived(String msg) {
            // The raw message is handed to the parse pool instead of being parsed inline, so each
            // message becomes its own Runnable.
            mJsonPaserThreadPool.execute(createRunParse2ModelAndSendBroad(msg));
            Log.i(getTag() + "Result", msg);

        }

    };
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(getTag(), "onBind");
        // Each bind gets a fresh binder that wraps this service.
        return new ShowSocketBinder(this);
    }

    @Override
    protected QMDanmuSocket.SocketHandler getSocketHandler() {
        return mSocketHandler;
    }

    @Override
    public void onFrgDestory() {
        // The socket is null-checked before release, then disConnect runs either way.
        if (mQMDanmuSocket != null) {
            mQMDanmuSocket.release();
        }
        disConnect();
    }



    @Override
    protected Runnable createRunParse2ModelAndSendBroad(String msg) {
        // Any exception in the task is swallowed, so the message is dropped silently. That covers
        // a missing "chat" object, bad JSON, or a parse failure.
        return () -> {
            try {
                if (!TextUtils.isEmpty(msg)) {
                    JSONObject chatObj = JSON.parseObject(msg).getJSONObject("chat");
                    QMJSONHelper helper = new QMJSONHelper(chatObj.getString("json"));
                    DanmuModel danmuModel = helper.parse2Model(DanmuModel.class);
                    // Locking on the class object keeps broadcasts from parallel parse tasks from
                    // interleaving.
                    synchronized (NewShowSocketService.class) {
                        if (danmuModel != null) {
                            // With mRoomId "123", a room of "123" gives true, while "456" or null
                            // gives false.
                            if (danmuModel.room != null && danmuModel.room.equals(mRoomId))
                                danmuModel.setCurrentRoom(true);
                            else
                                danmuModel.setCurrentRoom(false);

                            sendBroadSerializable("BROAD_DANMU_MODEL", danmuModel);

                            if (danmuModel.isBackDoor()) {

                            }
                            if (danmuModel.isVerBigGift()) {
                                Intent intent = new Intent("ACTION_VER_BIG_GIFT");
                                // The big-gift broadcast carries the raw json string, not the
                                // parsed model.
                                intent.putExtra("intent_data", chatObj.getString("json"));
                                AndroidUtils.sendLocalBroadcast(intent);
                            }
                            //判断是否单独房间，选择弹出room
                            if ((TextUtils.isEmpty(danmuModel.room) || danmuModel.room.equals(mRoomId)) && danmuModel.isHtmlDisplay()) {
                                JSONObject json = JSON.parseObject(chatObj.getString("json"));
                                // Messages from the logged-in user get "self": true added before
                                // the HTML broadcast.
                                if (UserInfoModel.getInstanse().isLogin() && danmuModel.user != null && danmuModel.user.id != null && UserInfoModel.getInstanse().id.equals(danmuModel.user.id)) {
                                    json.put("self", true);
                                }
                                sendBroadString("BROAD_DANMU_HTML", json.toJSONString());
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

        };
    }
}
