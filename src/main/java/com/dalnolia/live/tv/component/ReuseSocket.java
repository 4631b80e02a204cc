/*
 * Wraps a java.net.Socket and creates a new one on every connect, since a closed Socket cannot be
 * connected again; the other methods delegate to the current instance.
 */
package com.dalnolia.live.tv.component;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;

/**
 * Socket类中的部分方法设置为可重复使用
 */
public class ReuseSocket {

    Socket mClientSocket;

    protected void connect(SocketAddress remoteAddr, int timeout) throws IOException {
        // An open previous socket is closed before it is replaced.
        if (mClientSocket != null && !isClosed()) {
            mClientSocket.close();
        }
        mClientSocket = new Socket();
        mClientSocket.connect(remoteAddr, timeout);
    }

    public void setKeepAlive(boolean isKeep) throws SocketException {
        mClientSocket.setKeepAlive(isKeep);
    }

    public synchronized void close() throws IOException {
        mClientSocket.close();
    }

    public void sendUrgentData(int data) throws IOException {
        if (mClientSocket != null) {
            mClientSocket.sendUrgentData(data);
        }
    }

    public boolean isConnected() {
        // False before the first connect, and false once the socket is closed, even though
        // Socket.isConnected stays true after close.
        return mClientSocket != null && mClientSocket.isConnected() && !mClientSocket.isClosed();
    }

    public boolean isClosed() {
        // True before the first connect, when no socket exists yet.
        return mClientSocket == null || mClientSocket.isClosed();
    }

    protected InputStream getInputStream() throws IOException {
        return mClientSocket.getInputStream();
    }

    protected OutputStream getOutputStream() throws IOException {
        return mClientSocket.getOutputStream();
    }

}
