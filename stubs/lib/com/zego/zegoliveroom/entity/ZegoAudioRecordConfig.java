// Stand-in for the Zego SDK's audio capture settings (com.zego.zegoliveroom.entity.ZegoAudioRecordConfig).
package com.zego.zegoliveroom.entity;

public class ZegoAudioRecordConfig {
    public int channels;
    public int sampleRate;
    public int mask;
}
