/*
 * Serializable holder for two int counters and a list of user strings, reachable both as public
 * fields and, for the counters, through getters and setters.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;
import java.util.List;

public class LoveBXProgressModel implements Serializable {

    public int chatNum;
    public int balloonNum;
    public List<String> chatUser;

    public int getChatNum() {
        return chatNum;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    public int getBalloonNum() {
        return balloonNum;
    }

    public void setBalloonNum(int balloonNum) {
        this.balloonNum = balloonNum;
    }

    /**
     * Prints all three fields; the list prints through its own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "LoveBXProgressModel{" +
                "chatNum=" + chatNum +
                ", balloonNum=" + balloonNum +
                ", chatUser=" + chatUser +
                '}';
    }
}
