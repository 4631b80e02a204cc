package com.cydezo.biz_webview.bridge.business.event;

/**
 * Posted on the EventBus once a game download has started, so every game center bridge starts
 * following that download's progress.
 */
public class DownloadStartedEvent {
    /** The game's id, as the page sent it. */
    public int id;

    public DownloadStartedEvent(int id) {
        this.id = id;
    }
}
