// Stand-in for the Zego SDK's live event callback (com.zego.zegoliveroom.callback.IZegoLiveEventCallback).
package com.zego.zegoliveroom.callback;

import java.util.HashMap;

public interface IZegoLiveEventCallback {
    void onLiveEvent(int event, HashMap<String, String> info);
}
