// Stand-in for the Zego SDK's captured-audio callback (com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2).
package com.zego.zegoliveroom.callback;

public interface IZegoAudioRecordCallback2 {
    void onAudioRecordCallback(byte[] data, int sampleRate, int channelCount, int bitwidth, int type);
}
