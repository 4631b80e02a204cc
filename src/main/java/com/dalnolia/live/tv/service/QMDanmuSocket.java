/*
 * WebSocket for chat messages, built on QMWebSocket, that adds a periodic heartbeat and a
 * per-connection message counter. createSocket connects and, only if the connection succeeds,
 * starts a QMTimer that writes a JSON heartbeat carrying a value from getTimeStamp. disConnect,
 * which pause also calls, closes the socket, resets the counter and stops the timer. Numbering
 * therefore restarts at zero on the next connection.
 */
package com.dalnolia.live.tv.service;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dalnolia.live.tv.component.QMTimer;
import com.dalnolia.live.tv.component.QMWebSocket;
import com.dalnolia.live.tv.utils.Utils;

import java.io.IOException;
import java.util.TimerTask;

public class QMDanmuSocket extends QMWebSocket {

    /**
     * 1000 * 60 * 9 = 540000 ms, or nine minutes. It is both the initial delay and the period, so
     * the first heartbeat goes out nine minutes after connecting.
     */
    private static final long CHECKTIMEDISTANCE = 1000 * 60 * 9L;//心跳间隔

    private QMTimer heartimer;

    /**
     * Read and incremented by getTimeStamp, and reset to 0 by disConnect.
     */
    private int messageIndex = 0;

    private SocketHandler mSocketHandler;

    public QMDanmuSocket(SocketHandler socketHandler) {
        super(socketHandler);
        mSocketHandler = socketHandler;
    }

    /**
     * 创建弹幕socket
     *
     * @param dstName
     * @param dstPort
     * @throws IOException
     */
    public void createSocket(String dstName, int dstPort) throws IOException {
        connect(dstName, dstPort);
        // If the connection did not come up, no heartbeat timer is started.
        if (isConnected()) {
            startHeartTask();
        }
    }

    @Override
    public void pause() {
        // Pausing also drops the connection, not just the paused state.
        super.pause();
        disConnect();
    }

    /**
     * 断开socket
     */
    @Override
    public void disConnect() {
        try {
            if (!isClosed()) {
                close();
            }
            // If close throws IOException, the counter reset and timer stop are skipped.
            messageIndex = 0;
            stopHeartTask();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写数据到服务器
     *
     * @param data
     * @throws IOException
     */
    public void writeToServer(String data) throws IOException {
        writeData(data);
    }

    /**
     * 生成加密时间戳，每次调用消息序号加一
     */
    public int getTimeStamp() {
        // The post-increment feeds the current index into the sum and then advances it. The first
        // call after a reset uses 0, the next uses 1.
        return Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1")) + Utils.VerEncrypt(Integer.parseInt("4")) + messageIndex++);
    }

    private TimerTask createHeatTask() {
        return new TimerTask() {
            @Override
            public void run() {
                try {
                    // Ticks that come while paused or disconnected write nothing, but the timer
                    // keeps running.
                    if (isConnected() && !isPause()) {
                        JSONObject jsonHeart = new JSONObject();
                        jsonHeart.put("os", "1");
                        jsonHeart.put("ver", "4");
                        jsonHeart.put("pid", 1008);
                        jsonHeart.put("timestamp", getTimeStamp());
                        String data = jsonHeart.toString();
                        // The qualified super call reaches the parent's writeData from inside the
                        // anonymous task.
                        QMDanmuSocket.super.writeData(data);
                    }
                } catch (Exception x) {
                    x.printStackTrace();
                    Log.e("Exception", "createHeatTask");
                }
            }
        };
    }

    /**
     * 开始心跳任务
     */
    private void startHeartTask() {
        try {
            // Any running timer is stopped first, so repeated createSocket calls don't leave two
            // heartbeats.
            stopHeartTask();
            heartimer = new QMTimer();
            heartimer.schedule(createHeatTask(), CHECKTIMEDISTANCE, CHECKTIMEDISTANCE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 停止心跳任务
     */
    private void stopHeartTask() {
        // The timer is cancelled and cleared only when isRun reports true. Otherwise the reference
        // is kept.
        if (heartimer != null && heartimer.isRun()) {
            heartimer.cancel();
            heartimer = null;
        }
    }


    /**
     * Extends the base handler with a callback that surfaces system messages to the user.
     */
    public interface SocketHandler extends WebSocketHandler {
        //发送系统消息
        void sendSystemMsg(String msg);
    }
}
