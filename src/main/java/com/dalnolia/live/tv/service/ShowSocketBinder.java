/*
 * Binder handed out by the service's onBind. It forwards each call unchanged to the
 * IShowSocketService it wraps, so bound clients can connect, pause, resume, send and tear down
 * through it.
 */
package com.dalnolia.live.tv.service;

import android.os.Binder;

import com.dalnolia.live.tv.msg.SendBarrageResMsg;

public class ShowSocketBinder extends Binder {

    private IShowSocketService service;

    /**
     * Package-private, so only classes in this package can create one.
     */
    ShowSocketBinder(IShowSocketService service) {
        this.service = service;
    }

    public void connect(String roomId) {
        service.connect(roomId);
    }

    public void disConnect() {
        service.disConnect();
    }

    public void pause() {
        service.pause();
    }

    public boolean isPause() {
        return service.isPause();
    }

    public boolean isConnecting() {
        return service.isConnecting();
    }


    public void resume() {
        service.resume();
    }

    public void sendMsg(SendBarrageResMsg msg) {
        service.sendMsg(msg);
    }

    public void sendMsg(String token, String json) {
        service.sendMsg(token, json);
    }

    public void onFrgDestory() {
        service.onFrgDestory();
    }

}
