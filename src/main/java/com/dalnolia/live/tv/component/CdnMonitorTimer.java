package com.dalnolia.live.tv.component;

/**
 * The timer of a player's periodic CDN monitoring (see MonitorTimer).
 */
public class CdnMonitorTimer extends MonitorTimer {
}
