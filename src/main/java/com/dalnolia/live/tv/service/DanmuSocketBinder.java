/*
 * Binder handed to clients of the bound service. Each method forwards straight to the
 * IDanmuSocketView it was built with, so calls run on the caller's thread.
 */
package com.dalnolia.live.tv.service;

import android.os.Binder;

import com.dalnolia.live.tv.msg.SendBarrageResMsg;
import com.dalnolia.live.tv.view.IDanmuSocketView;

public class DanmuSocketBinder extends Binder {
    IDanmuSocketView iView;
    /**
     * Package-private, so only classes in this package can create one.
     */
    DanmuSocketBinder(IDanmuSocketView iview) {
        iView=iview;
    }

    public void connect(String roomId) {
        iView.connect(roomId);
    }

    public void disConnect() {
        iView.disConnect();
    }

    public void pause() {
        iView.pause();
    }

    public void resume() {
        iView.resume();
    }

    public boolean isConnecting() {
        return iView.isConnecting();
    }

    public void sendMsg(SendBarrageResMsg str) {
        iView.sendMsg(str);
    }

    public void sendMsg(String token, String json) {
        iView.sendMsg(token,json);
    }
}
