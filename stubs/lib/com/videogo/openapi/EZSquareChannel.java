// Stand-in for the EZVIZ (Hikvision) open SDK's com.videogo.openapi.EZSquareChannel: a channel of the public video square.
package com.videogo.openapi;

public class EZSquareChannel {
    private int channelLevel;
    private int channelId;
    private String channelName;

    public void setChannelLevel(int channelLevel) {
        this.channelLevel = channelLevel;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
