// Stand-in for the Zego SDK's stream description (com.zego.zegoliveroom.entity.ZegoStreamInfo).
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String userID;
    public String userName;
    public String streamID;
    public String extraInfo;
}
