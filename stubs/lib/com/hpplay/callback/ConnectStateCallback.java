// Stand-in for the Lebo cast SDK's callback com.hpplay.callback.ConnectStateCallback: hears that connecting to a TV failed.
package com.hpplay.callback;

import com.hpplay.bean.CastDeviceInfo;

public interface ConnectStateCallback {
    void onConnectFailed(CastDeviceInfo device, int code);
}
