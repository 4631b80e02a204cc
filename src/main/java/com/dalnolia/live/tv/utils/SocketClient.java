/*
 * Connects to a room server and keeps reading messages from it. The constructor connects, sends a
 * login frame and then blocks in the read loop until the connection fails or ends. Frames in both
 * directions are a 4-byte big-endian length followed by the body. Each received body overwrites
 * the static message field, and the socket is closed when the loop ends.
 */
package com.dalnolia.live.tv.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketClient {
	protected Socket mSocket;
	protected DataInputStream mIn;
	protected DataOutputStream mOut;
	protected String mIp;
	protected int mPort;
	/**
	 * Length of the frame body still to be read; 0 means the next read is a length header.
	 */
	protected int mMark = 0;
	protected String roomId;
	/**
	 * Static, so every instance writes to the same field and only the last frame is kept.
	 */
	public static String message;

	public SocketClient(String ip, int port, String roomId) {
		mIp = ip;
		mPort = port;
		this.roomId = roomId;
		// Does not return until readStream ends with an exception, so calling the constructor
		// blocks the current thread.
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
		JSONObject jObject = new JSONObject();
		jObject.put("pid", 10003);
		jObject.put("rid", roomId);
		String temp = null;
		temp = jObject.toJSONString();
		// getBytes uses the platform default charset.
		byte[] body = temp.getBytes();
		int len = body.length;
		// writeInt sends the length as 4 big-endian bytes, ahead of the JSON body.
		mOut.writeInt(len);
		mOut.write(body);
		mOut.flush();
	}

	// Length-prefixed frames: a 4-byte length, then the body
	protected void readStream() throws IOException {
		while (true) {
			{
				int len = mIn.available();
				if (mMark == 0) {
					// A zero length leaves mMark at 0, so an empty frame has no body and the loop
					// goes on to the next header.
					mMark = mIn.readInt();
					// A negative length resets the state and ends the loop with an IOException,
					// which createSocket catches.
					if (mMark < 0) {
						mMark = 0;
						throw new IOException("Invalid frame length");
					}
				} else {
					{
						byte[] d = new byte[mMark];
						// readFully blocks until mMark bytes arrive; an early end of stream throws
						// EOFException, which ends the loop.
						mIn.readFully(d);
						// The body is decoded with the platform default charset, and mMark is
						// reset so the next pass reads a header.
						message = new String(d);
						mMark = 0;
					}
				}
			}
		}
	}
}
