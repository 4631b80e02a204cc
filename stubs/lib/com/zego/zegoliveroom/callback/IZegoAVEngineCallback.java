// Stand-in for the Zego SDK's engine callback (com.zego.zegoliveroom.callback.IZegoAVEngineCallback).
package com.zego.zegoliveroom.callback;

public interface IZegoAVEngineCallback {
    void onAVEngineStop();
}
