/*
 * An Android Service that keeps a TCP connection open to a room's message server. connect fetches
 * an encoded list of ints over HTTP for the room and decodes an IPv4 host and a port from it. On
 * that background thread it then opens the socket, sends a length-prefixed JSON login, polls the
 * input every 8 ms on a single-thread scheduler and starts a nine-minute heartbeat. disConnect
 * bumps a serial counter, so a connect that finishes after a newer connect or a pause discards its
 * socket. The isPause flag stops both the polling and the heartbeat.
 */
package com.dalnolia.live.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dalnolia.live.tv.component.QMTimer;
import com.dalnolia.live.tv.msg.SendBarrageResMsg;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;
import com.dalnolia.live.tv.utils.Utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ShowSocketService extends Service implements IShowSocketService {
    /**
     * Heartbeat period and initial delay in milliseconds: 540000 ms is nine minutes.
     */
    private static final long CHECKTIMEDISTANCE = 540000;
    /**
     * Read timeout applied to the socket, so a blocking read gives up after 10 seconds with a
     * SocketTimeoutException.
     */
    private static final int MS_SO_TIMEOUT = 10000;
    /**
     * Period in milliseconds between polls of the input stream.
     */
    private static final int MS_TIME_SOCKET_SLEEP = 8;

    private static final int SOCKET_THREAD_COUNT = 1;
    private Socket clientSocket;
    QMTimer heartimer;
    private DataInputStream inputStream;
    private DataOutputStream outputStream;
    private String roomId;

    private boolean isPause = false;

    /**
     * One scheduler thread runs the read poll for the current socket.
     */
    ScheduledExecutorService socketThreadPool = Executors.newScheduledThreadPool(SOCKET_THREAD_COUNT);
    /**
     * Incremented by every login and heartbeat through getTimeStamp, and reset to 0 by disConnect.
     */
    private int messageIndex = 0;
    /**
     * Bumped under the lock by each disConnect, and therefore by each connect. A socket is kept
     * only if the connect that made it still holds the current value.
     */
    private volatile int connectSerial = 0;
    private int socketSerial = 0;
    private ScheduledFuture<?> readStreamFuture;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void connect(String roomId) {
        disConnect();
        // Captured after disConnect has bumped the counter, so this call owns the value until the
        // next connect or pause.
        final int serial = connectSerial;

        this.roomId = roomId;
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... voids) {
                try {
                    URL url = new URL(Utils.m_site_route + roomId);
                    URLConnection connection = url.openConnection();
                    DataInputStream in = new DataInputStream(connection.getInputStream());
                    int[] line_port = new int[500];
                    // The first five ints are always read. After that, reading stops when nothing
                    // is available or after 401 ints. If fewer than 4 bytes remain, readInt throws
                    // EOFException, which lands in the IOException branch, and no socket is
                    // created.
                    try {
                        for (int i = 0; in.available() >= 0 && (i < 5 || in.available() != 0) && i <= 400; i++) {
                            int b = in.readInt();
                            line_port[i] = Utils.decrypt(b);
                        }
                    } finally {
                        in.close();
                    }
                    String ip_host = line_port[0] + "." + line_port[1] + "." + line_port[2] + "." + line_port[3];
                    if (line_port[4] <= 65536 && line_port[4] > 0) {
                        // Records which connect this socket belongs to, for the stale check in
                        // createSocket.
                        socketSerial = serial;
                        createSocket(ip_host, line_port[4]);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {

                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.execute();
    }

    final Runnable readStreamRunnable = new Runnable() {
        @Override
        public void run() {
            readStreamSafely();
        }
    };

    final void readStreamSafely() {
        try {
            // A null clientSocket throws here and is swallowed by the empty catch, so polling
            // before any socket exists does nothing.
            if (isPause() || clientSocket.isClosed() || !clientSocket.isConnected()) {
                return;
            }
            readStream();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    protected void readStream() throws IOException {
        // An empty buffer with no network closes the socket. Later polls then stop at the isClosed
        // check until resume reconnects.
        if (inputStream.available() == 0) {
            if (!NetworkHttpUtils.checkNetState(this)) {
                clientSocket.close();
                Log.d(getTag(), "clientSocket.close()");
            }
        }
        // A frame is read only once at least 4 bytes are buffered.
        if (inputStream.available() >= 4) {
            String msg = readFromServer(inputStream);
        }
    }


    public String readFromServer(DataInputStream iptStream) throws IOException {
        // Incoming frames carry a 2-byte unsigned length, so a frame holds 0 to 65535 bytes.
        // readFully blocks until all of them arrive or the read timeout fires. The bytes are
        // decoded with the platform default charset.
        int length = iptStream.readUnsignedShort();
        byte[] msg = new byte[length];
        iptStream.readFully(msg);
        return new String(msg);
    }

    private void createSocket(String ip, int port) {
        if (!TextUtils.isEmpty(ip) && port != 0) {
            try {
                // The constructor connects before returning and throws if it cannot, which sends
                // the flow to the catch blocks that close the socket.
                clientSocket = new Socket(ip, port);
                clientSocket.setSoTimeout(MS_SO_TIMEOUT);
                if (clientSocket.isConnected()) {
                    synchronized (this) {
                        // A disConnect or newer connect ran while this socket was opening, so the
                        // socket is stale and is closed instead of used.
                        if (socketSerial != connectSerial) {
                            clientSocket.close();
                            return;
                        }
                        isPause = false;
                    }
                    inputStream = new DataInputStream(clientSocket.getInputStream());
                    outputStream = new DataOutputStream(clientSocket.getOutputStream());
                    loginRoom();
                    // Cancels the poll left from an earlier socket, so only one read task runs at
                    // a time.
                    if (readStreamFuture != null) {
                        readStreamFuture.cancel(false);
                    }
                    readStreamFuture = socketThreadPool.scheduleAtFixedRate(readStreamRunnable, MS_TIME_SOCKET_SLEEP, MS_TIME_SOCKET_SLEEP, TimeUnit.MILLISECONDS);
                    startHeartTask();
                } else {
                    Log.d("danmuteset","开始连接");
                    clientSocket = new Socket(ip, port);
                    clientSocket.setSoTimeout(MS_SO_TIMEOUT);
                }
            } catch (IOException e) {
                e.printStackTrace();
                closeSocketQuietly();
            } catch (Exception e) {

                e.printStackTrace();
                closeSocketQuietly();

            }
        }
    }

    /**
     * Sends the login as JSON with a 4-byte big-endian length followed by the bytes in the default
     * charset. The heartbeat uses the same framing, while incoming frames use a 2-byte length.
     */
    protected void loginRoom() throws Exception {
        JSONObject login = new JSONObject();
        login.put("pid", 10003);
        login.put("rid", roomId);
        login.put("os", "1");
        login.put("ver", "4");
        login.put("timestamp", getTimeStamp());
        String data = login.toJSONString();

        Log.i("data",data);
        byte[] sendBytes = data.getBytes();
        int headLength = sendBytes.length;
        outputStream.writeInt(headLength);
        outputStream.write(sendBytes);
        outputStream.flush();

    }

    private int getTimeStamp() {
        // Each call consumes one messageIndex value, so the login after a reconnect starts again
        // from index 0.
        return Utils.SumEncrypt(Utils.OsEncrypt(Integer.parseInt("1")) + Utils.VerEncrypt(Integer.parseInt("4")) + (messageIndex++));
    }

    private void startHeartTask() {
        try {
            // Stops any previous timer so reconnects do not stack heartbeats.
            stopHeartTask();
            heartimer = new QMTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        heartimer.schedule(createHeatTask(), CHECKTIMEDISTANCE, CHECKTIMEDISTANCE);
    }

    private void stopHeartTask() {
        if (heartimer != null && heartimer.isRun()) {
            heartimer.cancel();
            heartimer = null;
        }
    }

    private TimerTask createHeatTask() {
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                try {
                    // Skips the beat while paused or before the streams exist. The timer itself
                    // keeps running until stopHeartTask.
                    if (clientSocket != null && clientSocket.isConnected() && !isPause() && outputStream != null) {
                        JSONObject jsonHeart = new JSONObject();
                        jsonHeart.put("os", "1");
                        jsonHeart.put("ver", "4");
                        jsonHeart.put("pid", 1008);
                        jsonHeart.put("timestamp", getTimeStamp());

                        String data = jsonHeart.toString();
                        byte[] sendBytes = data.getBytes();
                        int headLength = sendBytes.length;
                        outputStream.writeInt(headLength);
                        outputStream.write(sendBytes);
                        outputStream.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return task;
    }


    public void disConnect() {
        synchronized (this) {
            // Setting pause and bumping the serial in one locked block pairs with the check in
            // createSocket, so an in-flight connect cannot miss the change.
            isPause = true;
            connectSerial++;
        }
        messageIndex = 0;
        if (clientSocket != null) {
            try {
                stopHeartTask();
                if (!clientSocket.isClosed()) {
                    // The read poll is not cancelled here. Its next run sees the paused or closed
                    // socket and returns.
                    clientSocket.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {
        disConnect();
    }

    @Override
    public boolean isPause() {
        return isPause;
    }

    @Override
    public boolean isConnecting() {
        // True only when a socket exists, is open and connected, and the service is not paused.
        return !(clientSocket == null || isPause() || clientSocket.isClosed() || !clientSocket.isConnected());
    }

    /**
     * Reconnects if the socket was closed, for example by disConnect or by readStream when
     * offline, or was never opened because a pause cancelled the connect. A live socket simply
     * resumes.
     */
    @Override
    public void resume() {
        isPause = false;
        if (clientSocket == null || clientSocket.isClosed()) {
            connect(roomId);
        }
    }

    @Override
    public void sendMsg(SendBarrageResMsg barrage) {

    }

    @Override
    public void sendMsg(String token, String content) {

    }


    @Override
    public void onFrgDestory() {
        disConnect();
    }

    private String getTag() {
        return this.getClass().getSimpleName();
    }

    private void closeSocketQuietly() {
        try {
            if (clientSocket != null) {
                clientSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (!socketThreadPool.isShutdown()) {
            // Stops the read poll before disConnect closes the socket.
            socketThreadPool.shutdownNow();
        }
        disConnect();
        super.onDestroy();
    }
}
