/*
 * Stream line option with name, rate, quality, source and encrypted source.
 */
package com.dalnolia.live.tv.model;

public class Line {

    public String name;
    public String rate;
    public int quality;
    public String src;
    /**
     * 视频流加密串
     */
    public String encryptSrc;
}
