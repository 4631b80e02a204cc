/*
 * Pairs an IP string with a port number in public, mutable fields.
 */
package com.dalnolia.live.tv.ui.live.danmu;

public class DanmuServerInfoMode {
    public int port;
    public String ip;

    public DanmuServerInfoMode(String ip,int port) {
        this.port = port;
        this.ip = ip;
    }
}
