package com.dalnolia.live.tv.component;

/**
 * The timer of a player's periodic playback check (see MonitorTimer).
 */
public class PlayCheckTimer extends MonitorTimer {
}
