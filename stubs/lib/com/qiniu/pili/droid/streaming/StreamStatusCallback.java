// Stand-in for the Qiniu streaming SDK's status callback (com.qiniu.pili.droid.streaming.StreamStatusCallback).
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
