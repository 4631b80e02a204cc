// Stand-in for the EZVIZ (Hikvision) open SDK's com.videogo.openapi.bean.resp.SquareColumnInfo: a square channel as the server sends it.
package com.videogo.openapi.bean.resp;

public class SquareColumnInfo {
    private String channelLevel;
    private String channelCode;
    private String channelName;

    public String getChannelLevel() {
        return channelLevel;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelName() {
        return channelName;
    }
}
