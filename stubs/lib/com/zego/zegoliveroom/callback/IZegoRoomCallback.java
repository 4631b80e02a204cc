// Stand-in for the Zego SDK's room callback (com.zego.zegoliveroom.callback.IZegoRoomCallback); stream updates: 2001 added, 2002 deleted.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoRoomCallback {
    void onKickOut(int reason, String roomID);

    void onReconnect(int errorCode, String roomID);

    void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID);

    void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID);

    void onTempBroken(int errorCode, String roomID);

    void onDisconnect(int errorCode, String roomID);

    void onRecvCustomCommand(String userID, String userName, String content, String roomID);
}
