/*
 * Blocking TCP client for a room's message feed. The constructor connects at once and returns only
 * after the connection ends: it sends a join request, then loops reading frames and stores each
 * decoded frame in the static message field. Frames in both directions are a 4-byte big-endian
 * length followed by that many bytes. Any IOException ends the read loop, and the finally block
 * then closes the socket.
 */
package com.dalnolia.live.tv.live;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketClient {

    protected String mIp;
    protected int mPort;
    protected Socket mSocket;
    protected String roomId;
    protected DataInputStream mIn;
    protected DataOutputStream mOut;
    /**
     * Read state: 0 means a length header comes next; any other value is the body length still
     * waiting to be read.
     */
    protected int mMark = 0;

    public SocketClient(String ip, int port,String roomId) {
        mIp = ip;
        mPort = port;
        this.roomId=roomId;
        createSocket();
    }

    protected void createSocket() {
        try {
            mSocket = new Socket(mIp, mPort);
            mIn = new DataInputStream(mSocket.getInputStream());
            mOut = new DataOutputStream(mSocket.getOutputStream());
            loginRoom();
            readStream();

        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    protected void loginRoom() throws IOException {
        JSONObject login = new JSONObject();
        // pid 10003 marks this frame as a join request for the room in rid.
        login.put("pid", 10003);// 进入房间
        login.put("rid", roomId);
        String data = login.toJSONString();
        // 2.开辟byte空间，放置编码后的字节数据
        byte[] sendBytes = data.getBytes();
        // 3.存放字节数据长度
        int headLength = sendBytes.length;
        mOut.writeInt(headLength);// 写入长度
        mOut.write(sendBytes); // 写入内容
        mOut.flush(); //刷新此缓冲的输出流。这迫使所有缓冲的输出字节被写出到底层输出流中。
    }

    /**
     * Static and overwritten by every frame, so only the last message received is kept, shared
     * across all instances.
     */
    static public String message;
    protected void readStream() throws IOException {
        while(true) {
            {
                int length = mIn.available();
                if( mMark == 0 ) {
                    // readInt blocks until four bytes arrive and decodes them big-endian, matching
                    // writeInt on the sending side.
                    mMark = mIn.readInt();
                    if( mMark < 0 ) {
                        int invalid = mMark;
                        mMark = 0;
                        // A negative length is rejected before any allocation, and the exception
                        // ends the loop and closes the socket.
                        throw new IOException("Invalid message length: " + invalid);
                    }
                }
                else {
                    // A zero-length header leaves mMark at 0, so the next pass reads another
                    // header and no empty message is stored.
                    byte[] data = new byte[mMark];
                    mIn.readFully(data);
                    message = new String( data );
                    Log.e("-=======message===", message);
                    mMark = 0;
                }
            }
        }
    }
}
