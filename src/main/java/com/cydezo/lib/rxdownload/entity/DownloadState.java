package com.cydezo.lib.rxdownload.entity;

/** A {@link DownloadEvent} under the older code's name. */
public class DownloadState extends DownloadEvent {

    public DownloadState() {
    }

    public DownloadState(DownloadEvent event) {
        super(event.getFlag(), event.getDownloadStatus(), event.getError());
    }
}
