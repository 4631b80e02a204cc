package com.dalnolia.live.tv.view;

import com.dalnolia.live.tv.msg.SendBarrageResMsg;

/**
 * What a barrage socket service offers its binder: connect to a room's barrage server, pause,
 * resume and close, and send a chat frame.
 */
public interface IDanmuSocketView {

    void connect(String roomId);

    void disConnect();

    void pause();

    void resume();

    boolean isPause();

    boolean isConnecting();

    void sendMsg(SendBarrageResMsg msg);

    void sendMsg(String token, String json);
}
