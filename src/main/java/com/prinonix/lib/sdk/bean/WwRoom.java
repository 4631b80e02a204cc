package com.prinonix.lib.sdk.bean;

import java.io.Serializable;

/**
 * A claw machine room: its id, the machine's state, the doll inside, the two camera streams and
 * the number of people watching.
 */
public class WwRoom implements Serializable {
    private int id;
    private int state;
    private Wawa wawa;
    private String frontStream;
    private String rightStream;
    private int online;

    public WwRoom() {
    }

    public WwRoom(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Wawa getWawa() {
        return wawa;
    }

    /**
     * The stream of the camera facing the player.
     */
    public String getFrontStream() {
        return frontStream;
    }

    /**
     * The stream of the camera at the machine's side.
     */
    public String getRightStream() {
        return rightStream;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }
}
