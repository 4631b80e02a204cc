// Stand-in for the Lebo cast SDK's connection to a TV (com.hpplay.link.LinkConnectControl). No TV can be reached from here:
// connecting reports failure to the callback, the control stays unconnected, and every command sent through it reports
// failure to its result callback.
package com.hpplay.link;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.bean.WebPushInfo;
import com.hpplay.callback.CastDeviceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.callback.TransportCallBack;
import com.hpplay.util.CastDeviceManager;

import java.util.List;

public class LinkConnectControl {
    private static LinkConnectControl instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CastDeviceCallback castDeviceCallback;
    private TransportCallBack transportCallBack;

    public static synchronized LinkConnectControl getInstance() {
        if (instance == null) {
            instance = new LinkConnectControl();
        }
        return instance;
    }

    public void connectDevice(Context context, final CastDeviceInfo device, final ConnectStateCallback callback) {
        CastDeviceManager.deviceState = 0;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onConnectFailed(device, -1);
                }
            }
        });
    }

    public void setCastDeviceCallback(CastDeviceCallback callback) {
        castDeviceCallback = callback;
    }

    public void setTransportCallBack(TransportCallBack callBack) {
        transportCallBack = callBack;
    }

    public boolean isConnect() {
        return false;
    }

    public boolean isMusicPush() {
        return false;
    }

    public boolean isHasWebPush() {
        return false;
    }

    private void fail(final ExecuteResultCallBack back, final int requestId) {
        if (back == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                back.onResult(requestId, false);
            }
        });
    }

    public void setIsBackgroundPlay(ExecuteResultCallBack back, int requestId, boolean backgroundPlay) {
        fail(back, requestId);
    }

    public void startMediaPlay(ExecuteResultCallBack back, int requestId, String url, int progress) {
        fail(back, requestId);
    }

    public void startMediaPlayMusic(ExecuteResultCallBack back, int requestId, String url, int progress) {
        fail(back, requestId);
    }

    public void stopPlay(ExecuteResultCallBack back, int requestId) {
        fail(back, requestId);
    }

    public void castDeviceVolume(ExecuteResultCallBack back, int requestId, boolean add) {
        fail(back, requestId);
    }

    public void setDeviceVolume(ExecuteResultCallBack back, int requestId, int volume) {
        fail(back, requestId);
    }

    public void castMediaPlayIsNext(ExecuteResultCallBack back, int requestId, String positionTime, String nextUrl) {
        fail(back, requestId);
    }

    public void castPlayControl(ExecuteResultCallBack back, int requestId, boolean play) {
        fail(back, requestId);
    }

    public void castSeek(ExecuteResultCallBack back, int requestId, int second) {
        fail(back, requestId);
    }

    public void setRemoteControl(ExecuteResultCallBack back, int requestId, String command) {
        fail(back, requestId);
    }

    public void sendOtherBeantoJSon(ExecuteResultCallBack back, int requestId, List<WebPushInfo> list, int pushType) {
        fail(back, requestId);
    }

    public void sendOtherSingleBeantoJSon(ExecuteResultCallBack back, int requestId, WebPushInfo info, int bottom) {
        fail(back, requestId);
    }

    public void sendUserBeantoJSon(ExecuteResultCallBack back, int requestId, List<WebPushInfo> list, int pushType) {
        fail(back, requestId);
    }

    public void sendUserSingleBeantoJSon(ExecuteResultCallBack back, int requestId, WebPushInfo info, int bottom) {
        fail(back, requestId);
    }

    public void setWebPushVisibility(ExecuteResultCallBack back, int requestId, boolean visible) {
        fail(back, requestId);
    }

    public void setWebPushPlay(ExecuteResultCallBack back, int requestId, boolean play) {
        fail(back, requestId);
    }

    public void setWebPushIsBottom(ExecuteResultCallBack back, int requestId, boolean bottom) {
        fail(back, requestId);
    }

    public void setWebPushMaxLine(ExecuteResultCallBack back, int requestId, int maxLine) {
        fail(back, requestId);
    }

    public void setWebPushAlpha(ExecuteResultCallBack back, int requestId, int alpha) {
        fail(back, requestId);
    }

    public void setWebPushSpeed(ExecuteResultCallBack back, int requestId, float speed) {
        fail(back, requestId);
    }

    public void setWebPushOverlap(ExecuteResultCallBack back, int requestId, boolean overlap) {
        fail(back, requestId);
    }

    public void setWebPushSize(ExecuteResultCallBack back, int requestId, int size) {
        fail(back, requestId);
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        castDeviceCallback = null;
        transportCallBack = null;
        CastDeviceManager.deviceState = 0;
    }
}
