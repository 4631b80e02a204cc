// Stand-in for the Zego SDK's stream quality report (com.zego.zegoliveroom.entity.ZegoStreamQuality).
package com.zego.zegoliveroom.entity;

public class ZegoStreamQuality {
    public int quality;
    public double videoFPS;
    public double videoBitrate;
}
