package com.cydezo.biz.core.event;

/**
 * A game download started.
 */
public class DownloadStartEvent {
}
