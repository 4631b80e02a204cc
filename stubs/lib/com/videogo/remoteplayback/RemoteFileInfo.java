// Stand-in for the EZVIZ (Hikvision) open SDK's com.videogo.remoteplayback.RemoteFileInfo: a recording on the device as the player reads it.
package com.videogo.remoteplayback;

import java.util.Calendar;

public class RemoteFileInfo {
    private Calendar startTime;
    private Calendar stopTime;

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }
}
