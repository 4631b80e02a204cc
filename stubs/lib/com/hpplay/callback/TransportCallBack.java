// Stand-in for the Lebo cast SDK's callback com.hpplay.callback.TransportCallBack: Hears the TV's playback position reports. (the app only passes it through)
package com.hpplay.callback;

public interface TransportCallBack {
}
