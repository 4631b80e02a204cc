// Stand-in for the Lebo cast SDK's TV search (com.hpplay.discovery.CastDeviceDiscovery). No TV answers on this machine, so
// each search ends with "none found": on the callback it was given, or as the SDK's broadcast when it has none.
package com.hpplay.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.callback.CastDeviceServiceCallback;
import com.hpplay.util.CastDeviceManager;
import com.hpplay.util.CastUtils;

public class CastDeviceDiscovery {
    private final CastDeviceServiceCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CastDeviceDiscovery(Context context, CastDeviceServiceCallback callback) {
        this.callback = callback;
    }

    public void startDiscovery() {
        CastDeviceManager.isCastEnabled = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onNoneCastDeviceService();
                } else {
                    CastUtils.sendBroadcast("com.hpplaysdk.happycast.notedevice");
                }
            }
        });
    }

    public void stopDiscovery() {
        CastDeviceManager.isCastEnabled = false;
        main.removeCallbacksAndMessages(null);
    }
}
