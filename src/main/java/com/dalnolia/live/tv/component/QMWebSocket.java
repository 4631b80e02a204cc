/*
 * Keeps a length-prefixed TCP connection to one host and port. connect opens a fresh socket
 * through ReuseSocket, wraps its streams and schedules a reader on a single-thread pool every 8
 * ms; each complete frame goes to the handler's onMsgReceived. A timer started in the constructor
 * runs every 5 seconds: it closes the socket when there is no network, reconnects to the saved
 * address when needed, and probes the link with urgent data. pause and resume gate the reader, and
 * release stops both the pool and the timer.
 */
package com.dalnolia.live.tv.component;

import android.text.TextUtils;
import android.util.Log;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.utils.NetworkHttpUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 长连接socket，定时检查连接状态并在断开时自动重连。
 */
public class QMWebSocket extends ReuseSocket {

    private static final String TAG = QMWebSocket.class.getSimpleName();

    //连接超时时间
    private static final int MS_SO_TIMEOUT = 10000;

    //判断连接是否正常
    private static final int MS_CHECK_TIMEDELAY = 5000;

    /**
     * Largest frame body in bytes, for both sending and reading; a larger received length closes
     * the socket.
     */
    private static final int MAXMESSAGELENGTH = 65535;

    /**
     * Outgoing messages may not contain this byte, and writeData rejects any that do.
     */
    private static final byte DELIMITER = '\n'; // 分隔符

    //socket线程个数
    private static final int SOCKET_THREAD_COUNT = 1;

    //在socket线程中，读取服务器数据的间隔(毫秒)
    private static final int MS_TIME_SOCKET_SLEEP = 8;

    private DataOutputStream outputStream;

    private DataInputStream inputStream;

    private final ScheduledExecutorService socketThreadPool = Executors.newScheduledThreadPool(SOCKET_THREAD_COUNT);

    private QMTimer checkSocketTiemr;

    private int mPort;

    private String mIp;

    /**
     * The reader clears this whenever a message arrives, which makes the next check tick skip its
     * probe and set it back to true. It is volatile because the reader thread and the timer thread
     * share it.
     */
    private volatile boolean isNeedCheck = true;

    private boolean isPause;

    WebSocketHandler mWebSocketHandler;

    public QMWebSocket(WebSocketHandler socketHandler) {
        mWebSocketHandler = socketHandler;
        // The check timer runs from construction on, before any address is known; until connect
        // stores an address it cannot reconnect.
        startCheckTask();
    }

    public synchronized void connect(String ip, int port)
            throws IOException {
        mIp = ip;
        mPort = port;
        connect(new InetSocketAddress(ip, port), MS_SO_TIMEOUT);
    }

    @Override
    public void connect(SocketAddress remoteAddr, int timeout) throws IOException {
        // A live socket is closed first, and ReuseSocket then replaces it with a new Socket
        // instance.
        if (isConnected()) {
            close();
        }
        // onSocketConnect fires before the blocking connect, which waits up to 10 seconds and
        // throws on failure; in that case neither onSocketConnected nor onSocketClosed is reached.
        mWebSocketHandler.onSocketConnect();
        super.connect(remoteAddr, timeout);
        setKeepAlive(true);
        if (isConnected()) {
            inputStream = new DataInputStream(getInputStream());
            outputStream = new DataOutputStream(getOutputStream());
            // After release the pool is shut down, so no reader is scheduled and onSocketConnected
            // is not called, even though the socket is open.
            if (!socketThreadPool.isShutdown()) {
                //读服务器消息
                socketThreadPool.scheduleAtFixedRate(readStreamRunnable, MS_TIME_SOCKET_SLEEP, MS_TIME_SOCKET_SLEEP, TimeUnit.MILLISECONDS);
                mWebSocketHandler.onSocketConnected();
            }
        } else {
            mWebSocketHandler.onSocketClosed();
        }
    }

    public synchronized void close() throws IOException {
        super.close();
    }

    public void resume() {
        isPause = false;
        // Reconnects only if the socket is closed; connection errors are ignored here and left to
        // the periodic check.
        if(isClosed()) {
            try {
                connect(mIp, mPort);
            } catch (Exception ex) {
            }
        }
    }

    public void pause() {
        // Only stops the reader; received bytes wait in the socket buffer until resume.
        isPause = true;
    }

    public boolean isPause() {
        return isPause;
    }


