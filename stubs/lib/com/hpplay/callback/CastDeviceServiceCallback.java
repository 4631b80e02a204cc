// Stand-in for the Lebo cast SDK's callback com.hpplay.callback.CastDeviceServiceCallback: Hears the result of a search for TVs.
package com.hpplay.callback;

public interface CastDeviceServiceCallback {
    void onCastDeviceServiceAvailable(java.util.List<com.hpplay.bean.CastDeviceInfo> devices);

    void onNoneCastDeviceService();
}
