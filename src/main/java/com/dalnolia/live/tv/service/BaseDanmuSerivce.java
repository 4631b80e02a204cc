/*
 * Base for a service that keeps one danmu socket for a room. connect looks up the server address
 * for the room over HTTP on a background task, then creates or reuses the shared socket object.
 * Subclasses supply the socket callbacks and the parser for incoming text. Outgoing messages are
 * wrapped in a common JSON envelope and written on a single-thread executor. That executor also
 * runs parse jobs, so sends and parses run one at a time in the order they were queued. mRoomId is
 * static, so the last room connected is shared by every instance.
 */
package com.dalnolia.live.tv.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.msg.SendBarrageResMsg;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.ui.live.danmu.DanmuServerInfoMode;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.view.IDanmuSocketView;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseDanmuSerivce extends BaseService implements IDanmuSocketView {
    /**
     * Single worker thread, so queued jobs run one after another. It is shut down in onDestroy,
     * and after that any further execute call is rejected by the executor.
     */
    protected final ExecutorService mJsonPaserThreadPool = Executors.newSingleThreadExecutor();
    /**
     * Created lazily on the first successful server lookup and then reused for later connects. It
     * stays null until then, so every use below checks for null first.
     */
    protected QMDanmuSocket mQMDanmuSocket;
    /**
     * Static, so it outlives a single instance. resume reconnects to this room when no socket
     * exists yet.
     */
    public static String mRoomId;
    /**
     * Set while the address lookup task runs, so a second connect call is ignored. It is cleared
     * at the end of doInBackground.
     */
    private boolean mIsSocketConnecting = false;

    /**
     * Called by the receiver that BaseService registers. The shutdown action only pauses the
     * socket; it neither disconnects it nor stops the service.
     */
    @Override
    public void onReciver(String key, Intent intent) {
        if ("ACTION_SHUTDOWN_DANMU_SERVICE".equals(key)) {
            pause();
        }
    }

    @Override
    protected void initBroadCastFilter() {
        super.initBroadCastFilter();
        // Registers the shutdown action so onReciver is called for it. This runs from
        // BaseService.onCreate, before the receiver is committed.
        mListBroadCastReciver.putFilter("ACTION_SHUTDOWN_DANMU_SERVICE");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(getTag(), "onCreate");
    }

    @Override
    public void connect(final String roomId) {
        // A lookup already in progress wins, and this room id is dropped rather than queued.
        if (mIsSocketConnecting) return;
        // The existing connection is dropped before the empty-id check, so connect with an empty
        // id still disconnects.
        disConnect();
        if (TextUtils.isEmpty(roomId)) return;
        // The room id is stored before the lookup, so envelopes built later carry it.
        mRoomId = roomId + "";
        mIsSocketConnecting = true;

        // The HTTP lookup and socket creation run off the main thread. The task returns null and
        // has no onPostExecute, so it produces no result on the UI side.
        new AsyncTask<Void, Void, DanmuServerInfoMode>() {
            @Override
            protected DanmuServerInfoMode doInBackground(Void... params) {
                DataInputStream inputStream = null;
                try {
                    // The room id is appended directly to the route prefix held in Utils.
                    URL SERVER_URL = new URL(Utils.m_site_route + roomId);
                    URLConnection conn = SERVER_URL.openConnection();
                    inputStream = new DataInputStream(conn.getInputStream());
                    // encrypted ints: the first four are the IP octets, the fifth is the port
                    int[] line_port = new int[500];
                    // The first int is read even if nothing is buffered yet. After that the loop
                    // stops as soon as available reports zero buffered bytes, or after 401 ints
                    // (indices 0 to 400).
                    for (int i = 0; inputStream.available() >= 0; i++) {
                        if (i > 0 && inputStream.available() == 0) {
                            break;
                        }
                        if (i > 400) break;
                        int code = inputStream.readInt();
                        // Each int is passed through Utils.decrypt; only indices 0 to 4 are used
                        // afterwards.
                        int value = Utils.decrypt(code);
                        line_port[i] = value;
                    }
                    String ip_host = line_port[0] + "" + "." + line_port[1] + "" + "." + line_port[2] + "" + "." + line_port[3] + "";
                    // The port must lie in 1 to 65536. Otherwise no socket is created and the
                    // service stays unconnected.
                    if (line_port[4] <= 65536 && line_port[4] > 0) {
                        createSocket(ip_host, line_port[4]);
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    // Any other failure is swallowed; the connecting flag is still cleared below.
                    ;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // Reached on success and after every caught exception, so a failed lookup does not
                // block later connect calls.
                mIsSocketConnecting = false;
                return null;
            }
        }.execute();
    }

    /**
     * Returns without doing anything for an empty ip or port 0. Otherwise it creates the shared
     * socket once, with the subclass handler, and asks it to open ip and port.
     */
    private void createSocket(final String ip, final int port) {
        if (TextUtils.isEmpty(ip) || port == 0) return;
        LogUtils.d(getTag(), "ip: " + ip + " port:" + port);
        try {
            if (mQMDanmuSocket == null) {
                // Checks again under the class lock, the same lock the parse job in
                // DanmuSocketService holds, so only one socket object is built.
                synchronized (BaseDanmuSerivce.class) {
                    if (mQMDanmuSocket == null) {
                        mQMDanmuSocket = new QMDanmuSocket(getSocketHandler());
                    }
                }
            }
            mQMDanmuSocket.createSocket(ip,port);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e("Exception", "createSocket1");
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e("Exception", "createSocket2");
        }
    }

    /**
     * Builds the job behind sendMsg(SendBarrageResMsg). The message data and token go into a chat
     * object inside the default envelope.
     */
    private Runnable createSendMsgRunable(final SendBarrageResMsg resmsg) {
        return () -> {
            JSONObject json_barrage = createDefaultJsonObj();
            String barrage_json;
            String barrage_token;
            try {
                barrage_json = resmsg.getData();
                barrage_token = resmsg.getToken();
                final JSONObject jsonObject_chat = new JSONObject();
                jsonObject_chat.put("json", barrage_json);
                jsonObject_chat.put("token", barrage_token);
                json_barrage.put("chat", jsonObject_chat);
                final String str = json_barrage.toString();
                // A forbidden message goes back through the subclass parser and is broadcast
                // locally as if it came from the server. It is still written to the socket when
                // isNeedSendToSocket is true, because the two flags are checked independently.
                if (resmsg.isForbid()) {
                    // This is queued on the same executor, so it runs after the current job
                    // finishes.
                    mJsonPaserThreadPool.execute(createRunParse2ModelAndSendBroad(str));
                }
                if (resmsg.isNeedSendToSocket()) {
                    if (mQMDanmuSocket != null)
                            mQMDanmuSocket.writeToServer(str);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.e("Exception", "createSendMsgRunable");
            }
        };
    }

    @Override
    public void pause() {
        if(mQMDanmuSocket!=null)
            mQMDanmuSocket.pause();
    }

    @Override
    public void disConnect() {
        if (mQMDanmuSocket != null)
            mQMDanmuSocket.disConnect();
    }

    @Override
    public void resume() {
        // With no socket yet, resume falls back to a full connect for the last room id, which
        // repeats the address lookup.
        if (mQMDanmuSocket != null)
            mQMDanmuSocket.resume();
        else if(mRoomId!=null){
            connect(mRoomId);
        }
    }

    /**
     * Writes the login record for mRoomId, using its own pid value, then broadcasts the enter-room
     * action. That broadcast happens even when there is no socket, but it is skipped if the write
     * throws.
     */
    protected void loginRoom() throws IOException {
        JSONObject login = new JSONObject();
        login.put("pid", 10003);
        login.put("rid", mRoomId);
        login.put("os", "1");
        login.put("ver", "4");
        login.put("timestamp", getTimeStamp());
        String data = login.toJSONString();
        LogUtils.i("data", data);
        if (mQMDanmuSocket != null)
            mQMDanmuSocket.writeToServer(data);
        sendBiguserIntoBroad();
    }

    /**
     * Returns 0 until a socket exists; otherwise it uses the socket's own timestamp.
     */
    protected int getTimeStamp() {
        return mQMDanmuSocket != null ? mQMDanmuSocket.getTimeStamp() : 0;
    }

    protected void sendBiguserIntoBroad() {
        Intent intent = new Intent("BROAD_ACTION_DAHU_ENTERROOM");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public boolean isPause() {
        // Reports false when there is no socket yet.
        return mQMDanmuSocket!=null&&mQMDanmuSocket.isPause();
    }

    @Override
    public boolean isConnecting() {
        // Reports the socket's connected state, not the lookup-in-progress flag.
        return mQMDanmuSocket!=null&&mQMDanmuSocket.isConnected();
    }


    protected String getTag() {
        return getClass().getSimpleName();
    }

    protected void sendBroadSerializable(String action, DanmuModel model) {
        // mRoomId is concatenated with an empty string, so a null room id reaches autoFixEffect as
        // the text "null".
        model.autoFixEffect(mRoomId + "");
        Intent intent = new Intent(action);
        intent.putExtra("danmu_mdoel", model);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected void sendJumpCMD(String cmdStr, DanmuModel model) {
        // A null command string or null model sends nothing. Only model.cmd and the raw string are
        // attached.
        if (model == null || cmdStr == null) return;
        Intent intent = new Intent("BROAD_ACTION_jUMP_CMD");
        intent.putExtra("danmu_jump_model", model.cmd);
        intent.putExtra("danmu_jump_str", cmdStr);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected void sendBroadString(String action, String str) {
        try {
            // The string is parsed back into a JSONObject before being attached. Text that fails
            // to parse is logged and nothing is broadcast.
            JSONObject object = JSON.parseObject(str);
            Intent intent = new Intent(action);
            intent.putExtra("danmu_HTMl", object);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            LogUtils.e("Exception", "sendBroadString");
        }
    }

    @Override
    public void sendMsg(final String token, final String json) {
        // Uses the same envelope as createSendMsgRunable, but the result is always aimed at the
        // socket and never broadcast locally. It is dropped silently when no socket exists.
        mJsonPaserThreadPool.execute(() -> {
            JSONObject json_barrage = createDefaultJsonObj();
            String barrage_json;
            String barrage_token;
            barrage_json = json;
            barrage_token = token;
            try {
                final JSONObject jsonObject_chat = new JSONObject();
                jsonObject_chat.put("json", barrage_json);
                jsonObject_chat.put("token", barrage_token);
                json_barrage.put("chat", jsonObject_chat);
                final String str = json_barrage.toString();
                if (mQMDanmuSocket != null)
                    mQMDanmuSocket.writeToServer(str);
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.e("Exception", "sendMsg");
            }
        });
    }


    /**
     * Sends the text on two channels: once as a system DanmuModel with the full text, and once as
     * an HTML record per line. Example: "a\nb" gives one model holding "a\nb", then two HTML
     * broadcasts, "a" and then "b".
     */
    protected void sendSystemDanmu(String titleStr) {
        if (TextUtils.isEmpty(titleStr)) return;
        DanmuModel model = new DanmuModel();
        model.room = mRoomId;
        model.isSystem = true;
        model.text = titleStr;
        sendBroadSerializable("BROAD_DANMU_MODEL", model);
        if (titleStr.contains("\n")) {
            String[] strs = titleStr.split("\n");
            for (String item : strs) {
                JSONObject html = new JSONObject();
                html.put("type", -110);
                html.put("text", item);
                html.put("user", new JSONObject());
                sendBroadString("BROAD_DANMU_HTML", html.toJSONString());
            }
        } else {
            JSONObject html = new JSONObject();
            html.put("type", -110);
            html.put("text", titleStr);
            html.put("user", new JSONObject());
            sendBroadString("BROAD_DANMU_HTML", html.toJSONString());
        }
    }


    /**
     * Called only when the shared socket is first created, so the handler must already be set by
     * the first connect.
     */
    protected abstract QMDanmuSocket.SocketHandler getSocketHandler();

    /**
     * Must return a job that parses one raw server string and broadcasts it. Both incoming
     * messages and forbidden outgoing ones pass through it.
     */
    protected abstract Runnable createRunParse2ModelAndSendBroad(final String str);

    @Override
    public void sendMsg(SendBarrageResMsg str) {
        mJsonPaserThreadPool.execute(createSendMsgRunable(str));
    }

    /**
     * Every outgoing chat shares this envelope. The timestamp is 0 until a socket exists, and rid
     * is whatever mRoomId holds when the envelope is built.
     */
    protected JSONObject createDefaultJsonObj() {
        JSONObject json_barrage = new JSONObject();
        json_barrage.put("ver", "4");
        json_barrage.put("os", "1");
        json_barrage.put("pid", 10006);
        json_barrage.put("rid", mRoomId);
        json_barrage.put("timestamp", getTimeStamp());
        return json_barrage;
    }

    /**
     * Releases and then disconnects the socket, and stops the executor from accepting new work
     * while jobs already queued still run. Finally BaseService unregisters its receiver.
     */
    @Override
    public void onDestroy() {
        if (mQMDanmuSocket != null)
            mQMDanmuSocket.release();
        disConnect();
        mJsonPaserThreadPool.shutdown();
        super.onDestroy();
        LogUtils.d(getTag(), "onDestroy");
    }


}