    private void startCheckTask() {
        try {
            stopCheckTask();
            checkSocketTiemr = new QMTimer();
            checkSocketTiemr.schedule(createCheckSKTask(), MS_CHECK_TIMEDELAY, MS_CHECK_TIMEDELAY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void stopCheckTask() {
        // The timer is cancelled only while it is marked running, which is the case once
        // startCheckTask has scheduled it.
        if (checkSocketTiemr != null && checkSocketTiemr.isRun()) {
            checkSocketTiemr.cancel();
            checkSocketTiemr = null;
        }
    }


    private TimerTask createCheckSKTask() {
        return new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "isNeedCheck = " + isNeedCheck);

                // A message arrived since the last tick, so the link is taken as alive for this
                // round.
                if (!isNeedCheck) {
                    isNeedCheck = true;
                    return;
                }

                if (!NetworkHttpUtils.checkNetState(FrameApplication.getApp())) {
                    if (isConnected()) {
                        try {
                            close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        mWebSocketHandler.onSocketClosed();
                    }
                } else {
                    // Reconnects only when an address has been saved and the port is positive.
                    if (!QMWebSocket.this.isConnected() && !TextUtils.isEmpty(QMWebSocket.this.mIp) && QMWebSocket.this.mPort > 0) {
                        try {
                            QMWebSocket.this.connect(QMWebSocket.this.mIp, QMWebSocket.this.mPort);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    try {
                        // Sends one out-of-band byte as a liveness probe; if the write throws, the
                        // socket is closed and the handler is told.
                        sendUrgentData(0xFF);
                    } catch (Exception x) {
                        x.printStackTrace();
                        if (QMWebSocket.this.isConnected()) {
                            disConnect();
                            mWebSocketHandler.onSocketClosed();
                        }
                    }
                }
            }
        };
    }


    /**
     * 与服务器断开连接
     */
    protected void disConnect() {
        try {
            close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 写数据
     *
     * @param text
     * @return 返回true表示成功发送，返回false表示没有发送
     */
    public boolean writeData(String text) {

        // Returns false when not connected and on any failure, including the delimiter and length
        // checks, which throw into the empty catch.
        boolean sent = false;
        boolean connected = isConnected();
        try {
            if (connected) {
                byte[] message = text.getBytes();
                for (byte b : message) {
                    if (b == DELIMITER) {
                        throw new IOException("Message contains delimiter");
                    }
                }

                if (message.length > MAXMESSAGELENGTH) {
                    throw new IOException("message too long");
                }
                byte[] sendByte = text.getBytes();
                int len = sendByte.length;
                // Each frame is a 4-byte big-endian length followed by the bytes: "hi" writes 00
                // 00 00 02 and then its two bytes.
                outputStream.writeInt(len);
                outputStream.write(sendByte);
                outputStream.flush();
                sent = true;
            }
        } catch (Exception ex) {
        }
        return sent;
    }

    /**
     * Runs on the pool thread every 8 ms. Exceptions are caught and logged because an exception
     * escaping a scheduleAtFixedRate task would cancel all its later runs.
     */
    final Runnable readStreamRunnable = () -> {

        try {
            if (!isPause() && !isClosed() && isConnected()) {
                readStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception", "readStreamRunnable1");
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Exception", "readStreamRunnable2");
        }
    };

    /**
     * 读取服务器的信息
     *
     * @throws IOException
     */
    private void readStream() throws IOException {

        if (!isPause()) {
            // Waits until at least the 4-byte length prefix is buffered, so readInt does not block
            // the reader.
            if (inputStream.available() < 4) {
                return;
            }
            String msg = readFromServer(inputStream);
            if (!TextUtils.isEmpty(msg)) {
                isNeedCheck = false;
                if (mWebSocketHandler != null) {
                    mWebSocketHandler.onMsgReceived(msg);
                }
            }
        }
    }

    private String readFromServer(DataInputStream inputStream) throws IOException {

        // The length prefix is read as a big-endian int; a negative value or one above 65535
        // closes the socket and fails this read.
        int len = inputStream.readInt();
        if (len < 0 || len > MAXMESSAGELENGTH) {
            disConnect();
            throw new IOException("invalid message length: " + len);
        }
        // This polls every 10 ms until the whole body is buffered, and it holds the only reader
        // thread while it waits. If no new bytes arrive within MS_SO_TIMEOUT, the socket is closed.
        int lastAvailable = inputStream.available();
        long deadline = System.currentTimeMillis() + MS_SO_TIMEOUT;
        while (len > inputStream.available()) {
            int available = inputStream.available();
            if (available > lastAvailable) {
                lastAvailable = available;
                deadline = System.currentTimeMillis() + MS_SO_TIMEOUT;
            }
            if (isClosed() || System.currentTimeMillis() > deadline) {
                disConnect();
                throw new IOException("message body not received");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("read interrupted");
            }
        }
        byte[] msgByte = new byte[len];
        // The loop above ensures all len bytes are buffered, so readFully returns without waiting;
        // the body is decoded with the platform default charset.
        inputStream.readFully(msgByte);
        return new String(msgByte);
    }

    /**
     * 释放线程池和定时器
     */
    public void release() {
        // shutdownNow interrupts a reader that is waiting in readFromServer; the socket itself
        // stays open.
        socketThreadPool.shutdownNow();
        stopCheckTask();
    }

    public interface WebSocketHandler {
        /**
         * 服务器关闭
         */
        void onSocketClosed();

        /**
         * 服务器开始建立连接
         */
        void onSocketConnect();

        /**
         * 服务器已连接
         */
        void onSocketConnected();

        /**
         * 收到消息
         *
         * @param msg
         */
        void onMsgReceived(String msg);
    }

}
