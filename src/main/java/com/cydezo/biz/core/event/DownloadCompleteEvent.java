package com.cydezo.biz.core.event;

/**
 * A game download finished.
 */
public class DownloadCompleteEvent {
}
