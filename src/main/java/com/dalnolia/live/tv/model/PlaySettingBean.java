/*
 * Holds playback settings, brightness, volume and danmaku values among them, each kept as a string
 * in plain public fields with no logic.
 */
package com.dalnolia.live.tv.model;

public class PlaySettingBean
{
    public String backp;
    public String brightness;
    public String danmuAlpha;
    public String danmuPosition;
    public String danmuSize;
    public String floatWindow;
    public String gesture;
    public String gift;
    public String hard;
    public String liveBar;
    public String sleep;
    public String volume;
}
