// Stand-in for the Lebo cast SDK's callback com.hpplay.callback.HpplayListDeviceCallBack: Hears the device picked in the cast window's list (null device: this phone).
package com.hpplay.callback;

public interface HpplayListDeviceCallBack {
    void onDeviceSelected(int index, com.hpplay.bean.CastDeviceInfo device);
}
