// Stand-in for the Zego SDK's login callback (com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback); errorCode 0 = logged in.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
